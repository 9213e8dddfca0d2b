/*
 * Registers the one interceptor class, keyed by its priority, for the router to instantiate.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.yolanda.health.qingniuplus.provider.NewModuleInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Map keys are priorities, so another interceptor at 102 would share this key.
    interceptors.put(102, NewModuleInterceptor.class);
  }
}
