package com.yolanda.health.qingniuplus.base.net.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * 网络请求日志：按 level 记录请求行、消息头和消息体
 */
class HttpLoggingInterceptor : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    var level: Level = Level.NONE

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) {
            return chain.proceed(request)
        }
        val sb = StringBuilder("--> ").append(request.method).append(' ').append(request.url)
        if (level >= Level.HEADERS) {
            sb.append('\n').append(request.headers)
        }
        if (level == Level.BODY) {
            request.body?.let { body ->
                val buffer = Buffer()
                body.writeTo(buffer)
                sb.append('\n').append(buffer.readUtf8())
            }
        }
        Log.d(TAG, sb.toString())
        val startNs = System.nanoTime()
        val response = chain.proceed(request)
        val tookMs = (System.nanoTime() - startNs) / 1_000_000
        val rb = StringBuilder("<-- ").append(response.code).append(' ').append(request.url).append(" (").append(tookMs).append("ms)")
        if (level >= Level.HEADERS) {
            rb.append('\n').append(response.headers)
        }
        if (level == Level.BODY) {
            rb.append('\n').append(response.peekBody(MAX_BODY).string())
        }
        Log.d(TAG, rb.toString())
        return response
    }

    companion object {
        private const val TAG = "HttpLogging"
        private const val MAX_BODY = 64L * 1024
    }
}
