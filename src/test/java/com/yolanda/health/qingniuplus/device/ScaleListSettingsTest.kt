package com.yolanda.health.qingniuplus.device

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dravanex.plus.R
import com.dravanex.standin.VaScaleStandIn
import com.yolanda.health.qingniuplus.device.DeviceJobs.bindScale
import com.yolanda.health.qingniuplus.device.DeviceJobs.clickDialogText
import com.yolanda.health.qingniuplus.device.DeviceJobs.follow
import com.yolanda.health.qingniuplus.device.DeviceJobs.idleUntil
import com.yolanda.health.qingniuplus.device.DeviceJobs.onBackend
import com.yolanda.health.qingniuplus.device.DeviceJobs.open
import com.yolanda.health.qingniuplus.device.DeviceJobs.postToLocalServer
import com.yolanda.health.qingniuplus.device.DeviceJobs.rows
import com.yolanda.health.qingniuplus.device.ui.DeviceOtaActivity
import com.yolanda.health.qingniuplus.device.ui.DeviceSettingActivity
import com.yolanda.health.qingniuplus.device.ui.ScaleListActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.widget.DeviceOtaTipsDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** A bound scale shows in the scale list; its settings unbind it and update its firmware, and the devices page renames it. */
@RunWith(RobolectricTestRunner::class)
class ScaleListSettingsTest {

    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = DeviceJobs.signedIn()
    }

    /** A scale of its own for each test: the app keeps its users' scale slots in its database, by mac. */
    private fun boundScale(mac: String) = VaScaleStandIn(mac, -55).also {
        it.start()
        bindScale(it)
    }

    @After
    fun stop() {
        backend.stop()
    }

    @Test
    fun theListedScaleIsUnboundFromItsSettings() {
        val scale = boundScale("C4:7C:8D:6A:55:11")
        val list = open<ScaleListActivity>(ScaleListActivity.getCallIntent(RuntimeEnvironment.getApplication()))
        val row = rows(list.findViewById<RecyclerView>(R.id.device_rv)).single()
        assertEquals(scale.mac, row.findViewById<TextView>(R.id.item_device_nick_tv).text.toString())
        row.findViewById<View>(R.id.item_device_switch_ll).performClick()

        val settings = follow<DeviceSettingActivity>(list)
        val details = rows(settings.findViewById<RecyclerView>(R.id.device_setting_rv))
        assertTrue(details.any { it.findViewById<TextView>(R.id.desc_tv)?.text?.toString() == scale.mac })
        details.last().findViewById<View>(R.id.item_device_delete_btn).performClick()
        clickDialogText(settings.getString(R.string.sure))

        assertTrue(idleUntil(8000) { settings.isFinishing })
        assertNull(ScaleRepositoryImpl.fetchBindDeviceByMac(scale.mac))
        assertTrue(onBackend(backend, "device_binds", scale.mac).isEmpty())
        // the list hears of the change and shows none
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.no_device_tip_ll).visibility)
    }

    @Test
    fun theDevicesPageRenamesTheScale() {
        val scale = boundScale("C4:7C:8D:6A:55:12")
        val answer = postToLocalServer("/device/editDeviceName", JSONObject().put("scale_name", "QN-Scale")
            .put("internal_model", ScaleRepositoryImpl.fetchBindDeviceByMac(scale.mac)!!.internal_model)
            .put("type", "scale").put("mac", scale.mac).put("device_name", "Bathroom").toString())
        assertEquals(answer, 20000, JSONObject(answer).getInt("code"))
        assertEquals("Bathroom", ScaleRepositoryImpl.fetchBindDeviceByMac(scale.mac)!!.device_name)
        assertTrue(idleUntil(8000) { onBackend(backend, "device_binds", scale.mac).any { it.get("device_name").asString == "Bathroom" } })
    }

    /**
     * An eight-electrode scale whose maker published a newer firmware: its settings find the update, and the
     * update screen downloads the image and sends it to the scale (or to no scale, when it went out of reach).
     */
    private fun updateFirmware(mac: String, image: ByteArray, outOfReach: Boolean, withdrawn: Boolean = false): Pair<VaScaleStandIn, DeviceOtaActivity> {
        val model = mac.replace(":", "").substring(0, 4)
        backend.store.addDeviceModel("QN-Scale", model, 25, 0)
        backend.store.publishFirmware(model, 9, image)
        val scale = boundScale(mac)
        val list = open<ScaleListActivity>(ScaleListActivity.getCallIntent(RuntimeEnvironment.getApplication()))
        rows(list.findViewById<RecyclerView>(R.id.device_rv)).single().findViewById<View>(R.id.item_device_switch_ll).performClick()
        val settings = follow<DeviceSettingActivity>(list)
        rows(settings.findViewById<RecyclerView>(R.id.device_setting_rv)).single {
            it.findViewById<TextView>(R.id.name_tv)?.text?.toString() == settings.getString(R.string.check_for_updates)
        }.findViewById<View>(R.id.root_ll).performClick()
        check(idleUntil(8000) { ShadowDialog.getLatestDialog() is DeviceOtaTipsDialog }) { "no update offered" }
        if (outOfReach) scale.goAway()
        if (withdrawn) backend.store.files.clear()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.device_ota_update).performClick()
        val ota = follow<DeviceOtaActivity>(settings)
        val status = ota.findViewById<TextView>(R.id.updateStatusTv)
        idleUntil(30000) { status.text.toString() != ota.getString(R.string.scale_device_being_updated) }
        return scale to ota
    }

    @Test
    fun theSettingsUpdateTheScaleFirmware() {
        val image = ByteArray(150) { (it * 7).toByte() }
        val (scale, ota) = updateFirmware("C4:7D:8D:6A:55:13", image, false)
        assertEquals(ota.getString(R.string.scale_device_update_success), ota.findViewById<TextView>(R.id.updateStatusTv).text.toString())
        assertArrayEquals(image, scale.firmwareReceived.toByteArray())
        assertEquals(9, ScaleRepositoryImpl.fetchBindDeviceByMac(scale.mac)!!.scale_version)
    }

    @Test
    fun aScaleOutOfReachFailsTheUpdate() {
        val (scale, ota) = updateFirmware("C4:7E:8D:6A:55:14", ByteArray(40) { it.toByte() }, true)
        assertEquals(ota.getString(R.string.scale_device_update_failed), ota.findViewById<TextView>(R.id.updateStatusTv).text.toString())
        assertEquals(ota.getString(R.string.ble_connect_error), ota.findViewById<TextView>(R.id.updateDescTv).text.toString())
        assertEquals(0, scale.firmwareReceived.size())
        assertTrue(ScaleRepositoryImpl.fetchBindDeviceByMac(scale.mac)!!.scale_version < 9)
    }

    /** The image gone from the server after the update was offered: the download fails the update, and nothing reaches the scale. */
    @Test
    fun aFirmwareThatFailsToDownloadFailsTheUpdate() {
        val (scale, ota) = updateFirmware("C4:7F:8D:6A:55:15", ByteArray(40) { it.toByte() }, false, withdrawn = true)
        assertEquals(ota.getString(R.string.scale_device_update_failed), ota.findViewById<TextView>(R.id.updateStatusTv).text.toString())
        assertEquals(ota.getString(R.string.network_connect_error), ota.findViewById<TextView>(R.id.updateDescTv).text.toString())
        assertEquals(0, scale.firmwareReceived.size())
    }
}
