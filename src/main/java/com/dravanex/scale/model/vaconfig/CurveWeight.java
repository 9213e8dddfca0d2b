package com.dravanex.scale.model.vaconfig;

/**
 * Which weight a trend curve sent to the scale shows for each day.
 */
public enum CurveWeight {
    LAST(0), FIRST(1), AVERAGE(2);

    private final int code;

    CurveWeight(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
