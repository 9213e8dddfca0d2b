// Stand-in for the apkfuns JsBridge library (not served): one bridge method of a module.
package com.apkfuns.jsbridge;

import com.apkfuns.jsbridge.module.JsModule;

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
        return module instanceof com.apkfuns.jsbridge.module.JsStaticModule;
    }
}
