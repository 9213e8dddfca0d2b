package com.dravanex.struct.brivolio.constant;

/**
 * Which weight of a day the scale's trend curve shows.
 */
public enum CurveWeight {
    LAST(0), FIRST(1), AVERAGE(2);

    private final int code;

    CurveWeight(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant with this code, or the first one for an unknown code. */
    public static CurveWeight createByByte(int value) {
        for (CurveWeight item : values()) {
            if (item.code == (value & 0xFF)) {
                return item;
            }
        }
        return values()[0];
    }
}
