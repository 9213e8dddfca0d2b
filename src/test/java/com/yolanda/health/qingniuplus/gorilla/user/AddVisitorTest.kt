package com.yolanda.health.qingniuplus.gorilla.user

import android.widget.TextView
import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.BridgePage
import com.yolanda.health.qingniuplus.gorilla.main.ComposeTree
import com.yolanda.health.qingniuplus.gorilla.user.ui.UserFlowActivity
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.idle
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.signInFromTheStart
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.routeFromThisApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The visitor form that an H5 page's `qnplus://user/add_visitor` link opens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadedWebView::class], qualifiers = "w360dp-h640dp-xhdpi")
class AddVisitorTest {

    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        QNActivityUtils.finishAllActivities()
        routeFromThisApp()
        signInFromTheStart("13300133005", "Owner")
    }

    @After
    fun stop() {
        backend.stop()
    }

    private fun openVisitorForm(): android.app.Activity {
        BridgePage("http://127.0.0.1:3000/modules/qn-plus-modules/modules-mine/mine.html").ask("navigateTo", """{"url":"qnplus://user/add_visitor","context":"main"}""")
        val flow = StartApp.launch(app, StartApp.follow(app))
        assertEquals(UserFlowActivity::class.java, flow.javaClass)
        return flow
    }

    @Test
    fun withoutAScaleTheVisitorIsAskedToAddOne() {
        ComposeTree.click(openVisitorForm(), app.getString(R.string.dialog_button_ok))
        idle(200)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.add_scale_device_tips), dialog.findViewById<TextView>(R.id.contentTv).text.toString())
    }
}
