// Stand-in for the apkfuns JsBridge library (not served): base of a bridge module, bound to the page's WebView.
package com.apkfuns.jsbridge.module;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

public abstract class JsModule {
    public Context mContext;
    public Object mWebView;

    public final Activity getActivity() {
        return (Activity) mContext;
    }

    protected final Context getContext() {
        return mContext;
    }

    /** The page's context under the short name some modules call it by. */
    protected final Context a() {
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

    public void onRelease() {
    }

    public abstract String getModuleName();

    /** Answers the page with {error_code, error_msg, msg}. */
    public void responseError(JBCallback callback, int errorCode, String msg) {
        if (callback == null) return;
        JSONObject data = new JSONObject();
        try {
            data.put("error_code", errorCode);
            data.put("error_msg", msg);
            data.put("msg", msg);
        } catch (Exception ignored) {
        }
        callback.apply(data);
    }

    /** An argument error (1003) with the given message. */
    public void responseError(JBCallback callback, String msg) {
        responseError(callback, 1003, msg);
    }
}
