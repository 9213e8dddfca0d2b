/*
 * Base for bridge modules: stores a Context and an untyped web view object set from outside, casts
 * them back to Activity or WebView when asked, and leaves cleanup and naming to subclasses.
 */
package com.yolanda.jsbridgelib.jsbridge.module;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * Js基础模块
 */
public abstract class JsModule {
    public Context mContext;
    public Object mWebView;


    /**
     * The cast throws ClassCastException when the stored context is not an Activity, for example
     * an application context.
     */
    public final Activity getActivity() {
        return (Activity) mContext;
    }

    protected final Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    protected WebView getWebView() {
        return (WebView) mWebView;
    }

    public void setWebView(Object webView) {
        mWebView = webView;
    }

    /**
     * 资源清理
     */
    public abstract void onRelease();


    /**
     * 获取模块名称
     */
    public abstract String getModuleName();

}
