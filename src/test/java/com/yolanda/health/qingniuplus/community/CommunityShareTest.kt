package com.yolanda.health.qingniuplus.community

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.community.ui.activity.ShareActivity
import com.yolanda.health.qingniuplus.community.ui.fragment.NewCommunityFragment
import com.yolanda.health.qingniuplus.gorilla.main.ComposeTree
import com.yolanda.health.qingniuplus.report.SignedInUser
import com.yolanda.health.qingniuplus.report.SignedInUser.app
import com.yolanda.health.qingniuplus.report.SignedInUser.next
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.askPage
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.idleUntil
import com.yolanda.jsbridgelib.jsbridge.JsInterface
import com.yolanda.jsbridgelib.routeFromThisApp
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The community tab of home: its page shares a post through the share sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowLoadedWebView::class])
class CommunityShareTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = SignedInUser.startSignedOut()
        routeFromThisApp()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theCommunityPageSharesAPostToTheTrendPage() {
        val home = SignedInUser.toHome(backend, "13800138041") as FragmentActivity
        ComposeTree.click(home, "Discover")
        val tab = home.supportFragmentManager.fragments.single { it.isVisible }
        assertTrue(tab is NewCommunityFragment)
        val web = (tab as NewCommunityFragment).webView as WebView
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        val js = shadowOf(web).getJavascriptInterface(JsInterface.INJECT_NAME) as JsInterface

        // the page shares a link that may go to the community as a post
        val asked = askPage(web, { js.call(it) }, "1", "share",
            """{"content_type":3,"title":"My week","content":"http://127.0.0.1:3000/post/7","img":"","trend":true,"params":{"post_id":"7"}}""")
        assertTrue(asked, asked.contains("\"ok1\""))
        val sheet = next()
        assertEquals(ShareActivity::class.java, sheet.javaClass)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.share_dt_ll).visibility)

        // WeChat is not on this phone: the sheet says so and stays
        sheet.findViewById<View>(R.id.share_wx_iv).performClick()
        assertEquals(app.getString(R.string.wx_install_info), SignedInUser.toastText())
        assertFalse(sheet.isFinishing)

        // a post: the community's release page opens with the page's parameters
        sheet.findViewById<View>(R.id.share_dt_iv).performClick()
        assertTrue(sheet.isFinishing)
        val release = com.dravanex.plus.launch.StartApp.follow(app)
        assertEquals(JsBridgeActivity::class.java.name, release.component?.className)
        val page = (release.extras?.get("arouter_js_key") as NavigateBean).url
        assertTrue(page, page.contains("community-release-trend.html?post_id=7"))
    }
}
