package com.yolanda.health.qingniuplus.h5

import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5WithTabsActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.ChannelActivity
import com.yolanda.jsbridgelib.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Screens whose layout includes the top bar: they find its views and show it. */
@RunWith(RobolectricTestRunner::class)
class TopBarScreensTest {

    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        BaseApplication.isNormalStart = true // the launcher has run
        signIn()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun theCardEditorAndTheTabbedPageShowTheirTopBar() {
        val app = RuntimeEnvironment.getApplication()
        val cards = Robolectric.buildActivity(ChannelActivity::class.java, ChannelActivity.getCallIntent(app)).setup().get()
        assertEquals(app.getString(R.string.edit), cards.findViewById<TextView>(R.id.title_tv).text.toString())
        assertEquals(app.getString(R.string.save), cards.findViewById<TextView>(R.id.action_tv).text.toString())

        val tabs = Robolectric.buildActivity(Html5WithTabsActivity::class.java, Intent(app, Html5WithTabsActivity::class.java)).setup().get()
        assertEquals(View.VISIBLE, tabs.findViewById<View>(R.id.header_iv).visibility)
    }
}
