package com.yolanda.health.qingniuplus.gorilla.main.advert

import android.Manifest
import android.bluetooth.BluetoothAdapter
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The adverts and the feed the backend runs for home: the info bar's notice, the text advert over it and the feed under the cards, each opening its page. */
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
    fun theInfoBarTheTextAdvertAndTheFeedShowWhatRunsAndOpenTheirPages() {
        runs(LocationEnum.HOME_INFO_BAR, "81", "Drink a glass now", "/modules/qn-plus-modules/modules-drink/tips.html")
        // the text advert shows while the scale can be reached: Bluetooth on and allowed
        runs(LocationEnum.HOME_TOP_TEXT_ADVERT, "82", "Weigh in before breakfast", "/modules/qn-plus-modules/modules-weight-mode/tips.html")
        HomeHost.backend.store.advertisements.last().addProperty("duration", 60)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        HomeHost.backend.store.homeCards.add(JsonParser.parseString(
            """{"slot_id":"s1","position":1,"slot_type":"article","content_for_article":{"feed_id":"f7","title":"Seven light dinners","picture":"","published_at":0}}""").asJsonObject)
        val home = HomeHost.openHome()

        // the text advert counts down its minute, then hides
        ComposeTree.click(home, "Weigh in before breakfast")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-weight-mode/tips.html?plan_id=p82", HomeHost.opened().substringBefore("&"))

        assertTrue(ComposeTree.texts(home).toString(), ComposeTree.waitFor(home, "Drink a glass now"))
        ComposeTree.click(home, "Drink a glass now")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-drink/tips.html?plan_id=p81", HomeHost.opened().substringBefore("&"))

        ComposeTree.click(home, "Seven light dinners")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-community/community-article.html?feed_id=f7", HomeHost.opened())
    }

    @Test
    fun theInfoBarOpensWithItsFirstNotice() {
        runs(LocationEnum.HOME_INFO_BAR, "83", "Stand on the scale barefoot", "/modules/qn-plus-modules/modules-app/a.html")
        HomeHost.backend.store.advertisements.last().addProperty("plan_order", 1)
        runs(LocationEnum.HOME_INFO_BAR, "84", "Weigh at the same hour", "/modules/qn-plus-modules/modules-app/b.html")
        HomeHost.backend.store.advertisements.last().addProperty("plan_order", 2)
        val home = HomeHost.openHome()
        val shown = { ComposeTree.texts(home).filter { it == "Stand on the scale barefoot" || it == "Weigh at the same hour" } }
        repeat(30) { if (shown().isEmpty()) ComposeTree.idle(100) }
        assertEquals(listOf("Stand on the scale barefoot"), shown())
    }

    /** A product in the feed shows whole prices without a decimal part, a price of 100 as "100". */
    @Test
    fun aProductInTheFeedShowsItsWholePricesPlain() {
        HomeHost.backend.store.homeCards.add(JsonParser.parseString(
            """{"slot_id":"s2","position":1,"slot_type":"product","content_for_product":{"product_id":"p9","title":"Body tape","picture":"","discount_price":100,"original_price":120,"jump_link":""}}""").asJsonObject)
        val home = HomeHost.openHome()
        assertTrue(ComposeTree.texts(home).toString(), ComposeTree.waitFor(home, "Body tape"))
        assertTrue(ComposeTree.texts(home).toString(), ComposeTree.texts(home).containsAll(listOf("¥100", "120")))
    }
}
