package com.yolanda.jsbridgelib.util

import com.yolanda.jsbridgelib.base.CustomWebView

/**
 * The live bridge WebViews and the user-agent payload (JSON) that pages are loaded with.
 */
object WebViewManger {
    var jsUA: String = ""

    val webViews = ArrayList<CustomWebView>()

    fun addWebView(webView: CustomWebView) {
        if (!webViews.contains(webView)) webViews.add(webView)
    }

    fun removeWebView(webView: CustomWebView) {
        webViews.remove(webView)
    }
}
