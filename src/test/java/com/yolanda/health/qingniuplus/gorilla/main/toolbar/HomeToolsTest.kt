package com.yolanda.health.qingniuplus.gorilla.main.toolbar

import android.Manifest
import android.app.Activity
import com.dravanex.plus.launch.StartApp
import com.yolanda.health.qingniuplus.gorilla.main.ComposeTree
import com.yolanda.health.qingniuplus.gorilla.main.HomeHost
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.constant.HomeToolEnum
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui.AllToolsActivity
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.idleUntil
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

/** The tools of home: the grid, the all-tools screen and its editing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowLoadedWebView::class])
class HomeToolsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        HomeHost.start()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
    }

    @After
    fun stop() = HomeHost.stop()

    /** Home's "more" tool: the all-tools screen. */
    private fun allTools(home: Activity): Activity {
        ComposeTree.click(home, "更")
        val next = StartApp.follow(app)
        assertEquals(AllToolsActivity::class.java.name, next.component!!.className)
        return StartApp.launch(app, next)
    }

    @Test
    fun eachToolOpensWhatItNamesAndAnAddedToolIsSavedForHome() {
        val home = HomeHost.openHome()
        ComposeTree.click(home, "体重记录")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-measure-records/scale-measure-records.html", HomeHost.opened().substringBefore("?"))

        ComposeTree.click(home, "拍照识菜")
        assertEquals("H5CameraActivity /modules/qn-plus-modules/modules-food/food-discern.html?type=food", HomeHost.opened())

        val tools = allTools(home)
        ComposeTree.click(tools, "定制食谱")
        assertEquals("android.intent.action.VIEW qnplus://weight_service?type=follow", HomeHost.opened())

        // editing: a tool tapped in edit mode joins home's tools, and saving keeps them on the backend
        ComposeTree.click(tools, "编辑")
        ComposeTree.click(tools, "体温管理")
        ComposeTree.click(tools, "保存")
        assertTrue(idleUntil { HomeHost.pageSaves("user_settings/show_user_setting", "{}").contains(HomeToolEnum.temperature_manage.typeString) })
        assertTrue(HomeToolsManager.getHomePageShowTools().any { it.toolEnum == HomeToolEnum.temperature_manage })
    }
}
