package com.dravanex.fascialgun.constant.tsz;

/**
 * Speed control of a TSZ gun: fixed rpm or a waveform program (base and sub mode).
 */
public enum RmpMode {
    FIXED(0), WAVEFORM(1);

    private final int code;

    RmpMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant whose code is the byte's value; the first one for an unknown value. */
    public static RmpMode createRmpMode(byte value) {
        for (RmpMode item : values()) {
            if (item.code == (value & 0xFF)) {
                return item;
            }
        }
        return values()[0];
    }
}
