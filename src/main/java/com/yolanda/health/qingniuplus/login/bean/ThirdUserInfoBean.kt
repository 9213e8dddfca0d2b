package com.yolanda.health.qingniuplus.login.bean

import com.google.gson.annotations.SerializedName

/**
 * The profile a third-party sign-in (WeChat, QQ) gives: gender 1 male, 0 otherwise, -1 not saved.
 */
class ThirdUserInfoBean {
    @SerializedName("avatar")
    var avatar: String = ""

    @SerializedName("nickname")
    var nickName: String = ""

    @SerializedName("gender")
    var gender: Int = -1
}
