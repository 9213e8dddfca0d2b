/*
 * Mutable holder for token data: access and refresh tokens, expires_in, openid, scope and unionid;
 * the strings start null and expires_in starts at 0 until assigned.
 */
package com.yolanda.health.qingniuplus.login.bean

class WXToken {
    var access_token: String? = null
    var expires_in: Int = 0
    var refresh_token: String? = null
    var openid: String? = null
    var scope: String? = null
    var unionid: String? = null

    override fun toString(): String {
        return "WXToken(access_token=$access_token, expires_in=$expires_in, refresh_token=$refresh_token, openid=$openid, scope=$scope, unionid=$unionid)"
    }
}
