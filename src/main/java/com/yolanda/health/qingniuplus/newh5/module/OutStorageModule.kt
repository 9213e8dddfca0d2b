/*
 * Lets the H5 page read string values from the system config repository, scoped by a userId. The
 * key "app:user_login_token" is handled separately: it gathers four login fields into one map
 * returned under "value". Any other key returns its stored string under "data".
 */
package com.yolanda.health.qingniuplus.newh5.module

import android.text.TextUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import java.util.HashMap

class OutStorageModule : BaseJsModule() {

    /**
     * 获取外部存储的字段
     *
     */
    @JSBridgeMethod
    fun getStorage(params: JBMap, success: JBCallback, error: JBCallback) {
        val key: String = params.getString("key") ?: ""
        // A missing userId is passed to the repository as an empty string.
        val userId = params.getString("userId") ?: ""

        // A missing or empty key is rejected before any repository read.
        if (TextUtils.isEmpty(key)) {
            responseError(error)
            return
        }

        val result = HashMap<String, Any>()

        if (key == "app:user_login_token") {
            val accessToken = SystemConfigRepositoryImpl.getStringValue("LoginConstaccess_token", "", userId)
            val refreshToken = SystemConfigRepositoryImpl.getStringValue("LoginConstrefresh_token", "", userId)
            val expiresIn = SystemConfigRepositoryImpl.getStringValue("LoginConstexpires_in", "", userId)
            val tokenType = SystemConfigRepositoryImpl.getStringValue("LoginConsttoken_type", "", userId)

            val tempMap = HashMap<String, String>()
            tempMap["access_token"] = accessToken
            tempMap["refresh_token"] = refreshToken
            tempMap["expires_in"] = expiresIn
            tempMap["token_type"] = tokenType
            result["value"] = tempMap
        } else {
            // A key with no stored entry comes back as the "" default, so the page gets success
            // with an empty data string rather than an error.
            val data = SystemConfigRepositoryImpl.getStringValue(key, "", userId)
            result["data"] = data
        }

        responseSuccess(success, result)
    }

}
