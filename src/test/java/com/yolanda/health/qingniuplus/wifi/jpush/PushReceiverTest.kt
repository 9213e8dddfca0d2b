package com.yolanda.health.qingniuplus.wifi.jpush

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import com.yolanda.health.qingniuplus.wifi.consts.WifiConst
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The push SDK hands a push to the app's manifest receivers, which pass it on as their code says. */
@RunWith(RobolectricTestRunner::class)
class PushReceiverTest {

    private val app = RuntimeEnvironment.getApplication()

    /** With no screen of the app showing, a push is posted as a system notification with its alert. */
    @Test
    fun aPushInTheBackgroundIsPostedAsANotification() {
        PushReceiver().onReceive(app, Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
            .putExtra(JPushInterface.EXTRA_ALERT, "Time to weigh in").putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Time to weigh in", posted.single().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    /** A rich push callback without extras is only logged, as any other callback. */
    @Test
    fun aRichPushCallbackWithoutExtrasIsOnlyLogged() {
        PushReceiver().onReceive(app, Intent(JPushInterface.ACTION_RICHPUSH_CALLBACK).putExtra(JPushInterface.EXTRA_MESSAGE, "Hi"))
    }

    /** A notification that arrives is handed on to the app's screens as a local notice with its extras. */
    @Test
    fun anArrivingNotificationIsHandedOnAsANotice() {
        var flag: String? = null
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                flag = intent.getStringExtra(WifiConst.KEY_NOTICE_FLAG)
            }
        }, IntentFilter(WifiConst.ACTION_NOTICE))
        CommonPushMessageReceiver().onNotifyMessageArrived(app, NotificationMessage().apply { notificationExtras = """{"url":"/weigh"}""" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("""{"url":"/weigh"}""", flag)
    }
}
