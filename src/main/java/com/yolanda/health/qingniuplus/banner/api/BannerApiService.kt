package com.yolanda.health.qingniuplus.banner.api

import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.banner.bean.ListNearlyExpiredCoupon
import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 真实api接口对象
 */
interface BannerApiService {
    /**
     * 获取banner图
     *
     * @param mediumId  目标媒体id
     * @param userId    用户id
     * @param age       年龄
     * @param gender    性别
     */
    @GET("api/servlets?endpoint=recommend/list_advertisement_all")
    fun fetchAppBanner(
        @Query("medium_id") mediumId: String,
        @Query("user_id") userId: String,
        @Query("age") age: Int,
        @Query("gender") gender: Int
    ): Observable<BaseRespondResult<AppBannerBean>>

    /**
     * 查询即将过期的优惠券
     */
    @GET("api/servlets?endpoint=/qn_coupons/list_nearly_expired_coupon")
    fun listNearlyExpiredCoupon(): Observable<BaseRespondResult<ListNearlyExpiredCoupon>>

    /**
     * 触发事件
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=recommend/trigger_event")
    fun triggerEvent(
        @Field("ad_id") adId: String,
        @Field("placement_id") placementId: String,
        @Field("user_id") userId: String,
        @Field("event") event: String,
        @Field("plan_id") plan_id: String,
        @Field("vip_flow_flag") vipFlowFlag: Int
    ): Observable<BaseRespondResult<Any?>>
}
