package com.yolanda.health.qingniuplus.gorilla.main.titlebar

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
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

/** Home's title bar with its device menu, and the health-score card under it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowLoadedWebView::class])
class HomeTitleBarAndScoreCardTest {

    @Before
    fun start() = HomeHost.start()

    @After
    fun stop() = HomeHost.stop()

    @Test
    fun theMenuListsTheBoundDevicesAndTheScoreCardOpensTheReportAndTheRecords() {
        // a scale bound to the account on another phone: home's sync on opening fetches it
        val home = HomeHost.openHome(beforeHome = {
            HomeHost.pageSaves("device_binds/bind", """{"json":{"mac":"C4:7C:8D:6A:88:15","scale_name":"QN-Scale","internal_model":"0001","device_type":0,"device_name":"Bathroom"}}""")
        })
        // the menu lists what the sync kept once home shows again
        HomeHost.comeBack(home)
        // the menu button: the rightmost picture in the title bar
        val menu = ComposeTree.nodes(home).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.positionInWindow.y in 0f..200f }
            .maxByOrNull { it.positionInWindow.x }!!
        fun openMenu() = ComposeTree.clickAt(home, menu.positionInWindow.x.toInt() + menu.size.width / 2, menu.positionInWindow.y.toInt() + menu.size.height / 2)
        openMenu()
        assertTrue(ComposeTree.texts(home).toString(), ComposeTree.waitFor(home, "我的设备"))
        ComposeTree.click(home, "Bathroom")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-devices/device-detail.html?device_type=scale&mac=C4:7C:8D:6A:88:15", HomeHost.opened().substringBefore("&user_id"))
        openMenu()
        ComposeTree.click(home, "Add device main")
        assertEquals("DeviceChoiceActivity ", HomeHost.opened())

        // the score card: no measurement yet, so its weight opens the empty report; its comparison row opens the records to compare
        ComposeTree.click(home, "Health score")
        assertEquals("UserBodyEmptyReportActivity ", HomeHost.opened())
        ComposeTree.click(home, "暂无可对比的数据")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-measure-records/scale-measure-records.html?only_compare_data=1", HomeHost.opened().substringBefore("&"))
    }
}
