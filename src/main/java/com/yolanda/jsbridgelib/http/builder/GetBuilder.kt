/*
 * Builds a GET request: params become an encoded query string via buildUrl, a non-empty tag is
 * attached so cancelOkhttpTag can find it, and headers replace the builder's defaults.
 */
package com.yolanda.jsbridgelib.http.builder

import okhttp3.Request

class GetBuilder:BaseBuilder() {
    override fun build(): GetBuilder {
        val builder = Request.Builder()
        if (!params.isEmpty()) {
            builder.url(buildUrl(url, params))
        } else {
            builder.url(url)
        }
        if (tag!!.length > 0) {
            builder.tag(tag ?: "")
        }
        if (!headers.isEmpty()) {
            builder.headers(buildHeaders(headers))
        }
        okHttpRequest = builder.build()
        return this
    }
}
