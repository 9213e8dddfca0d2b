/*
 * Wraps SystemApiService calls for the rest of the app and chooses, per endpoint, which inherited
 * helper post-processes the raw Retrofit Observable. Most calls go through the service built from
 * retrofit. Keep calls go through a second proxy of the same interface built from otherRetrofit.
 * WeChat binding uses a LoginApiService proxy, also from otherRetrofit, and chains a token request
 * into a user-info request.
 */
package com.yolanda.health.qingniuplus.system.api.impl

import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.net.ApiManager
import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.login.api.LoginApiService
import com.yolanda.health.qingniuplus.login.bean.WxUserInfo
import com.yolanda.health.qingniuplus.mine.bean.OnUserSettingBean
import com.yolanda.health.qingniuplus.mine.bean.WeChatCustomerInformationBean
import com.yolanda.health.qingniuplus.system.api.SystemApiService
import com.yolanda.health.qingniuplus.system.bean.OnDebugSettingBean
import com.yolanda.health.qingniuplus.system.bean.OnGetUploadTokenBean
import com.yolanda.health.qingniuplus.system.bean.OnH5HotFixBean
import com.yolanda.health.qingniuplus.system.bean.OnUpdateVersionBean
import com.yolanda.health.qingniuplus.util.H5JsonDecoderUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * The helpers are matched to reply types. standardPreThread takes an Observable of
 * BaseRespondResult<T> and yields Observable<T>. preThread and preStateThread return the type they
 * are given, so their callers still receive the envelope or the raw JsonObject.
 */
class SystemApiStore : ApiManager<SystemApiService>() {
    /**
     * Factory handed to the base class; it builds the proxy from retrofit, not otherRetrofit.
     */
    override val createService: () -> SystemApiService = { retrofit.create(SystemApiService::class.java) }

    /**
     * Built on first access from otherRetrofit, under Kotlin's default synchronized lazy mode, so
     * the token and user-info calls use that instance's setup.
     */
    private val wxService:LoginApiService by lazy {
        otherRetrofit.create(LoginApiService::class.java)
    }

    /**
     * Used only by the three Keep methods, whose absolute URLs override otherRetrofit's base URL,
     * so this instance contributes its client setup.
     */
    private val keepService : SystemApiService by lazy{
        otherRetrofit.create(SystemApiService::class.java)
    }


    /**
     * app版本
     */
    fun checkUpDateVersion(map: HashMap<String, String>): Observable<OnUpdateVersionBean> {
        return standardPreThread(service.checkUpDateVersion(map))
    }

    /**
     * 获取debug设置
     */
    fun debugSetting(): Observable<OnDebugSettingBean> {
        return standardPreThread(service.debugSetting())
    }

    /**
     * 获取七牛UploadToken
     */
    fun fetchQiNiuUploadToken(nameSpace: String): Observable<OnGetUploadTokenBean> {
        return standardPreThread(service.getQiNiuUploadToken(nameSpace))
    }

    /**
     * 获取用户setting
     */
    fun fetchUserSettingV3(): Observable<OnUserSettingBean> {
        return standardPreThread(service.fetchUserSettingV3())
    }

    /**
     * 更新用户setting
     */
    fun updateUserSetting(map: Map<String, Int>): Observable<BaseStateResult> {
        // Int values are form-encoded as decimal text, and the caller receives the BaseStateResult
        // envelope.
        return preThread(service.updateUserSetting(map))
    }

    /**
     * 保存用户setting
     */
    fun updateUserSettingV3(map: HashMap<String, Any>): Observable<OnUserSettingBean> {
        // Values of mixed types become one JSON string, sent as the request body instead of as
        // form fields.
        val jsBody = H5JsonDecoderUtils.toJson(map)
        // toMediaTypeOrNull returns null only for a malformed type string, and this literal
        // parses, so the string is encoded with the declared UTF-8 charset.
        val body: RequestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), jsBody)
        return standardPreThread(service.updateUserSettingV3(body))
    }

    /**
     * 上传文件地址到服务器
     */
    fun uploadBluetoothLog(
        app_revision: String,
        platform: String,
        system_type: String,
        cellphone_type: String,
        file_url: String,
        error_code: String,
        category: Int
    ): Observable<BaseStateResult> {
        return preStateThread(service.uploadBluetoothLog(app_revision, platform, system_type, cellphone_type, file_url, error_code, category))
    }

    /**
     * 获取微信相关信息
     */
    fun showSystemConfiguration(map: HashMap<String, String>): Observable<WeChatCustomerInformationBean> {
        return standardPreThread(service.showSystemConfiguration(map))
    }

    /**
     * 获取微信相关信息（commons 接口）
     */
    fun showSystemConfigurationCommons(map: HashMap<String, String>): Observable<WeChatCustomerInformationBean> {
        return standardPreThread(service.showSystemConfigurationCommons(map))
    }

    /**
     * 更新用户绑定手机号
     */
    fun updateBindPhone(map: Map<String, String>): Observable<BaseRespondResult<Any>> {
        // The caller gets the BaseRespondResult<Any> envelope rather than an unwrapped payload.
        return preThread(service.updatePhone(map))
    }

    /**
     * 用户绑定第三方
     */
    fun userBindThird(map: Map<String, String>): Observable<BaseStateResult> {
        return preStateThread(service.userBindThird(map))
    }

    /**
     * 用户绑定wx
     */
    fun userBindWx(map: HashMap<String, String>): Observable<WxUserInfo> {
        // flatMap sends getWxUserInfo only after the getWxToken reply arrives. An error in the
        // first request ends the stream without the second request.
        return preThread(wxService.getWxToken(map).flatMap {
            QNLoggerUtils.d("SystemApiStore",  it.toString())
            val tokenMap: HashMap<String, String> = HashMap()
            // A null access_token or openid leaves that key out of tokenMap, so the user-info
            // request is still sent, just without that parameter.
            it.access_token?.let { data -> tokenMap.put("access_token", data) }
            it.openid?.let { data -> tokenMap.put("openid", data) }
            // The Observable returned here becomes the stream's output, which is why the method
            // emits WxUserInfo.
            wxService.getWxUserInfo(tokenMap)
        })
    }

    /**
     * 用户解绑第三方
     */
    fun userUnbindThird(type: String): Observable<BaseStateResult> {
        return preStateThread(service.userUnbindThird(type))
    }

    /**
     * 退出登录
     */
    fun userLogout(): Observable<BaseStateResult> {
        return preStateThread(service.userLogout())
    }


    /**
     * 上传keep
     */
    fun uploadToKeep(token:String,body: RequestBody): Observable<JsonObject> {
        return preThread(keepService.uploadToKeep(token,body))
    }

    /**
     * 获取keepToken
     */
    fun getKeepToken(
        client_id: String,
        secret: String,
        code: String,
        grant_type: String
    ): Observable<JsonObject> {
        // constValue is omitted, so the interface default fills the const form field, and the
        // other four arguments go into the query string.
        return preThread(keepService.getKeepToken(client_id,secret,code,grant_type))
    }

    /**
     * 解除授权
     */
    fun revokeToken(token: String): Observable<JsonObject> {
        return preThread(keepService.revokeToken(token))
    }

    /**
     * H5 热更接口
     */
    fun checkH5HotFix(map: HashMap<String, String>): Observable<OnH5HotFixBean> {
        return standardPreThread(service.checkH5HotFix(map))
    }

    /**
     * 弹窗领取好礼
     */
    fun checkPopupPrize(): Observable<JsonObject> {
        // The reply stays a raw JsonObject, so callers read its fields by name.
        return preThread(service.checkPopPrize())
    }
}
