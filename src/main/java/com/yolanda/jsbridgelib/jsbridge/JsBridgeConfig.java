package com.yolanda.jsbridgelib.jsbridge;

/**
 * Bridge settings: the name of the object the page calls (window.QNBridge) and debug logging.
 */
public class JsBridgeConfig {
    private static final JsBridgeConfig SETTING = new JsBridgeConfig();

    private String protocol = "JsBridge";
    private boolean debug = false;

    public static JsBridgeConfig getSetting() {
        return SETTING;
    }

    public JsBridgeConfig setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public JsBridgeConfig debugMode(boolean debug) {
        this.debug = debug;
        return this;
    }

    public String getProtocol() {
        return protocol;
    }

    public boolean isDebug() {
        return debug;
    }
}
