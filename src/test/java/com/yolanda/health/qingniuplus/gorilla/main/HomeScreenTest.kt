package com.yolanda.health.qingniuplus.gorilla.main

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.gorilla.main.page.MineFragment
import com.yolanda.health.qingniuplus.gorilla.main.page.WeightServiceFragment
import com.yolanda.health.qingniuplus.h5.ui.fragment.ShopFragment
import com.yolanda.health.qingniuplus.community.ui.fragment.NewCommunityFragment
import com.yolanda.health.qingniuplus.widget.DrinkWidgetReceiver
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.idleUntil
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
import org.robolectric.shadows.ShadowDialog

/** The home screen that a signed-in user reaches from the start, driven as a person taps it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowLoadedWebView::class])
class HomeScreenTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startLoggedOut() = HomeHost.start()

    @After
    fun stop() = HomeHost.stop()

    private fun shownTab(home: FragmentActivity) = home.supportFragmentManager.fragments.single { it.isVisible }

    private fun pageOf(fragment: androidx.fragment.app.Fragment): String {
        fun find(v: View): WebView? = v as? WebView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val web = find(fragment.requireView())!!
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        return shadowOf(web).lastLoadedUrl
    }

    @Test
    fun theTabsShowTheirPagesAndTheHomeTabOpensTheDropToolPage() {
        val home = HomeHost.openHome()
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
        val home = HomeHost.openHome()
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
        assertTrue(HomeHost.opened().startsWith("JsBridgeActivity /modules/qn-plus-modules/modules-drink/drink-water-management.html?user_id="))

        // the drink widget's tap: home opens the water page
        while (shadowOf(app).nextStartedActivity != null) Unit
        app.sendBroadcast(Intent(app, DrinkWidgetReceiver::class.java).setAction("com.dravanex.plus.WIDGET_CLICK_DRINK"))
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, StartApp.follow(app))
        assertTrue(HomeHost.opened().contains("/modules-drink/drink-water-management.html"))

        // a push tapped in the shade opens the launcher with its fields, which hands them on to home: the blood-pressure
        // monitor was unbound elsewhere, a dialog says which, and its button opens the device list
        StartApp.launch(app, Intent(app, LauncherActivity::class.java).setData(Uri.parse("qingniuplus://app?from=push"))
            .putExtra("push_type", "9").putExtra("device_model", "BP-1").putExtra("mac", "AA:BB").putExtra("content", "Unbound"))
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, StartApp.follow(app))
        ComposeTree.idle(500)
        val unbound = ShadowDialog.getShownDialogs().last { it.isShowing }
        assertEquals("MAC地址: AA:BB", unbound.findViewById<TextView>(R.id.macTv).text.toString())
        unbound.findViewById<View>(R.id.positiveBtn).performClick()
        assertTrue(HomeHost.opened().startsWith("JsBridgeActivity /modules/qn-plus-modules/modules-devices/device-list.html"))
        assertFalse(home.isFinishing)
    }
}
