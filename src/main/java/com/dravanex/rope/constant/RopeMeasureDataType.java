package com.dravanex.rope.constant;

/**
 * Kind of a rope record: real-time packet (0x10) or stored record.
 */
public enum RopeMeasureDataType {
    REAL_TIME(0), STORAGE(1);

    private final int code;

    RopeMeasureDataType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
