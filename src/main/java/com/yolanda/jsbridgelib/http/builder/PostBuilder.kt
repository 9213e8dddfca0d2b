/*
 * Builds a request whose params Gson serializes into a JSON body with the shared JSON media type.
 * The url is used as given, and a non-empty tag is attached for cancellation.
 */
package com.yolanda.jsbridgelib.http.builder

import com.google.gson.Gson
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class PostBuilder:BaseBuilder() {
    override fun build(): BaseBuilder {
        //Request请求构建器
        val builderRequest = Request.Builder()
        builderRequest.url(url)
        //标签
        if (tag!!.length > 0) {
            //主要作用是可以取消请求
            builderRequest.tag(tag)
        }
        //请求头
        if (headers.isNotEmpty()) {
            builderRequest.headers(buildHeaders(headers))
        }
        //请求参数
        if (params.isNotEmpty()) {
            // With empty params, post() is never called, so Request.Builder keeps its default GET
            // method.
            val json = Gson().toJson(params)
            val body: RequestBody = json.toRequestBody(MEDIA_TYPE_MARKDOWN)
            builderRequest.post(body)
        }
        okHttpRequest = builderRequest.build()
        return this
    }
}
