/*
 * Holds a sync reply read with Gson: one user record, counts of scale measurements, member users
 * and diary entries, and the codes of every measured indicator.
 */
package com.yolanda.health.qingniuplus.login.bean

import com.google.gson.annotations.SerializedName
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor, and Gson leaves any key
 * missing from the JSON at null, zero or an empty list.
 */
data class OnSyncUserData(
    @SerializedName("user")
    var user: UserInfoBean? = null,
    /**
     * 体重计测量数
     */
    @SerializedName("qn_master_user_mea_count")
    var qnMasterUserMeaCount: Int = 0,
    /**
     * 成员用户数
     */
    @SerializedName("qn_member_user_count")
    var qn_member_user_count: Int = 0,
    /**
     * 体重日记数量
     */
    @SerializedName("qn_diary_count")
    var qn_diary_count: Int = 0,
    /**
     * 所有测量的指标编码列表
     */
    @SerializedName("qn_parameters")
    var qn_parameters: List<Int> = emptyList()
)
