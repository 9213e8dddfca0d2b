package com.yolanda.health.qingniuplus.device

import android.bluetooth.BluetoothAdapter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dravanex.plus.R
import com.dravanex.standin.VaScaleStandIn
import com.yolanda.health.qingniuplus.device.ui.NewScaleScanActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The add-scale screen of a signed-in user finds a scale by its advertisement, connects to it and binds it. */
@RunWith(RobolectricTestRunner::class)
class ScaleScanBindTest {

    private lateinit var backend: BackendServer

    @Before
    fun signIn() {
        backend = DeviceJobs.signedIn()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    private fun idleUntil(ms: Long, done: () -> Boolean) = DeviceJobs.idleUntil(ms, done)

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
        // the user's slot on the scale, with the key the backend issued for it, is kept on the backend too
        val (slot, key) = scale.users.entries.single()
        assertTrue(key != 0)
        assertTrue(idleUntil(8000) { DeviceJobs.onBackend(backend, "scale_users", scale.mac).any { it["index"].asInt == slot && it["key"].asInt == key } })
    }

    /** The bound result stays when the screen comes back to the front: no new scan starts, whose timeout would open the exception page over it. */
    @Test
    fun boundResultStaysWhenTheScreenResumes() {
        val scale = VaScaleStandIn("C4:7C:8D:6A:55:02", -55)
        scale.start()
        val controller = Robolectric.buildActivity(NewScaleScanActivity::class.java,
            NewScaleScanActivity.getCallIntent(RuntimeEnvironment.getApplication())).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.device_rv)
        idleUntil(5000) { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).findViewById<TextView>(R.id.scan_device_bind_btn).performClick()
        idleUntil(1000) { false }
        scale.advertise(BluetoothAdapter.getDefaultAdapter())
        val tip = screen.findViewById<TextView>(R.id.scale_tip_tv)
        val success = screen.getString(R.string.add_device_success)
        assertTrue(idleUntil(10000) { tip.text.toString() == success })

        controller.pause().resume()
        idleUntil(12000) { false }
        assertEquals(success, tip.text.toString())
        val started = generateSequence { shadowOf(screen).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(MeasureExceptionActivity::class.java.name in started)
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
