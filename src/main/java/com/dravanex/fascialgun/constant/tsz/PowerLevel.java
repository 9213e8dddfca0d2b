package com.dravanex.fascialgun.constant.tsz;

/**
 * Motor power level of a TSZ gun.
 */
public enum PowerLevel {
    LOW(0), MIDDLE(1), HIGH(2);

    private final int code;

    PowerLevel(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant whose code is the byte's value; the first one for an unknown value. */
    public static PowerLevel createPowerLevel(byte value) {
        for (PowerLevel item : values()) {
            if (item.code == (value & 0xFF)) {
                return item;
            }
        }
        return values()[0];
    }
}
