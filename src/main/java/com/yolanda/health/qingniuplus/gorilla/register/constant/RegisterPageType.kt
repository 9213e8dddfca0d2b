/*
 * Register screen modes, each with a numeric code and optional title; NORMAL's title is empty.
 */
package com.yolanda.health.qingniuplus.gorilla.register.constant

enum class RegisterPageType(val code:Int,val title:String="") {
    NORMAL(code = 0),
    TRANSFER_REGISTER(code=1, title = "账号注册"),
    TRANSFER_REGISTER_SUCCESS(code=2, title = "账号注册")
}
