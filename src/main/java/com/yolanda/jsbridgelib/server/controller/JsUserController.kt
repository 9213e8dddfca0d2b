/*
 * Exposes user operations for a JS bridge server by forwarding each request to a JsUserProvider
 * looked up through ARouter and wrapping the outcome in a BaseRespondResult serialized to a JSON
 * string. Every public method first resolves the provider and returns a no-implementation error if
 * none is registered. The body-based methods also parse the request body and check a required key
 * before that lookup. Asynchronous provider calls report back through callbacks, which are bridged
 * into the caller's thread with a SingleSubject and blockingGet, so those methods block until the
 * provider signals.
 */
package com.yolanda.jsbridgelib.server.controller

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.config.ConfigManager
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.provider.environment.JsUserProvider
import com.yolanda.jsbridgelib.server.BaseRespondResult
import io.reactivex.subjects.SingleSubject

class JsUserController {

    private val TAG = "JsUserController"

    /** 获取JsUserProvider类型的provider  */
    private fun fetchUserProvider(): JsUserProvider? {
        val provider = ARouter.getInstance()
            .build(
                ConfigManager.appConfig.PROVIDER_USER_INFO,
                ConfigManager.appConfig.GROUP_APP
            ).navigation()
        if (provider !is JsUserProvider) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 " + JsUserProvider::class.java.simpleName + " 的具体实现类！！！"
            )
        }
        return if (provider is JsUserProvider) {
            provider
        } else null
    }

    /**
     * 获取当前主用户信息
     */
    fun userMain(): String {
        val respondResult = BaseRespondResult<Any?>()
        // The run block returns from userMain itself, so nothing below runs without a provider.
        val provider = fetchUserProvider() ?: run {
            respondResult.setNoImplError()
            respondResult.setErrMessage("请提供 JsUserProvider 具体实现类")
            return JsonUtils.toJson(respondResult)
        }
        val userInfo = provider.fetchMainUserInfo()
        // A null main user is a failure with an error message, unlike userInfo and
        // getLocalUserMainPageInfo, which substitute an empty object and still report success.
        userInfo?.run {
            respondResult.setSuccess()
            respondResult.setData(userInfo)
            QNLoggerUtils.d("$TAG", "获取主用户信息结果：$respondResult")
        } ?: run {
            respondResult.setFailure()
            respondResult.setErrMessage("userInfo is null")
            return JsonUtils.toJson(respondResult)
        }
        return JsonUtils.toJson(respondResult)
    }

    /**
     * 获取用户列表
     */
    fun userList(is_all: Int): String {
        val respondResult = BaseRespondResult<Any?>()
        val provider = fetchUserProvider() ?: run {
            respondResult.setNoImplError()
            respondResult.setErrMessage("请提供 JsUserProvider 具体实现类")
            return JsonUtils.toJson(respondResult)
        }
        // The list is passed through unchecked, so whatever the provider returns, including null,
        // is reported as success.
        val userArr = provider.fetchUserList(is_all)
        respondResult.setSuccess()
        respondResult.setData(userArr)
        QNLoggerUtils.d("$TAG", "获取指定用户列表结果：$respondResult")
        return JsonUtils.toJson(respondResult)
    }

    /**
     * 获取指定userId用户信息
     */
    fun userInfo(userId: String): String {
        val respondResult = BaseRespondResult<Any?>()
        val provider = fetchUserProvider() ?: run {
            respondResult.setNoImplError()
            respondResult.setErrMessage("请提供 JsUserProvider 具体实现类")
            return JsonUtils.toJson(respondResult)
        }
        // A missing user becomes an empty JsonObject, so the caller gets success with {} rather
        // than an error.
        val userInfo = provider.fetchUserInfo(userId) ?: JsonObject()
        respondResult.setSuccess()
        respondResult.setData(userInfo)
        QNLoggerUtils.d("JsUserController", "获取指定用户信息结果：$respondResult")
        return JsonUtils.toJson(respondResult)
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val respondResult = BaseRespondResult<Any?>()
        // checkParams yields the name of the missing key, or null when "user_id" is present. The
        // argument error is returned before the provider lookup, so a bad body never reaches the
        // provider.
        val params = JsonUtils.strToJsonObj(requestBody.string())
        JsonUtils.checkParams(params, "user_id")?.let {
            JsLog.logAndWrite(TAG, "updateUserInfo 参数中没有$it")
            respondResult.setArgumentError()
            return JsonUtils.toJson(respondResult)
        }
        val provider = fetchUserProvider() ?: run {
            respondResult.setNoImplError()
            respondResult.setErrMessage("请提供 JsUserProvider 具体实现类")
            return JsonUtils.toJson(respondResult)
        }
        // The subject turns the provider callback into a value this thread can wait for. Because a
        // SingleSubject keeps its first signal, this works whether the callback fires
        // synchronously inside updateUserInfo or later on another thread.
        val singleSubject = SingleSubject.create<JsonObject>()
        // Starts at 1000 and is overwritten only on the error path of the callback. A failure that
        // never passes through the callback is therefore reported with 1000.
        var errorCode = 1000
        params.run {
            // A non-null user object means success. Otherwise the provider's code is kept, for
            // example (null, 40001), before onError, so the catch block below reports 40001.
            provider.updateUserInfo(this) { updatedUserInfo, code ->
                updatedUserInfo?.let {
                    singleSubject.onSuccess(updatedUserInfo)
                } ?: run {
                    errorCode = code
                    singleSubject.onError(Exception())
                }
            }
        }
        try {
            // Blocks the calling thread until the callback has called onSuccess or onError.
            // onError surfaces here as a thrown exception.
            val map = singleSubject.blockingGet()
            respondResult.setSuccess()
            respondResult.setData(map)
        } catch (e: Exception) {
            respondResult.setFailure(errorCode)
        }
        return JsonUtils.toJson(respondResult)
    }

    /**
     * 删除次用户
     */
    fun deleteSubUser(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val respondResult = BaseRespondResult<Any?>()
        val params = JsonUtils.strToJsonObj(requestBody.string())
        // Same check and early return as updateUserInfo: without "user_id" the request ends with
        // an argument error.
        JsonUtils.checkParams(params, "user_id")?.let {
            JsLog.logAndWrite(TAG, "updateUserInfo 参数中没有$it")
            respondResult.setArgumentError()
            return JsonUtils.toJson(respondResult)
        }
        val provider = fetchUserProvider() ?: run {
            respondResult.setNoImplError()
            respondResult.setErrMessage("请提供 JsUserProvider 具体实现类")
            return JsonUtils.toJson(respondResult)
        }
        val singleSubject = SingleSubject.create<JsonObject>()
        var errorCode = 1000
        params.run {
            // Success is decided only by the code from the callback. The response data is an empty
            // JsonObject, because the provider returns nothing else.
            provider.deleteSubUser(this) { code ->
                // 20000 表示成功
                if (code == BaseRespondResult.CODE_SUCCESS) {
                    val map = JsonObject()
                    singleSubject.onSuccess(map)
                } else {
                    errorCode = code
                    singleSubject.onError(Exception())
                }
            }
        }
        try {
            // Blocks until the deleteSubUser callback fires. Any non-success code arrives here as
            // an exception and becomes setFailure with that code.
            val data = singleSubject.blockingGet()
            respondResult.setSuccess()
            respondResult.setData(data)
        } catch (e: Exception) {
            respondResult.setFailure(errorCode)
        }
        return JsonUtils.toJson(respondResult)
    }

    /**
     * 更新用户排序
     */
    fun updateUserSort(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val respondResult = BaseRespondResult<Any?>()
        val params = JsonUtils.strToJsonObj(requestBody.string())
        // Requires a "users" key rather than "user_id". The whole params object is handed to the
        // provider unchanged.
        JsonUtils.checkParams(params, "users")?.let {
            JsLog.logAndWrite(TAG, "updateUserInfo 参数中没有$it")
            respondResult.setArgumentError()
            return JsonUtils.toJson(respondResult)
        }
        val provider = fetchUserProvider() ?: run {
            respondResult.setNoImplError()
            respondResult.setErrMessage("请提供 JsUserProvider 具体实现类")
            return JsonUtils.toJson(respondResult)
        }
        val singleSubject = SingleSubject.create<JsonObject>()
        var errorCode = 1000
        params.run {
            // Mirrors deleteSubUser: only CODE_SUCCESS resolves the subject, with empty data, and
            // any other code is kept in errorCode for the failure response.
            provider.updateUserSort(this) { code ->
                // 20000 表示成功
                if (code == BaseRespondResult.CODE_SUCCESS) {
                    val map = JsonObject()
                    singleSubject.onSuccess(map)
                } else {
                    errorCode = code
                    singleSubject.onError(Exception())
                }
            }
        }
        try {
            val data = singleSubject.blockingGet()
            respondResult.setSuccess()
            respondResult.setData(data)
        } catch (e: Exception) {
            respondResult.setFailure(errorCode)
        }
        return JsonUtils.toJson(respondResult)
    }

    /**
     * 获取远程用户列表
     */
    fun getRemoteUserList(): String {
        val respondResult = BaseRespondResult<Any?>()
        val provider = fetchUserProvider() ?: run {
            respondResult.setNoImplError()
            respondResult.setErrMessage("请提供 JsUserProvider 具体实现类")
            return JsonUtils.toJson(respondResult)
        }
        val singleSubject = SingleSubject.create<JsonObject>()
        // The callback gives only a boolean, so there is no provider error code to carry. A false
        // status always ends in setFailure(1000), and a true status returns an empty object.
        provider.getRemoteUserList { status ->
            if (status) {
                val data = JsonObject()
                singleSubject.onSuccess(data)
            } else {
                singleSubject.onError(Exception())
            }
        }
        try {
            // Waits on the calling thread until getRemoteUserList reports its status.
            val data = singleSubject.blockingGet()
            respondResult.setSuccess()
            respondResult.setData(data)
        } catch (e: Exception) {
            respondResult.setFailure(1000)
        }
        return JsonUtils.toJson(respondResult)
    }

    /**
     * 获取指定用户的主页展示信息
     */
    fun getLocalUserMainPageInfo(userId: String): String {
        val respondResult = BaseRespondResult<Any?>()
        val provider = fetchUserProvider() ?: run {
            respondResult.setNoImplError()
            respondResult.setErrMessage("请提供 JsUserProvider 具体实现类")
            return JsonUtils.toJson(respondResult)
        }
        // As in userInfo, a null result from the provider is replaced with an empty JsonObject and
        // still reported as success.
        val userInfo = provider.getLocalUserMainPageInfo(userId) ?: JsonObject()
        respondResult.setSuccess()
        respondResult.setData(userInfo)
        QNLoggerUtils.d("JsUserController", "获取从用户主页数据展示信息结果：$respondResult")
        return JsonUtils.toJson(respondResult)
    }
}
