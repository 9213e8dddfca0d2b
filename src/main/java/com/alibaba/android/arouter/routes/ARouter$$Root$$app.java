/*
 * Maps each of the four group names to the class whose loadInto fills that group's routes, so a
 * group's routes load only when first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("kitchen", ARouter$$Group$$kitchen.class);
    // Registered as neckMassager, while that group's RouteMeta entries carry neckmassager.
    routes.put("neckMassager", ARouter$$Group$$neckMassager.class);
    routes.put("qnplus", ARouter$$Group$$qnplus.class);
    routes.put("shared", ARouter$$Group$$shared.class);
  }
}
