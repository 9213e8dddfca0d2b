/*
 * Registers one activity route, /module/shared, whose RouteMeta, unlike the provider groups,
 * declares a typed parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yolanda.health.qingniuplus.h5.ui.activity.SharedWebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$shared implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map is built by double-brace initialization, an anonymous HashMap subclass made anew on
    // each call, holding arouter_js_key with type code 10.
    atlas.put("/module/shared", RouteMeta.build(RouteType.ACTIVITY, SharedWebViewActivity.class, "/module/shared", "shared", new java.util.HashMap<String, Integer>(){{put("arouter_js_key", 10); }}, -1, -2147483648));
  }
}
