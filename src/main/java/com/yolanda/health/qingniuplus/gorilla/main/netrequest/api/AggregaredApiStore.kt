/*
 * Builds the AggregatedApi service from the inherited retrofit instance and exposes one fetch that
 * forwards both form fields unchanged, letting standardPreThread turn the wrapped response stream
 * into a stream of the bean itself.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest.api

import com.yolanda.health.qingniuplus.base.net.ApiManager
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.bean.OnAggregatedDataBean

import io.reactivex.Observable

class AggregaredApiStore:ApiManager<AggregatedApi>() {
    override val createService: () -> AggregatedApi =  {
        retrofit.create(AggregatedApi::class.java)
    }


    fun fetchAggregatedData(endpointAddress: String, parameters: String): Observable<OnAggregatedDataBean> {
        return standardPreThread(service.fetchAggregatedData(endpointAddress,parameters))
    }

}
