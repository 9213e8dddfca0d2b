package com.yolanda.jsbridgelib.jsbridge.interceptor;

import com.yolanda.jsbridgelib.jsbridge.JsMethod;

/**
 * Sees each page call before it runs; returning true stops the call.
 */
public interface JsMethodInterceptor {
    boolean intercept(JsMethod method, String args);
}
