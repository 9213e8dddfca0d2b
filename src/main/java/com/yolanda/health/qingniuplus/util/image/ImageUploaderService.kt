/*
 * Declares a form-encoded POST to api/commons/upload_token that sends the namespace as field scope
 * and returns the raw body.
 */
package com.yolanda.health.qingniuplus.util.image

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ImageUploaderService {

    @FormUrlEncoded
    @POST("api/commons/upload_token")
    fun getQiniuToken(@Field("scope") scope: String): Observable<ResponseBody>
}
