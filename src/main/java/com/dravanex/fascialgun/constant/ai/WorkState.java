package com.dravanex.fascialgun.constant.ai;

/**
 * Working state of an AI gun (byte 6 of its status, command 26).
 */
public enum WorkState {
    STANDBY(0), WORKING(1), PAUSE(2), POWER_OFF(3);

    private final int code;

    WorkState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant whose code is the byte's value; the first one for an unknown value. */
    public static WorkState createWorkState(byte value) {
        for (WorkState item : values()) {
            if (item.code == (value & 0xFF)) {
                return item;
            }
        }
        return values()[0];
    }
}
