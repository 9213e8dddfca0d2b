package com.yolanda.health.qingniuplus.main.bean

import com.google.gson.annotations.SerializedName

/**
 * The account's token as the server issues it; expiresIn is the lifetime in seconds.
 */
class OnRefreshTokenBean {
    @SerializedName("access_token")
    var accessToken: String = ""

    @SerializedName("refresh_token")
    var refreshToken: String = ""

    @SerializedName("token_type")
    var tokenType: String = ""

    @SerializedName("expires_in")
    var expiresIn: Long = 0

    override fun toString(): String {
        return "OnRefreshTokenBean(tokenType=$tokenType, expiresIn=$expiresIn)"
    }
}
