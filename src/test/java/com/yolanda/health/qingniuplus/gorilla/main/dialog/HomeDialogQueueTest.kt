package com.yolanda.health.qingniuplus.gorilla.main.dialog

import android.view.View
import com.dravanex.plus.R
import com.google.gson.JsonParser
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.gorilla.main.ComposeTree
import com.yolanda.health.qingniuplus.gorilla.main.HomeHost
import com.yolanda.health.qingniuplus.gorilla.main.page.MineFragment
import com.yolanda.health.qingniuplus.widget.GuidePageDialog
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.askPage
import com.yolanda.jsbridgelib.jsbridge.JsInterface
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
import org.robolectric.shadows.ShadowDialog

/** Home's dialogs go through its queue: one at a time, the next when the one shown closes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowLoadedWebView::class])
class HomeDialogQueueTest {

    @Before
    fun start() = HomeHost.start()

    @After
    fun stop() = HomeHost.stop()

    private fun shown() = ShadowDialog.getShownDialogs().filter { it.isShowing }

    @Test
    fun theGuideShowsAtFirstHomeAndAnAdvertAPageAsksForWaitsBehindIt() {
        // the advert the mine page pops up, as its campaign runs on the backend
        HomeHost.backend.store.advertisements.add(JsonParser.parseString("""{"ad_id":"77","placement_id":"${LocationEnum.MINE_PAGE_DOCUMENT_ADVERT.id}",
            "popup_title":"Spring check","title":"Spring check","content":"Weigh in this week","material_url":"","button_name":"","jump_link":"","frequency":1,"end_at":${System.currentTimeMillis() / 1000 + 86400},
            "buttons":[{"button_name":"Later","jump_flag":0},{"button_name":"Go","jump_flag":1,"jump_type":1,"jump_link":"/modules/qn-plus-modules/modules-app/spring.html"}]}""").asJsonObject)
        val home = HomeHost.openHome()
        // the first home queues the guide, and it shows
        val guide = shown().single() as GuidePageDialog
        assertEquals(guide, home.dialogDispatcher.mCurDialog)

        // the mine tab's page asks for its popup advert while the guide shows: it waits in the queue
        ComposeTree.click(home, "Mine")
        val webView = HomeHost.webViewIn(home.supportFragmentManager.fragments.first { it is MineFragment }.requireView())!!
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        val js = shadowOf(webView).getJavascriptInterface(JsInterface.INJECT_NAME) as JsInterface
        assertTrue(askPage(webView, { js.call(it) }, "1", "showPopupAd", """{"placement_id":"${LocationEnum.MINE_PAGE_DOCUMENT_ADVERT.id}"}""").contains("ok1"))
        assertEquals(listOf(guide), shown())

        // through the guide's four pages: it closes, and the advert comes next
        repeat(4) { guide.findViewById<View>(R.id.guide_page_iv_picture).performClick() }
        ComposeTree.idle(300)
        assertFalse(guide.isShowing)
        val advert = shown().singleOrNull() ?: throw AssertionError("queued: ${home.dialogDispatcher.mCurDialog} top: ${com.dravanex.base.qnbaselibrary.utils.QNActivityUtils.getTopActivity()} banners: " +
            com.yolanda.health.qingniuplus.banner.NewBannerUtils.fetchAllBanner().map { it.placementId })
        assertEquals("BannerDocumentDialog", advert.javaClass.simpleName)
        assertTrue(advert.findViewById<android.widget.TextView>(R.id.titleTv).text == "Spring check")
        advert.findViewById<View>(R.id.positiveBtn).performClick()
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-app/spring.html", HomeHost.opened().substringBefore("?"))
        assertTrue(shown().isEmpty())
    }
}
