/*
 * Declares the system-service contract that the web bridge obtains through ARouter. It covers host
 * queries, checks and data authorization for third-party apps, mini-program and market navigation,
 * scheduled notices, messages and log upload. Asynchronous results come back through Kotlin
 * lambdas rather than return values. Methods with empty bodies are optional for implementers.
 */
package com.yolanda.jsbridgelib.provider.system

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject

interface JsSystemProvider : IProvider {

    /**
     * Results arrive only through successCallback, since the signature has no error callback.
     */
    fun getQnApiCommonQuerys(successCallback: (JsonObject) -> Unit)

    fun checkThirdAppExist(appName: String): Boolean

    fun toWXMiniProgram(mContext: Context, userName: String, path: String, programType: Int)

    fun switchContext(type: String) {}

    fun setNotice(
        context: Context,
        content: List<String>,
        id: Int,
        weekdayArray: String,
        hour: Int,
        minute: Int,
        url: String,
        title: String
    ) {}

    fun setSmartNotice(
        context: Context,
        content: List<String>,
        id: Int,
        weekdayArray: String,
        interval: Float,
        start: String,
        end: String,
        title: String
    ) {}

    /**
     * The default builds a new empty JsonObject on each call, so a provider that does not override
     * it yields no fields rather than null.
     */
    fun getSystemInfo(): JsonObject {
        return com.google.gson.JsonObject()
    }

    fun openWXCustomerService(callback: (Boolean) -> Unit)

    fun toAppMarketEvaluate(mContext: Context)

    fun noticeSynchronizeStep()

    fun updateSmartNotice(context: Context, key: String){}

    fun checkThirdAppLogin(appName: String): Boolean

    /**
     * This and the next two methods share one shape: an app name goes in and a Boolean comes back
     * through the callback.
     */
    fun checkThirdAppDataAuth(appName: String, successCallback: (Boolean) -> Unit)

    fun requestAppDataAuth(appName: String, successCallback: (Boolean) -> Unit)

    fun cancelAppDataAuth(appName: String, successCallback: (Boolean) -> Unit)

    fun showMsg(type: Int, title: String, duration: Int) {}

    fun cancelNotice(context: Context, id: Int, weekdayArray: String) {}

    fun uploadLog(callback: (Boolean) -> Unit)

}
