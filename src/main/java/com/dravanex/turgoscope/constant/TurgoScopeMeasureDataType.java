package com.dravanex.turgoscope.constant;

/**
 * Kind of a decoded blood-pressure record: finished measurement, failed measurement or stored record.
 */
public enum TurgoScopeMeasureDataType {
    END(0), ERROR(1), STORAGE(2);

    private final int code;

    TurgoScopeMeasureDataType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
