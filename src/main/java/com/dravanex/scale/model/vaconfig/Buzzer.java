package com.dravanex.scale.model.vaconfig;

/**
 * Buzzer setting sent to a VA scale; NO_SET leaves the scale's own setting.
 */
public enum Buzzer {
    NO_SET(0), OPEN(1), CLOSE(2);

    private final int code;

    Buzzer(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
