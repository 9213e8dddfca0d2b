package com.yolanda.health.qingniuplus.util

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import backend.BackendServer
import com.apkfuns.jsbridge.JsInterface
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.askPage
import com.yolanda.jsbridgelib.idleUntil
import com.yolanda.jsbridgelib.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The top-right menu an H5 page sets: tapping the bar's action opens the popup menu, and a tapped entry answers the page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadedWebView::class])
class PageMenuTest {

    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        BaseApplication.isNormalStart = true
        signIn()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun thePagesMenuOpensFromTheBarAndTheChosenEntryAnswersThePage() {
        val app = RuntimeEnvironment.getApplication()
        val page = "http://127.0.0.1:9/page.html"
        val host = Robolectric.buildActivity(Html5Activity::class.java, Html5Activity.getCallIntent(app, page)).setup().get()
        val webView = host.findViewById<WebView>(R.id.webViewRl)
        val shadow = shadowOf(webView)
        assertTrue(idleUntil { shadow.getJavascriptInterface("JsInterface") != null })
        shadow.webViewClient.onPageFinished(webView, page)
        val js = shadow.getJavascriptInterface("JsInterface") as JsInterface
        askPage(webView, { js.call(it) }, "1", "setRightUpMenu",
            """{"title":"","icon":"more","color":"#000000","tag":"more","badge":0,"fn":{"__callback_id__":"menuFn"},""" +
                """"menus":[{"icon":"share","title":"Share"},{"icon":"help","title":"Help"}]}""")

        host.findViewById<View>(R.id.action_layout).performClick()
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        val rows = popup.contentView.findViewById<RecyclerView>(R.id.h5_ppw_rv)
        assertTrue(idleUntil { rows.findViewHolderForAdapterPosition(1) != null })
        val help = rows.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Help", help.findViewById<TextView>(R.id.h5_ppw_tv).text.toString())
        help.performClick()
        assertTrue(idleUntil { shadow.lastEvaluatedJavascript?.contains("menuFn") == true })
        assertTrue(shadow.lastEvaluatedJavascript, shadow.lastEvaluatedJavascript.contains("\"index\":1"))
        assertFalse(popup.isShowing)
    }
}
