package com.yolanda.health.qingniuplus.system

import android.Manifest
import android.view.View
import backend.BackendServer
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import android.widget.TextView
import com.yolanda.health.qingniuplus.measure.ui.activity.AdultMeasureTipsActivity
import com.yolanda.health.qingniuplus.system.ui.activity.BleDetectionResultActivity
import org.junit.Assert.assertEquals
import com.yolanda.health.qingniuplus.report.SignedInUser
import com.yolanda.health.qingniuplus.report.SignedInUser.app
import com.yolanda.health.qingniuplus.report.SignedInUser.idle
import com.yolanda.health.qingniuplus.system.ui.activity.BleDetectionDescActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Bluetooth self-check from the mine page, with no scale in reach. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BleSelfCheckTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = SignedInUser.startSignedOut()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Bluetooth and location on, as the check's first step asks of the user
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).setLocationEnabled(true)
    }

    @After
    fun stop() = backend.stop()

    private fun selfCheck(): android.app.Activity {
        val desc = StartApp.launch(app, BleDetectionDescActivity.getCallIntent(app))
        desc.findViewById<View>(R.id.detection_btn).performClick()
        return StartApp.launch(app, StartApp.follow(app))
    }

    @Test
    fun withNoScaleInReachTheCheckEndsInNoDeviceFound() {
        SignedInUser.toHome(backend, "13800138021")
        val tips = selfCheck()
        assertEquals(AdultMeasureTipsActivity::class.java, tips.javaClass)
        assertEquals(tips.getString(R.string.plz_bright_on_scale), tips.findViewById<TextView>(R.id.scale_tip_tv).text.toString())
        // nothing answers the scan within its 15 seconds
        idle(16000)
        val result = StartApp.launch(app, StartApp.follow(app))
        assertEquals(BleDetectionResultActivity::class.java, result.javaClass)
        assertEquals(result.getString(R.string.ble_error_code, "1211"), result.findViewById<TextView>(R.id.bleErrorCodeTv).text.toString())
    }
}
