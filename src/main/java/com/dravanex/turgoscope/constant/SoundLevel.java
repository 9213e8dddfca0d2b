package com.dravanex.turgoscope.constant;

/**
 * Voice volume of the monitor (0 mute).
 */
public enum SoundLevel {
    MUTE(0), LEVEL1(1), LEVEL2(2), LEVEL3(3), LEVEL4(4), LEVEL5(5);

    private final int code;

    SoundLevel(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
