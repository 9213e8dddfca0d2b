/*
 * Adds the signing and identity headers to each request. It first works out a resource key from
 * the URL, then looks up its resource name in Api.requestResource, then the same key with a
 * leading slash, then H5ResourceMapper. It also rewrites the endpoint query so it starts with a
 * slash. The lookup uses the URL as it was before that rewrite.
 */
package com.yolanda.health.qingniuplus.base.net.interceptor

import android.text.TextUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.base.net.H5ResourceMapper
import java.net.URL
import java.util.Date
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 用来定义新青牛业务的消息头. 域名映射模式
 *
 */
class PublicHeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val method = chain.request().method //请求方法，GET POST
        val url = chain.request().url
        // 去掉域名和servlets前缀，得到资源路径
        val apiHost = url.scheme + "://" + url.host + "/"
        var resource = url.toString()
            .replace(apiHost, "")
            .replace("api/servlets?endpoint=", "")
        var newUrl: String? = null
        if (method.uppercase() == "GET") {
            val index = resource.indexOf("&")
            // GET query parameters after the first "&" are dropped, so the example key becomes
            // "user/info". Other methods keep the whole string.
            if (index > 0) {
                resource = resource.substring(0, index)
            }
        }
        // 按资源路径查找资源名
        var requestUrl = Api.requestResource[resource]
        var requestUrlWithSlash: String? = null
        if (!resource.startsWith("/")) {
            requestUrlWithSlash = Api.requestResource["/$resource"]
        }
        // endpoint缺少前导/时补上
        if (!url.toString().contains("/servlets?endpoint=/")) {
            newUrl = url.toString().replace("api/servlets?endpoint=", "api/servlets?endpoint=/")
        }
        if (requestUrl == null) {
            if (requestUrlWithSlash == null) {
                requestUrl = H5ResourceMapper.getRequestResource(resource)
            } else {
                requestUrl = requestUrlWithSlash
            }
        }
        // An empty result is only logged. The headers below are still built from it.
        if (TextUtils.isEmpty(requestUrl)) {
            QNLoggerUtils.e("PublicHeadersInterceptor", "资源名为空，请检查代码")
        }
        QNLoggerUtils.d("PublicHeadersInterceptor http", "$resource----$requestUrl")
        // Milliseconds are turned into whole seconds, so 12345678 ms gives "12345". The same value
        // is sent as x-timestamp and used to build Authorization.
        val timestamp = (Date().time * 0.001).toLong().toString()
        val request = chain.request()
                .newBuilder()
                .addHeader("x-token", Api.xToken)
                .addHeader("x-timestamp", timestamp)
                .addHeader("x-resource", Api.getXResource(requestUrl))
                .addHeader("x-method", method)
                .addHeader("x-version", Api.xVersion)
                .header("Authorization", Api.getAuthorization(timestamp, requestUrl))
        // The rewritten URL is applied only when the endpoint lacked its leading slash. Otherwise
        // the original URL is kept.
        if (newUrl != null) {
            request.url(URL(newUrl))
        }
        return chain.proceed(request.build())
    }
}
