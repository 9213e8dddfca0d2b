package com.dravanex.neckmassager.constant;

/**
 * Working state of the neck massager.
 */
public enum WorkState {
    POWER_OFF(0), PAUSE(1), WORKING(2);

    private final int code;

    WorkState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant with this code, or the first one for an unknown code. */
    public static WorkState fromCode(int code) {
        for (WorkState item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return values()[0];
    }
}
