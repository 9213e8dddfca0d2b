/*
 * Builds CustomWebView instances and remembers each one under a path through a soft reference, so
 * a later lookup by the same path can reuse it while memory allows.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.manager

import android.content.Context
import com.yolanda.jsbridgelib.base.CustomWebView
import java.lang.ref.SoftReference

/**
 * 统一管理 WebView 实例，按 path 以软引用缓存
 */
object CustomWebViewHolder {

    private val instanceCache = HashMap<String,SoftReference<CustomWebView>>()

    fun create(context: Context,path:String): CustomWebView {
        val webView = CustomWebView(context)

        // 出现相同的path就直接替换
        instanceCache[path] = SoftReference(webView)
        return webView
    }

     operator fun get(path: String): CustomWebView? {
        // Returns null when the path was never created or when the garbage collector has already
        // cleared the soft reference.
        return instanceCache[path]?.get()
    }


}
