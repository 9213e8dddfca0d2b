package com.yolanda.health.qingniuplus.gorilla.user

import android.Manifest
import android.widget.TextView
import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.dravanex.standin.VaScaleStandIn
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.device.ui.NewScaleScanActivity
import com.yolanda.health.qingniuplus.gorilla.BridgePage
import com.yolanda.health.qingniuplus.gorilla.main.ComposeTree
import com.yolanda.health.qingniuplus.gorilla.user.constant.UserQuestionEnum
import com.yolanda.health.qingniuplus.gorilla.user.ui.UserFlowActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.AdultMeasureTipsActivity
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.signInFromTheStart
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.routeFromThisApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** With a scale bound, a visitor fills the form that `qnplus://user/add_visitor` opens, answers the two questions and is weighed as the current user. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadedWebView::class], qualifiers = "w360dp-h640dp-xhdpi")
class AddVisitorWithScaleTest {

    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedInWithAScale() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        QNActivityUtils.finishAllActivities()
        routeFromThisApp()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        signInFromTheStart("13300133006", "Host")
        val scale = VaScaleStandIn("C4:7C:8D:6A:55:06", -55)
        scale.start()
        StartApp.bindScale(StartApp.launch(app, NewScaleScanActivity.getCallIntent(app)), scale)
    }

    @After
    fun stop() {
        backend.stop()
    }

    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastTv)?.text?.toString()

    @Test
    fun theVisitorAnswersShapeAndGoalAndIsWeighed() {
        BridgePage("http://127.0.0.1:3000/modules/qn-plus-modules/modules-mine/mine.html").ask("navigateTo", """{"url":"qnplus://user/add_visitor","context":"main"}""")
        val flow = StartApp.launch(app, StartApp.follow(app))
        assertEquals(UserFlowActivity::class.java, flow.javaClass)
        ComposeTree.click(flow, app.getString(R.string.dialog_button_ok))
        assertEquals("请选择性别", toast())

        ComposeTree.clickAfter(flow, app.getString(R.string.gender)) // the boy's icon
        ComposeTree.click(flow, app.getString(R.string.dialog_button_ok))
        // an adult (the form's birthday is 1990) answers the questions: the shape, then the pager turns to the goal
        ComposeTree.click(flow, UserQuestionEnum.STANDARD.title)
        ComposeTree.click(flow, UserQuestionEnum.REDUCING_FAT.title)

        val tips = StartApp.launch(app, StartApp.follow(app))
        assertEquals(AdultMeasureTipsActivity::class.java, tips.javaClass)
        val visitor = UserInfoRepositoryImpl().getUserInfoByUserId(UserManager.curUser.userId)
        assertEquals("访客测量", visitor.nickName)
        assertEquals(UserQuestionEnum.STANDARD.value, visitor.personBodyShape)
        assertEquals(UserQuestionEnum.REDUCING_FAT.value, visitor.personGoal)
        assertEquals(0, visitor.groupType)
    }
}
