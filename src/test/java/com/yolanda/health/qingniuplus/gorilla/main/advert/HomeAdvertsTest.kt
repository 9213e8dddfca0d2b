package com.yolanda.health.qingniuplus.gorilla.main.advert

import com.google.gson.JsonParser
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.gorilla.main.ComposeTree
import com.yolanda.health.qingniuplus.gorilla.main.HomeHost
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The adverts the backend runs for home: the info bar shows its notice, which opens its page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowLoadedWebView::class])
class HomeAdvertsTest {

    @Before
    fun start() = HomeHost.start()

    @After
    fun stop() = HomeHost.stop()

    private fun runs(placement: LocationEnum, id: String, text: String, link: String) = HomeHost.backend.store.advertisements.add(JsonParser.parseString(
        """{"ad_id":"$id","placement_id":"${placement.id}","title":"$text","content":"$text","material_url":"","button_name":"","frequency":1,"jump_type":1,"jump_link":"$link",
            "plan_id":"p$id","end_at":${System.currentTimeMillis() / 1000 + 86400}}""").asJsonObject)

    @Test
    fun theInfoBarShowsTheRunningAdvertAndOpensItsPage() {
        runs(LocationEnum.HOME_INFO_BAR, "81", "Drink a glass now", "/modules/qn-plus-modules/modules-drink/tips.html")
        val home = HomeHost.openHome()

        assertTrue(ComposeTree.texts(home).toString(), ComposeTree.waitFor(home, "Drink a glass now"))
        ComposeTree.click(home, "Drink a glass now")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-drink/tips.html?plan_id=p81", HomeHost.opened().substringBefore("&"))
    }
}
