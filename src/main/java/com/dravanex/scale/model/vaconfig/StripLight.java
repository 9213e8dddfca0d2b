package com.dravanex.scale.model.vaconfig;

/**
 * Light-strip setting sent to a VA scale; NO_CHANGE leaves the scale's own setting.
 */
public enum StripLight {
    NO_CHANGE(0), OPEN(1), CLOSE(2);

    private final int code;

    StripLight(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
