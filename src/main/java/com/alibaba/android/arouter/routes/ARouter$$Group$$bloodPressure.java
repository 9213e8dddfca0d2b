package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yolanda.jsbridgelib.module.bloodpressure.JsScanBloodPressureProviderImpl;

import java.util.Map;

public class ARouter$$Group$$bloodPressure implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bloodPressure/provider/scanBloodPressure", RouteMeta.build(RouteType.PROVIDER, JsScanBloodPressureProviderImpl.class, "/bloodpressure/provider/scanbloodpressure", "bloodpressure", null, -1, -2147483648));
  }
}
