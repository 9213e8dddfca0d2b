package com.dravanex.rope.constant;

/**
 * Skipping state; the code is the high nibble of the state byte.
 */
public enum RopeSportState {
    NOT_START(0), SKIPPING(1), PAUSE(2), END(3);

    private final int code;

    RopeSportState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
