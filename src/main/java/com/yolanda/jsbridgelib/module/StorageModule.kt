/*
 * Gives the web page key/value storage in two tiers. One tier is a persistent store handled by a
 * JsStorageProvider found through ARouter, addressed by key plus user_id. The other is
 * GLOBAL_DATA_MAP, an in-memory map in the companion object that all StorageModule instances in
 * the process share and that is lost when the process ends. Methods that use the provider answer
 * with an error when the key is empty or no provider was resolved; the global-data methods never
 * touch the provider.
 */
package com.yolanda.jsbridgelib.module

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.storage.JsStorageProvider
import org.apache.httpcore.util.TextUtils

class StorageModule():BaseJsModule() {

    companion object {
        /**
         * Shared by all instances; entries are written only by setGlobalData and read by
         * getGlobalData.
         */
        val GLOBAL_DATA_MAP = HashMap<String, String>()
    }

    /**
     * Same lazy lookup as elsewhere, using PROVIDER_STORAGE; null when the routed object is not a
     * JsStorageProvider.
     */
    private val jsStorageProvider by lazy {
        val provider =
            ARouter.getInstance().build(
                ConfigManager.getAppConfig().PROVIDER_STORAGE,
                ConfigManager.getAppConfig().GROUP_APP
            ).navigation()
        val providerImplemented = provider is JsStorageProvider
        if (!providerImplemented) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 ${JsStorageProvider::class.java.simpleName} 的具体实现类！！！"
            )
        }
        if (providerImplemented) provider else null
    }

    /**
     * 清除存储
     * */
    @JSBridgeMethod
    fun clearStorage(params: JBMap, success: JBCallback, error: JBCallback): String {
        val key = params.getString("key")
        // A missing user_id is passed on as an empty string instead of being rejected.
        val userId = params.getString("user_id") ?: ""
        if (TextUtils.isEmpty(key)) {
            return responseError(error)
        }
        return if (jsStorageProvider == null) responseError(error)
        else {
            jsStorageProvider?.clearStorage(key, userId)
            responseSuccess(success)
        }
    }

    @JSBridgeMethod
    fun getGlobalData(params: JBMap, success: JBCallback, error: JBCallback): String {
        val key = params.getString("key")
        if (TextUtils.isEmpty(key)) {
            return responseError(error)
        }
        // An unset key is not an error: for example, reading a key never set gives {"value":""}.
        val value = if (GLOBAL_DATA_MAP[key] == null) "" else GLOBAL_DATA_MAP[key]
        return responseSuccessObj(success, JsonObject().apply {
            addProperty("value", value)
        })
    }

    /**
     * 获取存储中的值
     * */
    @JSBridgeMethod
    fun getStorage(params: JBMap, success: JBCallback, error: JBCallback): String {
        val key = params.getString("key")
        val userId = params.getString("user_id") ?: ""
        if (TextUtils.isEmpty(key)) {
            return responseError(error)
        }
        return if (jsStorageProvider == null) responseError(error)
        else {
            val storageData = jsStorageProvider?.getStorage(key, userId)
            // A null result from the provider is reported as an error.
            if (storageData != null) responseSuccess(success, storageData)
            else responseError(error)
        }
    }

    @JSBridgeMethod
    fun setGlobalData(params: JBMap, success: JBCallback, error: JBCallback): String {
        val key = params.getString("key")
        val value = params.getString("value")
        // Only a null value is rejected, so an empty string can be stored; the emptiness check
        // makes key non-null for the following line.
        if (TextUtils.isEmpty(key) || value == null) {
            return responseError(error)
        } else {
            GLOBAL_DATA_MAP[key!!] = value
            return responseSuccess(success)
        }
    }

    /**
     * 设置存储中的值
     * */
    @JSBridgeMethod
    fun setStorage(params: JBMap, success: JBCallback, error: JBCallback): String {
        val key = params.getString("key")
        val userId = params.getString("user_id") ?: ""
        val value = params.getString("value")
        // upload_flag is passed to the provider unchanged; this module gives it no meaning of its
        // own.
        val uploadFlag = params.getInt("upload_flag")
        if (TextUtils.isEmpty(key) || value == null) {
            return responseError(error)
        }
        return if (jsStorageProvider == null) responseError(error)
        else {
            jsStorageProvider?.setStorage(key, userId, value, uploadFlag)
            responseSuccess(success)
        }
    }
}
