// Stand-in for the apkfuns JsBridge library (not served): holds the modules, writes the page script, runs page calls.
package com.apkfuns.jsbridge;

import android.webkit.WebView;

import com.apkfuns.jsbridge.module.JsModule;

public abstract class JsBridge {

    public static JsBridge loadModule(JsModule... modules) {
        return new JsBridgeImpl(modules);
    }

    public abstract void injectJs(WebView webView);

    public abstract JsModule getModule(String moduleName);

    public abstract void release();
}
