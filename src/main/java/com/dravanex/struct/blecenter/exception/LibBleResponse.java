package com.dravanex.struct.blecenter.exception;

/**
 * Results of connecting to a device and of GATT operations.
 */
public enum LibBleResponse implements LibResponse {
    ILLEGAL_DEVICE(3001, "无效的设备"),
    DEVICE_NOT_CONNECT(3002, "设备未连接"),
    DEVICE_NOT_ALLOW_INTERACT(3003, "设备尚未允许交互"),
    ONLY_ONE_DEVICE_CONNECT(3004, "仅允许连接一台设备"),
    REPEAT_DEVICE_CONNECT(3005, "重复连接同一设备"),
    DEVICE_CONNECT_FAIL(3006, "连接设备失败"),
    DEVICE_SERVICE_ABNORMAL(3007, "设备服务异常"),
    DEVICE_CHARACTERISTIC_ABNORMAL(3008, "设备特征值异常"),
    ENABLE_CHARACTERISTIC_FAIL(3009, "使能特征值失败"),
    READ_CHARACTERISTIC_FAIL(3010, "读取特征值失败"),
    WRITE_CHARACTERISTIC_FAIL(3011, "写入特征值失败");

    private final int code;
    private final String description;

    LibBleResponse(int code, String description) {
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
