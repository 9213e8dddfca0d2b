// Stand-in for the QQ Connect SDK's user-info request (a sign-in service, not rebuilt): with no QQ session it
// answers onError.
package com.tencent.connect

import android.content.Context
import com.tencent.connect.auth.QQToken
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class UserInfo(context: Context?, private val token: QQToken) {
    fun getUserInfo(listener: IUiListener) {
        listener.onError(UiError(-1, "no QQ session", null))
    }
}
