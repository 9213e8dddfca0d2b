package com.dravanex.struct.blecenter.exception;

/**
 * Results of the checks made before scanning, and of the scan itself.
 */
public enum LibScanResponse implements LibResponse {
    BLUETOOTH_TURN_OFF(2001, "蓝牙未开启"),
    BLUETOOTH_SCAN_DENIED(2002, "缺少 BLUETOOTH_SCAN 权限"),
    BLUETOOTH_CONNECT_DENIED(2003, "缺少 BLUETOOTH_CONNECT 权限"),
    BLUETOOTH_ADVERTISE_DENIED(2004, "缺少 BLUETOOTH_ADVERTISE 权限"),
    BLUETOOTH_DENIED(2005, "缺少 BLUETOOTH 权限"),
    BLUETOOTH_ADMIN_DENIED(2006, "缺少 BLUETOOTH_ADMIN 权限"),
    LOCATION_TURN_OFF(2007, "定位服务未开启"),
    ACCESS_COARSE_LOCATION_DENIED(2008, "缺少 ACCESS_COARSE_LOCATION 权限"),
    ACCESS_FINE_LOCATION_DENIED(2009, "缺少 ACCESS_FINE_LOCATION 权限"),
    DEVICE_NOT_SUPPORT_BLUETOOTH(2010, "设备不支持蓝牙"),
    CAN_NOT_FOUND_ANY_DEVICE(2011, "扫描超时, 未发现任何设备");

    private final int code;
    private final String description;

    LibScanResponse(int code, String description) {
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
