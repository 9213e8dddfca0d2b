/*
 * Declares the Retrofit endpoint that posts a JSON body for heart-rate and SpO2 detection and
 * emits the wrapped, nullable result as an RxJava Observable.
 */
package com.yolanda.health.qingniuplus.analysis

import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.measure.bean.HeartOxygenResultBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AnalysisApiService {
    /**
     * This header matches the media type that AnalysisApiStore gives the RequestBody.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/servlets?endpoint=heart_spo2/detect_heart_spo2")
    fun detectHeartSpo2(@Body body: RequestBody): Observable<BaseRespondResult<HeartOxygenResultBean?>>
}
