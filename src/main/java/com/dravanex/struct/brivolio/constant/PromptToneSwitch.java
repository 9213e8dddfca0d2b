package com.dravanex.struct.brivolio.constant;

/**
 * On/off of a scale prompt tone; NO_CHANGE keeps the scale's own.
 */
public enum PromptToneSwitch {
    OFF(0), ON(1), NO_CHANGE(0xFF);

    private final int code;

    PromptToneSwitch(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant with this code, or the first one for an unknown code. */
    public static PromptToneSwitch createByByte(int value) {
        for (PromptToneSwitch item : values()) {
            if (item.code == (value & 0xFF)) {
                return item;
            }
        }
        return values()[0];
    }
}
