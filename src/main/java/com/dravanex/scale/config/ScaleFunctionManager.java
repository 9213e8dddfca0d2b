package com.dravanex.scale.config;

/**
 * Holds the app's ScaleFunctionListener for the decoders.
 */
public final class ScaleFunctionManager {

    private static final ScaleFunctionManager INSTANCE = new ScaleFunctionManager();
    private volatile ScaleFunctionListener scaleFunctionListener;

    public static ScaleFunctionManager getInstance() {
        return INSTANCE;
    }

    public ScaleFunctionListener getScaleFunctionListener() {
        return scaleFunctionListener;
    }

    public void setScaleFunctionListener(ScaleFunctionListener scaleFunctionListener) {
        this.scaleFunctionListener = scaleFunctionListener;
    }
}
