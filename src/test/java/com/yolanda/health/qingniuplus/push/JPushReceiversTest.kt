package com.yolanda.health.qingniuplus.push

import android.app.NotificationManager
import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendServer
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import com.google.gson.JsonParser
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.qingniuplus.mine.ui.activity.LocalUserListActivity
import com.yolanda.health.qingniuplus.report.SignedInUser
import com.yolanda.health.qingniuplus.report.SignedInUser.app
import com.yolanda.health.qingniuplus.report.SignedInUser.idle
import com.yolanda.health.qingniuplus.report.SignedInUser.next
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.CommonPushMessageReceiver
import com.yolanda.health.qingniuplus.wifi.jpush.PushReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** JPush's receivers, as its SDK calls them (a class of its own: the first notice must find nothing of the app showing). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class JPushReceiversTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = SignedInUser.startSignedOut()
    }

    @After
    fun stop() = backend.stop()

    /** A notice in the background is shown, one in the foreground is handled by home. */
    @Test
    fun jpushNoticesAreShownOrSyncTheMeasurementsAndATappedOneOpensItsPage() {
        fun notice(extras: String) = PushReceiver().onReceive(app, Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
            .putExtra(JPushInterface.EXTRA_ALERT, "您有一条新的测量数据").putExtra(JPushInterface.EXTRA_EXTRA, extras))
        // nothing of the app is showing: the notice becomes a system notification
        notice("""{"push_type":2}""")
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, shown.size)
        assertEquals("您有一条新的测量数据", shadowOf(shown[0]).contentText)

        // with home open, a Wi-Fi scale's new measurement is announced: home fetches it from the server
        val home = SignedInUser.toHome(backend, "13800138032")
        val master = UserManager.masterUser.userId
        SignedInUser.post(backend, "measurements/save_measurement", "measurements" to "[" +
            SignedInUser.measurement(System.currentTimeMillis() / 1000 - 60, 71.3, 21.0).replace("USER", master) + "]")
        notice("""{"push_type":2,"user_id":"$master"}""")
        idle(3000)
        assertTrue(DbHelper.daoSession.scaleMeasuredDataDao.loadAll().any { it.user_id == master && it.weight == 71.3 })

        // a tapped notice: JPush hands its extras to the app, which opens the page its link names
        CommonPushMessageReceiver().onNotifyMessageOpened(app, NotificationMessage().apply { notificationExtras = """{"url":"qnplus://user/list"}""" })
        idle(1000)
        assertEquals(LocalUserListActivity::class.java, next().javaClass)
        assertTrue(!home.isFinishing)
    }
}
