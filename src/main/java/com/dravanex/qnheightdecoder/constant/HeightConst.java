/*
 * Shared constants for the height-meter library: advertised device names and broadcast prefixes,
 * GATT service and characteristic UUIDs for two BLE variants, a connection timeout, device-type
 * codes, numeric measurement-state codes, and action and extra key strings for passing Wi-Fi,
 * time, measurement and failure data. No logic lives here; the values only need to stay distinct
 * where they are compared against each other.
 */
package com.dravanex.qnheightdecoder.constant;

public interface HeightConst {

    // uuid
    String HEIGHT_NAME = "Height-Meter";
    String HEIGHT_DOUBLE_NAME = "QN-HT";
    String HEIGHT_BROADCAST_PREFIX = "AA01";
    String HEIGHT_INTERNAL_MODE = "0001";
    String HEIGHT_BROADCAST_INTERNAL_MODE = "0002";
    String MANUFACTURER_DATA_PREFIX_COMPANY = "0201061BFF";
    String UUID_HEIGHT_SERVICE = "E4648BA0-EE01-11E8-B568-0800200C9A66";
    String UUID_HEIGHT_MEASURE_READ = "E4648BA1-EE01-11E8-B568-0800200C9A66";
    /**
     * These three follow the Bluetooth base UUID form 0000xxxx-0000-1000-8000-00805F9B34FB, so
     * they are the 16-bit short UUIDs FFF0, FFF1 and FFF2 written out in full.
     */
    String UUID_DOUBLE_HEIGHT_SERVICE = "0000FFF0-0000-1000-8000-00805F9B34FB";
    String UUID_DOUBLE_HEIGHT_MEASURE_READ = "0000FFF1-0000-1000-8000-00805F9B34FB";
    String UUID_DOUBLE_HEIGHT_MEASURE_WRITE = "0000FFF2-0000-1000-8000-00805F9B34FB";
    /**
     * 5 * 1000 gives 5000 milliseconds, which is five seconds.
     */
    long TIME_CONNECTED_OUT_MILLS = 5 * 1000;

    int HEIGHT_TYPE_BLE = 0;
    int HEIGHT_TYPE_BROADCAST = 1;
    int HEIGHT_TYPE_BLE_DOUBLE = 2;

    // 测量状态
    int STATE_WIFI_START = 20;
    int STATE_SET_WIFI_FAIL = 21;
    int STATE_SET_WIFI_SUC = 22;
    int STATE_WIFI_DATA_FAIL = 23;
    int STATE_SERVER_SET_WIFI_SUC = 24;
    int STATE_SERVER_SET_WIFI_FAIL = 25;
    int STATE_SERVER_URL_ERROR = 26;
    int STATE_FOTA_URL_ERROR = 28;
    int STATE_ENCRYPTION_KEY_ERROR = 29;
    int STATE_WIFI_NAME_ERROR = 201;
    int STATE_WIFI_SECRET_ERROR = 202;
    int STATE_SERVER_START = 30;
    // 设置服务器的过程中的连接wifi成功
    int STATE_SET_SERVER_WIFI_CONNECT_SUCCESS = 34;
    // 设置服务器的过程中的连接wifi失败
    int STATE_SET_SERVER_WIFI_CONNECT_FAIL = 35;

    // 发送数据
    String ACTION_GET_HEIGHT_WIFI_INFO = "com.dravanex.qnheightdecoder.action_get_height_wifi_info";
    String EXTRA_GET_HEIGHT_WIFI_INFO = "com.dravanex.qnheightdecoder.extra_get_height_wifi_info";

    String ACTION_WRITE_TIME = "com.dravanex.qnheightdecoder.action_write_time";

    // 测量数据回调
    String ACTION_GET_MEASURE_HEIGHT = "com.dravanex.qnheightdecoder.action_get_measure_height";
    String EXTRA_MEASURE_HEIGHT = "com.dravanex.qnheightdecoder.extra_measure_height";
    String EXTRA_HEIGHT_USER = "com.dravanex.qnheightdecoder.extra_height_user";
    // 测量失败
    String ACTION_GET_MEASURE_FAIL = "com.dravanex.qnheightdecoder.action_get_measure_fail";
    String EXTRA_MEASURE_FAIL_MESSAGE = "com.dravanex.qnheightdecoder.extra_measure_fail_message";

    // 设置密钥
    int STATE_SET_SERVER_FAIL = 31;
    int STATE_SET_ENCRYPTION_KEY_SUCCESS = 32;

}
