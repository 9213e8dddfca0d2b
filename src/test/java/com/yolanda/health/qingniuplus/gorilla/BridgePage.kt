package com.yolanda.health.qingniuplus.gorilla

import android.content.Intent
import com.yolanda.jsbridgelib.askPage
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.idleUntil
import com.yolanda.jsbridgelib.jsbridge.JsInterface
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An H5 page of the new bridge, opened as the app opens one (needs ShadowLoadedWebView): [ask] calls a bridge method from it. */
class BridgePage(url: String) {
    private val call: (String, String) -> String
    /** The page's web view, whose evaluated scripts are the page's answers. */
    val webView: android.webkit.WebView

    init {
        loadByInsideBridge(NavigateBean(url))
        var toPage: Intent? = null
        check(idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { toPage = it } != null })
        val host = Robolectric.buildActivity(JsBridgeActivity::class.java, toPage).setup().get()
        CustomWebView.exModuleClasses = null
        webView = host.mFragment.webView
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        val js = shadowOf(webView).getJavascriptInterface(JsInterface.INJECT_NAME) as JsInterface
        var n = 0
        call = { method, params -> askPage(webView, { js.call(it) }, "${++n}", method, params) }
    }

    /** The page's call of [method] with [params]; returns the callback script the page is answered with. */
    fun ask(method: String, params: String): String = call(method, params)
}
