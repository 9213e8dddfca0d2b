/*
 * ARouter contract for JS bridge networking: HTTP requests return an RxJava Observable of
 * JsonObject, and downloads answer through a callback with a nullable String.
 */
package com.yolanda.jsbridgelib.provider.net

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject
import io.reactivex.Observable

interface JsNetProvider : IProvider {
    fun sendHttpReq(method: String, path: String, data: String, resource: String): Observable<JsonObject>
    fun downloadFile(url: String, filename: String, overtime: Int, callback: (String?) -> Unit)
}
