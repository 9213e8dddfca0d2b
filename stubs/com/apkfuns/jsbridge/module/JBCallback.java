// Stand-in for the apkfuns JsBridge library (not served): a page function handed to a module method.
package com.apkfuns.jsbridge.module;

public interface JBCallback {
    void apply(Object... args);
}
