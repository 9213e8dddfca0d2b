/*
 * Maps a JSON token reply to one object, with the snake_case keys named in the Gson annotations,
 * holding an open id, access and pay tokens and expiry values.
 */
package com.yolanda.health.qingniuplus.login.bean

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so there is no no-arg constructor; Gson then creates the object
 * without calling one, and any key absent from the JSON is left null or zero.
 */
data class QQToken(
    @SerializedName("ret")
    var ret: Int,
    @SerializedName("pay_token")
    var payToken: String,
    @SerializedName("pf")
    var pf: String,
    @SerializedName("query_authority_cost")
    var queryAuthorityCost: Int,
    @SerializedName("authority_cost")
    var authorityCost: Int,
    @SerializedName("expires_in")
    var expiresIn: Int,
    @SerializedName("openid")
    var openid: String,
    @SerializedName("expires_time")
    var expiresTime: Long,
    @SerializedName("pfkey")
    var pfkey: String,
    @SerializedName("msg")
    var msg: String,
    @SerializedName("login_cost")
    var loginCost: Int,
    @SerializedName("access_token")
    var accessToken: String
)
