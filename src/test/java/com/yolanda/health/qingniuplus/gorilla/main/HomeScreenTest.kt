package com.yolanda.health.qingniuplus.gorilla.main

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.launch.StartApp
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qnbaselibrary.QNUtils
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.gorilla.main.page.MineFragment
import com.yolanda.health.qingniuplus.gorilla.main.page.WeightServiceFragment
import com.yolanda.health.qingniuplus.h5.ui.fragment.ShopFragment
import com.yolanda.health.qingniuplus.community.ui.fragment.NewCommunityFragment
import com.yolanda.health.qingniuplus.widget.DrinkWidgetReceiver
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.idleUntil
import com.yolanda.jsbridgelib.routeFromThisApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home screen that a signed-in user reaches from the start, driven as a person taps it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowLoadedWebView::class])
class HomeScreenTest {

    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startLoggedOut() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        // screens that other tests in this JVM left open would count as a running home
        QNActivityUtils.finishAllActivities()
        routeFromThisApp()
    }

    @After
    fun stop() {
        // Robolectric never destroys what a test leaves open: a home left running would keep its receivers
        QNUtils.getInstance().activityList.toList().forEach { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) }
        QNUtils.getInstance().activityList.clear()
        backend.stop()
    }

    /** From the launcher: signs in, fills in the profile and answers the questions; the home it lands on. */
    private fun openHome(): MainComposeActivity {
        StartApp.launch(app, app.packageManager.getLaunchIntentForPackage(app.packageName))
        StartApp.signIn(StartApp.launch(app, StartApp.follow(app)), "13500135000")
        StartApp.completeProfile(StartApp.launch(app, StartApp.follow(app)), "Adam")
        StartApp.answerQuestions(StartApp.launch(app, StartApp.follow(app)))
        val home = StartApp.launch(app, StartApp.follow(app)) as MainComposeActivity
        ComposeTree.idle(1000)
        return home
    }

    /** The next screen the app opens, as "<activity> <its page>" (the bridge's page, or the link it was given). */
    private fun opened(): String {
        val next = StartApp.follow(app) ?: return "nothing"
        val page = (next.extras?.get("arouter_js_key") as? NavigateBean)?.url ?: next.getStringExtra("extra_h5_url") ?: next.dataString ?: ""
        while (shadowOf(app).nextStartedActivity != null) Unit
        return "${next.component?.className?.substringAfterLast('.') ?: next.action} $page"
    }

    private fun shownTab(home: FragmentActivity) = home.supportFragmentManager.fragments.single { it.isVisible }

    private fun pageOf(fragment: androidx.fragment.app.Fragment): String {
        fun find(v: View): WebView? = v as? WebView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val web = find(fragment.requireView())!!
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        return shadowOf(web).lastLoadedUrl
    }

    @Test
    fun theTabsShowTheirPagesAndTheHomeTabOpensTheDropToolPage() {
        val home = openHome()
        // the four other tabs; the H5 ones load their page through the bridge
        ComposeTree.click(home, "Welfare")
        assertTrue(shownTab(home) is ShopFragment)
        assertTrue(pageOf(shownTab(home)), pageOf(shownTab(home)).contains("/modules-shop/home.html"))
        ComposeTree.click(home, "Weight service")
        assertTrue(shownTab(home) is WeightServiceFragment)
        assertTrue(pageOf(shownTab(home)).contains("/modules-weight-mode/weight-mode-home.html"))
        ComposeTree.click(home, "Discover")
        assertTrue(shownTab(home) is NewCommunityFragment)
        assertTrue(pageOf(shownTab(home)).contains("/modules-community/home.html"))
        ComposeTree.click(home, "Mine")
        assertTrue(shownTab(home) is MineFragment)
        assertTrue(pageOf(shownTab(home)).contains("/modules-app/mine.html"))

        // home again; its own tab, tapped once more, pulls down the tool page and hides the bar
        ComposeTree.click(home, "Home")
        assertTrue(shownTab(home) is com.yolanda.health.qingniuplus.gorilla.main.page.HomeFragment)
        ComposeTree.click(home, "Ai nutrition")
        ComposeTree.idle(1500)
        assertEquals(false, home.mViewModel.showNavigationBar.value)
        ComposeTree.click(home, "健康工具")
        assertTrue(ComposeTree.texts(home).contains("首页工具"))
        ComposeTree.click(home, "点击返回首页")
        ComposeTree.idle(1500)
        assertEquals(true, home.mViewModel.showNavigationBar.value)
    }

    @Test
    fun homeLinksPushJumpsAndWidgetActionsReachTheirPages() {
        val home = openHome()
        // each link the home offers resolves to it; the running home takes it and shows the tab, with the link's query
        val links = mapOf(
            "qnplus://mall" to ShopFragment::class.java,
            "qnplus://weight_service?type=follow" to WeightServiceFragment::class.java,
            "qnplus://community?tab=2" to NewCommunityFragment::class.java,
            "qnplus://profile?from=link" to MineFragment::class.java,
            "qnplus://home" to com.yolanda.health.qingniuplus.gorilla.main.page.HomeFragment::class.java,
        )
        for ((link, tab) in links) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            assertEquals(MainComposeActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, intent)
            ComposeTree.idle(500)
            assertEquals(link, tab, shownTab(home).javaClass)
        }
        assertTrue(pageOf(home.supportFragmentManager.fragments.first { it is WeightServiceFragment }).contains("weight-mode-home.html?type=follow"))
        assertTrue(pageOf(home.supportFragmentManager.fragments.first { it is MineFragment }).contains("mine.html?from=link"))

        // a reminder's notification: home opens the page it names
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, Intent(app, MainComposeActivity::class.java)
            .putExtra("key_jump_url", "/modules/qn-plus-modules/modules-drink/drink-water-management.html"))
        assertTrue(opened().startsWith("JsBridgeActivity /modules/qn-plus-modules/modules-drink/drink-water-management.html?user_id="))

        // the drink widget's tap: home opens the water page
        while (shadowOf(app).nextStartedActivity != null) Unit
        app.sendBroadcast(Intent(app, DrinkWidgetReceiver::class.java).setAction("com.dravanex.plus.WIDGET_CLICK_DRINK"))
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, StartApp.follow(app))
        assertTrue(opened().contains("/modules-drink/drink-water-management.html"))
        assertFalse(home.isFinishing)
    }
}
