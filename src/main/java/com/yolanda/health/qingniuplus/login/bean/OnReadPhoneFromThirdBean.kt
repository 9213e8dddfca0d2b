package com.yolanda.health.qingniuplus.login.bean

import com.google.gson.annotations.SerializedName

/**
 * The phone number a third-party account is bound to; empty when it has none.
 */
class OnReadPhoneFromThirdBean {
    @SerializedName("phone")
    var phone: String = ""

    @SerializedName("region_code")
    var regionCode: String = ""
}
