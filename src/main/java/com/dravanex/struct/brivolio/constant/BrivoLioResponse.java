package com.dravanex.struct.brivolio.constant;

import com.dravanex.struct.blecenter.exception.LibResponse;

/**
 * Failures specific to the slim scale.
 */
public enum BrivoLioResponse implements LibResponse {
    RESET_FAIL(3001, "reset failed"),
    SEND_RECENT_MEASURE_DATA_FAIL(3002, "sending recent measure data failed"),
    SET_SCALE_FEATURE_CONFIG_FAIL(3003, "setting scale features failed"),
    SET_SLIM_WEIGHT_CONFIG_FAIL(3004, "setting weight-loss config failed");

    private final int code;
    private final String description;

    BrivoLioResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
