package com.yolanda.health.qingniuplus.login.bean

import com.google.gson.annotations.SerializedName
import com.yolanda.health.qingniuplus.main.bean.OnRefreshTokenBean
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean

/**
 * What a sign-in answers: the token, the account's main user and whether the account is new (1).
 */
class OnUserLoginInfoBean {
    @SerializedName("token")
    var token: OnRefreshTokenBean = OnRefreshTokenBean()

    @SerializedName("user")
    var user: UserInfoBean = UserInfoBean()

    @SerializedName("new_user_flag")
    var newUserFlag: Int = 0

    override fun toString(): String {
        return "OnUserLoginInfoBean(token=$token, userId=${user.userId}, newUserFlag=$newUserFlag)"
    }
}
