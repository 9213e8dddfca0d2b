/*
 * Fills the router's atlas with the neckMassager group's two provider routes, each tying a
 * camel-case path key to a RouteMeta naming the class behind it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yolanda.health.qingniuplus.module.neckmassager.JsNeckMassagerCtrlProviderImpl;
import com.yolanda.health.qingniuplus.module.neckmassager.JsScanNeckMassagerProviderImpl;

import java.util.Map;

public class ARouter$$Group$$neckMassager implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The RouteMeta keeps a lowercased path and the group name neckmassager, while
    // ARouter$$Root$$app registers this group under the camel-case name neckMassager.
    atlas.put("/neckMassager/provider/neckMassagerCtrl", RouteMeta.build(RouteType.PROVIDER, JsNeckMassagerCtrlProviderImpl.class, "/neckmassager/provider/neckmassagerctrl", "neckmassager", null, -1, -2147483648));
    atlas.put("/neckMassager/provider/scanNeckMassager", RouteMeta.build(RouteType.PROVIDER, JsScanNeckMassagerProviderImpl.class, "/neckmassager/provider/scanneckmassager", "neckmassager", null, -1, -2147483648));
  }
}
