/*
 * Retrofit declaration of a single form-encoded POST that sends the activity code as the
 * activity_code field for the daily clock-in and emits a BaseStateResult.
 */
package com.yolanda.health.qingniuplus.activities.api

import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ActivitiesApiService {
    @POST("api/servlets?endpoint=/clock_activities/daily_clock")
    @FormUrlEncoded
    fun dailyClock(@Field("activity_code") activityCode: String): Observable<BaseStateResult>
}
