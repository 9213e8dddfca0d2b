/*
 * Wraps H5ApiService so each request passes through preThread before the caller subscribes;
 * createService gives the base class a way to build the service from its retrofit instance.
 */
package com.yolanda.health.qingniuplus.h5.api.impl

import com.google.gson.JsonObject
import com.yolanda.health.qingniuplus.base.net.ApiManager
import com.yolanda.health.qingniuplus.h5.api.H5ApiService

import io.reactivex.Observable

import okhttp3.ResponseBody

class H5ApiStore : ApiManager<H5ApiService>() {

    /**
     * Declared as an operator, so store[url, map] issues the GET.
     */
    operator fun get(url: String, map: Map<String, String>): Observable<ResponseBody> {
        return service.get(url, map).preThread()
    }

    override val createService: () -> H5ApiService = { retrofit.create(H5ApiService::class.java) }

    fun post(url: String, map: Map<String, String>): Observable<ResponseBody> {
        return service.post(url, map).preThread()
    }

    fun post(url: String, params: JsonObject): Observable<ResponseBody> {
        return service.post(url, params).preThread()
    }
}
