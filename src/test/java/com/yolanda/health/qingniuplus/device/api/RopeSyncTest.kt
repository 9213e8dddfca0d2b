package com.yolanda.health.qingniuplus.device.api

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.config.ConfigManager
import com.dravanex.ropelib.db.RopeDBInstance
import com.dravanex.ropelib.db.entity.RopeData
import com.google.gson.JsonParser
import com.yolanda.health.qingniuplus.gorilla.main.ComposeTree
import com.yolanda.health.qingniuplus.gorilla.main.HomeHost
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.idleUntil
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * Rope sessions with home (a class of its own: in a second home test of one JVM the main looper keeps a sync barrier
 * of the first, and RxAndroid's answers on the main thread never arrive).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowLoadedWebView::class])
class RopeSyncTest {

    @Before
    fun start() = HomeHost.start()

    @After
    fun stop() = HomeHost.stop()

    /**
     * A rope bound on another phone, with a session kept there: home pulls the session into the rope store as it opens,
     * sends up a session saved here that has not gone up yet when it shows again, and its device menu opens the rope's page.
     */
    @Test
    fun aBoundRopeIsInTheMenuAndItsSessionsSyncWithHome() {
        val mac = "C4:7C:8D:6A:60:09"
        fun session(at: Int, count: Int) = """{"user_id":"${UserManager.masterUser.mainUserId}","mac":"$mac","internal_model":"0601",
            "scale_name":"QN-Rope","jump_mode":2,"jump_mode_value":60,"tick_time":60,"record_timestamp":$at,"jump_count":$count,
            "calorie":9.8,"average_speed":150,"max_speed":170,"remark":""}"""
        val pool = Executors.newSingleThreadExecutor()
        fun stored(): List<RopeData> = pool.submit<List<RopeData>> {
            RopeDBInstance.db.ropeDataDao().selectAllByUserId(UserManager.masterUser.mainUserId)
        }.get()
        val home = HomeHost.openHome(beforeHome = {
            HomeHost.pageSaves("device_binds/bind", """{"json":{"mac":"$mac","scale_name":"QN-Rope","internal_model":"0601","device_type":6,"device_name":"Rope"}}""")
            HomeHost.pageSaves("rope_records/create_rope_record", """{"rope_records":[${session(1765000000, 150)}]}""")
        })
        assertTrue(idleUntil { stored().any { it.jumpCount == 150 && !it.ropeRecordId.isNullOrEmpty() } })

        // a session the rope's page keeps through the rope data provider
        val ropeData = ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_DATA_ROPE, ConfigManager.appConfig.GROUP_ROPE).navigation() as JsRopeDataProvider
        ropeData.save(JsonParser.parseString("[${session(1765000600, 200)}]").asJsonArray)
        assertTrue(idleUntil { stored().any { it.jumpCount == 200 } })
        HomeHost.comeBack(home)
        assertTrue(idleUntil { HomeHost.backend.store.live("rope_records").any { it.get("jump_count").asInt == 200 } })
        assertTrue(idleUntil { stored().size == 2 && stored().none { it.ropeRecordId.isNullOrEmpty() } })

        // the menu button: the rightmost picture in the title bar
        val menu = ComposeTree.nodes(home).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.positionInWindow.y in 0f..200f }
            .maxByOrNull { it.positionInWindow.x }!!
        ComposeTree.clickAt(home, menu.positionInWindow.x.toInt() + menu.size.width / 2, menu.positionInWindow.y.toInt() + menu.size.height / 2)
        ComposeTree.click(home, "Rope")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-devices/device-detail.html?device_type=jump_rope&mac=$mac",
            HomeHost.opened().substringBefore("&user_id"))
    }
}
