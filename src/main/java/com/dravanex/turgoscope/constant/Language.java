package com.dravanex.turgoscope.constant;

/**
 * Voice language of the monitor.
 */
public enum Language {
    CH(0), EN(1);

    private final int code;

    Language(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
