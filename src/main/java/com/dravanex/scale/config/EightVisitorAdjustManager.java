package com.dravanex.scale.config;

/**
 * Holds the app's visitor eight-electrode calculation for the decoders.
 */
public final class EightVisitorAdjustManager {

    private static final EightVisitorAdjustManager INSTANCE = new EightVisitorAdjustManager();
    private volatile EightVisitorAdjust eightVisitorAdjustor;

    public static EightVisitorAdjustManager getInstance() {
        return INSTANCE;
    }

    public EightVisitorAdjust getEightVisitorAdjustor() {
        return eightVisitorAdjustor;
    }

    public void setEightVisitorAdjustor(EightVisitorAdjust eightVisitorAdjustor) {
        this.eightVisitorAdjustor = eightVisitorAdjustor;
    }
}
