/*
 * Stores string values for the JavaScript bridge in SystemConfigRepositoryImpl, kept separately
 * for each userId. getStorage always wraps its result in a map under "value". The key
 * "app:user_login_token" is handled specially: it builds a nested map from four stored login
 * fields instead of reading that key. init does nothing.
 */
package com.yolanda.health.qingniuplus.provider

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.alibaba.android.arouter.facade.annotation.Route
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.jsbridgelib.provider.storage.JsStorageProvider

import java.util.HashMap

@Route(
    group = "qnplus",
    path = "/qnplus/provider/storage"
)
@StabilityInferred(parameters = 0)
class QNPlusStorageProvider: JsStorageProvider {

    override fun init(context: Context?) {

    }

    override fun setStorage(key: String, userId: String, value: String, uploadFlag: Int) {
        // Saves value under key for userId and passes uploadFlag through unchanged.
        SystemConfigRepositoryImpl.saveValue(key, value, userId, 1, uploadFlag)
    }

    override fun getStorage(key: String, userId: String): HashMap<String, Any> {
        // access_token：用户访问令牌;refresh_token：刷新访问令牌;expires_in：到期时间;token_type：令牌类型
        val result = hashMapOf<String, Any>()
        // For example, this key returns {"value": {"access_token": ..., "refresh_token": ...,
        // "expires_in": ..., "token_type": ...}}, while other keys return {"value": storedString}.
        if (key == "app:user_login_token") {
            // Each field defaults to an empty string when nothing is stored, so the nested map
            // always has four entries.
            val accessToken = SystemConfigRepositoryImpl.getStringValue("LoginConstaccess_token", "", userId)
            val refreshToken = SystemConfigRepositoryImpl.getStringValue("LoginConstrefresh_token", "", userId)
            val expiresIn = SystemConfigRepositoryImpl.getStringValue("LoginConstexpires_in", "", userId)
            val tokenType = SystemConfigRepositoryImpl.getStringValue("LoginConsttoken_type", "", userId)

            val loginRes = hashMapOf<String, Any>()
            loginRes["access_token"] = accessToken
            loginRes["refresh_token"] = refreshToken
            loginRes["expires_in"] = expiresIn
            loginRes["token_type"] = tokenType

            result["value"] = loginRes

            return result
        }

        // A key that has no stored value returns an empty string, not null.
        result["value"] = SystemConfigRepositoryImpl.getStringValue(key, "", userId)
        return result
    }

    override fun clearStorage(key: String, userId: String) {
        // Deletes only the row named key; for "app:user_login_token" this does not touch the four
        // login fields that getStorage reads.
        SystemConfigRepositoryImpl.deleteValueByName(key, userId)
    }
}
