/*
 * Declares the HTTP calls the wristband feature makes: reading the newest firmware version for a
 * model, the bind record, the records saved since a timestamp and the band settings, and sending
 * records and settings back. Every call returns an RxJava Observable of the server's response
 * envelope.
 */
package com.yolanda.health.qingniuplus.wristband.api

import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchBindWristBean
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchWristBandSettingBean
import com.yolanda.health.qingniuplus.wristband.bean.OnSyncWristDataBean
import com.yolanda.health.qingniuplus.wristband.bean.OnWristUpdateVersionBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every method calls the same servlets path and picks the server action through its endpoint query
 * value. Query arguments are added next to that value. Each POST sends one form field that holds
 * JSON the caller has already serialized. The reads and the record upload return BaseRespondResult
 * wrapping a bean. The settings upload returns only a BaseStateResult.
 */
interface WristDataApiService {

    /**
     * 获取最新的固件版本
     */
    @GET("api/servlets?endpoint=wristband_versions/show_latest_wristband_version")
    fun fetchWristUpdateVersion(@Query("internal_model")internalModel: String): Observable<BaseRespondResult<OnWristUpdateVersionBean>>

    /**
     * 获取绑定信息
     */
    @GET("api/servlets?endpoint=wristband_binds/show_wristband_bind")
    fun fetchBindWrist(): Observable<BaseRespondResult<OnFetchBindWristBean>>

    /**
     * 获取手环的最近一次同步时间以后的同步数据
     */
    @GET("api/servlets?endpoint=wristbands/list_wristband")
    fun fetchWristData(@Query("last_updated_at")last_updated_at: Long): Observable<BaseRespondResult<OnSyncWristDataBean>>

    /**
     * 上传同步的数据
     */
    @POST("api/servlets?endpoint=wristbands/save_wristband")
    @FormUrlEncoded
    fun uploadWristData(@Field("wristband_json")jsonArrayStr: String): Observable<BaseRespondResult<OnSyncWristDataBean>>

    /**
     * 获取手环配置数据
     */
    @GET("api/servlets?endpoint=wristband_settings/show_wristband_setting")
    fun fetchWristBandSetting(): Observable<BaseRespondResult<OnFetchWristBandSettingBean>>

    /**
     * 上传手环配置数据
     */
    @POST("api/servlets?endpoint=wristband_settings/save_wristband_setting")
    @FormUrlEncoded
    fun uploadWristBandSetting(@Field("wristband_setting_json")wristband_setting_json: String): Observable<BaseStateResult>
}
