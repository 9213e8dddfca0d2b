/*
 * Declares the Retrofit endpoints for sign-in, SMS verification codes, token refresh, phone
 * checks, account binding, password setup and WeChat OAuth. Four sign-in methods post form fields
 * to the same api/accounts/sign_in path and return the same
 * BaseRespondResult<OnUserLoginInfoBean>. Which kind of login happens therefore depends only on
 * the keys in the map the caller builds. Relative paths reach the Retrofit base URL, many through
 * a servlets path whose endpoint query parameter names the operation. The WeChat methods use
 * absolute URLs, which Retrofit uses in place of the base URL. Every call returns an RxJava
 * Observable, so no request is made until something subscribes.
 */
package com.yolanda.health.qingniuplus.login.api

import com.google.gson.JsonObject
import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean
import com.yolanda.health.qingniuplus.login.bean.CheckPhoneBean
import com.yolanda.health.qingniuplus.login.bean.OnReadPhoneFromThirdBean
import com.yolanda.health.qingniuplus.login.bean.OnUserLoginInfoBean
import com.yolanda.health.qingniuplus.login.bean.WXToken
import com.yolanda.health.qingniuplus.login.bean.WxUserInfo
import com.yolanda.health.qingniuplus.main.bean.OnRefreshTokenBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Own-server methods wrap replies in BaseRespondResult with a typed payload, or in BaseStateResult
 * with status only. The WeChat methods get their own bean types, or a plain String body for the
 * token check, so callers unwrap each group differently. Each Field parameter goes into the form
 * body and each Query parameter into the URL. Retrofit leaves out a Field whose value is null,
 * which is how sendVerifyCode drops send_type or code when they are null. In readPhoneFromThird,
 * the third_party query and the map entries are appended after the endpoint parameter already in
 * the path.
 */
interface LoginApiService {
    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("api/accounts/sign_in")
    fun loginWithThird(@FieldMap map: Map<String, String>): Observable<BaseRespondResult<OnUserLoginInfoBean>>

    /**
     * 第三方登录(OAuth)
     * api: accounts/sign_in
     */
    @FormUrlEncoded
    @POST("api/accounts/sign_in")
    fun signInWithOauth(@FieldMap map: Map<String, String>): Observable<BaseRespondResult<OnUserLoginInfoBean>>


    /**
     * 青牛+账号密码登录
     */
    @FormUrlEncoded
    @POST("api/accounts/sign_in")
    fun loginWithQNPPsw(@FieldMap map: Map<String, String>): Observable<BaseRespondResult<OnUserLoginInfoBean>>

    /**
     * 青牛+账号验证码登录
     */
    @FormUrlEncoded
    @POST("api/accounts/sign_in")
    fun loginWithQNPCode(@FieldMap map: Map<String, String>): Observable<BaseRespondResult<OnUserLoginInfoBean>>

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("api/commons/send_code")
    fun sendVerifyCode(@Field("region_code") region_code: String, @Field("phone") phone: String, @Field("send_flag") sendFlag: String, @Field("send_type") sendType: String?, @Field("code") code: String?): Observable<BaseStateResult>

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("api/commons/validate_code")
    fun validateCode(@Field("phone") phone: String, @Field("send_type") sendType: String, @Field("code") code: String, @Field("region_code") region_code: String): Observable<BaseStateResult>

    /**
     * 刷新token
     */
    @FormUrlEncoded
    @POST("api/commons/refresh_token")
    fun refreshQNPToken(@Field("refresh_token") refresh_token: String): Observable<BaseRespondResult<OnRefreshTokenBean>>

    /**
     * 查询手机状态
     * api: users/check_phone_status
     */
    @GET("api/servlets?endpoint=users/check_phone_status")
    fun checkPhoneStatus(@Query("phone") phone: String, @Query("region_code") regionCode: String): Observable<BaseRespondResult<JsonObject>>


    /**
     * 检查用户是否为青牛用户
     */
    @GET("api/servlets?endpoint=users/check_dravanex_user")
    fun checkDravanexUser(): Observable<BaseRespondResult<OnDravaNexUserBean>>


    /**
     * 检测手机号
     */
    @GET("api/servlets?endpoint=/relation_applications/check_phone")
    fun checkPhone(@QueryMap map: Map<String, String>): Observable<BaseRespondResult<CheckPhoneBean>>

    /**
     * 注册成员关系
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=/member_relations/register_member_relation")
    fun registerMemberRelation(@FieldMap map: Map<String, String>): Observable<BaseStateResult>

    /**
     * 获取微信token
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    fun getWxToken(@QueryMap map: Map<String, String>): Observable<WXToken>

    /**
     * 获取微信用户信息
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    fun getWxUserInfo(@QueryMap map: Map<String, String>): Observable<WxUserInfo>

    /**
     * 刷新微信token
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/refresh_token")
    fun refreshToken(@QueryMap map: Map<String, String>): Observable<WXToken>

    /**
     * 验证token是否有效
     */
    @GET("https://api.weixin.qq.com/sns/auth")
    fun isAccessTokenValidate(@QueryMap map: Map<String, String>): Observable<String>

    /**
     * 用户绑定手机号
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=users/bind_account")
    fun userBindPhone(@FieldMap map: Map<String, String>): Observable<BaseStateResult>

    /**
     * 密码设置
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=users/setup_password")
    fun passwordSetting(@Field("password") password: String): Observable<BaseStateResult>

    /**
     * 获取手机,邮箱
     */
    @GET("api/commons/servlets?endpoint=users/read_phone_from_third_party")
    fun readPhoneFromThird(@Query("third_party") third_party: String, @QueryMap map: Map<String, String>): Observable<BaseRespondResult<OnReadPhoneFromThirdBean>>
}
