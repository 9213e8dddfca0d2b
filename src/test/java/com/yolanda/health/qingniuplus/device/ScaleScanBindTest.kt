package com.yolanda.health.qingniuplus.device

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dravanex.plus.R
import com.dravanex.standin.VaScaleStandIn
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.device.ui.NewScaleScanActivity
import com.yolanda.health.qingniuplus.login.api.impl.LoginApiStore
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The add-scale screen of a signed-in user finds a scale by its advertisement, connects to it and binds it. */
@RunWith(RobolectricTestRunner::class)
class ScaleScanBindTest {

    private lateinit var backend: BackendServer

    @Before
    fun signIn() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        // as after the launcher
        BaseApplication.isNormalStart = true
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // as the login screen keeps a signed-in account
        val signIn = LoginApiStore().loginWithQNPCode("13800138000", "1234", "code", "86").test()
        idleUntil(15000) { signIn.valueCount() > 0 || signIn.errorCount() > 0 }
        val login = signIn.values()[0]
        SystemConfigRepositoryImpl.saveToken(login.token)
        UserInfoRepositoryImpl().saveLoginMainUserInfo(login.user)
        UserManager.switchMasterUser()
        UserManager.switchLocalUser(login.user.userId)
        // as the home screen does when it opens
        UserManager.initMasterUser()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    private fun idleUntil(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun scaleFoundOnTheAddScreenIsConnectedAndBound() {
        val scale = VaScaleStandIn("C4:7C:8D:6A:55:01", -55)
        scale.start()
        val screen = Robolectric.buildActivity(NewScaleScanActivity::class.java,
            NewScaleScanActivity.getCallIntent(RuntimeEnvironment.getApplication())).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.device_rv)
        idleUntil(5000) { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter?.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals(scale.mac, row.findViewById<TextView>(R.id.scan_device_mac_tv).text.toString())

        row.findViewById<TextView>(R.id.scan_device_bind_btn).performClick()
        idleUntil(1000) { false }
        // the scale keeps advertising: the screen finds it again and connects
        scale.advertise(BluetoothAdapter.getDefaultAdapter())
        val tip = screen.findViewById<TextView>(R.id.scale_tip_tv)
        idleUntil(10000) { tip.text.toString() == screen.getString(R.string.add_device_success) }
        assertEquals(screen.getString(R.string.add_device_success), tip.text.toString())
        // the app registered its user on the scale and the bind is kept
        assertEquals(1, scale.users.size)
        assertTrue(scale.isTimeSynced)
        assertEquals("QN-Scale", ScaleRepositoryImpl.fetchBindDeviceByMac(scale.mac)?.scale_name)
    }

    /** With Bluetooth off the add screen does not scan and opens the page that asks to switch it on. */
    @Test
    fun bluetoothOffOpensTheBluetoothPage() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val screen = Robolectric.buildActivity(NewScaleScanActivity::class.java,
            NewScaleScanActivity.getCallIntent(RuntimeEnvironment.getApplication())).setup().get()
        idleUntil(300) { false }
        assertEquals(MeasureExceptionActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }
}
