package com.yolanda.jsbridgelib.jsbridge

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.webkit.WebView
import com.yolanda.jsbridgelib.module.EventModule
import com.yolanda.jsbridgelib.module.LifeCycleModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A page's calls reach the new bridge's modules through JsInterface.call, the entry the page
 * script uses, and the answers come back as calls of the page's callbacks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class QNJsbridgeEventTest {

    /** Stands in for the browser engine: the page has finished loading. */
    class LoadedWebView(context: Context) : WebView(context) {
        override fun getProgress(): Int = 100
    }

    /** Calls JsInterface.call on a bridge thread, as the page does, while the main looper runs. */
    private fun pageCall(jsInterface: JsInterface, message: String): String {
        var result: String? = null
        val thread = Thread { result = jsInterface.call(message) }
        thread.start()
        for (turn in 0 until 2000) {
            if (!thread.isAlive) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return result!!
    }

    @Test
    fun eventChannelOnThenEmitCallsThePageListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = LoadedWebView(activity)
        QNJsbridge(webView, null, null, EventModule(), LifeCycleModule())
        val shadow = shadowOf(webView)
        shadow.webViewClient.onPageFinished(webView, "http://127.0.0.1:3000/page.html")
        assertTrue(shadow.lastEvaluatedJavascript.contains("window[\"QNBridge\"]=b"))
        assertTrue(shadow.lastEvaluatedJavascript.contains("[\"eventChannelOn\"]"))
        val jsInterface = shadow.getJavascriptInterface("JsInterface") as JsInterface

        pageCall(
            jsInterface,
            """{"module":"","method":"eventChannelOn","args":[{"event_name":"weight","fn":{"__callback_id__":"cb1"}},{"__callback_id__":"cb2"},{"__callback_id__":"cb3"}]}"""
        )
        assertEquals("window[\"QNBridge\"].__callback(\"cb2\",[\"{}\"]);", shadow.lastEvaluatedJavascript)

        pageCall(
            jsInterface,
            """{"module":"","method":"eventChannelEmit","args":[{"event_name":"weight","data":"{\"kg\":60.5}"},{"__callback_id__":"cb4"},{"__callback_id__":"cb5"}]}"""
        )
        assertEquals("window[\"QNBridge\"].__callback(\"cb1\",[{\"kg\":60.5}]);", shadow.lastEvaluatedJavascript)
    }
}
