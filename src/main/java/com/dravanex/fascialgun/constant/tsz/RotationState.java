package com.dravanex.fascialgun.constant.tsz;

/**
 * Motor state of a TSZ gun.
 */
public enum RotationState {
    STOP(0), ROTATING(1), PAUSE(2);

    private final int code;

    RotationState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant whose code is the byte's value; the first one for an unknown value. */
    public static RotationState createRotationState(byte value) {
        for (RotationState item : values()) {
            if (item.code == (value & 0xFF)) {
                return item;
            }
        }
        return values()[0];
    }
}
