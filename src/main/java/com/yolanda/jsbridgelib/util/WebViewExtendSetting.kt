/*
 * Holds a list of URL fragments and pins a WebView's text zoom to 100 percent when the loaded URL
 * contains any of them, so those pages ignore the system font size. The Builder fills a single
 * instance that build returns.
 */
package com.yolanda.jsbridgelib.util

import android.text.TextUtils
import android.webkit.WebView

class WebViewExtendSetting private constructor() {

    private var mTextZoomUrls: Array<String>? = null

    class Builder {
        val setting: WebViewExtendSetting = WebViewExtendSetting()
        /**
         * Every call returns the same instance, so setting URLs after build still changes it.
         */
        fun build(): WebViewExtendSetting {
            return setting
        }

        /**
         * 设置需要调整 WebView textZoom 的 URL
         */
        fun setTextZoomUrls(urls: Array<String>): Builder {
            setting.mTextZoomUrls = urls
            return this
        }
    }

    /**
     * 如何 WebView 为内嵌在 App 中使用的 H5，则不需要受 【设置 - 显示 - 字体大小】 设置影响；
     * 部分 Android 手机，WebView 会跟随系统的字体大小设置进行变更，在此统一处理
     */
    fun setTextZoom(webView: WebView, url: String?) {
        if (mTextZoomUrls != null && mTextZoomUrls!!.isNotEmpty() && !TextUtils.isEmpty(url)) {
            var needSetTextZoom: String? = null
            for (textZoomUrl in mTextZoomUrls!!) {
                // This is a substring match, so a fragment /h5/ matches any URL containing it; a
                // URL with no match leaves textZoom as it was.
                if (url!!.contains(textZoomUrl)) {
                    needSetTextZoom = textZoomUrl
                    break
                }
            }

            if (needSetTextZoom != null) {
                webView.settings.textZoom = 100
            }
        }
    }
}
