/*
 * Exposes the banner, expiring-coupon and event-reporting endpoints of BannerApiService, passing
 * every argument straight through. Each call is finished with standardPreThread, and the return
 * types show that it yields the payload without the BaseRespondResult wrapper.
 */
package com.yolanda.health.qingniuplus.banner.api.impl

import com.yolanda.health.qingniuplus.banner.api.BannerApiService
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.banner.bean.ListNearlyExpiredCoupon
import com.yolanda.health.qingniuplus.base.net.ApiManager

import io.reactivex.Observable

/**
 * The inherited service is built from createService below, which has Retrofit create
 * BannerApiService.
 */
class BannerApiStore : ApiManager<BannerApiService>() {
    fun fetchAppBanner(
        mediumId: String,
        userId: String,
        age: Int,
        gender: Int,
    ): Observable<AppBannerBean>{
        return service.fetchAppBanner(mediumId, userId, age, gender).standardPreThread()
    }

    fun listNearlyExpiredCoupon(): Observable<ListNearlyExpiredCoupon> {
        return service.listNearlyExpiredCoupon().standardPreThread()
    }

    fun triggerEvent(
        adId: String,
        placementId: String,
        userId: String,
        event: String,
        plan_id: String,
        vipFlowFlag: Int
    ): Observable<Any> {
        return service.triggerEvent(adId, placementId, userId, event, plan_id, vipFlowFlag).standardPreThread()
    }

    /**
     * 创建具体的API服务实例
     */
    override val createService: () -> BannerApiService = { retrofit.create(BannerApiService::class.java) }
}
