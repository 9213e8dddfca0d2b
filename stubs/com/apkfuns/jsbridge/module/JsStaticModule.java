// Stand-in for the apkfuns JsBridge library (not served): a module whose methods hang on the bridge object itself.
package com.apkfuns.jsbridge.module;

public abstract class JsStaticModule extends JsModule {
    @Override
    public String getModuleName() {
        return getClass().getSimpleName();
    }
}
