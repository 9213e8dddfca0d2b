package com.dravanex.jsbridge.module;

import com.apkfuns.jsbridge.module.JsStaticModule;

/**
 * The old bridge's default module (JsBridgeConfig.registerDefaultModule): created with every
 * bridge. No page method of it is called from the app; it stays without methods.
 */
public class PageListenerModule extends JsStaticModule {
}
