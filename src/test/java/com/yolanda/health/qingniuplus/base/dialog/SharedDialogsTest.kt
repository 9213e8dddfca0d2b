package com.yolanda.health.qingniuplus.base.dialog

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dravanex.plus.R
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequest
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity
import com.yolanda.health.qingniuplus.system.ui.activity.SystemActivity
import com.yolanda.health.qingniuplus.util.dialog.CrowdOutDialogActivity
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import com.yolanda.health.qingniuplus.util.dialog.UpdateVersionActivityDialog
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The shared dialogs and messages as the app's screens show them, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SharedDialogsTest {

    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startLoggedOut() {
        backend = BackendServer.startForApp(0)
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

    private fun signIn(phone: String) {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle(2100)
        val login = Robolectric.buildActivity(NewLoginActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        idle(200)
        ShadowDialog.getShownDialogs().forEach { it.findViewById<View>(R.id.agreeBtn)?.performClick() }
        login.findViewById<View>(R.id.agree).performClick()
        login.findViewById<EditText>(R.id.et_phone_number).setText(phone)
        login.findViewById<View>(R.id.tv_get_verify).performClick()
        idle(500)
        login.findViewById<EditText>(R.id.et_verify_code).setText("1234")
        login.findViewById<View>(R.id.btn_sign_in).performClick()
        idle(3000)
        assertEquals(1L, DbHelper.daoSession.userInfoDao.count())
        while (shadowOf(app).nextStartedActivity != null) Unit // the screens sign-in opened
    }

    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun assertBackToLogin(from: Activity) {
        assertEquals(0L, DbHelper.daoSession.userInfoDao.count())
        val next = shadowOf(from).nextStartedActivity
        assertEquals(NewLoginActivity::class.java.name, next.component?.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun settingsScreenToastsTheCacheClearAndConfirmsLogoutWhileLoading() {
        signIn("13700137000")
        val settings = Robolectric.buildActivity(SystemActivity::class.java, SystemActivity.getCallIntent(app)).setup().get()
        idle(200)

        val rows = settings.findViewById<RecyclerView>(R.id.system_recycler)
        val clear = (0 until rows.adapter!!.itemCount).first { i ->
            rows.scrollToPosition(i)
            idle(50)
            rows.findViewHolderForAdapterPosition(i)?.itemView
                ?.findViewById<TextView>(R.id.item_sys_desc)?.text == settings.getString(R.string.clear_cache)
        }
        rows.findViewHolderForAdapterPosition(clear)!!.itemView.findViewById<View>(R.id.root).performClick()
        idle(100)
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastTv)
        assertEquals(settings.getString(R.string.cache_clear_finish), toast.text.toString())

        settings.findViewById<View>(R.id.sys_logout_btn).performClick()
        idle(100)
        val confirm = ShadowDialog.getLatestDialog() as SimpleMessageDialog
        assertEquals(settings.getString(R.string.tips), confirm.findViewById<TextView>(R.id.titleTv).text.toString())
        assertEquals(settings.getString(R.string.sure), confirm.findViewById<TextView>(R.id.positiveBtn).text.toString())
        confirm.findViewById<View>(R.id.positiveBtn).performClick()
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is LoadingDialog && loading.isShowing)
        idle(1500)
        assertFalse(confirm.isShowing || loading.isShowing)
        assertBackToLogin(settings)
    }

    @Test
    fun crowdOutNoticeLogsOutAndReturnsToLogin() {
        signIn("13600136000")
        val notice = Robolectric.buildActivity(CrowdOutDialogActivity::class.java, CrowdOutDialogActivity.getCallIntent(app)).setup().get()
        idle(100)
        val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(shown.any { it.text.toString() == notice.getString(R.string.login_on_other_device) })
        shown.first { it.text.toString() == notice.getString(R.string.sure) }.performClick()
        idle(100)
        assertBackToLogin(notice)
    }

    @Test
    fun aReleaseNewerThanTheAppOpensTheUpdateDialogWhoseButtonOpensTheStore() {
        val release = """{"platform":"android","version_number":"9.0.0","show_dialog_flag":1,"force_upgrade_flag":0,""" +
            """"changelog":["Faster sync"],"download_url":"https://downloads.invalid/app.apk"}"""
        OkHttpClient().newCall(
            Request.Builder().url(backend.baseUrl() + "api/servlets?endpoint=versions/publish_version")
                .post(release.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
        signIn("13400134000")
        // the home runs this check when it opens (HomePageNetRequestManager.onMainActivityCreate); here from a signed-in screen
        val screen = Robolectric.buildActivity(SystemActivity::class.java, SystemActivity.getCallIntent(app)).setup().get()
        HomePageNetRequest.checkUpdateVersion(screen)
        idle(1500)

        val offer = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == UpdateVersionActivityDialog::class.java.name }
        val dialog = Robolectric.buildActivity(UpdateVersionActivityDialog::class.java, offer).setup().get()
        assertEquals(dialog.getString(R.string.new_version) + " V9.0.0",
            dialog.findViewById<TextView>(R.id.discover_new_version_tv).text.toString())
        assertEquals(1, dialog.findViewById<RecyclerView>(R.id.update_detail_rv).adapter!!.itemCount)
        dialog.findViewById<View>(R.id.update_btn).performClick()
        assertEquals("market://details?id=" + dialog.packageName, shadowOf(dialog).nextStartedActivity.dataString)
        assertTrue(dialog.isFinishing)
    }
}
