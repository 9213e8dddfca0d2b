package com.yolanda.health.qingniuplus.eventbus

import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import backend.BackendServer
import com.dravanex.plus.launch.StartApp
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity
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
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The in-app event relay: while the home screen runs, the app's local broadcasts reach EventBus subscribers,
 * each once (the home registers its own relay for the actions GlobalLocalBroadcastReceiver maps; the old
 * MainActivity that registers GlobalLocalBroadcastReceiver itself is not started by the app).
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
        // screens that other tests in this JVM left open would count as a running home
        QNActivityUtils.finishAllActivities()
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
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aMeasurementDeletedBroadcastReachesSubscribersAsOneBusMessage() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle(2100)
        val login = Robolectric.buildActivity(NewLoginActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        idle(200)
        StartApp.signIn(login, "13500135000")
        StartApp.completeProfile(StartApp.launch(app, StartApp.follow(app)), "Relay")
        StartApp.answerQuestions(StartApp.launch(app, StartApp.follow(app)))
        val home = StartApp.launch(app, StartApp.follow(app))
        assertEquals(MainComposeActivity::class.java, home.javaClass)

        EventBus.getDefault().register(this)
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("BROADCAST_MEASURE_DELETE"))
        idle(100)
        assertEquals(listOf("action_measure_delete"), received.filter { it == "action_measure_delete" })
    }
}
