package com.yolanda.health.qingniuplus.wristband

import android.Manifest
import android.app.Activity
import android.app.Instrumentation
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.launch.StartApp
import com.dravanex.standin.StandInPeripheral
import com.dravanex.wrist.WristBandStandIn
import com.dravanex.wrist.ble.WristBleServiceManager
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.gorilla.ble.BleHelper
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity
import com.yolanda.health.qingniuplus.login.api.impl.LoginApiStore
import com.yolanda.health.qingniuplus.measure.util.ScanScheduler
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.util.WristHandlerManager
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A signed-in user whose stand-in band is bound as the band's scan-and-bind screen stores it (in reach,
 * or not); the band link as the home screen starts it (WristUtils.connectWrist), or the home itself. [close] ends the
 * link, as leaving the home does, so that the next test starts without one.
 */
class BoundBand(val mac: String = "C4:7C:8D:6A:77:18", private val inReach: Boolean = true) {
    val app = RuntimeEnvironment.getApplication()
    val backend: BackendServer = BackendServer.startForApp(0)
    val band = WristBandStandIn(mac)
    private val neighbour = Neighbour()
    lateinit var userId: String
    /** The screens this test opened, closed with it as leaving them would. */
    private val opened = mutableListOf<Activity>()

    init {
        BaseApplication.doLogout()
        QNActivityUtils.finishAllActivities()
        BaseApplication.isNormalStart = true
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        WristHandlerManager.isNeedReconnectWrist = true
        // a new app process: no scan runs yet and the band SDK holds no link
        BleHelper.onAppBackground()
        WristBleServiceManager.getInstance(app).onDestroy()
        // nor has it counted scan starts, which the scan throttle holds back by the wall clock across tests
        (ScanScheduler::class.java.getDeclaredField("timeStampQueue").apply { isAccessible = true }
            .get(ScanScheduler) as MutableCollection<*>).clear()
    }

    /** Signs in as the login screen keeps an account, and binds the band. */
    fun signIn(phone: String = "13800138018"): BoundBand {
        val signIn = LoginApiStore().loginWithQNPCode(phone, "1234", "code", "86").test()
        idleUntil(15000) { signIn.valueCount() > 0 || signIn.errorCount() > 0 }
        val login = signIn.values()[0]
        SystemConfigRepositoryImpl.saveToken(login.token)
        UserInfoRepositoryImpl().saveLoginMainUserInfo(login.user)
        UserManager.switchMasterUser()
        UserManager.switchLocalUser(login.user.userId)
        UserManager.initMasterUser()
        return bind()
    }

    /**
     * A new user signs up from the launcher to the home screen, binds the band and starts the app
     * again ([beforeRestart] runs just before): the home it reaches links the band.
     */
    fun signUpAndRestart(phone: String = "13800138019", beforeRestart: () -> Unit = {}): Activity {
        val launcher = keep(Robolectric.buildActivity(LauncherActivity::class.java).setup().get())
        idleUntil(2100) { false }
        StartApp.signIn(keep(StartApp.launch(app, shadowOf(launcher).nextStartedActivity)), phone)
        StartApp.completeProfile(keep(StartApp.launch(app, StartApp.follow(app))), "Band")
        StartApp.answerQuestions(keep(StartApp.launch(app, StartApp.follow(app))))
        keep(StartApp.launch(app, StartApp.follow(app)))
        closeScreens()
        UserManager.initMasterUser()
        bind()
        beforeRestart()
        val again = keep(Robolectric.buildActivity(LauncherActivity::class.java).setup().get())
        idleUntil(2100) { false }
        val home = keep(StartApp.launch(app, shadowOf(again).nextStartedActivity))
        assertEquals(MainComposeActivity::class.java, home.javaClass)
        return home
    }

    /** Keeps the band's model and the band, as the bind screen does after the band took the bind. */
    private fun bind(): BoundBand {
        userId = UserManager.masterUser.userId
        if (inReach) band.start() else shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        neighbour.around()
        val details = DeviceApiStore().getWristDetail(band.name, MODEL).test()
        idleUntil(10000) { details.valueCount() > 0 || details.errorCount() > 0 }
        WristRepositoryImpl.saveWristInfo(details.values()[0])
        WristRepositoryImpl.saveBindWrist(DeviceScanBean().apply {
            this.mac = band.mac
            scaleName = band.name
            internalModel = MODEL
        }, userId)
        return this
    }

    /** Connects straight to the bound band, as the bind screen does, and waits for the band's info. */
    fun connect(): BoundBand {
        WristUtils.connectWrist(app, WristRepositoryImpl.fetchBindWrist(userId)!!, true)
        awaitLink()
        return this
    }

    fun awaitLink() {
        idleUntil(120000) { WristBleServiceManager.getBleState() == 1 && band.lastCommand(0x02, 0x01) != null }
        idle(1000)
        assertEquals(1, WristBleServiceManager.getBleState())
    }

    /** Opens the settings hub by the deep link that the app's device pages use. */
    fun openSettings(): Activity =
        keep(StartApp.launch(app, Intent(Intent.ACTION_VIEW, Uri.parse("qnplus://device/wrist_setting"))))

    /** Opens the screen that the app started last. */
    fun follow(): Activity = keep(StartApp.launch(app, shadowOf(app).nextStartedActivity))

    fun open(intent: Intent): Activity = keep(StartApp.launch(app, intent))

    private fun keep(activity: Activity): Activity = activity.also { opened.add(it) }

    /** Destroys the screens opened so far, newest first, as the system does when they are left. */
    private fun closeScreens() {
        for (activity in opened.reversed()) {
            runCatching { Instrumentation().callActivityOnDestroy(activity) }
        }
        opened.clear()
        QNActivityUtils.finishAllActivities()
        idle(300)
    }

    fun close() {
        neighbour.gone()
        WristUtils.disconnectWrist(app)
        idle(500)
        closeScreens()
        backend.stop()
    }

    /** A stranger's device nearby, as a phone always hears some: it advertises twice a second and takes no link. */
    private class Neighbour : StandInPeripheral("5A:11:22:33:44:55", "Headset", -80) {
        private val handler = Handler(Looper.getMainLooper())
        private val advertising: Runnable = object : Runnable {
            override fun run() {
                advertise(BluetoothAdapter.getDefaultAdapter())
                handler.postDelayed(this, 500)
            }
        }

        override fun advertisement(): ByteArray = byteArrayOf(0x02, 0x01, 0x06, 0x08, 0x09) + name.toByteArray()

        override fun services(): List<BluetoothGattService> = emptyList()

        fun around() {
            handler.removeCallbacks(advertising)
            handler.postDelayed(advertising, 500)
        }

        fun gone() = handler.removeCallbacks(advertising)
    }

    companion object {
        const val MODEL = "0001"

        fun idle(ms: Long) = idleUntil(ms) { false }

        /** Runs the main looper for up to ms of its clock, while the app's network threads answer. */
        fun idleUntil(ms: Long, done: () -> Boolean) {
            var t = 0L
            while (!done() && t < ms) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
                t += 50
            }
        }

        /** Drags a finger dx across the view (laid out phone-wide), then draws it as the screen would. */
        fun drag(view: View, dx: Float) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 720, 300)
            val t = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400f, 100f, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400f + dx, 100f, 0))
            view.draw(Canvas(Bitmap.createBitmap(720, 300, Bitmap.Config.ARGB_8888)))
        }

        /** Lays a list out on a phone-sized screen and returns the row at position. */
        fun row(list: RecyclerView, position: Int): View {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 720, list.measuredHeight)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
    }
}
