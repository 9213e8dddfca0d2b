package com.dravanex.neckmassager.constant;

/**
 * Heating of the neck massager; NOT_CHANGE keeps the current heating.
 */
public enum HeatMode {
    NOT_HEAT(0), HEAT(1), NOT_CHANGE(0xFF);

    private final int code;

    HeatMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant with this code, or the first one for an unknown code. */
    public static HeatMode fromCode(int code) {
        for (HeatMode item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return values()[0];
    }
}
