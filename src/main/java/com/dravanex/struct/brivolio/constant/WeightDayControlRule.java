package com.dravanex.struct.brivolio.constant;

/**
 * How the scale moves the daily weight target: automatic increase, fixed or manual.
 */
public enum WeightDayControlRule {
    INCREASE_AUTO(0), FIXED(1), MANUAL(2);

    private final int code;

    WeightDayControlRule(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant with this code, or the first one for an unknown code. */
    public static WeightDayControlRule createByByte(int value) {
        for (WeightDayControlRule item : values()) {
            if (item.code == (value & 0xFF)) {
                return item;
            }
        }
        return values()[0];
    }
}
