package com.dravanex.struct.brivolio.constant;

/**
 * Prompt tone volume; NO_CHANGE keeps the scale's own.
 */
public enum PromptToneVolume {
    NO_CHANGE(0xFF), MUTE(0), LOW(1), MIDDLE(2), HIGH(3);

    private final int code;

    PromptToneVolume(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant with this code, or the first one for an unknown code. */
    public static PromptToneVolume createByByte(int value) {
        for (PromptToneVolume item : values()) {
            if (item.code == (value & 0xFF)) {
                return item;
            }
        }
        return values()[0];
    }
}
