package com.dravanex.scale.config;

/**
 * Holds the app's resistance adjuster for the decoders.
 */
public final class ResistanceAdjustManager {

    private static final ResistanceAdjustManager INSTANCE = new ResistanceAdjustManager();
    private volatile ResistanceAdjust adjustAdapter;

    public static ResistanceAdjustManager getInstance() {
        return INSTANCE;
    }

    public ResistanceAdjust getAdjustAdapter() {
        return adjustAdapter;
    }

    public void setAdjustAdapter(ResistanceAdjust adjustAdapter) {
        this.adjustAdapter = adjustAdapter;
    }
}
