package com.dravanex.turgoscope.constant;

/**
 * Broadcast actions and extras of the blood-pressure monitor SDK.
 */
public class TurgoScopeConst {
    public static final String ACTION_GET_FULL_DEVICE_INFO = "com.dravanex.turgoscope.ACTION_GET_FULL_DEVICE_INFO";
    public static final String ACTION_GET_TURGO_SCOPE_DATA = "com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_DATA";
    public static final String ACTION_SET_DEVICE_CONFIG_RESULT = "com.dravanex.turgoscope.ACTION_SET_DEVICE_CONFIG_RESULT";
    public static final String ACTION_GET_TURGO_SCOPE_WIFI_INFO = "com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_WIFI_INFO";
    public static final String EXTRA_TURGO_SCOPE_DEVICE = "com.dravanex.turgoscope.EXTRA_TURGO_SCOPE_DEVICE";
    public static final String EXTRA_GET_TURGO_SCOPE_DATA = "com.dravanex.turgoscope.EXTRA_GET_TURGO_SCOPE_DATA";
    public static final String EXTRA_SET_DEVICE_CONFIG_RESULT = "com.dravanex.turgoscope.EXTRA_SET_DEVICE_CONFIG_RESULT";
    public static final String EXTRA_GET_TURGO_SCOPE_WIFI_INFO = "com.dravanex.turgoscope.EXTRA_GET_TURGO_SCOPE_WIFI_INFO";
    public static final String BROADCAST_CONNECTION_STATE = "com.dravanex.ble.BROADCAST_CONNECTION_STATE";
    public static final String EXTRA_CONNECTION_STATE = "com.dravanex.ble.EXTRA_CONNECTION_STATE";
    public static final String EXTRA_DEVICE_ADDRESS = "com.dravanex.ble.EXTRA_DEVICE_ADDRESS";
    public static final String ACTION_BLE_CHECK_EXCEPTION = "ACTION_BLE_CHECK_EXCEPTION";
    public static final String EXTRA_BLE_CHECK_CODE = "EXTRA_BLE_CHECK_CODE";
}
