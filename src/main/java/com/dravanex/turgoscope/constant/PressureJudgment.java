package com.dravanex.turgoscope.constant;

/**
 * Blood-pressure level judged by the monitor under its standard; code is the level number.
 */
public enum PressureJudgment {
    CHINA_LEVEL1(1), CHINA_LEVEL2(2), CHINA_LEVEL3(3), CHINA_LEVEL4(4), CHINA_LEVEL5(5), AMERICA_LEVEL0(0), AMERICA_LEVEL1(1), AMERICA_LEVEL2(2), AMERICA_LEVEL3(3), EUROPE_LEVEL0(0), EUROPE_LEVEL1(1), EUROPE_LEVEL2(2), EUROPE_LEVEL3(3), EUROPE_LEVEL4(4), EUROPE_LEVEL5(5), JAPAN_LEVEL0(0), JAPAN_LEVEL1(1), JAPAN_LEVEL2(2), JAPAN_LEVEL3(3), JAPAN_LEVEL4(4), JAPAN_LEVEL5(5);

    private final int code;

    PressureJudgment(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
