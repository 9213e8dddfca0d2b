/*
 * Exposes the daily clock-in request by building the Retrofit service through ApiManager's
 * createService hook and passing each call's Observable through preStateThread before returning it
 * to callers.
 */
package com.yolanda.health.qingniuplus.activities.api.impl

import com.yolanda.health.qingniuplus.activities.api.ActivitiesApiService
import com.yolanda.health.qingniuplus.base.net.ApiManager
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import io.reactivex.Observable

class ActivitiesApiStore : ApiManager<ActivitiesApiService>() {
    override val createService: () -> ActivitiesApiService = {
        retrofit.create(ActivitiesApiService::class.java)
    }

    /**
     * 每日打卡
     * @param activityCode String
     * @return Observable<BaseStateResult>
     */
    fun dailyClock(activityCode: String): Observable<BaseStateResult> {
        // The Observable Retrofit returns here is cold, so no request goes out until the caller
        // subscribes.
        return preStateThread(service.dailyClock(activityCode))
    }

}
