package com.yolanda.health.qingniuplus.gorilla.register

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.google.gson.JsonObject
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.main.ComposeTree
import com.yolanda.health.qingniuplus.gorilla.register.flow.TransferRegisterFlow
import com.yolanda.health.qingniuplus.gorilla.register.ui.RegisterActivity
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.idle
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.signInFromTheStart
import com.yolanda.health.qingniuplus.mine.ui.activity.UserEditActivity
import com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.routeFromThisApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** An adult member, from the profile editor, gets a phone account of their own (and stays in the family). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TransferRegisterTest {

    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedInWithAnAdultMember() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        QNActivityUtils.finishAllActivities()
        routeFromThisApp()
        signInFromTheStart("13300133003", "Host")
        val member = JsonObject().apply {
            addProperty("user_id", "9201"); addProperty("_owner", UserManager.masterUser.userId)
            addProperty("nick_name", "Brother"); addProperty("gender", 1); addProperty("height", 180.0)
            addProperty("birthday", Calendar.getInstance().apply { add(Calendar.YEAR, -30) }.timeInMillis / 1000)
            addProperty("group_type", 0); addProperty("created_at", 1)
        }
        synchronized(backend.store) { backend.store.users["9201"] = member }
        UserInfoSyncHelper.getUserInfoList()
        idle(1000)
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    /** The member's editor, from the family list and the member's detail; its transfer row opens the register screen. */
    private fun openRegister(): Activity {
        val list = StartApp.launch(app, Intent(Intent.ACTION_VIEW, Uri.parse("qnplus://user/list")))
        val rv = list.findViewById<RecyclerView>(R.id.user_scale_rv)
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 720, 4000)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.family_name_tv).text.toString() == "Brother" }
            .findViewById<View>(R.id.header_root_rl).performClick()
        StartApp.launch(app, StartApp.follow(app)).findViewById<View>(R.id.action_layout).performClick()
        val edit = StartApp.launch(app, StartApp.follow(app))
        assertEquals(UserEditActivity::class.java, edit.javaClass)
        val transfer = edit.findViewById<View>(R.id.user_transfer_register)
        assertEquals(View.VISIBLE, transfer.visibility)
        transfer.performClick()
        val register: Activity = StartApp.launch(app, StartApp.follow(app))
        assertEquals(RegisterActivity::class.java, register.javaClass)
        idle(500)
        return register
    }

    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastTv)?.text?.toString()

    @Test
    fun aMemberRegistersTheirOwnPhoneAndCanSignInWithIt() {
        val screen = openRegister()
        ComposeTree.type(screen, "请填写手机号码", "13600136001", 0)
        idle(100)
        ComposeTree.click(screen, "获取验证码")
        idle(1500)
        ComposeTree.type(screen, "验证码", "1234", 1)
        ComposeTree.click(screen, app.getString(R.string.phone_register_privacy1))
        idle(100)
        ComposeTree.click(screen, app.getString(R.string.phone_register))
        idle(2000)
        assertEquals("9201", synchronized(backend.store) { backend.store.accounts["86:13600136001"] })
        assertTrue(ComposeTree.texts(screen).toString(), TransferRegisterFlow.viewModel.pageType.value == com.yolanda.health.qingniuplus.gorilla.register.constant.RegisterPageType.TRANSFER_REGISTER_SUCCESS)
    }

    @Test
    fun aNumberThatIsNotAPhoneNumberGetsNoCode() {
        val screen = openRegister()
        ComposeTree.type(screen, "请填写手机号码", "2360013", 0)
        idle(100)
        ComposeTree.click(screen, "获取验证码")
        idle(500)
        assertEquals(app.getString(R.string.error_phone_transfer_register), toast())
        assertNull(synchronized(backend.store) { backend.store.accounts["86:2360013"] })
    }
}
