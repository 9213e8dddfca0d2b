package com.yolanda.jsbridgelib.jsbridge.module;

/**
 * A module whose methods hang directly on the bridge object of the page
 * (QNBridge.method(...)); its name is its class name.
 */
public abstract class JsStaticModule extends JsModule {

    @Override
    public String getModuleName() {
        return getClass().getSimpleName();
    }
}
