/*
 * Declares the one form-encoded POST for aggregated data: the endpoint address and a parameters
 * string go as two form fields, and the reply comes wrapped in BaseRespondResult.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest.api

import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.bean.OnAggregatedDataBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AggregatedApi {


    @POST("api/servlets?endpoint=streams/run_parallet_stream")
    @FormUrlEncoded
    fun fetchAggregatedData(@Field("endpoint_address") endpointAddress: String,
                            @Field("parameters") parameters: String
    ): Observable<BaseRespondResult<OnAggregatedDataBean>>



}
