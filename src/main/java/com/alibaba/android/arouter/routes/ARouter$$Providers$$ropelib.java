package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dravanex.ropelib.provider.JsRopeDataProviderImpl;
import com.dravanex.ropelib.provider.JsRopeLifecycleProviderImpl;
import com.dravanex.ropelib.provider.JsScanRopeProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$ropelib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider", RouteMeta.build(RouteType.PROVIDER, JsRopeDataProviderImpl.class, "/rope/provider/dataRope", "rope", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.data.JsRopeLifecycleProvider", RouteMeta.build(RouteType.PROVIDER, JsRopeLifecycleProviderImpl.class, "/rope/provider/ropeLifecycle", "rope", null, -1, -2147483648));
    providers.put("com.dravanex.base.common.scan.JsScanBaseProvider", RouteMeta.build(RouteType.PROVIDER, JsScanRopeProviderImpl.class, "/rope/provider/scanRope", "rope", null, -1, -2147483648));
  }
}
