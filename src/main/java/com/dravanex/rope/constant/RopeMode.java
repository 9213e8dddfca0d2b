package com.dravanex.rope.constant;

/**
 * Skipping mode; the code is the low nibble of the state byte and the mode byte of command 0x01.
 */
public enum RopeMode {
    FREE(0), COUNT_DOWN_TIME(1), COUNT_DOWN_NUMBER(2);

    private final int code;

    RopeMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
