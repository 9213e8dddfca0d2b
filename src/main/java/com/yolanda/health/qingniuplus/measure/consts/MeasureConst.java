/*
 * Gathers shared constants in an interface, so every field is implicitly public, static and final
 * and can be read by name or by implementing it. By their names, most are strings for broadcast
 * actions, bundle or extra keys and stored keys. The rest are small int codes for requests, record
 * states, genders, actions and layouts. A few strings are built by prefixing BASE_CONST.
 */
package com.yolanda.health.qingniuplus.measure.consts;

public interface MeasureConst {
    /**
     * Concatenated with no separator into the SP_KEY_* values and BROADCAST_NEW_MEASURE_DATA, so
     * SP_KEY_LAST_UPDATED_AT becomes "MeasureConstlast_updated_at"; changing it changes every
     * derived string, and values saved under the old strings would no longer be found.
     */
    String BASE_CONST = "MeasureConst";

    String INTERNAL_MODEL_NORMAL = "0000";
    /**
     * Weight thresholds held as doubles, 1.5 and 3.0, with no unit stated here, so compare them
     * only with weights in the same unit.
     */
    double BABY_WEIGHT_VALID = 1.5;
    double PET_WEIGHT_VALID = 3.0;

    /**
     * Request codes 10 and 11 are distinct so a result can be matched to its request; a new
     * request code must not reuse either value.
     */
    int REQUEST_CODE_CHANNEL = 10;

    int REQUEST_CODE_WEIGHT_TARGET = 11;

    /**
     * 蓝牙是否开启
     */
    String BLUETOOTH_SWITCH = "bluetooth";
    /**
     * 蓝牙开启权限
     */
    String BLUETOOTH_PERMISSION = "bluetooth_permission";

    /**
     * 开始扫描体脂秤
     */
    String START_SCAN_SCALE_DATA = "START_SCAN_SCALE_DATA";
    /**
     * 停止扫描体脂秤
     */
    String STOP_SCAN_SCALE_DATA = "STOP_SCAN_SCALE_DATA";


    /**
     * 开始扫描卷尺
     */
    String START_SCAN_TAPE_DATA = "START_SCAN_TAPE_DATA";
    /**
     * 停止扫描卷尺
     */
    String STOP_SCAN_TAPE_DATA = "STOP_SCAN_TAPE_DATA";

    /**
     * 响铃
     */
    String BROADCAST_PLAY_SOUND = "broadcast_play_sound";

    /**
     * Each action is a plain string; sender and receiver must use the same constant, and two
     * actions with equal strings could not be told apart.
     */
    String BROADCAST_APPLY_CHANGE = "broadcast_apply_change";

    String BROADCAST_SHOW_MEASURE = "broadcast_show_measure";

    String EXTRA_LAYOUT_BUNDLE = "extra_layout_bundle";

    String BROADCAST_SHOW_CHANGE = "broadcast_show_change";

    String BROADCAST_GUIDE_FINISH = "broadcast_guide_finish";

    String BROADCAST_BLE_UNABLE_BACK_ACTION = "broadcast_ble_unable_back_action";
    String BROADCAST_BIND_DEVICE_FAILED_ACTION = "broadcast_bind_device_failed_action";
    String BROADCAST_RESET_MEASURETIPS_CONNECT_STATE_ACTION = "broadcast_reset_measuretips_connect_state_action";
    String BROADCAST_NO_DEVICE_CLOSE_ACTION = "broadcast_no_device_close_action";
    String BROADCAST_BIND_DEVICE_AGAIN_SCAN_ACTION = "broadcast_bind_device_again_scan_action";

    /**
     * 报警音类型
     */
    String TYPE_PLAY_SOUND = "type_play_sound";

    String KEY_IS_SHOW_CONNECTING = "key_is_show_connecting";

    String KEY_IS_MANUAL = "key_is_manual";

    String KEY_IS_SPORT_HEART_MEASURE = "key_is_sport_heart_measure";

    String KEY_MEASURING_DEVICE = "key_measuring_device";

    String KEY_BABY_WEIGHT = "key_baby_weight";
    /**
     * 宝宝秤数据Key
     */
    String KEY_BABY_ID = "key_baby_id";

    /**
     * 最新一次阿帕奇数据更新时间
     */
    String SP_KEY_APPLY_LAST_UPDATED_AT = BASE_CONST + "sp_key_apply_last_updated_at";

    /**
     * 记录中单项数据最新一次更新时间
     */
    String SP_KEY_LAST_UPDATED_AT = BASE_CONST + "last_updated_at";

    /**
     * 最新一次上传数数据的updated_at
     */
    String SP_KEY_LAST_ELABORATE_UPDATED_AT = BASE_CONST + "last_elaborate_updated_at";

    /**
     * 最新一次的测量ID
     */
    String SP_KEY_LAST_MEASUREMENT_ID = BASE_CONST + "last_measurement_id";

    /**
     * 最新一次上传精确测量id
     */
    String SP_KEY_LAST_ELABORATE_WEIGHT_ID = BASE_CONST + "last_elaborate_weight_id";

    /**
     * 阿帕奇更新时间
     */
    String KEY_APPLY_UPDATE_TIME = "key_apply_update_time";

    String KEY_APPLY_SORT = "key_apply_sort";

    String KEY_HEIGHT_RECORD_PRE_UPDATED_AT = "key_height_record_pre_updated_at";

    String KEY_HEIGHT_RECORD_LAST_UPDATED_AT = "key_height_record_last_updated_at";

    String KEY_IS_BLE_DETECTION = "key_is_ble_detection";

    /**
     * 恢复测量标识
     */
    String KEY_IS_FROM_RESET_MEASURE = "key_is_from_reset_measure";

    String KEY_USER_BUY_INDICATOR_PARAMETERS_INFO = "key_user_buy_indicator_parameters_info";

    String KEY_NEED_SYNC_USER_BUY_INDICATOR_PARAMETERS_INFO = "key_need_sync_user_buy_indicator_parameters_info";
    /**
     * 用户最新一次慢病记录
     */
    String KEY_USER_LAST_CHRONIC_DISEASE_RECORD = "key_user_last_chronic_disease_record";

    /**
     * 是否开启协助测量
     */
    String KEY_IS_OPEN_HELP_MEASUREMENT_CONTINUOUS = "key_is_open_help_measurement_continuous";

    String KEY_IS_OPEN_HELP_WIFI = "key_is_open_help_wifi";

    String KEY_IS_OBESITY_ANALYSIS = "key_is_obesity_analysis";

    String KEY_NEED_UPLOAD_REACH_GOAL = "key_need_upload_reach_goal";

    String KEY_HAS_SAVE_EXCEPTION_HEIGHT_DATA = "key_has_save_exception_height_data";

    int MEASURE_SCALE_CATEGORY_EIGHT_BLE = 1;

    /**
     * 体脂秤测量成功
     */
    String BROADCAST_NEW_MEASURE_DATA = BASE_CONST + "broadcast_new_measure_data";

    String BROADCAST_NEW_HEART_RATE_MEASURE = "broadcast_new_heart_rate_measure";

    String BROADCAST_DAILY_CLOCK_ACTION = "broadcast_daily_clock_action";

    /**
     * 扫描外设异常
     */
    String BLE_ERROR_CODE = "ble_error_code";


    /**
     * This value is upper case while most actions are lower case; strings match exactly, so the
     * case must be kept as written.
     */
    String BROADCAST_FETCH_ALL_USER_MEASURE_DATA = "BROADCAST_FETCH_ALL_USER_MEASURE_DATA";

    String BROADCAST_UNKNOWN_MEASURE_CHANGE = "broadcast_unknown_measure_change";
    String BROADCAST_UNKNOWN_MEASURE_CLAIM = "broadcast_unknown_measure_claim";

    String BROADCAST_LOAD_MEASURE_HISTORY_SUCCESS = "broadcast_load_measure_history_success";

    String BROADCAST_MEASURE_DELETE = "BROADCAST_MEASURE_DELETE";

    /**
     * State codes -1, 0 and 1 are distinct, so each state is tested by equality; a new state needs
     * a value outside these three.
     */
    int MEASURE_STATE_DELETE = -1;
    int MEASURE_STATE_LOCAL = 0;
    int MEASURE_STATE_SERVER = 1;


    String BUNDLE_NO_BODYFAT = "bundle_no_bodyfat";

    String BROADCAST_SCALE_BIND_DEVICE_FINISH = "broadcast_scale_bind_device_finish";

    String BROADCAST_MEASURE_TIPS_FINISH = "broadcast_measure_tips_finish";

    String BROADCAST_MEASURE_EXCEPTION_BLE_FINISH = "broadcast_measure_exception_ble_finish";

    String BROADCAST_MEASURE_EXCEPTION_MEASURE_FINISH = "broadcast_measure_exception_measure_finish";

    String BROADCAST_MEASURE_FORCE_FINISH = "broadcast_measure_force_finish";

    String BUNDLE_BLESCALEDATA = "bundle_blescaledata";
    String BUNDLE_LATEST_WEIGHT = "bundle_latest_weight";
    String BUNDLE_LATEST_WEIGHT_TIMESTAMP = "bundle_latest_weight_timestamp";
    String BUNDLE_LATEST_ACCUARACY = "bundle_latest_accuaracy";
    String BUNDLE_LATEST_BODYFAT = "bundle_latest_bodyfat";
    String BUNDLE_LATEST_BLESCALEDATA = "bundle_latest_blescaledata";
    /**
     * The key string is "bundle_bundle_userinfo", which does not follow from the constant name, so
     * readers and writers must share this constant rather than retype the text.
     */
    String BUNDLE_USERINFO = "bundle_bundle_userinfo";

    String ONLY_CHECK_LOCATION_SWITCH = "ONLY_CHECK_LOCATION_SWITCH";
    String ONLY_CHECK_BLE_SWITCH = "ONLY_CHECK_BLE_SWITCH";
    String ONLY_CHECK_PERMISSION = "ONLY_CHECK_BLE_PERMISSION";

    String SCALE_NAME_INPUT = "MANUALINPUT";

    /**
     * 脂肪率弹框
     */
    String BUNDLE_BODYFAT_TOO_MUCH_DIFF = "bundle_bodyfat_too_much_diff";
    String BUNDLE_WEIGHT_TOO_MUCH_DIFF = "bundle_weight_too_much_diff";

    /**
     * The string mixes cases, "KEY_limit_device", and is matched exactly.
     */
    String KEY_LIMIT_DEVICE_MAC = "KEY_limit_device";

    String EXTRA_CALL_PAGE = "extra_call_page";
    String EXTRA_ITEM = "extra_item";

    String WEIGHT_VALUE = "weight_value";
    String EXTRA_CALL_INTENTION = "extra_call_intention";

    String EXTRA_ACCURACY_FLAG_VALUE = "EXTRA_ACCURACY_FLAG_VALUE";

    String EXTRA_IS_NEW_MEASURE = "extra_is_new_measure";

    String KEY_IS_FROM_MANUALLY = "KEY_IS_FROM_MANUALLY";

    String KEY_IS_FROM_HABIT = "IS_FROM_HABIT";
    /**
     * 是否孕期测量
     */
    String KEY_IS_PRENANT_MEASUREMENT = "KEY_IS_PRENANT_MEASUREMENT";
    String EXTRA_MEASURE_TIMESTAMP = "extra_measure_timestamp";

    String KEY_WIFI_CONNECT_ERROR_MAC = "key_wifi_connect_error_mac";

    /**
     * Gender codes are 1 and 0; any other int matches neither constant.
     */
    int SCALE_USER_GENDER_MALE = 1;
    int SCALE_USER_GENDER_FEMALE = 0;

    String SCALE_MEASURE_WEIGHT_UNIT_KG = "kg";

    String BROADCAST_HEIGHT_MEASURE_DELETE = "broadcast_height_measure_delete";
    String BROADCAST_HEIGHT_MEASURE_ADD = "broadcast_height_measure_add";

    String BROADCAST_LOAD_DEVICE_INFO_SUCCESS = "broadcast_load_device_info_success";
    String BROADCAST_DEVICE_DISCONNECT = "broadcast_device_disconnect";

    /**
     * Action codes are 1 and 2; no constant here takes 0.
     */
    int ACTION_HOME_PAGE = 1;
    int ACTION_HEIGHT_MEASRUE = 2;

    String UNKNOWN_MEASURE_DATA_ID = "unknown_measure_data_id";

    String IS_CLICK_FROM_HOME_CARD = "IS_CLICK_FROM_HOME_CARD";

    String PET_MEASURE_TYPE = "pet_measure_type";

    String IS_VISITOR_MEASURE = "IS_VISITOR_MEASURE";

    /**
     * 是否开启定位权限
     */
    String LOCATION_PERMISSION = "location_permission";
    /**
     * 是否开启定位服务
     */
    String LOCATION_SERVICE = "location_service";
    /**
     * 开启蓝牙
     */
    String ENABLE_BLUETOOTH = "ENABLE_BLUETOOTH";
    /**
     * 请求定位权限
     */
    String REQUEST_LOCATION_PERMISSION = "REQUEST_LOCATION_PERMISSION";
    /**
     * 开启定位服务
     */
    String ENABLE_LOCATION_SERVICE = "ENABLE_LOCATION_SERVICE";
    /**
     * 蓝牙检列表检测布局
     **/
    int LAYOUT_BLE_UNABLE = 0;
    /**
     * Layout codes run consecutively from LAYOUT_BLE_UNABLE at 0 up to 5, each distinct; a new
     * layout needs an unused value such as 6.
     */
    int LAYOUT_NO_SCAN_DEVICE = 1;
    int LAYOUT_LOCATION_CLOSE = 2;
    int LAYOUT_LOCATION_NOT_AUTHORIZED = 3;
    int LAYOUT_BLE_NOT_AUTHORIZED = 4;
    int LAYOUT_WIFI_TIRAMISU_NOT_AUTHORIZED = 5;

    /**
     * Lower-case "only_check_location" differs from the upper-case "ONLY_CHECK_LOCATION_SWITCH",
     * so the two keys never collide.
     */
    String ONLY_CHECK_LOCATION = "only_check_location";

    String ACTION_UNIT_CHANGE = "action_unit_change";
}
