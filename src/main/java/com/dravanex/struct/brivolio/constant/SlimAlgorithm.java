package com.dravanex.struct.brivolio.constant;

/**
 * Body-composition algorithm the scale uses for a user; the code is the app's algorithm number.
 */
public enum SlimAlgorithm {
    WEIGHT_ALGORITHM(0),
    ALGORITHM_1(1),
    ALGORITHM_2(2),
    ALGORITHM_3(3),
    ALGORITHM_4(4),
    ALGORITHM_5(5),
    ALGORITHM_6(6);

    private final int code;

    SlimAlgorithm(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Algorithm byte the scale expects: the number itself, with bit 7 set for athletes; weight
     * only is always 0.
     */
    public int getScaleCode(boolean isAthlete) {
        if (this == WEIGHT_ALGORITHM) {
            return 0;
        }
        return isAthlete ? (code | 0x80) : code;
    }

    /** The algorithm with this number; weight only for an unknown number. */
    public static SlimAlgorithm createByInt(int value) {
        for (SlimAlgorithm item : values()) {
            if (item.code == value) {
                return item;
            }
        }
        return WEIGHT_ALGORITHM;
    }
}
