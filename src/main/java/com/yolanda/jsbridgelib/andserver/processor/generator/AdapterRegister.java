package com.yolanda.jsbridgelib.andserver.processor.generator;

import android.content.Context;

import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;
import com.yolanda.jsbridgelib.module.bloodpressure.JsBloodPressureControllerAdapter;
import com.yolanda.jsbridgelib.server.controller.JsApiControllerAdapter;
import com.yolanda.jsbridgelib.server.controller.JsBannerControllerAdapter;
import com.yolanda.jsbridgelib.server.controller.JsBindDeviceControllerAdapter;
import com.yolanda.jsbridgelib.server.controller.JsMeasureDataControllerAdapter;
import com.yolanda.jsbridgelib.server.controller.JsUserControllerAdapter;
import com.yolanda.jsbridgelib.server.controller.JsUserSettingControllerAdapter;

/**
 * AndServer registration of the bridge library's local-server controllers. AndServer's
 * ComponentRegister loads this class by name for every asset named "com.yolanda.jsbridgelib.andserver".
 */
public final class AdapterRegister implements OnRegister {

    @Override
    public void onRegister(Context context, String group, Register register) {
        register.addAdapter(new JsApiControllerAdapter());
        register.addAdapter(new JsBannerControllerAdapter());
        register.addAdapter(new JsBindDeviceControllerAdapter());
        register.addAdapter(new JsMeasureDataControllerAdapter());
        register.addAdapter(new JsUserControllerAdapter());
        register.addAdapter(new JsUserSettingControllerAdapter());
        register.addAdapter(new JsBloodPressureControllerAdapter());
    }
}
