/*
 * Defines the one message type sent on the event bus: an action string naming the event plus an
 * optional payload. The known action names are kept as constants in the companion object.
 */
package com.yolanda.health.qingniuplus.eventbus

/**
 * Both fields have defaults, so a message can be built from just an action. As a data class,
 * equals compares action and t, and because the fields are vars, any holder of the instance can
 * change them after construction.
 */
data class BusMsgModel<T>(
    var action: String = "",
    var t: T? = null,
) {

    /**
     * Every event posted through EventBusHelper is a BusMsgModel, so the action string is what
     * sets one event apart from another. The values mix upper- and lower-case, so callers should
     * use these constants rather than retyped strings.
     */
    companion object {
        const val ACTION_AUTHORIZATION_REQUEST_FROM_RPK = "action_authorization_request_from_rpk"

        const val ACTION_REFRESH_FAMILY_LIST = "ACTION_REFRESH_FAMILY_LIST"

        const val ACTION_REFRESH_FAMILY_WIDGET = "ACTION_REFRESH_FAMILY_WIDGET"

        //各种数据上传
        const val ACTION_NEED_UPLOAD_STORAGE_DATA = "ACTION_NEED_UPLOAD_STORAGE_DATA"
        //上传成功
        const val ACTION_UPLOAD_STORAGE_DATA_SUCCESS = "ACTION_UPLOAD_STORAGE_DATA_SUCCESS"
        const val ACTION_SYNC_DEVICE = "action_sync_device"

        const val ACTION_BLUETOOTH_STATE_CHANGED = "action_bluetooth_state_changed"
        const val ACTION_LOCATION_STATE_CHANGED = "action_location_state_changed"

        const val ACTION_APP_ON_BACKGROUND = "action_app_on_background"
        const val ACTION_APP_ON_FOREGROUND = "action_app_on_foreground"
        const val ACTION_ONE_KEY_LOGIN_DESTROY = "action_one_key_login_destroy"

        // 设置目标体重
        const val ACTION_SET_WEIGHT_TARGET = "action_set_weight_target"

        //-----------------选择身材---------------------
        const val ACTION_UPDATE_CHOSE_GOAL = "ACTION_UPDATE_CHOSE_GOAL"

        const val ACTION_UPDATE_CHOSE_SHAPE = "ACTION_UPDATE_CHOSE_SHAPE"
        const val ACTION_UPDATE_CHOSE_COMPLETE = "ACTION_UPDATE_CHOSE_COMPLETE"
        const val ACTION_ON_GET_TODAY_FOOD = "action_on_get_today_food"
        const val ACTION_DEVICE_DELETE = "action_device_delete"

        //未读消息数
        @JvmField
        val ACTION_UNREAD_MESSAGE_COUNT = "action_have_message"

        const val ACTION_CHECK_MEMBER_RECORD = "action_check_member_record"

        const val ACTION_HAVE_UNHANDLED_DATA = "action_have_unhandled_data"

        const val ACTION_NO_UNHANDLED_DATA = "action_no_unhandled_data"

        //新的测量数据
        const val ACTION_NEW_MEASURE_DATA = "action_new_measure_data"

        @JvmField
        val ACTION_MANUALLY_DATA = "action_manually_data"

        //选择跳转到哪一个框
        @JvmField
        val ACTION_CHANGE_CHOSE_FRAGMENT = "action_change_chose_fragment"

        // 将要开始进行某一类设备测量活动
        const val ACTION_WILL_START_NEW_MEASURE_ACTIVITY = "action_will_start_new_measure_activity"

        //测量记录加载成功
        @JvmField
        val ACTION_LOAD_MEASURE_HISTORY_SUCCESS = "action_load_measure_history_success"

        // 删除测量记录
        const val ACTION_MEASURE_DELETE = "action_measure_delete"

        const val ACTION_CHANGE_SCALE_DEVICE = "action_change_scale_device"

        const val ACTION_HOMEPAGE_GO_WEIGHT_SERVICE = "action_homepage_go_weight_service"

        // 主页点击体脂秤直接连接的按钮
        const val ACTION_HOMEPAGE_DIRECT_CONNECT = "action_homepage_direct_connect"

        const val ACTION_BIND_DEVICE_LIST_CHANGE = "action_bind_device_list_change"

        const val ACTION_AGREE_PROTOCOL = "action_agree_protocol"

        @JvmField
        val ACTION_FINISH_QUICK_CENTER = "action_finish_quick_center"

        @JvmField
        val ACTION_UPDATE_USER_SUCCESS = "action_update_user_success"

        const val ACTION_FINISH_QUESTION = "ACTION_FINISH_QUESTION"

        /**
         * The value differs from the constant's name; any code matching on the string must use
         * this value.
         */
        @JvmField
        val ACTION_HEALTH_FRAGMENT_NOT_HIDDEN = "ACTION_HEALTH_FRAGMENT_RESUME"

        @JvmField
        val ACTION_UPDATE_USER_HEIGHT_DATA = "action_update_user_height_data"

        const val ACTION_CHECK_TARGET_BY_QUEUE = "ACTION_CHECK_TARGET_BY_QUEUE"

        @JvmField
        val ACTION_CLICK_SKIP = "ACTION_CLICK_SKIP"

        const val ACTION_POPUP_PRIZE_DIALOG = "action_popup_prize_dialog"

        @JvmField
        val ACTION_MAIN_FRAGMENT_SCROLL_TO_TOP = "action_main_fragment_scroll_to_top"

        /**
         * 跳转落地H5连接
         */
        @JvmField
        val ACTION_JUMP_TO_URL = "action_jump_to_url"

    }
}
