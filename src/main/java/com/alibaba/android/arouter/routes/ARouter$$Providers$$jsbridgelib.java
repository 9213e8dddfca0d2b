package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.yolanda.jsbridgelib.module.bloodpressure.JsScanBloodPressureProviderImpl;
import com.yolanda.jsbridgelib.module.gun.JsGunCtrlProviderImpl;
import com.yolanda.jsbridgelib.module.gun.JsScanGunProviderImpl;
import com.yolanda.jsbridgelib.module.ruler.JsScanRulerProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$jsbridgelib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.yolanda.jsbridgelib.provider.connect.JsGunCtrlProvider", RouteMeta.build(RouteType.PROVIDER, JsGunCtrlProviderImpl.class, "/gun/provider/gunCtrl", "gun", null, -1, -2147483648));
    providers.put("com.dravanex.base.common.scan.JsScanBaseProvider", RouteMeta.build(RouteType.PROVIDER, JsScanRulerProviderImpl.class, "/ruler/provider/scanRuler", "ruler", null, -1, -2147483648));
    providers.put("com.dravanex.base.common.scan.JsScanBaseProvider", RouteMeta.build(RouteType.PROVIDER, JsScanGunProviderImpl.class, "/gun/provider/scanGun", "gun", null, -1, -2147483648));
    providers.put("com.dravanex.base.common.scan.JsScanBaseProvider", RouteMeta.build(RouteType.PROVIDER, JsScanBloodPressureProviderImpl.class, "/bloodPressure/provider/scanBloodPressure", "bloodPressure", null, -1, -2147483648));
  }
}
