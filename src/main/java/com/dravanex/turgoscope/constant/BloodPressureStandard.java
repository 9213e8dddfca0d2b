package com.dravanex.turgoscope.constant;

/**
 * Blood-pressure classification standard the monitor judges by; code as written in the 0x13 config.
 */
public enum BloodPressureStandard {
    CHINA(0), AMERICA(1), EUROPE(2), JAPAN(3);

    private final int code;

    BloodPressureStandard(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
