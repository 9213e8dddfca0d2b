/*
 * Chooses how a WebView loads a URL by first checking it with a conditional OkHttp request. That
 * request uses headers stored per URL in SystemConfigRepositoryImpl. Each response's headers
 * replace the stored ones. The cache mode is then picked from the status code, and loadUrl runs on
 * the main thread. Two URL prefixes skip this check and load at once.
 */
package com.yolanda.health.qingniuplus.h5.util

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 用于处理Webview缓存
 */
object WebviewCacheDataUtils {

    /**
     * OkHttp callbacks arrive on a background thread, so every WebView call made in them is posted
     * through this main-looper handler.
     */
    val mHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 判断状态码
     * 1、支付宝链接直接加载，微信支付链接携带referer加载
     * 2、发起一个网络请求，如果本地有缓存的http头，将If-Modified-Since和If-None-Match携带上
     * 3、如果code不是304，不使用缓存重新调用一次loadUrl展示网页
     * 4、如果code是304，表示本地缓存可用，按默认缓存模式调用loadUrl
     * 5、如果网络发生异常，按默认缓存模式重新调用一次loadUrl
     * @param url String
     * @param webView WebView
     * @param refererUrl String
     */
    fun verifyStatusCode(url: String, webView: WebView, refererUrl: String = "") {
        if (url.startsWith("https://openapi.alipay.com")) { //支付宝特殊处理
            webView.loadUrl(url)
            return
        }else if (url.startsWith("https://wx.tenpay.com")) {
            val httpMaps = HashMap<String, String>()
            // An empty refererUrl falls back to a fixed referer, sent as an extra header.
            httpMaps["referer"] = if (TextUtils.isEmpty(refererUrl)) "https://mall.example/" else refererUrl
            webView.loadUrl(url, httpMaps)
            return
        }
        //本地缓存中查找
        //获取的headers是从返回参数的缓存中来的
        val headersJson = SystemConfigRepositoryImpl.getStringValue(url, "")
        val requestBuilder = Request.Builder()
        // Stored headers exist only after an earlier response for exactly the same URL string. On
        // a first visit, the request goes out with no validators.
        if (headersJson.isNotEmpty()) {
            headersJson.let { json ->
                val headers = DataDecoderUtils.jsonToBean(json, Headers::class.java)
                headers.let { headShow ->
                    val lastModified = headShow.get("Last-Modified")
                    if (lastModified != null) {
                        requestBuilder.addHeader("If-Modified-Since", lastModified)
                    }
                    // Header lookup in OkHttp ignores case, so "Etag" also matches "ETag".
                    val eTag = headShow.get("Etag")
                    if (eTag != null) {
                        requestBuilder.addHeader("If-None-Match", eTag)
                    }
                }
            }
        }
        // A new client with 5-second connect and read timeouts is built on every call.
        val request = requestBuilder.url(url).tag(url).build()
        val client = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, exception: IOException) {
                mHandler.post {
                    // On a network error or timeout, the page still loads, using the default cache
                    // mode.
                    webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
                    webView.loadUrl(url)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val headers = response.headers
                if (headers != null) {
                    // Headers are saved for any status, so a 304 replaces the stored set with its
                    // own headers.
                    SystemConfigRepositoryImpl.saveValue(url, DataDecoderUtils.toJson(headers))
                }
                QNLoggerUtils.d("WebviewCacheDataUtils", "statusCode     ${response.code}")
                response.close()
                mHandler.post {
                    // Any code other than 304, for example 200 or 404, loads with LOAD_NO_CACHE,
                    // and a 304 uses LOAD_DEFAULT. The mode stays on the WebView for later loads.
                    if (response.code != 304) {
                        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    }else{
                        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
                    }
                    webView.loadUrl(url)
                }
            }
        })
    }

}
