// Stand-in for the QQ Connect SDK (a sign-in and share service, not rebuilt): QQ is not installed on this
// device, so sign-in and share end in onError; the session is never valid.
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.connect.auth.QQToken

class Tencent private constructor(val appId: String) {
    var openId: String? = null
    val qqToken: QQToken = QQToken(appId)
    val isSessionValid: Boolean
        get() = false

    fun setAccessToken(token: String?, expiresIn: String?) {
        qqToken.accessToken = token
        qqToken.expiresIn = expiresIn
    }

    fun login(activity: Activity, scope: String, listener: IUiListener): Int {
        listener.onError(UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null))
        return ERROR_NOT_INSTALLED
    }

    fun shareToQQ(activity: Activity, params: Bundle, listener: IUiListener) {
        listener.onError(UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null))
    }

    fun loadSession(appId: String): org.json.JSONObject? = null

    fun initSessionCache(json: org.json.JSONObject?) {}

    companion object {
        const val ERROR_NOT_INSTALLED = -6

        @JvmStatic
        @JvmOverloads
        fun createInstance(appId: String, context: Context?, authority: String? = null): Tencent = Tencent(appId)

        @JvmStatic
        fun onActivityResultData(requestCode: Int, resultCode: Int, data: Intent?, listener: IUiListener?): Boolean = false

        @JvmStatic
        fun handleResultData(data: Intent?, listener: IUiListener?): Boolean = false
    }
}

interface IUiListener {
    fun onComplete(response: Any?)
    fun onError(error: UiError?)
    fun onCancel()
    fun onWarning(code: Int)
}

class UiError(@JvmField val errorCode: Int, @JvmField val errorMessage: String?, @JvmField val errorDetail: String?)
