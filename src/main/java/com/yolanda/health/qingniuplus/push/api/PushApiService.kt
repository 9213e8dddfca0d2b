/*
 * Declares the Retrofit endpoints for push: two form-encoded POSTs to one servlet path, each
 * picking its endpoint by query parameter and emitting a BaseStateResult. One saves the
 * registration token with the phone manufacturer; the other reports a pv event.
 */
package com.yolanda.health.qingniuplus.push.api

import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PushApiService {

    /**
     * 保存推送服务所需的token信息
     *
     * @param token         token信息
     * @param manufacturer  当前手机厂商
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=push_messages/save_token")
    fun uploadPushToken(
        @Field("reg_token") token: String,
        @Field("phone_manufacturer") manufacturer: String
    ): Observable<BaseStateResult>


    /**
     * 上报 create_pv_event
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=/pv_events/create_pv_event")
    fun createPvEvent(@Field("event") event: String): Observable<BaseStateResult>


}
