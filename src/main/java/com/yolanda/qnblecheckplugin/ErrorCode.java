package com.yolanda.qnblecheckplugin;

/**
 * Result codes of the BLE self-check.
 */
public enum ErrorCode {
    SUCCESS(0),
    BLE_SWITCH_OFF(1001),
    LOCATION_SWITCH_OFF(1002),
    NO_BLUETOOTH_SCAN_PERMISSION(1101),
    NO_BLUETOOTH_CONNECT_PERMISSION(1102),
    NO_BLUETOOTH_ADVERTISE_PERMISSION(1103),
    NO_COARSE_LOCATION_PERMISSION(1104),
    NO_FINE_LOCATION_PERMISSION(1105),
    DEVICE_DUPLICATE_CONNECT(1201),
    DEVICE_CONNECT_FAIL(1202),
    DEVICE_NOT_CONNECTED(1203),
    DEVICE_SERVICE_ERROR(1204),
    DEVICE_CHARACTERISTIC_ERROR(1205),
    SYSTEM_CHARACTERISTIC_BROADCAST_ERROR(1206),
    SYSTEM_CHARACTERISTIC_WRITH_ERROR(1207);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
