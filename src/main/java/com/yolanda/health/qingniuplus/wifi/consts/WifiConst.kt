/*
 * Holds shared preference keys, broadcast actions, intent extra names and small int codes for
 * Wi-Fi scale, pairing and push features. The object has no logic; sender and receiver read the
 * same constant so their strings always match. For example, CommonPushMessageReceiver sends
 * ACTION_NOTICE locally with the notification extras under KEY_NOTICE_FLAG.
 */
package com.yolanda.health.qingniuplus.wifi.consts

object WifiConst {

    const val FIRST_PETASSIST_MEASURE = "first_petAssist_Measure"
    const val ACTION_NOTICE = "action_notice"
    const val KEY_NOTICE_PROMPT = "key_notice_prompt"
    const val KEY_NOTICE_FLAG = "key_notice_flag"

    /**
     * Codes 1, 2 and 3 tag the kind of measurement record and must stay distinct, since they are
     * compared as plain ints.
     */
    const val UNKNOWN_MEASUREDATA = 1
    const val KNOWN_MEASUREDATA = 2
    const val DOUBLE_HEIGHT_MEASUREDATA = 3

    // 维持连接状态
    const val KEY_IS_CONNECTED = "key_is_connected"

    // 维持连接连接时未知成员未测量数据id
    const val KEY_UNKNOWN_MEASUREMENT_COUNT = "key_unknown_measurement_count"
    /**
     * The id, new-flag, weight and timestamp keys below form one group with the count key above
     * for a pending unknown-member measurement.
     */
    const val KEY_UNKNOWN_MEASUREMENT_ID = "key_unknown_measurement_id"
    const val KEY_UNKNOWN_MEASUREMENT_NEW_FLAG = "key_unknown_measurement_new_flag"
    const val KEY_UNKNOWN_MEASUREMENT_WEIGHT = "key_unknown_measurement_weight"
    const val KEY_UNKNOWN_MEASUREMENT_TIMESTAMP = "key_unknown_measurement_timestamp"

    // 维持连接连接时，是否让主页弹出确定当前的已知成员
    const val KEY_FROM_WIFI_CHECKOUT = "key_from_wifi_checkout"

    // wps 硬件注册信息
    const val KEY_WSP_DEVICE_HARDWARE_INFO = "key_wsp_device_hardware_info"

    // 8电极设备弹出配对成员申请dialog
    const val KEY_SHOW_EIGHT_ELECTRODES_DEVICE_MEMBER_DIALOG = "KEY_SHOW_EIGHT_ELECTRODES_DEVICE_MEMBER_DIALOG"
    /**
     * Message key paired with the show-dialog key above; the show-type key uses lowercase values
     * unlike these two.
     */
    const val KEY_EIGHT_ELECTRODES_DEVICE_MEMBER_DIALOG_MSG = "KEY_EIGHT_ELECTRODES_DEVICE_MEMBER_DIALOG_MSG"
    const val KEY_EIGHT_ELECTRODES_DEVICE_SHOW_TYPE = "key_eight_electrodes_device_show_type"

    // 8电极设备已测量过的成员
    const val KEY_EIGHT_ELECTRODES_MEASURE_TIPS_RECORD = "key_eight_electrodes_measure_tips_record"

    // 是否从配网入口进行配网
    const val KEY_PAIR_NET_FROM_HOME_PAGE = "KEY_PAIR_NET_FROM_HOME_PAGE"

    // 双码秤已配对记录
    const val KEY_DOUBLE_SCALE_HAS_PAIR_MAC = "key_double_scale_has_pair_mac"

    // 双码秤不再提醒记录
    const val KEY_DOUBLE_SCALE_NO_MORE_REMIND_MAC = "key_double_scale_no_more_remind_mac"

    // 双身高已配对记录
    const val KEY_DOUBLE_HEIGHT_HAS_PAIR_MAC = "key_double_height_has_pair_mac"


    // 配网成功后功能表现
    // WIFI 掉线
    const val BROADCAST_WIFI_DISCONNECT = "broadcast_wifi_disconnect"

    // WIFI 列表变化
    const val BROADCAST_WIFI_ITEM_CHANGE = "broadcast_wifi_item_change"

    const val HEALTH_KIT_SYNC_SWITCH = "HEALTH_KIT_SYNC_SWITCH"

    // 配网过程中的 Terminate
    const val BROADCAST_PAIR_NET_TERMINATION = "broadcast_pair_net_termination"

    // 配网过程从主界面完成
    const val BROADCAST_PAIR_NET_FINISH = "broadcast_pair_net_finish"

    // 配网过程从配网过程中的操作说明界面完成
    const val BROADCAST_PAIR_MEASURE_EXPLAIN_FINISH = "broadcast_pair_measure_explain_finish"

    // 配网过程中第一个tip进入的闭环
    const val BROADCAST_TIP_FINISH = "broadcast_tip_finish"

    // WSP的OTA升级
    const val ACTION_WSP_OTA = "action_wsp_ota"
    /**
     * Extra name carried with ACTION_WSP_OTA.
     */
    const val EXTRA_WSP_OTA_INFO = "extra_wsp_ota_info"

    /**
     * EXTRA_BUNDLE and EXTRA_DEVICE_MODEL use a wifi_pair_ prefix in their values unlike the other
     * extras, so refer to them only by constant.
     */
    const val EXTRA_BUNDLE = "wifi_pair_extra_bundle"
    const val EXTRA_WSP_WIFI_INFO = "extra_wsp_wifi_info"
    const val EXTRA_DEVICE_MODEL = "wifi_pair_extra_device_model"

    /**
     * Wi-Fi name, password and MAC extras share the extra_wifi_ prefix.
     */
    const val EXTRA_WIFI_NAME = "extra_wifi_name"
    const val EXTRA_WIFI_PSW = "extra_wifi_psw"
    const val EXTRA_WIFI_MAC = "extra_wifi_mac"

    /**
     * An int code, not a string key, unlike most members of this object.
     */
    const val BPG_DEVICE_UNBIND = 9

}
