/*
 * Shows a web page in an extra window laid over the activity, added hidden through the activity's
 * window manager when constructed. show and hide toggle the root view's visibility and resume or
 * pause the web view. Both are guarded by showing, so repeated calls do nothing. destroy tears
 * down the web view and removes the window. The back key reaches onBackPress through the
 * WindowLayout root and hides the overlay while mSupportBack is true.
 */
package com.yolanda.jsbridgelib.ui

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import com.yolanda.jsbridgelib.R
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.util.H5Utils
import com.yolanda.jsbridgelib.weight.WindowLayout

class HtmlMask(
    /**
     * 传入的当前窗口activity。
     */
    private val mActivity: Activity,
    /**
     * 传入的地址。
     */
    val url: String?
) {

    /**
     * 根view。
     */
    private val rootView: View = (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
        R.layout.jsbridge_window_web, null, false
    )
    /**
     * 是否支持物理后退按键，默认支持。
     */
    private var mSupportBack = true

    /**
     * 传入的当前宿主activity context。
     */
    val mContext: Context
        get() = mActivity


    /**
     * 最后加载的url。
     */
    private var mUrl: String? = null

    /**
     * 最主要的视图。
     */
    lateinit var webView: CustomWebView

    /**
     * 基于activity调出显示。
     */
    fun show() {
        if (showing) {
            return
        }
        webView.onLifecycleResume()
        rootView.visibility = View.VISIBLE
        showing = true
    }

    /**
     * 基于activity隐藏。
     */
    fun hide() {
        if (!showing) {
            return
        }
        webView.onLifecyclePause()
        rootView.visibility = View.GONE
        showing = false
    }

    /**
     * 基于activity销毁。
     */
    fun destroy() {
        showing = false
        webView.destroy()
        // The window of a destroyed activity may already have been removed with it.
        if (rootView.parent != null) {
            mActivity.windowManager.removeView(rootView)
        }
    }

    /**
     * 是否展示中
     */
    var showing = false

    /**
     * 后退键处理，支持后退时隐藏。
     */
    private fun onBackPress() {
        if (mSupportBack) {
            hide()
        }
    }

    /**
     * 加载地址，与上次加载的地址前缀相同时不重复加载。
     */
    private fun load(url: String?) {
        if (url == null) {
            return
        }
        // A URL that starts with the last loaded one is skipped, so after a page loads, the same
        // page with a query string added is not reloaded. load is called only from init here, so
        // mUrl is still null and the first URL always loads.
        if (mUrl != null && url.startsWith(mUrl!!)) {
            return
        }
        mUrl = url
        webView = rootView.findViewById<View>(R.id.mWebView) as CustomWebView
        //http和https混用解决方法
        val set = webView.settings
        set.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.loadUrl(H5Utils.getJsUrl(mUrl))
    }

    init {

        (rootView as WindowLayout).setBackListener(object : WindowLayout.BackListener {
            override fun onBackPress() {
                this@HtmlMask.onBackPress()
            }
        })
        //透明背景
        val webview = rootView.findViewById<CustomWebView>(R.id.mWebView)
        webView = webview
        // Color 0 is fully transparent and the background drawable's alpha is zeroed too, so the
        // activity shows through empty areas of the page. The RGBA_8888 window format below keeps
        // that alpha.
        webview.setBackgroundColor(0)
        val background = webview.background
        background.alpha = 0

        val lp = WindowManager.LayoutParams()
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.format = PixelFormat.RGBA_8888
        lp.gravity = Gravity.TOP or Gravity.START
        lp.flags = (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        load(url)
        // Starts hidden, so the overlay appears only after show is called.
        rootView.setVisibility(View.GONE)
        mActivity.windowManager.addView(rootView, lp)
    }

}
