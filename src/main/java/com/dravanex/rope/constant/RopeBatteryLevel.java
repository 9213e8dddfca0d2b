package com.dravanex.rope.constant;

/**
 * Battery level reported in byte 10 of a real-time packet (LEVEL0 empty).
 */
public enum RopeBatteryLevel {
    LEVEL0(0), LEVEL1(1), LEVEL2(2), LEVEL3(3), LEVEL4(4);

    private final int code;

    RopeBatteryLevel(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
