/*
 * Checks each outgoing request URL against a simple format rule. When a URL fails, it shows a
 * toast with that URL on the main thread. The request is always passed on unchanged either way.
 */
package com.yolanda.health.qingniuplus.base.net.interceptor

import com.yolanda.health.qingniuplus.gorilla.main.netrequest.utils.runOnMainThread
import com.yolanda.health.qingniuplus.widget.ToastUtils
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 检查请求url是否符合规范，不符合时在主线程提示
 */
class HttpRequestCheckInterceptor : Interceptor {

    private fun checkUrlError(url: HttpUrl?): String {
        val realString = if (url == null) {
            ""
        } else {
            if (url.toUrl().toString().contains("&")) {
                url.toUrl().toString().split("&")[0]
            } else {
                url.toUrl().toString()
            }
        }
        try {
            if (url == null) {
                return "url：$realString 不符合规范，请检查"
            }
            val urlString = url.toString()
            if (!Regex("^(http|https)://[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}(/\\S*)?$").matches(urlString)) {
                return "url：$realString 不符合规范，请检查"
            }
            val path = url.toUrl().path
            // A doubled slash inside the path, such as "/api//user", is reported as well.
            if (path.contains("//")) {
                return "url：$realString 不符合规范，请检查"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return "url：" + realString + " 不符合规范，请检查"
        }
        return ""
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val errorStr = checkUrlError(chain.request().url)
        if (errorStr.isNotEmpty()) {
            runOnMainThread { ToastUtils.showMsg(errorStr, 0) }
        }
        return chain.proceed(chain.request())
    }
}
