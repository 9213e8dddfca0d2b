package com.dravanex.turgoscope.constant;

/**
 * Pressure unit; UNCHANGED keeps the unit set on the monitor.
 */
public enum PressureUnit {
    UNCHANGED(0xFF), MMHG(0), KPA(1);

    private final int code;

    PressureUnit(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
