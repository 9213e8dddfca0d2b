// Stand-in for the QQ Connect SDK's token holder (a sign-in service, not rebuilt).
package com.tencent.connect.auth

class QQToken(val appId: String) {
    var accessToken: String? = null
    var expiresIn: String? = null
}
