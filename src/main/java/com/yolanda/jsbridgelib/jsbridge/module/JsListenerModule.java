package com.yolanda.jsbridgelib.jsbridge.module;

/**
 * 事件监听类
 */
public abstract class JsListenerModule extends JsModule {
}
