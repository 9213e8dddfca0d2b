/*
 * Holds one shared OkHttpClient with 10-second connect, read and write timeouts, plus a
 * main-looper Handler; every request builder picks both up in its init. It also hands out GET or
 * POST builders.
 */
package com.yolanda.jsbridgelib.http

import android.os.Handler
import android.os.Looper
import com.yolanda.jsbridgelib.http.builder.BaseBuilder
import com.yolanda.jsbridgelib.http.builder.GetBuilder
import com.yolanda.jsbridgelib.http.builder.PostBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object OkhttpUtils {

    var handler: Handler = Handler(Looper.getMainLooper())
    var okHttpClient: OkHttpClient

    init {
        okHttpClient = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build()
    }


    /**
     * 取消标签为 tag 的请求
     */
    fun cancelOkhttpTag(tag: String) {
        // Locks the dispatcher while scanning both queued and running calls, and cancels each one
        // whose request tag equals the given string.
        synchronized(okHttpClient.dispatcher) {
            for (call in okHttpClient.dispatcher.queuedCalls()) {
                if (tag == call.request().tag()) {
                    call.cancel()
                }
            }
            for (call in okHttpClient.dispatcher.runningCalls()) {
                if (tag == call.request().tag()) {
                    call.cancel()
                }
            }
        }
    }

    /**
     * get方式请求
     */
    fun get(): GetBuilder {
        return GetBuilder()
    }

    /**
     * Only an exact, case-sensitive "POST" yields a PostBuilder; "post", "GET" or anything else
     * falls back to GET.
     */
    fun method(type: String):BaseBuilder {
        return if ("POST".equals(type)) {
            post()
        } else if ("GET".equals(type)) {
            get()
        } else {
            get()
        }
    }

    /**
     * post方式请求
     */
    fun post(): PostBuilder {
        return PostBuilder()
    }
}
