/*
 * Callback contract for the JS bridge: it reports a JS method's completion with a value, or its
 * failure with an error code, and passes on console messages with source, line and level. It also
 * carries requests to re-inject a JS string.
 */
package com.yolanda.jsbridgelib.module.listener;

import com.yolanda.jsbridgelib.jsbridge.JsMethod;
import com.yolanda.jsbridgelib.jsbridge.QNJsbridge;

public interface JsApiCallback {
    /**
     * js方法调用完毕
     */
    void onInvokeComplete(JsMethod jsMethod,String method, Object value);

    /**
     * 方法调用失败
     */
    void onInvokeError(JsMethod jsMethod,String method,String errorCode);

    /**
     * 控制台信息
     */
    void onConsoleMessage(String message, String sourceId,  int lineNumber, QNJsbridge.MsgLevel msgLevel);

    /**
     * 重新注入JS
     */
    void onReInjectJS(String js);
}
