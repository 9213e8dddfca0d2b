/*
 * Retrofit endpoints where the caller passes the full URL at call time; each returns the raw
 * ResponseBody so the caller parses it.
 */
package com.yolanda.health.qingniuplus.h5.api

import com.google.gson.JsonObject

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface H5ApiService {

    @GET
    fun get(@Url url: String, @QueryMap map: Map<String, String>): Observable<ResponseBody>

    @POST
    fun post(@Url url: String, @Body params: JsonObject): Observable<ResponseBody>

    /**
     * Sends the map as form fields instead of as a JSON body.
     */
    @FormUrlEncoded
    @POST
    fun post(@Url url: String, @FieldMap map: Map<String, String>): Observable<ResponseBody>
}
