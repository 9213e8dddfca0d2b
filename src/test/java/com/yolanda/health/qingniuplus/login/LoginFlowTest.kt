package com.yolanda.health.qingniuplus.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.algorithm.ui.activity.ChoseQuestionActivity
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.NewCompleteUserInfoActivity
import com.yolanda.health.qingniuplus.system.ui.activity.PasswordSettingActivity
import com.yolanda.health.qingniuplus.system.ui.activity.VerifyAccountActivity
import com.yolanda.health.dbutils.base.DbHelper
import com.google.gson.Gson
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.launcher.ui.AdvertActivity
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity
import com.yolanda.health.qingniuplus.login.ui.activity.ChangePhoneActivity
import com.yolanda.health.qingniuplus.login.ui.activity.LoginVerifyActivity
import com.yolanda.health.qingniuplus.login.ui.activity.UserDataSyncActivity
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
import org.robolectric.annotation.Config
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
        // screens that other tests in this JVM left open would count as a running home
        QNActivityUtils.finishAllActivities()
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
    private fun openLogin(tickAgreement: Boolean = true): Activity {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle(2100)
        val toLogin = shadowOf(launcher).nextStartedActivity
        assertEquals(NewLoginActivity::class.java.name, toLogin.component?.className)
        val login = Robolectric.buildActivity(NewLoginActivity::class.java, toLogin).setup().get()
        idle(200)
        ShadowDialog.getShownDialogs().forEach { it.findViewById<android.view.View>(R.id.agreeBtn)?.performClick() }
        if (tickAgreement) login.findViewById<android.view.View>(R.id.agree).performClick()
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

    /** A new user completes the profile and the questions, lands on home; the next start goes straight there, or through a stored launch advert. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aNewUserCompletesTheProfileReachesHomeAndTheNextStartGoesStraightThere() {
        val app = RuntimeEnvironment.getApplication()
        StartApp.signIn(openLogin(tickAgreement = false), "13900139000")
        val profile = StartApp.launch(app, StartApp.follow(app))
        assertEquals(NewCompleteUserInfoActivity::class.java, profile.javaClass)
        StartApp.completeProfile(profile, "Tester")
        val questions = StartApp.launch(app, StartApp.follow(app))
        assertEquals(ChoseQuestionActivity::class.java, questions.javaClass)
        StartApp.answerQuestions(questions)
        val home = StartApp.launch(app, StartApp.follow(app))
        assertEquals(MainComposeActivity::class.java, home.javaClass)
        UserManager.initMasterUser()
        assertEquals("Tester", UserManager.masterUser.nickName)
        assertTrue(UserManager.masterUser.hasInitialize())

        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle(2100)
        assertEquals(MainComposeActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component?.className)

        // a launch advert that the home has fetched is shown on the next start, and home follows it
        val endAt = System.currentTimeMillis() / 1000 + 3600
        NewBannerUtils.saveBanners(listOf(Gson().fromJson("""{"ad_id":"7","placement_id":"12200021","title":"Launch advert","content":"","button_name":"","jump_link":"","material_url":"","end_at":$endAt,"duration":1,"frequency":1,"show_to_vip_flag":1,"updated_at":1}""", AppBannerBean.Advertisements::class.java)))
        val thirdStart = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle(2100)
        assertEquals(AdvertActivity::class.java, StartApp.launch(app, shadowOf(thirdStart).nextStartedActivity).javaClass)
        assertEquals(MainComposeActivity::class.java.name, StartApp.follow(app).component?.className)
    }

    /** The verify screen signs no number in on a code that nothing has checked. */
    @Test
    fun theVerifyScreenSignsInNoNumberOnAnUncheckedCode() {
        val app = RuntimeEnvironment.getApplication()
        val bundle = android.os.Bundle().apply { putString("bundle_phone", "12345678910"); putString("bundle_phone_code", "86") }
        val verify = Robolectric.buildActivity(LoginVerifyActivity::class.java, LoginVerifyActivity.getCallIntent(app, bundle)).setup().get()
        idle(500)
        verify.findViewById<EditText>(R.id.verify_code_et).setText("1234")
        verify.findViewById<android.view.View>(R.id.verify_ok_btn).performClick()
        idle(2000)
        assertEquals(0L, DbHelper.daoSession.userInfoDao.count())
        assertEquals(verify.getString(R.string.verify_code_invalidate), latestToastText())
    }

    /** Changing the phone number binds the account to the new one (a code to it) and signs out to login. */
    @Test
    fun changingThePhoneNumberRebindsTheAccountAndSignsOut() {
        phoneAndCodeSignInKeepsTheUserAndLeavesLogin()
        val userId = UserManager.masterUser.userId
        val change = Robolectric.buildActivity(ChangePhoneActivity::class.java, ChangePhoneActivity.getCallIntent(RuntimeEnvironment.getApplication())).setup().get()
        change.findViewById<EditText>(R.id.phoneNumberEt).setText("137 0013 7000")
        change.findViewById<android.view.View>(R.id.tv_get_verify).performClick()
        idle(500)
        change.findViewById<EditText>(R.id.verifyCodeEt).setText("1234")
        change.findViewById<android.view.View>(R.id.changePhoneBtn).performClick()
        idle(2000)
        assertEquals(userId, backend.store.accounts["86:13700137000"])
        assertEquals(0L, DbHelper.daoSession.userInfoDao.count())
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NewLoginActivity::class.java.name, next.component?.className)
    }

    /** Sign-ins that need another party: WeChat without WeChat installed, one-tap without a carrier to confirm the number. */
    @Test
    fun weChatAndOneTapSignInTellTheUserWhenTheyCannotBeUsed() {
        val login = openLogin()
        login.findViewById<android.view.View>(R.id.weixin_login).performClick()
        idle(200)
        assertEquals(login.getString(R.string.wx_install_info), latestToastText())
        login.findViewById<android.view.View>(R.id.oneKeyBtn).performClick()
        idle(200)
        assertEquals(login.getString(R.string.one_key_login_failed), latestToastText())
        assertEquals(0L, DbHelper.daoSession.userInfoDao.count())
    }

    /** Verifying the account with a code to its phone opens the password setting, which the backend takes. */
    @Test
    fun aVerifiedAccountSetsItsPassword() {
        phoneAndCodeSignInKeepsTheUserAndLeavesLogin()
        val app = RuntimeEnvironment.getApplication()
        val verify = Robolectric.buildActivity(VerifyAccountActivity::class.java, VerifyAccountActivity.getCallIntent(app, "13800138000")).setup().get()
        verify.findViewById<android.view.View>(R.id.verify_account_code_btn).performClick()
        idle(500)
        verify.findViewById<EditText>(R.id.verify_account_code_tv).setText("1234")
        verify.findViewById<android.view.View>(R.id.verify_account_next_btn).performClick()
        idle(1000)
        val setting = StartApp.launch(app, StartApp.follow(app))
        assertEquals(PasswordSettingActivity::class.java, setting.javaClass)
        setting.findViewById<EditText>(R.id.new_password_edt).setText("abc12345")
        setting.findViewById<EditText>(R.id.new_password_verify_edt).setText("abc12345")
        setting.findViewById<android.view.View>(R.id.password_setting_next_btn).performClick()
        idle(1000)
        StartApp.clickDialogButton(setting, "positiveBtn")
        assertTrue("last message: " + latestToastText(), setting.isFinishing)
    }

    /** An account that the maker's other app holds too is synced on the next start, then its profile is completed. */
    @Test
    fun anAccountOfTheOtherAppIsSyncedOnTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        backend.store.otherAppPhones.add("13600136000")
        StartApp.signIn(openLogin(tickAgreement = false), "13600136000")
        StartApp.follow(app)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle(2100)
        val sync = StartApp.launch(app, shadowOf(launcher).nextStartedActivity)
        assertEquals(UserDataSyncActivity::class.java, sync.javaClass)
        idle(1000)
        sync.findViewById<android.view.View>(R.id.iv_i_see).performClick()
        assertEquals(NewCompleteUserInfoActivity::class.java.name, StartApp.follow(app).component?.className)
    }
}
