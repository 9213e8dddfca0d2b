package com.dravanex.struct.blecenter.exception;

/**
 * Failures reported by a device protocol.
 */
public enum LibProtocolResponse implements LibResponse {
    SET_UNIT_FAIL(4001, "设置单位失败"),
    PAIR_NET_FAIL_START_ERROR(4002, "配网启动失败"),
    PAIR_NET_FAIL_CONNECT_ERROR(4003, "配网连接失败");

    private final int code;
    private final String description;

    LibProtocolResponse(int code, String description) {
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

    @Override
    public String toString() {
        return "{\"code\": " + code + ", \"name\": \"" + name() + "\", \"description\": \"" + description + "\"}";
    }
}
