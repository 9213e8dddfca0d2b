/*
 * Central constants for the wristband features: preference and storage keys, broadcast action
 * names, intent extra keys and small integer type codes that separate screens and broadcasters
 * read and write by name. Every value sits on a singleton object, so callers reach them without
 * creating an instance. The const val entries are fixed at compile time and can serve as
 * annotation arguments. The plain val entries are read from the object at runtime. A sender and a
 * receiver only meet when both use the same string from here, so changing a value breaks the
 * pairing for data already stored under the old key.
 */
package com.yolanda.health.qingniuplus.wristband.consts

object WristbandConsts {
    /**************************************** constants  */
    const val WRIST_IS_OTA = "wrist_is_ota"
    /**
     * A plain val rather than const, so it is read from the object at runtime and cannot be used
     * as an annotation argument.
     */
    val WRIST_NAME = "QN-Band"
    const val BROADCAST_FETCH_WRIST_DATA_SUCCESS = "broadcast_fetch_wrist_data_success"
    const val BROADCAST_SET_GOAL_SUCCESS = "broadcast_set_goal_success"
    const val BROADCAST_UNBIND_WRIST = "broadcast_unbind_wrist"
    val BROADCAST_SHOW_WRIST = "broadcast_show_wrist"
    val BROADCAST_SHOW_SCALE = "broadcast_show_scale"
    val BROADCAST_SHOW_FOOD = "broadcast_show_food"
    const val BROADCAST_HAS_BIND_WRIST = "broadcast_has_bind_wrist"
    const val BROADCAST_WRIST_INFO_REFRESH = "broadcast_wrist_info_refresh"
    /**
     * Unlike its neighbours, this value is upper case, and intent action matching is exact, so it
     * must be used verbatim on both sides.
     */
    const val BROADCAST_SYNC_WRIST_DATA = "BROADCAST_SYNC_WRIST_DATA"
    const val KEY_WRIST_HEARTRATE_STATUS = "key_wrist_heartrate_status"
    const val KEY_WRIST_HEARTRATE_INTERVAL = "key_wrist_heartrate_interval"
    const val KEY_MAX_HEART_RATE = "key_max_heart_rate"
    const val KEY_WRIST_MAX_HEARTRATE_STATUS = "key_wrist_max_heartrate_status"
    const val KEY_WRIST_SPORTGOAL_VALUE = "key_wrist_sportgoal_value"
    const val KEY_WRIST_HEARTRATE_WARN_OPEN = "key_wrist_heartrate_warn_open"
    const val KEY_WRIST_HEARTRATE_WARN_NUM = "key_wrist_heartrate_warn_num"
    const val KEY_WRIST_BRIGHTENSCREEN_STATUS = "key_wrist_brightenscreen_status"
    const val KEY_WRIST_SET_SEDENTARY_DND_STATUS = "key_wrist_set_sedentary_dnd_status"
    /**
     * The TYPE_WRISTBAND codes run from 0 to 11 without gaps or repeats, so a when over them
     * selects exactly one branch; a new entry needs an unused number, such as 12, to stay
     * distinct.
     */
    const val TYPE_WRISTBAND_CALL = 0
    const val TYPE_WRISTBAND_SITTING = 1
    const val TYPE_WRISTBAND_MESSAGE = 2
    const val TYPE_WRISTBAND_SPORT_GOAL = 3
    const val TYPE_WRISTBAND_BRIGHTEN_SCREEN = 4
    const val TYPE_WRISTBAND_HEART_RATE = 5
    const val TYPE_WRISTBAND_HEART_RATE_RANGE = 6
    const val TYPE_WRISTBAND_ALARM_CLOCK = 7
    const val TYPE_WRISTBAND_TAKE_PHOTOS = 8
    const val TYPE_WRISTBAND_RESTART_DEVICE = 9
    const val TYPE_WRISTBAND_DEVICE_UNBIND = 10
    const val TYPE_WRISTBAND_UPDATE = 11
    const val KEY_WRIST_FIND_PHONE_STATUS = "key_wrist_find_phone_status"
    const val KEY_WRIST_ANTI_LOSS_STATUS = "key_wrist_anti_loss_status"
    const val KEY_WRIST_TIME = "key_wrist_time"
    const val KEY_WRIST_LANGUAGE = "key_wrist_language" // 语言
    const val KEY_WRIST_LENGTH = "key_wrist_length" // 长度单位
    const val KEY_WRIST_SET_SEDENTARY_STATUS =
        "key_wrist_set_sedentary_status" // 久坐提示
    const val KEY_WIRST_BAND_RECEIVER_REGISTER_STATUS =
        "key_wirst_band_receiver_register_status"
    const val KEY_WRIST_BAND_SET_SEDENTARY = "key_wrist_band_set_sedentary"
    const val ACTION_ALARMCLOCK_UPDATE = "action_alarmclock_update"
    const val KEY_SITTINGREMIND_SETTING_START_TIME = "key_sittingremind_setting_start_time"
    const val KEY_SITTINGREMIND_SETTING_END_TIME = "key_sittingremind_setting_end_time"
    const val KEY_SITTINGREMIND_SETTING_FREQUENCY = "key_sittingremind_setting_frequency"


    const val KEY_LAST_UPDATED_AT = "key_last_updated_at"
    const val WRIST_MAX_CONTENT_LENGTH = 50 // 限制最大字符串

    // broads
    const val ACTION_WRIST_OTA = "action_wrist_ota"
    const val ACTION_SITTING_START_TIME = "action_sitting_start_time" // 久坐开始时间
    const val ACTION_SITTING_END_TIME = "action_sitting_end_time" // 久坐结束时间
    const val ACTION_SITTING_REMIND_THE_FREQUENCY =
        "action_sitting_remind_the_frequency" // 久坐提醒频率
    const val ACTION_RETERANGE_UPDATE = "action_reterange_update"
    const val ACTION_SITTING_EXTRA_VALUE = "action_sitting_extra_value"
    const val EXTRA_WRIST_OTA_MAC = "extra_wrist_ota_mac"
    const val LATEST_WRIST_MAC = "latest_wrist_mac"
    const val SHOW_PULL_REFRESH = "show_pull_refresh"
    /**
     * WristDfuActivityDialog writes false to this key both when it opens and when its close button
     * is tapped.
     */
    const val IS_SHOW_WRIST_DFU_DIALOG = "is_show_wrist_dfu_dialog"


    // 信息内容格式与长度定制
    const val WRIST_BAND_ITEM_SPACER = ";"

    /**
     * Alarm clock keys; the delete list and the full list are separate keys, so entries stored
     * under one are not read through the other.
     */
    const val KEY_DELETE_ALARM_CLOCK_MODEL_LIST = "key_delete_alarm_clock_model_list"// 删除闹钟缓存
    const val KEY_ALARM_CLOCK_MODEL_LIST = "key_alarm_clock_model_list"
    const val KEY_ALARM_CLOCK_MODEL = "key_alarm_clock_model"
    const val KEY_ALARM_CLOCK_MODEL_IS_EDIT = "key_alarm_clock_model_is_edit" // 是否是编辑

    const val TYPE_SITTINGREMIND_SETTING_MODEL = "type_sittingremind_setting_model"

    // 久坐设置
    const val TYPE_SITTINGREMIND_SETTING = "type_sittingremind_setting"
    /**
     * These codes reuse 0 to 3, the same numbers as TYPE_WRISTBAND_CALL through
     * TYPE_WRISTBAND_SPORT_GOAL, so a value is only meaningful together with the set it was taken
     * from.
     */
    const val TYPE_FREQUENCY = 0
    const val TYPE_START_TIME = 1
    const val TYPE_END_TIME = 2
    const val TYPE_MAX_HEART_RATE = 3
    const val URL_TYPE_WRISTBAND_SETTING = "url_type_wristband_setting"
    const val KEY_INTELLIGENT_REMINDER_SMS = "key_intelligent_reminder_sms"
    const val KEY_INTELLIGENT_REMINDER_QQ = "key_intelligent_reminder_qq"
    const val KEY_INTELLIGENT_REMINDER_WECHAT = "key_intelligent_reminder_wechat"
    const val KEY_INTELLIGENT_REMINDER_DELAY = "key_intelligent_reminder_delay"
    const val KEY_CALL_PHONE_SPACE_ITEM = "key_call_phone_space_item"
    // 3秒
    const val KEY_CALL_PHONE_SPACE_ITEM_DELAY = 3 * 1000L

    // 手机状态
    const val WRIST_PHONE_STATE = "wrist_phone_state"
    const val WRIST_PHONE_NUMBER = "wrist_phone_number"
    const val KEY_CALL_PHONE_STATUS = "key_call_phone_status" // 开启接听

    const val WRIST_OTA_NAME = "DfuTarg"
    const val WRIST_UPDATE_VERSION = "wrist_update_version"
    const val WRIST_UPDATE_INTERNAL_MODEL = "wrist_update_internal_model"
    /**
     * Held as a String so the leading zeros survive; parsing it as an Int would give 1.
     */
    val WRIST_INTERNAL_MODEL_DEFAULT = "0001"
    const val WRIST_UPDATE_DOWNLOADURL = "wrist_update_downloadUrl"
    const val WRIST_UPDATE_CHANGELOG = "wrist_update_changelog"
    const val WRIST_SYNC_FIRMWAREVERSION = "wrist_sync_firmwareVersion"
    const val WRIST_SYNC_BATTERY = "wrist_sync_battery"
    const val WRIST_SYNC_TIME = "wrist_sync_time"
    const val WRIST_SYNC_BLE_VERSION = "wrist_sync_ble_version"

}
