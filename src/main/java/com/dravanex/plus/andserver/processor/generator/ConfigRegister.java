package com.dravanex.plus.andserver.processor.generator;

import android.content.Context;

import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.Multipart;
import com.yanzhenjie.andserver.framework.website.Website;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;
import com.yolanda.health.qingniuplus.server.controller.AppConfig;

import java.util.List;

/**
 * AndServer registration of the app's local-server configuration (AppConfig): its websites (the H5
 * assets and files/dist) and its multipart settings.
 */
public final class ConfigRegister implements OnRegister {

    @Override
    public void onRegister(Context context, String group, Register register) {
        Delegate delegate = Delegate.newInstance();
        new AppConfig().onConfig(context, delegate);
        List<Website> websites = delegate.getWebsites();
        if (websites != null) {
            for (Website website : websites) {
                register.addAdapter(website);
            }
        }
        Multipart multipart = delegate.getMultipart();
        if (multipart != null) {
            register.setMultipart(multipart);
        }
    }
}
