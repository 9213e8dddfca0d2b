package com.dravanex.struct.brivolio.constant;

/**
 * Kind of a user stored on the scale.
 */
public enum SlimUserType {
    NORMAL(0), PREGNANT(1), BABY(2);

    private final int code;

    SlimUserType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant with this code, or the first one for an unknown code. */
    public static SlimUserType createByByte(int value) {
        for (SlimUserType item : values()) {
            if (item.code == (value & 0xFF)) {
                return item;
            }
        }
        return values()[0];
    }
}
