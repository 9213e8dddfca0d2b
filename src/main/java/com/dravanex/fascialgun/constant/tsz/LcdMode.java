package com.dravanex.fascialgun.constant.tsz;

/**
 * Display mode of a TSZ gun.
 */
public enum LcdMode {
    NORMAL(0), PHOTO(1), OFF(2);

    private final int code;

    LcdMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant whose code is the byte's value; the first one for an unknown value. */
    public static LcdMode createLcdMode(byte value) {
        for (LcdMode item : values()) {
            if (item.code == (value & 0xFF)) {
                return item;
            }
        }
        return values()[0];
    }
}
