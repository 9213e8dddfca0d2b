package com.yolanda.health.qingniuplus.measure

import android.Manifest
import android.provider.Settings
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.yolanda.health.qingniuplus.gorilla.ble.BleCheckTest.Companion.openCheck
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.BleCheckFlow
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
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
 * The help page as the Bluetooth check's links open it: without the Bluetooth permission it sends
 * the user to the app's settings, with location off to the location settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MeasureExceptionTest {

    private lateinit var scene: MeasureScene

    @Before
    fun signedIn() {
        scene = MeasureScene().signIn()
    }

    @After
    fun close() {
        if (::scene.isInitialized) scene.close()
    }

    @Test
    fun thePermissionAndLocationHelpOpenTheirSettings() {
        val check = openCheck(scene)
        shadowOf(scene.app).denyPermissions(Manifest.permission.BLUETOOTH_ADVERTISE)
        BleCheckFlow.onClick("open_permission")
        val permissionHelp = scene.next()
        assertEquals(MeasureExceptionActivity::class.java, permissionHelp.javaClass)
        permissionHelp.findViewById<View>(R.id.authorizedTv).performClick()
        val appSettings = StartApp.follow(scene.app)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.action)
        assertEquals("package:" + scene.app.packageName, appSettings.dataString)
        assertTrue(permissionHelp.isFinishing)

        // the user comes back to the check with the permission given and location off
        shadowOf(scene.app).grantPermissions(Manifest.permission.BLUETOOTH_ADVERTISE)
        Settings.Secure.putInt(scene.app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(check)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(check)
        BleCheckFlow.onClick("open_location_switch")
        val locationHelp = scene.next()
        assertEquals(MeasureExceptionActivity::class.java, locationHelp.javaClass)
        locationHelp.findViewById<View>(R.id.openLocationTv).performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, StartApp.follow(scene.app).action)
        assertTrue(locationHelp.isFinishing)
    }
}
