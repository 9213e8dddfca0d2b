package com.yolanda.health.qingniuplus.gorilla.ble

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.yolanda.health.qingniuplus.gorilla.ble.BleCheckTest.Companion.openCheck
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.BleCheckFlow
import com.yolanda.health.qingniuplus.measure.BoundScaleTest
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The Bluetooth check with Bluetooth off. */
class BleCheckBluetoothOffTest : BoundScaleTest() {

    /** The first step fails; its link opens the help page in the Bluetooth-off state, which closes itself once Bluetooth is on. */
    @Test
    fun bluetoothOffOpensTheSwitchHelp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        openCheck(scene)
        idleUntil(1000) { BleCheckFlow.viewModel.checkBleStatusResultData.value.isNotEmpty() }
        assertTrue(BleCheckFlow.viewModel.checkBleStatusResultData.value.any { !it.isSuccess })
        BleCheckFlow.onClick("open_ble_switch")
        val help = scene.next()
        assertEquals(MeasureExceptionActivity::class.java, help.javaClass)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        scene.app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        idleUntil(1000) { help.isFinishing }
        assertTrue(help.isFinishing)
    }
}
