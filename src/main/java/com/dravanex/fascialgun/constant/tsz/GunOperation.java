package com.dravanex.fascialgun.constant.tsz;

/**
 * Button operation a TSZ gun reports (0x1C).
 */
public enum GunOperation {
    NONE(0), START(1), PAUSE(2), STOP(3), GEAR_UP(4), GEAR_DOWN(5), MODE_SWITCH(6);

    private final int code;

    GunOperation(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant whose code is the byte's value; the first one for an unknown value. */
    public static GunOperation createGunOperation(byte value) {
        for (GunOperation item : values()) {
            if (item.code == (value & 0xFF)) {
                return item;
            }
        }
        return values()[0];
    }
}
