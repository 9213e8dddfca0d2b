package com.yolanda.health.qingniuplus.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Sign-in with a phone number and a code, from the start, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    private lateinit var backend: BackendServer

    @Before
    fun startLoggedOut() {
        backend = BackendServer.startForApp(0)
        // the app's database outlives a test in this JVM: each test starts from a signed-out device
        BaseApplication.doLogout()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    private fun idle(ms: Long) {
        var t = 0L
        while (t < ms) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            t += 50
        }
    }

    /** The launcher with no stored user hands on to login; the login screen opens from that intent. */
    private fun openLogin(): Activity {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle(2100)
        val toLogin = shadowOf(launcher).nextStartedActivity
        assertEquals(NewLoginActivity::class.java.name, toLogin.component?.className)
        val login = Robolectric.buildActivity(NewLoginActivity::class.java, toLogin).setup().get()
        idle(200)
        ShadowDialog.getShownDialogs().forEach { it.findViewById<android.view.View>(R.id.agreeBtn)?.performClick() }
        login.findViewById<android.view.View>(R.id.agree).performClick()
        return login
    }

    private fun latestToastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastTv)?.text?.toString()

    @Test
    fun malformedNumberIsRefusedBeforeAnyCodeIsSent() {
        val login = openLogin()
        login.findViewById<EditText>(R.id.et_phone_number).setText("12")
        login.findViewById<android.view.View>(R.id.tv_get_verify).performClick()
        idle(200)
        assertEquals(login.getString(R.string.error_phone), latestToastText())
    }

    @Test
    fun phoneAndCodeSignInKeepsTheUserAndLeavesLogin() {
        val login = openLogin()
        login.findViewById<EditText>(R.id.et_phone_number).setText("13800138000")
        login.findViewById<android.view.View>(R.id.tv_get_verify).performClick()
        idle(500)
        login.findViewById<EditText>(R.id.et_verify_code).setText("1234")
        login.findViewById<android.view.View>(R.id.btn_sign_in).performClick()
        idle(3000)
        UserManager.initMasterUser()
        assertEquals("13800138000", UserManager.masterUser.phone)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertNotNull(next)
        assertTrue(login.isFinishing)
    }

    @Test
    fun logoutClearsTheAccountAndReturnsToLogin() {
        phoneAndCodeSignInKeepsTheUserAndLeavesLogin()
        UserManager.logout()
        assertEquals(0L, DbHelper.daoSession.userInfoDao.count())
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NewLoginActivity::class.java.name, next.component?.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
