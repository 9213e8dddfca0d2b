/*
 * Answers bridge requests about user settings by passing them to a user-setting provider found
 * through ARouter, then wrapping each outcome in a BaseRespondResult serialised to a JSON string.
 * Every method first resolves the provider. If no provider is registered, it returns a
 * no-implementation error. If the provider returns null, it returns a failure; otherwise it
 * returns success with the provider's data. The two update methods turn the provider's status-code
 * callback into a SingleSubject and block the calling thread on it, so the handler returns only
 * after the provider has answered.
 */
package com.yolanda.jsbridgelib.server.controller

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.config.ConfigManager
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.provider.environment.JsUserSettingProvider
import com.yolanda.jsbridgelib.server.BaseRespondResult
import io.reactivex.subjects.SingleSubject
import java.io.IOException

class JsUserSettingController {
    private val TAG = JsUserSettingController::class.java.simpleName

    /**
     * 获取用户设置提供者
     *
     * @return 用户设置提供者
     */
    private val userSettingProvider: JsUserSettingProvider?
        get() {
            // Resolved anew on every access, so each request sees whichever implementation is
            // registered at that moment; the result is type-checked rather than cast directly,
            // since navigation may yield null or an unrelated object.
            val provider: Any? = ARouter.getInstance()
                    .build(ConfigManager.appConfig.PROVIDER_USER_SETTING, ConfigManager.appConfig.GROUP_APP)
                    .navigation()
            val hasProvider = provider is JsUserSettingProvider
            if (!hasProvider) {
                QNLoggerUtils.recordLog(
                        "JsBridge",
                        "请提供 " + JsUserSettingProvider::class.java.simpleName + " 的具体实现类！！！"
                )
            }
            return if (!hasProvider) {
                null
            } else provider as JsUserSettingProvider?
        }

    /**
     * Passes activityLevel, possibly null, straight to the provider; a null result is reported as
     * a failure rather than as success with empty data.
     */
    fun fetchMainUserForecastCalorie(activityLevel: Int?): String {
        val respond: BaseRespondResult<JsonObject> = BaseRespondResult()
        val provider = userSettingProvider
        if (provider == null) {
            respond.setNoImplError()
            respond.setErrMessage("请提供 JsUserProvider 具体实现类")
            return JsonUtils.toJson(respond)
        }
        val userSetting = provider.fetchMainUserForecastCalorie(activityLevel)
        if (userSetting == null) {
            respond.setFailure()
            respond.setErrMessage("userSetting is null")
            return JsonUtils.toJson(respond)
        }
        respond.setSuccess()
        respond.setData(userSetting)
        QNLoggerUtils.d(TAG, "获取主用户预算热量结果：$respond")
        return JsonUtils.toJson(respond)
    }

    /**
     * Same flow as the calorie lookup, but the payload is a JsonArray, so the provider's list
     * keeps its order in the response.
     */
    fun fetchUserIndicators(): String {
        val respond: BaseRespondResult<JsonArray> = BaseRespondResult()
        val provider = userSettingProvider
        if (provider == null) {
            respond.setNoImplError()
            respond.setErrMessage("请提供 JsUserProvider 具体实现类")
            return JsonUtils.toJson(respond)
        }
        val userSetting = provider.fetchUserIndicators()
        if (userSetting == null) {
            respond.setFailure()
            respond.setErrMessage("indicators is null")
            return JsonUtils.toJson(respond)
        }
        respond.setSuccess()
        respond.setData(userSetting)
        QNLoggerUtils.d(TAG, "获取主用户指标排序结果：$respond")
        return JsonUtils.toJson(respond)
    }

    fun fetchUserSetting(): String {
        val respond: BaseRespondResult<JsonObject> = BaseRespondResult()
        val provider = userSettingProvider
        if (provider == null) {
            respond.setNoImplError()
            respond.setErrMessage("请提供 JsUserProvider 具体实现类")
            return JsonUtils.toJson(respond)
        }
        val userSetting = provider.fetchUserSetting()
        if (userSetting == null) {
            respond.setFailure()
            respond.setErrMessage("userSetting is null")
            return JsonUtils.toJson(respond)
        }
        respond.setSuccess()
        respond.setData(userSetting)
        QNLoggerUtils.d(TAG, "获取用户设置结果：$respond")
        return JsonUtils.toJson(respond)
    }

    @Throws(IOException::class)
    fun updateUserSetting(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val respond: BaseRespondResult<JsonObject> = BaseRespondResult()
        // The body is read and parsed before the provider check, so it is consumed even when the
        // request ends with a no-implementation error.
        val queryString = requestBody.string()
        val jsonObj = JsonUtils.strToJsonObj(queryString)
        val provider = userSettingProvider
        if (provider == null) {
            respond.setNoImplError()
            respond.setErrMessage("请提供 JsUserProvider 具体实现类")
            return JsonUtils.toJson(respond)
        }
        // Bridges the callback-style provider API to a synchronous result: the callback completes
        // the subject once, and blockingGet below waits for that.
        val single = SingleSubject.create<JsonObject>()
        // Starts at 1000 and is overwritten with the provider's non-success code before the
        // subject errors, so the failure response carries the provider's code.
        var errorCode = 1000
        provider.updateUserSetting(
                jsonObj
        ) { statusCode ->
            if (BaseRespondResult.CODE_SUCCESS == statusCode) {
                // Success carries an empty JsonObject; the caller learns only that the update went
                // through.
                single.onSuccess(JsonObject())
            } else {
                errorCode = statusCode
                single.onError(Exception())
            }
        }
        try {
            // Waits until the callback fires; if the provider already called back synchronously
            // inside updateUserSetting, the stored result comes back at once.
            val data = single.blockingGet()
            respond.setSuccess()
            respond.setData(data)
        } catch (e: Exception) {
            // For example, a provider status code of 2001 ends here as setFailure(2001).
            respond.setFailure(errorCode)
        }
        return JsonUtils.toJson(respond)
    }

    @Throws(IOException::class)
    fun updateUserSettingInfo(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val respond: BaseRespondResult<JsonObject> = BaseRespondResult()
        val queryString = requestBody.string()
        val jsonObj = JsonUtils.strToJsonObj(queryString)
        val provider = userSettingProvider
        if (provider == null) {
            respond.setNoImplError()
            respond.setErrMessage("请提供 JsUserProvider 具体实现类")
            return JsonUtils.toJson(respond)
        }
        val single = SingleSubject.create<JsonObject>()
        var errorCode = 1000
        provider.updateUserSettingInfo(
                jsonObj
        ) { statusCode ->
            if (BaseRespondResult.CODE_SUCCESS == statusCode) {
                single.onSuccess(JsonObject())
            } else {
                errorCode = statusCode
                single.onError(Exception())
            }
        }
        try {
            val data = single.blockingGet()
            respond.setSuccess()
            respond.setData(data)
        } catch (e: Exception) {
            respond.setFailure(errorCode)
        }
        return JsonUtils.toJson(respond)
    }
}
