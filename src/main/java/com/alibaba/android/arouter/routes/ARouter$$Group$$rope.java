package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dravanex.ropelib.provider.JsRopeDataProviderImpl;
import com.dravanex.ropelib.provider.JsRopeLifecycleProviderImpl;
import com.dravanex.ropelib.provider.JsScanRopeProviderImpl;

import java.util.Map;

public class ARouter$$Group$$rope implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/rope/provider/dataRope", RouteMeta.build(RouteType.PROVIDER, JsRopeDataProviderImpl.class, "/rope/provider/datarope", "rope", null, -1, -2147483648));
    atlas.put("/rope/provider/ropeLifecycle", RouteMeta.build(RouteType.PROVIDER, JsRopeLifecycleProviderImpl.class, "/rope/provider/ropelifecycle", "rope", null, -1, -2147483648));
    atlas.put("/rope/provider/scanRope", RouteMeta.build(RouteType.PROVIDER, JsScanRopeProviderImpl.class, "/rope/provider/scanrope", "rope", null, -1, -2147483648));
  }
}
