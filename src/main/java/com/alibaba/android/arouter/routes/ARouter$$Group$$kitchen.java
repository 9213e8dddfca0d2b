/*
 * Fills the router's atlas with the kitchen group's two provider routes, each tying a camel-case
 * path key to a RouteMeta that names the implementing class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yolanda.health.qingniuplus.module.kitchen.JsKitchenCtrlProviderImpl;
import com.yolanda.health.qingniuplus.module.kitchen.JsScanKitchenProviderImpl;

import java.util.Map;

public class ARouter$$Group$$kitchen implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored path and group are lowercased copies of the key, and neither entry carries a
    // parameter map.
    atlas.put("/kitchen/provider/kitchenCtrl", RouteMeta.build(RouteType.PROVIDER, JsKitchenCtrlProviderImpl.class, "/kitchen/provider/kitchenctrl", "kitchen", null, -1, -2147483648));
    atlas.put("/kitchen/provider/scanKitchen", RouteMeta.build(RouteType.PROVIDER, JsScanKitchenProviderImpl.class, "/kitchen/provider/scankitchen", "kitchen", null, -1, -2147483648));
  }
}
