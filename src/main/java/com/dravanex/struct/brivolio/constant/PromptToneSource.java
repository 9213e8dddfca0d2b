package com.dravanex.struct.brivolio.constant;

/**
 * Sound a prompt of the scale plays; NO_CHANGE keeps the scale's own.
 */
public enum PromptToneSource {
    NO_CHANGE(0xFF), SOURCE_1(1), SOURCE_2(2), SOURCE_3(3), SOURCE_4(4);

    private final int code;

    PromptToneSource(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant with this code, or the first one for an unknown code. */
    public static PromptToneSource createByByte(int value) {
        for (PromptToneSource item : values()) {
            if (item.code == (value & 0xFF)) {
                return item;
            }
        }
        return values()[0];
    }
}
