package com.dravanex.plus.andserver.processor.generator;

import android.content.Context;

import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;
import com.yolanda.health.qingniuplus.server.controller.DeviceLocalInterfaceAdapter;
import com.yolanda.health.qingniuplus.server.controller.FileControllerAdapter;

/**
 * AndServer registration of the app's local-server controllers. AndServer's ComponentRegister loads
 * this class by name for every asset named "com.dravanex.plus.andserver".
 */
public final class AdapterRegister implements OnRegister {

    @Override
    public void onRegister(Context context, String group, Register register) {
        register.addAdapter(new DeviceLocalInterfaceAdapter());
        register.addAdapter(new FileControllerAdapter());
    }
}
