package com.dravanex.rope.constant;

/**
 * On/off state of the rope's screen, vibration or sound.
 */
public enum RopeSwitchState {
    OFF(0), ON(1);

    private final int code;

    RopeSwitchState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
