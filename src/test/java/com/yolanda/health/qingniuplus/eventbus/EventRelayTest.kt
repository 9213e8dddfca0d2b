package com.yolanda.health.qingniuplus.eventbus

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import backend.BackendServer
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity
import com.yolanda.health.qingniuplus.gorilla.main.eventhandle.HomePageMsgReceiverManager
import com.yolanda.health.qingniuplus.system.ui.activity.SystemActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The in-app event relay: while the home screen runs, the app's local broadcasts reach EventBus subscribers,
 * each once (the home registers its own relay for the actions GlobalLocalBroadcastReceiver maps).
 */
@RunWith(RobolectricTestRunner::class)
class EventRelayTest {

    private lateinit var backend: BackendServer
    private val received = mutableListOf<String>()

    @Subscribe
    fun onBusMsg(msg: BusMsgModel<Any>) {
        received.add(msg.action)
    }

    @Before
    fun startLoggedOut() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
    }

    @After
    fun stop() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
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

    @Test
    fun aMeasurementDeletedBroadcastReachesSubscribersAsOneBusMessage() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle(2100)
        val login = Robolectric.buildActivity(NewLoginActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        idle(200)
        ShadowDialog.getShownDialogs().forEach { it.findViewById<View>(R.id.agreeBtn)?.performClick() }
        login.findViewById<View>(R.id.agree).performClick()
        login.findViewById<EditText>(R.id.et_phone_number).setText("13500135000")
        login.findViewById<View>(R.id.tv_get_verify).performClick()
        idle(500)
        login.findViewById<EditText>(R.id.et_verify_code).setText("1234")
        login.findViewById<View>(R.id.btn_sign_in).performClick()
        idle(3000)

        // what the home does when it opens (MainComposeActivity.onCreate), on a signed-in screen
        val screen = Robolectric.buildActivity(SystemActivity::class.java, SystemActivity.getCallIntent(login)).setup().get()
        val relay = HomePageMsgReceiverManager(screen).apply { init() }
        EventBus.getDefault().register(this)
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(Intent("BROADCAST_MEASURE_DELETE"))
        idle(100)
        relay.release()
        assertEquals(listOf("action_measure_delete"), received.filter { it == "action_measure_delete" })
    }
}
