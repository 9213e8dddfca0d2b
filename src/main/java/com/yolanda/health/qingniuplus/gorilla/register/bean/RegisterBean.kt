package com.yolanda.health.qingniuplus.gorilla.register.bean

/**
 * What the register pages hold while a phone account is made: the member being registered, the
 * phone number with its area code, the SMS code, the privacy check and the code button's text.
 * The view models change a copy and publish it, so each state is a new instance.
 */
data class RegisterBean(
    var userId: String = "",
    var areaCode: String = "",
    var phoneNumber: String = "",
    var code: String = "",
    var isCheckPrivately: Boolean = false,
    var countDownMsg: String = "获取验证码"
)
