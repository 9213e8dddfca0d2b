/*
 * Gson-mapped data class for a QQ user info response: ret and msg, then nickname, five figureurl
 * variants, gender, VIP flags and level, all strings except ret.
 */
package com.yolanda.health.qingniuplus.login.bean

import com.google.gson.annotations.SerializedName

data class QQUserInfo(
    @SerializedName("ret")
    var ret: Int,
    @SerializedName("msg")
    var msg: String,
    @SerializedName("nickname")
    var nickname: String,
    @SerializedName("figureurl")
    var figureurl: String,
    @SerializedName("figureurl_1")
    var figureurl1: String,
    @SerializedName("figureurl_2")
    var figureurl2: String,
    @SerializedName("figureurl_qq_1")
    var figureurlQq1: String,
    @SerializedName("figureurl_qq_2")
    var figureurlQq2: String,
    @SerializedName("gender")
    var gender: String,
    @SerializedName("is_yellow_vip")
    var isYellowVip: String,
    @SerializedName("vip")
    var vip: String,
    @SerializedName("yellow_vip_level")
    var yellowVipLevel: String,
    @SerializedName("level")
    var level: String,
    @SerializedName("is_yellow_year_vip")
    var isYellowYearVip: String
)
