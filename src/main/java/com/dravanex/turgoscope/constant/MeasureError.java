package com.dravanex.turgoscope.constant;

/**
 * Error code of a failed measurement (byte 15 of the 0x10 frame).
 */
public enum MeasureError {
    ERROR0(0), ERROR1(1), ERROR2(2), ERROR3(3), ERROR4(4), ERROR5(5), ERROR6(6), ERROR7(7), ERROR8(8), ERROR9(9);

    private final int code;

    MeasureError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
