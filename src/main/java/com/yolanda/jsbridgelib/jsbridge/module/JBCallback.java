package com.yolanda.jsbridgelib.jsbridge.module;

/**
 * A JavaScript function handed to a module method; apply calls it in the page with the given
 * arguments.
 */
public interface JBCallback {
    void apply(Object... args);
}
