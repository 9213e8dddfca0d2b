package com.yolanda.jsbridgelib.jsbridge;

import com.yolanda.jsbridgelib.jsbridge.module.JsModule;

import java.lang.reflect.Method;

/**
 * One bridge method: the module that holds it, the Java method and the name the page calls.
 */
public class JsMethod {
    private final JsModule module;
    private final Method javaMethod;
    private final String methodName;

    public JsMethod(JsModule module, Method javaMethod, String methodName) {
        this.module = module;
        this.javaMethod = javaMethod;
        this.methodName = methodName;
    }

    public JsModule getModule() {
        return module;
    }

    public Method getJavaMethod() {
        return javaMethod;
    }

    public String getMethodName() {
        return methodName;
    }

    public boolean isStatic() {
        return module instanceof com.yolanda.jsbridgelib.jsbridge.module.JsStaticModule;
    }
}
