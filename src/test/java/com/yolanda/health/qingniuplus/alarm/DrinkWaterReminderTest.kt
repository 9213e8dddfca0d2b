package com.yolanda.health.qingniuplus.alarm

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import backend.BackendServer
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.BridgePage
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.idleUntil
import com.yolanda.jsbridgelib.routeFromThisApp
import com.yolanda.jsbridgelib.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A drinking-water reminder that an H5 page sets through the bridge: the alarm is set, fires, and its notification shows. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadedWebView::class])
class DrinkWaterReminderTest {

    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()
    /** The alarm service the app sets its reminders on: it takes it once, for the life of the process. */
    private val alarms get() = shadowOf(QNAlarmManager.InstanceHelper.instance.let { manager ->
        QNAlarmManager::class.java.getDeclaredField("mManager\$delegate").apply { isAccessible = true }.get(manager) as Lazy<*>
    }.value as AlarmManager)
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun start() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        BaseApplication.isNormalStart = true
        routeFromThisApp()
        signIn("13300133002")
    }

    @After
    fun stop() {
        backend.stop()
    }

    private fun setNoticeFromAPage(): String = BridgePage("http://127.0.0.1:3000/new-bridge/reminder.html").ask("setNotice",
        """{"content":["Time for a glass of water"],"id":7,"weekdayArray":"1;2;3;4;5;6;7","hour":8,"minute":30,"title":"water"}""")

    @Test
    fun aReminderSetFromThePageFiresAndShowsItsNotification() {
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
        assertTrue(setNoticeFromAPage().contains("\"ok1\""))
        val alarm = alarms.nextScheduledAlarm!!
        val at = java.util.Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(8, at.get(java.util.Calendar.HOUR_OF_DAY))
        assertEquals(30, at.get(java.util.Calendar.MINUTE))

        // the alarm goes off: the system hands its intent to the app's receiver
        alarm.operation!!.send()
        idleUntil { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.getNotification(7)
        assertEquals("Time for a glass of water", shown.extras.getCharSequence("android.text").toString())
        // and the next day's reminder is set again
        assertEquals(1, alarms.scheduledAlarms.size)
    }

    @Test
    fun withNotificationsOffNoReminderIsSet() {
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
        notifications.setNotificationsEnabled(false)
        setNoticeFromAPage()
        assertNull(alarms.nextScheduledAlarm)
    }
}
