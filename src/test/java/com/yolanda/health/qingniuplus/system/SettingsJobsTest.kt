package com.yolanda.health.qingniuplus.system

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.report.SignedInUser
import com.yolanda.health.qingniuplus.report.SignedInUser.app
import com.yolanda.health.qingniuplus.report.SignedInUser.idle
import com.yolanda.health.qingniuplus.report.SignedInUser.rows
import com.yolanda.health.qingniuplus.report.SignedInUser.texts
import com.yolanda.health.qingniuplus.system.ui.activity.AccountAndSafeActivity
import com.yolanda.health.qingniuplus.system.ui.activity.H5OnlineLinkActivity
import com.yolanda.health.qingniuplus.system.ui.activity.KeepActivity
import com.yolanda.health.qingniuplus.system.ui.activity.SystemActivity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.routeFromThisApp
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.yolanda.health.qingniuplus.system.util.KeepSetUtils
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings screen (from the mine page) and each screen it opens, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsJobsTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = SignedInUser.startSignedOut()
        routeFromThisApp()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun eachSettingsRowOpensItsScreen() {
        SignedInUser.toHome(backend, "13800138011")
        val settings = StartApp.launch(app, SystemActivity.getCallIntent(app))
        val list = settings.findViewById<RecyclerView>(R.id.system_recycler)
        val userId = com.yolanda.health.qingniuplus.util.user.UserManager.curUser.userId
        val opened = rows(list).indices.map { i ->
            rows(list)[i].findViewById<View>(R.id.root).performClick()
            val intent = StartApp.follow(app)
            val name = texts(rows(list)[i]).first()
            val page = if (intent == null) null else StartApp.launch(app, intent)
            name to (page?.javaClass?.simpleName + " " + (intent?.getStringExtra("extra_h5_url") ?: intent?.getParcelableExtra<NavigateBean>("arouter_js_key")?.url))
        }
        val modules = "JsBridgeActivity /modules/qn-plus-modules/"
        assertEquals(listOf(
            "Account safe" to "AccountAndSafeActivity null",
            "Measure sound" to modules + "modules-app/voices-setting.html?user_id=$userId&bluetooth_alert_flag=0",
            "Elaborate weight manage" to modules + "modules-weight-mode/fine-weight-setting.html",
            "天天轻数据同步" to modules + "modules-app/ttq-data-synchronization.html",
            "Sync history data" to "Html5Activity /synchronize_historical_data.html?user_id=$userId",
            "Keep set" to "KeepActivity null",
            "Upload log" to modules + "modules-app/log-upload.html",
            "Privacy setting" to "Html5Activity /privacy_setting.html?user_id=$userId",
            "Third sdk list" to modules + "modules-app/faq-detail.html?code=FAQ_SDK_LIST",
            "Personal information list" to modules + "modules-app/faq-detail.html?code=FAQ_PERSONAL_INFORMATION_COLLECTION",
            "Clear cache" to "null null", // a toast (SharedDialogsTest)
            "Personalized service" to modules + "modules-app/personalized-service.html",
            "About" to "Html5Activity /about.html"), opened)

        // the debug page behind ten taps on the title: a typed link opens as the system would, an empty one is refused
        repeat(10) { settings.findViewById<View>(R.id.title_tv).performClick() }
        val debug = StartApp.launch(app, StartApp.follow(app))
        assertEquals(H5OnlineLinkActivity::class.java, debug.javaClass)
        debug.findViewById<View>(R.id.h5_online_link_tv_web).performClick()
        assertEquals("url 不能为空", SignedInUser.toastText())
        debug.findViewById<EditText>(R.id.h5_online_link_et).setText("qnplus://user/list")
        debug.findViewById<View>(R.id.h5_online_link_tv_web).performClick()
        assertEquals("qnplus://user/list", StartApp.follow(app).dataString)
    }

    /** Keep: switching it on asks Keep for consent; Keep's answer comes back, and with Keep out of reach the switch goes back off. */
    @Test
    fun theKeepLinkAsksForConsentAndStaysOffWhenKeepCannotBeReached() {
        SignedInUser.toHome(backend, "13800138012")
        val controller = org.robolectric.Robolectric.buildActivity(KeepActivity::class.java, KeepActivity.getCallIntent(app)).setup()
        val keep = controller.get()
        val switch = keep.findViewById<com.yolanda.health.qingniuplus.chart.widget.XSwitchButton>(R.id.keep_xsb)
        switch.performClick()
        val consent = StartApp.follow(app)
        assertEquals(Intent.ACTION_VIEW, consent.action)
        assertEquals("open.gotokeep.com", consent.data!!.host)
        assertEquals("qnplus://keep", consent.data!!.getQueryParameter("redirect_uri"))
        // the redirect reaches the running (singleTask) page, with the state the consent request sent
        val state = consent.data!!.getQueryParameter("state")
        controller.newIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("qnplus://keep?code=abc123&state=$state")))
        idle(3000)
        assertFalse(switch.isChecked)
        assertFalse(KeepSetUtils.hasKeepToken())
    }

    /** Keep: the consent request sends a state, and a redirect that does not carry it back is not traded for a token. */
    @Test
    fun theKeepLinkTradesNoCodeFromARedirectWithoutItsState() {
        SignedInUser.toHome(backend, "13800138013")
        val controller = org.robolectric.Robolectric.buildActivity(KeepActivity::class.java, KeepActivity.getCallIntent(app)).setup()
        val switch = controller.get().findViewById<com.yolanda.health.qingniuplus.chart.widget.XSwitchButton>(R.id.keep_xsb)
        switch.performClick()
        assertFalse(StartApp.follow(app).data!!.getQueryParameter("state").isNullOrEmpty())
        controller.newIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("qnplus://keep?code=abc123&state=other")))
        idle(3000)
        assertFalse(switch.isChecked)
        assertFalse(KeepSetUtils.hasKeepToken())
    }
}
