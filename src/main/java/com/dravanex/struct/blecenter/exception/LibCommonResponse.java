package com.dravanex.struct.blecenter.exception;

/**
 * Results shared by every module.
 */
public enum LibCommonResponse implements LibResponse {
    SUCCESS(0, "成功"),
    PARAMETER_INVALID(1001, "参数无效"),
    OUTPUT_INVALID(1002, "输出无效"),
    TIMEOUT(1003, "超时"),
    NOT_INITIALIZED_BLE_CENTER(1004, "BleCenter 尚未初始化, 请先调用 BleOperator.initLib");

    private final int code;
    private final String description;

    LibCommonResponse(int code, String description) {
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
