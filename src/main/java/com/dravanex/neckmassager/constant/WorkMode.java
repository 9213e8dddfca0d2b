package com.dravanex.neckmassager.constant;

/**
 * Massage program of the neck massager.
 */
public enum WorkMode {
    NORMAL(0), DOWNY(1), DOWNY_CUSTOM_CURVE_ONE(2), DOWNY_CUSTOM_CURVE_TWO(3), DOWNY_CUSTOM_CURVE_THREE(4);

    private final int code;

    WorkMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant with this code, or the first one for an unknown code. */
    public static WorkMode fromCode(int code) {
        for (WorkMode item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return values()[0];
    }
}
