/*
 * Gathers shared constants for device handling: integer codes for device types and categories,
 * intent extra keys, broadcast action names, preference keys and timing values. Nothing here runs
 * logic beyond joining strings onto BASE.
 */
package com.yolanda.health.qingniuplus.device.consts;

import org.jetbrains.annotations.Nullable;

/**
 * Fields in an interface are implicitly public static final compile-time constants, so their
 * values are inlined into the code that uses them, and changing one means recompiling its users.
 */
public interface DeviceConst {
    int WRIST_CATEGORY_YOLANDA = 1;
    int WRIST_CATEGORY_WIIL_GO = 2;

    String TYPE_CREATE_SCALE_USER = "type_create_scale_user";
    String TYPE_HAS_BIND_DEVICE = "type_has_bind_device";
    String TYPE_BIND_DEVICE = "type_bind_device";
    String TYPE_UPDATE_SECRET_KEY = "type_update_secret_key";

    /**
     * These are distinct values from 0 through 9, so they can serve as switch labels.
     */
    int DEVICE_TYPE_SCALE = 0;
    int DEVICE_TYPE_WRIST_LUDO = 1;
    int DEVICE_TYPE_WIFI = 2;
    int DEVICE_TYPE_WRIST_YOLANDA = 3;
    int DEVICE_TYPE_FOODIET = 4;
    int DEVICE_TYPE_TAPE = 5;
    int DEVICE_TYPE_ROPE = 6;
    int DEVICE_TYPE_BPG = 7;
    int DEVICE_TYPE_FASCIAL_GUN = 8;
    int DEVICE_TYPE_NECK_MASSAGER = 9;

    int INDEX_SETTING_CTRL = 0;
    int INDEX_SETTING_INFO = 1;
    int INDEX_SETTING_HELP = 1;

    String KEY_UPGRADEABLE_FIRMWARE_VERSION = "key_upgradeable_firmware_version";
    String KEY_CURRENT_FIRMWARE_VERSION = "key_current_firmware_version";

    /**
     * CONNECT_DEVICE_MILLS is 15 times CONNECT_DEVICE_INTERVAL_MILLS, and SCAN_WRIST_MILLS is
     * three times SCAN_SCALE_MILLS.
     */
    long CONNECT_DEVICE_MILLS = 15000;
    long CONNECT_DEVICE_INTERVAL_MILLS = 1000;
    long SCAN_SCALE_MILLS = 10000;
    long SCAN_WRIST_MILLS = 30000;

    String EXTRA_DEVICE = "deviceextra_device";

    String EXTRA_GUIDE_TYPE = "extra_guide_type";

    String EXTRA_IS_NEED_SCAN = "deviceextra_is_need_scan";

    @Nullable
    String EXTRA_DELETE_DEVICE = "deviceextra_delete_device";

    String BASE = "device";

    /**
     * Prefixed with BASE and no separator, so the value is devicebroadcast_change_device, and a
     * receiver must register that full string.
     */
    String BROADCAST_CHANGE_DEVICE = BASE + "broadcast_change_device";
    String BROADCAST_SYNC_DEVICE = BASE + "broadcast_sync_device";

    /**
     * Unlike the two names above, this one is not prefixed with BASE and is used verbatim.
     */
    String BROADCAST_DEVICE_CHOICE_FINISH = "broadcast_device_choice_finish";

    /**
     * Preference keys take the same prefix, so this one becomes devicesp_key_last_update_at.
     */
    String SP_KEY_LAST_UPDATE_AT = BASE + "sp_key_last_update_at";
    String SP_KEY_PRE_UPDATE_AT = BASE + "sp_key_pre_update_at";
    String SP_KEY_LAST_DEVICE_AT = BASE + "sp_key_last_device_at";
    String SP_KEY_PRE_DEVICE_AT = BASE + "sp_key_pre_device_at";

    int BLE_SCANNING = 1;
    int BLE_STOP = 2;

    /**
     * Local and server states are 0 and 1, with -1 set apart as the delete state.
     */
    int DEVICE_STATE_LOCAL = 0;
    int DEVICE_STATE_SERVER = 1;
    int DEVICE_STATE_DELETE = -1;

     int TYPE_HOME_PAGE = 0;
     int TYPE_START_PAGE = 1;

     int TYPE_DEVICE_HEADER = 0;
     int TYPE_DEVICE_BODY = 1;
     int TYPE_DEVICE_INDICATOR = 2;
     int TYPE_DEVICE_FOOT = 3;

    /**
     * Category codes are neither contiguous nor in declaration order, so look each value up by
     * name rather than by position.
     */
    int TYPE_SCALE_BLE_COMMON = 1;
    int TYPE_SCALE_BLE_DOUBLE = 2;
    int TYPE_SCALE_BLE_DOUBLE_WSP = 3;
    int TYPE_BLE_EIGHT_ELECTRODES_CATEGORY = 18;
    int TYPE_BLE_VA_EIGHT_CATEGORY = 25;
    int TYPE_BLE_VA_TN_CATEGORY = 23;
    int TYPE_TAPE_CATEGORY = 20;
    int TYPE_ROPE_CATEGORY = 22;
    int TYPE_BLE_VA_CATEGORY = 21;
    int TYPE_BPG_CATEGORY = 24;
    int TYPE_FASCIAL_GUN_CATEGORY = 26;
    int TYPE_NECK_MASSAGER_CATEGORY = 28;
    int TYPE_SLIM_SCALE_CATEGORY = 29;

    int TYPE_NORMAL_HEIGHT_CATEGORY = 15;

    int TYPE_DOUBLE_HEIGHT_CATEGORY = 16;

    int TYPE_NEW_HEIGHT_CATEGORY = 32;

    int TYPE_FASCIAL_GUN_CATEGORY_NEW = 27;

    int WEIGHT_ESTIMATION_V1 = 8;

    int WEIGHT_ESTIMATION_V2 = 12;

    int WEIGHT_SCALE_METHOD_VALUE = 1;

    String BROADCAST_UPDATE_BIND_BPG = BASE + "broadcast_update_bpg";
    String BROADCAST_SYNC_UPDATE_BIND_BPG = BASE + "broadcast_sync_update_bpg";
    /**
     * Not prefixed with BASE, unlike the two BPG broadcast names above it.
     */
    String BROADCAST_ADD_HEIGHT_DEVICE = "broadcast_add_height_device";

    String BROADCAST_DEVICE_UPDATE_SUCCESS = "broadcast_device_update_success";
}
