package com.yolanda.health.qingniuplus.system

import android.Manifest
import android.view.View
import backend.BackendServer
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.dravanex.standin.VaScaleStandIn
import com.yolanda.health.qingniuplus.device.DeviceJobs.idleUntil
import com.yolanda.health.qingniuplus.measure.ui.activity.AdultMeasureTipsActivity
import com.yolanda.health.qingniuplus.report.SignedInUser
import com.yolanda.health.qingniuplus.report.SignedInUser.app
import com.yolanda.health.qingniuplus.report.SignedInUser.idle
import com.yolanda.health.qingniuplus.report.SignedInUser.next
import com.yolanda.health.qingniuplus.system.ui.activity.BleDetectionActivity
import com.yolanda.health.qingniuplus.system.ui.activity.BleDetectionDescActivity
import com.yolanda.health.qingniuplus.system.ui.activity.BleDetectionResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Bluetooth self-check from the mine page, with an unbound scale that the user lights up (a class of its own:
 * the BLE library keeps the adapter of the JVM's first test).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BleSelfCheckScaleTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = SignedInUser.startSignedOut()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).setLocationEnabled(true)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theCheckConnectsToTheScaleItFindsAndAWeighingEndsInSuccess() {
        SignedInUser.toHome(backend, "13800138023")
        val desc = StartApp.launch(app, BleDetectionDescActivity.getCallIntent(app))
        desc.findViewById<View>(R.id.detection_btn).performClick()
        assertEquals(AdultMeasureTipsActivity::class.java, next().javaClass)
        idle(600) // the page scans once it has asked for the scale

        // the scale lights up: the check finds it, looks its model up and connects as a visitor
        val scale = VaScaleStandIn("C4:7C:8D:6A:55:23", -55)
        scale.start()
        assertTrue(idleUntil(10000) { scale.isConnected && scale.isNotifying })
        assertTrue(scale.users.isEmpty())

        // someone steps on: the check waits for the measurement, which ends it in success
        scale.stepOn(70.0)
        assertEquals(BleDetectionActivity::class.java, next().javaClass)
        scale.weigh(70.0, 500, 450, 20.0, 0)
        val result = next()
        assertEquals(BleDetectionResultActivity::class.java, result.javaClass)
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.result_ok_rl).visibility)
        assertEquals(View.GONE, result.findViewById<View>(R.id.result_error_ll).visibility)
    }
}
