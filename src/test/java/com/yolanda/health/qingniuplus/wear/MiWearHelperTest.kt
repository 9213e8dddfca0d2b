package com.yolanda.health.qingniuplus.wear

import com.dravanex.plus.launch.StartApp
import com.google.gson.JsonParser
import com.xiaomi.xms.wearable.node.Node
import com.xiaomi.xms.wearable.t.ApiClient
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.BoundBand
import com.yolanda.health.qingniuplus.wristband.BoundBand.Companion.idle
import com.yolanda.health.qingniuplus.wristband.BoundBand.Companion.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The watch link through the wear SDK's stand-in: a paired watch that asks for data gets the user's
 * measurements once the user agrees on the home screen; with no watch nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MiWearHelperTest {

    private lateinit var bound: BoundBand
    private lateinit var wear: ApiClient

    @Before
    fun start() {
        bound = BoundBand(inReach = false)
        wear = ApiClient.get(bound.app)
        wear.unpairAll()
    }

    @After
    fun close() {
        wear.unpairAll()
        bound.close()
    }

    @Test
    fun aWatchWithoutAUserIsSentTheMeasurementsOnceTheUserAgrees() {
        wear.pair(Node("watch-1", "Watch"))
        val home = bound.signUpAndRestart("13800138021")
        idleUntil(3000) { wear.listeners.containsKey("watch-1") }
        wear.receive("watch-1", """{"user_id":""}""".toByteArray())
        idle(500)
        StartApp.clickDialogButton(home, "positiveBtn")
        idleUntil(3000) { wear.sent["watch-1"]!!.isNotEmpty() }
        val message = JsonParser.parseString(String(wear.sent["watch-1"]!!.single())).asJsonObject
        assertEquals(UserManager.masterUser.mainUserId, message.get("user_id").asString)
        assertTrue(message.getAsJsonArray("measure_data").isEmpty)
    }

    @Test
    fun withNoWatchNothingIsRegisteredOrSent() {
        bound.signUpAndRestart("13800138022")
        idle(1000)
        assertTrue(wear.listeners.isEmpty())
        assertTrue(wear.sent.isEmpty())
    }
}
