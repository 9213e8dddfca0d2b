/*
 * Declares the Retrofit endpoints for app-level system calls: version and H5 hot-fix checks, user
 * settings, upload tokens, Bluetooth log records, system configuration, phone and third-party
 * account binding, logout, and the Keep token, upload and revoke calls. Relative paths carry their
 * endpoint in a fixed query string, and Retrofit appends any @QueryMap or @Query values to it. The
 * three Keep methods use absolute URLs, which replace the base URL of whichever Retrofit instance
 * builds the proxy. Calls return cold Observables, so each subscription issues its own request.
 */
package com.yolanda.health.qingniuplus.system.api

import com.google.gson.JsonObject
import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.mine.bean.OnUserSettingBean
import com.yolanda.health.qingniuplus.mine.bean.WeChatCustomerInformationBean
import com.yolanda.health.qingniuplus.system.bean.OnDebugSettingBean
import com.yolanda.health.qingniuplus.system.bean.OnGetUploadTokenBean
import com.yolanda.health.qingniuplus.system.bean.OnH5HotFixBean
import com.yolanda.health.qingniuplus.system.bean.OnUpdateVersionBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SystemApiService {
    /**
     * H5 热更接口
     */
    @GET("api/servlets?endpoint=/api/v1/hot_reloadings/check_version_cn")
    fun checkH5HotFix(@QueryMap map: Map<String, String>): Observable<BaseRespondResult<OnH5HotFixBean>>

    /**
     * 检查版本更新
     */
    @GET("api/servlets?endpoint=versions/check_new_version")
    fun checkUpDateVersion(@QueryMap map: Map<String, String>): Observable<BaseRespondResult<OnUpdateVersionBean>>

    /**
     * 获取debug设置
     */
    @GET("api/servlets?endpoint=user_settings/show_user_setting")
    fun debugSetting(): Observable<BaseRespondResult<OnDebugSettingBean>>

    /**
     * 弹窗领取好礼
     */
    @GET("api/servlets?endpoint=prizes/list_migration_prize")
    fun checkPopPrize(): Observable<JsonObject>

    /**
     * 获取七牛token
     */
    @FormUrlEncoded
    @POST("api/commons/upload_token")
    fun getQiNiuUploadToken(@Field("scope") scope: String): Observable<BaseRespondResult<OnGetUploadTokenBean>>

    /**
     * 获取用户设置信息
     */
    @GET("api/servlets?endpoint=user_settings/show_user_setting")
    fun fetchUserSettingV3(): Observable<BaseRespondResult<OnUserSettingBean>>

    /**
     * 更新用户设置信息
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=users/update_user_setting")
    fun updateUserSetting(@FieldMap userMap: Map<String, Int>): Observable<BaseStateResult>

    /**
     * 更新用户设置信息
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/servlets?endpoint=user_settings/update_user_setting")
    fun updateUserSettingV3(@Body body: RequestBody): Observable<BaseRespondResult<OnUserSettingBean>>

    /**
     * 上传文件地址到服务器
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=bluetooth_logs/create_bluetooth_log")
    fun uploadBluetoothLog(
        @Field("app_revision") app_revision: String,
        @Field("platform") platform: String,
        @Field("system_type") system_type: String,
        @Field("cellphone_type") cellphone_type: String,
        @Field("file_url") file_url: String,
        @Field("error_code") error_code: String,
        @Field("category") category: Int
    ): Observable<BaseStateResult>

    /**
     * 获取微信相关信息
     */
    @GET("api/servlets?endpoint=/system_configurations/show_system_configuration")
    fun showSystemConfiguration(@QueryMap map: Map<String, String>): Observable<BaseRespondResult<WeChatCustomerInformationBean>>

    /**
     * 获取微信相关信息（commons 接口）
     */
    @GET("api/commons/servlets?endpoint=/system_configurations/show_system_configuration")
    fun showSystemConfigurationCommons(@QueryMap map: Map<String, String>): Observable<BaseRespondResult<WeChatCustomerInformationBean>>

    /**
     * 更新手机号
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=users/update_phone")
    fun updatePhone(@FieldMap map: Map<String, String>): Observable<BaseRespondResult<Any>>

    /**
     * 绑定第三方
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=users/bind_account")
    fun userBindThird(@FieldMap map: Map<String, String>): Observable<BaseStateResult>

    /**
     * 解绑第三方
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=users/unbind_account")
    fun userUnbindThird(@Field("unbind_type") unbindType: String): Observable<BaseStateResult>

    /**
     * 退出登录
     */
    @POST("api/servlets?endpoint=users/sign_out.json")
    fun userLogout(): Observable<BaseStateResult>

    /** ------------- keep ------------------ */
    /**
     * 上传keep
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("https://open.gotokeep.com/v1/body/upload")
    fun uploadToKeep(
        @Header("access-token") token: String,
        @Body body: RequestBody
    ): Observable<JsonObject>

    /**
     * 获取keepToken
     */
    @FormUrlEncoded
    @POST("https://open.gotokeep.com/v1/oauth2/token")
    fun getKeepToken(
        @Query("client_id") client_id: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grant_type: String,
        @Field("const") constValue: String = ""
    ): Observable<JsonObject>

    /**
     * 解除授权
     */
    @FormUrlEncoded
    @POST("https://open.gotokeep.com/v1/oauth2/revoke")
    fun revokeToken(
        @Header("access-token") token: String,
        @Field("const") constValue: String = ""
    ): Observable<JsonObject>
}
