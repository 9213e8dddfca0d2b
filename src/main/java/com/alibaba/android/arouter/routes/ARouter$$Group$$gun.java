package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yolanda.jsbridgelib.module.gun.JsGunCtrlProviderImpl;
import com.yolanda.jsbridgelib.module.gun.JsScanGunProviderImpl;

import java.util.Map;

public class ARouter$$Group$$gun implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gun/provider/gunCtrl", RouteMeta.build(RouteType.PROVIDER, JsGunCtrlProviderImpl.class, "/gun/provider/gunctrl", "gun", null, -1, -2147483648));
    atlas.put("/gun/provider/scanGun", RouteMeta.build(RouteType.PROVIDER, JsScanGunProviderImpl.class, "/gun/provider/scangun", "gun", null, -1, -2147483648));
  }
}
