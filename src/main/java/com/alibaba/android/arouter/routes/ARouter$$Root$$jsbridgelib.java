package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the bridge library: the bridge host and its device providers.
 */
public class ARouter$$Root$$jsbridgelib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("bloodPressure", ARouter$$Group$$bloodPressure.class);
    routes.put("gun", ARouter$$Group$$gun.class);
    routes.put("jsbridge", ARouter$$Group$$jsbridge.class);
    routes.put("ruler", ARouter$$Group$$ruler.class);
  }
}
