/*
 * Holds shared constants for user features: broadcast actions, Intent extra names, preference
 * keys, and integer codes for user category, gender, baby weighing mode, VIP status and visitor
 * data. Nothing is computed here. Other code matches against these exact values, so changing a
 * string or number breaks matching with anything already saved or sent under the old value.
 */
package com.yolanda.health.qingniuplus.user.consts

object UserConst {

    const val BROADCAST_UPDATE_VIP_FLAG = "broadcast_update_vip_flag"
    const val BROADCAST_UPDATE_USER_INFO = "broadcast_update_user_info"
    const val BROADCAST_UPDATE_BABY_INFO = "broadcast_update_baby_info"
    const val BROADCAST_FINISH_EDIT = "broadcast_finish_edit"
    const val BROADCAST_DELETE_BABY = "broadcast_delete_baby"
    const val ACTION_DELETE_COMMON_USER_SUCCESS = "action_delete_common_user_success"  // 删除共享用户成功广播
    const val ACTION_ADD_COMMON_USER_SUCCESS = "action_add_common_user_success"  // 添加共享用户
    const val ACTION_ADD_BABY_SUCCESS = "action_add_baby_success"  // 添加宝宝

    /**
     * Kept as a String, so it matches user ids only when compared as text.
     */
    const val VISITOR_USER_ID = "8888888888888888888"
    const val USER_ID = "extra_user_id"
    const val COMPLETE_USER_INFO = "complete_user_info"
    const val USER_PHONE_NUMBER = "user_phone_number"
    const val USER_HEIGHT_UNIT = "cm"
    const val USER_UNKNOWN_ALLOCATIONDATA_ID = "user_unknown_allocationdata_id"
    const val USER_HAS_EXCEPTION_TIPS = "user_has_exception_tips"
    const val USER_IS_FIRST_ENTER = "user_is_first_enter"
    const val USER_EDIT_ONLY = "user_edit_only"

    /**
     * Has the value 1, the same as USER_CATEGORY_TYPE_BABY, so these two cannot be told apart by
     * value alone.
     */
    const val USER_CATEGORY_TYPE_LOCAL = 1   // 本地用户

    /**
     * MASTER：普通用户
     * BABY：宝宝用户
     */
    const val USER_CATEGORY_TYPE_MASTER = 0
    const val USER_CATEGORY_TYPE_BABY = 1
    /**
     * Category codes continue in sequence: children 2, teenagers 3, and TEP 4.
     */
    const val USER_CATEGORY_TYPE_CHILDREN = 2
    const val USER_CATEGORY_TYPE_TEENAGERS = 3
    const val USER_CATEGORY_TYPE_TEP = 4


    const val EXTRA_COMMON_USER_HEIGHT = "extra_common_user_height"   //共享用户的身高
    const val EXTRA_COMMON_USER_NICKNAME = "extra_common_user_nickname"   //共享用户的昵称
    const val EXTRA_COMMON_USER_GENDER = "extra_common_user_gender"   //共享用户的性别
    const val EXTRA_COMMON_USER_BIRTHDAY = "extra_common_user_birthday"   //共享用户的生日
    const val EXTRA_BABY_USER_GENDER = "extra_baby_user_gender"   //宝宝用户的性别
    const val EXTRA_BABY_USER_BIRTHDAY = "extra_baby_user_birthday"   //宝宝用户的生日
    const val EXTRA_BABY_USER_NICKNAME = "extra_baby_user_nickname"   //宝宝用户的昵称

    const val EXTRA_USER_IS_FIRST_ENTER = "extra_user_is_first_enter"   //是否是第一次进入
    const val EXTRA_USER_EDIT_ONLY = "extra_user_edit_only"    //是否是只修改个人信息
    const val EXTRA_USER_EDIT_H5 = "extra_user_edit_h5" // 是否是跳转H5
    const val EXTRA_USER_SIMPLE_INFO_BEAN = "extra_user_simple_info_bean"

    //-----------sp key-------------
    const val USER_GENDER_UNDEFINED = -1
    /**
     * Female is 0 and male is 1, with -1 for undefined; a test such as gender == 0 means female,
     * not "no gender set".
     */
    const val USER_GENDER_MALE = 1
    const val USER_GENDER_FEMALE = 0

    const val KEY_H5_TARGET_COMPLETE_WEIGHT = "key_h5_target_complete_weight"
    const val KEY_H5_TARGET_COMPLETE_DATE = "key_h5_target_complete_date"
    const val KEY_IS_SHOW_TARGET_STATE = "key_is_show_target_state"
    const val KEY_LAST_TARGET_SUCCESS_CONFIRM_TIME = "key_last_target_success_confirm_time"

    const val KEY_VIP_FLAG = "key_vip_flag"
    const val KEY_SHOW_RECEIVE_MEMBER_CARD_FLAG = "key_show_receive_member_card_flag"
    const val KEY_SHOW_LOSS_WEIGHT_SCALE_GUIDE_FLAG = "key_show_loss_weight_scale_guide_flag"

    const val KEY_BABY_WEIGHING_MODE = "key_baby_weighing_mode"
    // 宝宝称重模式相关，-1为未定义，1 独立称重模式，2 手抱称重模式
    const val BABY_WEIGHING_MODE_UNDEFINE = -1
    const val BABY_WEIGHING_MODE_INDEPENDENT = 1
    const val BABY_WEIGHING_MODE_HOLDING = 2

    // 云服务是否到期相关
    const val FLAG_NOT_VIP = 0
    /**
     * Status codes: 0 not VIP, 1 VIP, 2 expired, so expired is a distinct value rather than a
     * return to 0.
     */
    const val FLAG_VIP = 1
    const val FLAG_VIP_EXPIRED = 2

    const val KEY_NEW_USER_FLAG = "key_new_user_flag"

    const val KEY_IS_DRAVANEX_USER = "key_is_dravanex_user" //是否是硬件用户
    const val KEY_IS_OLD_FAMILY_USER = "key_is_old_family_user" //是否是老家庭版用户

    //-----------sp key-------------

    const val IS_VISITOR_DATA = 1
    /**
     * Visitor data is flagged 1, all other data 0.
     */
    const val IS_NOT_VISITOR_DATA = 0

}
