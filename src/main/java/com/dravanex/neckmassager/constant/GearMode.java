package com.dravanex.neckmassager.constant;

/**
 * Massage speed gear of the neck massager.
 */
public enum GearMode {
    SLOW(0), FAST(1);

    private final int code;

    GearMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant with this code, or the first one for an unknown code. */
    public static GearMode fromCode(int code) {
        for (GearMode item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return values()[0];
    }
}
