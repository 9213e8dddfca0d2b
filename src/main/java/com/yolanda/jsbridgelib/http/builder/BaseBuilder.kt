/*
 * Base of a fluent request builder: callers set url, tag, headers and params, then call build to
 * produce the okhttp Request, then call enqueue to send it on the shared client. Responses are
 * read on OkHttp's worker thread and the result is posted through the main-thread handler, so
 * callbacks run on the main thread.
 */
package com.yolanda.jsbridgelib.http.builder

import android.os.Handler
import com.yolanda.jsbridgelib.http.OkhttpUtils
import com.yolanda.jsbridgelib.http.listener.ResultCallBack
import java.io.IOException
import java.net.URLEncoder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

abstract class BaseBuilder {
    companion object {
        val MEDIA_TYPE_MARKDOWN: MediaType = "application/json; charset=utf-8".toMediaType()
    }
    protected var url: String = ""
    protected var tag: String = ""
    protected var headers: Map<String, String> = HashMap()
    protected var params: Map<String, String> = HashMap()

    private var okHttpClient: OkHttpClient
    /**
     * Set only by a subclass's build; calling enqueue before build throws, because this lateinit
     * field is still uninitialized.
     */
    protected lateinit var okHttpRequest: Request
    protected var handler: Handler

    init {
        okHttpClient = OkhttpUtils.okHttpClient
        handler = OkhttpUtils.handler
    }

    abstract fun build(): BaseBuilder

    protected fun buildHeaders(headers: Map<String, String>): Headers {
        val headerBuilder = Headers.Builder()
        if (headers.isEmpty()) {
            return headerBuilder.build()
        }
        for ((key, value) in headers) {
            headerBuilder.add(key, value)
        }
        return headerBuilder.build()
    }

    protected fun buildUrl(url: String, params: Map<String, String>): String {
        val builder = StringBuilder()
        builder.append(url)
        // Picks the separator so that query params add to any existing query: "a.com/x" becomes
        // "a.com/x?k=v", and "a.com/x?p=1" becomes "a.com/x?p=1&k=v".
        if (url.indexOf("?") == -1) {
            builder.append("?")
        } else {
            builder.append("&")
        }
        if (params.isNotEmpty()) {
            for ((key, value) in params) {
                builder.append(URLEncoder.encode(key, "UTF-8")).append("=")
                    .append(URLEncoder.encode(value, "UTF-8")).append("&")
            }
        }
        // Drops the trailing separator: the last '&' after the params, or the lone '?' or '&' when
        // params is empty.
        builder.deleteCharAt(builder.length - 1)
        return builder.toString()
    }

    fun enqueue(resultCallBack: ResultCallBack) {
        okHttpClient.newCall(okHttpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Network failures, timeouts and cancellations made through cancelOkhttpTag arrive
                // here and are reported by the exception message.
                handler.post(Runnable { resultCallBack.onError(e.message) })
            }
            override fun onResponse(call: Call, response: Response) {
                // Non-2xx responses go to onError with the raw body text, which may be null.
                if (!response.isSuccessful) {
                    // read the body here, off the main thread
                    val errorContent = response.body?.string()
                    handler.post(Runnable { resultCallBack.onError(errorContent) })
                } else {
                    val content = response.body?.string()
                    // onSuccess runs only when a body was present; with a null body neither
                    // callback fires.
                    handler.post(Runnable { content?.let { resultCallBack.onSuccess(it) } })
                }
            }
        })
    }

    fun headers(headers: Map<String, String>): BaseBuilder{
        this.headers = headers
        return this
    }

    fun params(params: Map<String, String>): BaseBuilder{
        this.params = params
        return this
    }

    fun tag(tag: String): BaseBuilder {
        this.tag  = tag
        return this
    }

    fun url(url: String): BaseBuilder {
        this.url  = url
        return this
    }
}
