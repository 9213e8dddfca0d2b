package com.yolanda.jsbridgelib.jsbridge;

import android.webkit.WebView;

import com.yolanda.jsbridgelib.jsbridge.interceptor.JsMethodInterceptor;
import com.yolanda.jsbridgelib.jsbridge.module.JsModule;
import com.yolanda.jsbridgelib.module.listener.JsApiCallback;

/**
 * The native side of the page bridge: holds the modules, writes the page's script and runs the
 * calls the page makes.
 */
public abstract class JsBridge {

    public static JsBridge loadModule(JsApiCallback jsApiCallback, JsModule... modules) {
        return new JsBridgeImpl(jsApiCallback, modules);
    }

    /**
     * Binds the modules to the page's WebView and puts the bridge object into the page.
     */
    public abstract void injectJs(WebView webView);

    public abstract JsModule getModule(String moduleName);

    public abstract void setJsMethodInterceptor(JsMethodInterceptor jsMethodInterceptor);

    public abstract void release();
}
