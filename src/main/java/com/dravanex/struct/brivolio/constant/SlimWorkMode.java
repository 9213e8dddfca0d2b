package com.dravanex.struct.brivolio.constant;

/**
 * Working mode the scale reports.
 */
public enum SlimWorkMode {
    NORMAL_MODE(0), BABY_MODE(1), PREGNANT_MODE(2), WEIGHT_ONLY_MODE(3);

    private final int code;

    SlimWorkMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant with this code, or the first one for an unknown code. */
    public static SlimWorkMode createByByte(int value) {
        for (SlimWorkMode item : values()) {
            if (item.code == (value & 0xFF)) {
                return item;
            }
        }
        return values()[0];
    }
}
