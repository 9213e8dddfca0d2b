// Stand-in for the apkfuns JsBridge library (not served): the bridge object's name, debug mode and default modules.
package com.apkfuns.jsbridge;

import com.apkfuns.jsbridge.module.JsModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JsBridgeConfig {
    private static final JsBridgeConfig SETTING = new JsBridgeConfig();
    private String protocol = "JsBridge";
    private boolean debug;
    private final List<Class<? extends JsModule>> defaultModules = new ArrayList<>();

    public static JsBridgeConfig getSetting() {
        return SETTING;
    }

    public JsBridgeConfig setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public JsBridgeConfig debugMode(boolean debug) {
        this.debug = debug;
        return this;
    }

    @SafeVarargs
    public final JsBridgeConfig registerDefaultModule(Class<? extends JsModule>... modules) {
        for (Class<? extends JsModule> module : Arrays.asList(modules)) {
            if (!defaultModules.contains(module)) defaultModules.add(module);
        }
        return this;
    }

    public String getProtocol() {
        return protocol;
    }

    public boolean isDebug() {
        return debug;
    }

    public List<Class<? extends JsModule>> getDefaultModules() {
        return defaultModules;
    }
}
