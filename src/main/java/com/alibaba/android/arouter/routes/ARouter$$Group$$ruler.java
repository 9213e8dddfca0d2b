package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yolanda.jsbridgelib.module.ruler.JsScanRulerProviderImpl;

import java.util.Map;

public class ARouter$$Group$$ruler implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ruler/provider/scanRuler", RouteMeta.build(RouteType.PROVIDER, JsScanRulerProviderImpl.class, "/ruler/provider/scanruler", "ruler", null, -1, -2147483648));
  }
}
