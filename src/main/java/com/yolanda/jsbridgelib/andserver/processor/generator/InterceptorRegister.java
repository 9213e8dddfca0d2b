package com.yolanda.jsbridgelib.andserver.processor.generator;

import android.content.Context;

import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;
import com.yolanda.jsbridgelib.server.controller.OptionsInterceptor;

/**
 * AndServer registration of the bridge library's interceptor: CORS headers on every answer and a
 * bare 200 for OPTIONS preflights.
 */
public final class InterceptorRegister implements OnRegister {

    @Override
    public void onRegister(Context context, String group, Register register) {
        register.addInterceptor(new OptionsInterceptor());
    }
}
