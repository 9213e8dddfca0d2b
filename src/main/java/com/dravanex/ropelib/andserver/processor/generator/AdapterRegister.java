package com.dravanex.ropelib.andserver.processor.generator;

import android.content.Context;

import com.dravanex.ropelib.server.RopeDataV2ControllerAdapter;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

/**
 * AndServer registration of the rope module's local-server controller. AndServer's ComponentRegister loads
 * this class by name for the asset named "com.dravanex.ropelib.andserver".
 */
public final class AdapterRegister implements OnRegister {

    @Override
    public void onRegister(Context context, String group, Register register) {
        register.addAdapter(new RopeDataV2ControllerAdapter());
    }
}
