package com.yolanda.health.qingniuplus.measure

import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import backend.Stored
import com.dravanex.plus.R
import com.dravanex.standin.HeightMeterStandIn
import com.google.gson.Gson
import com.yolanda.health.qingniuplus.device.ui.DeviceChoiceActivity
import com.yolanda.health.qingniuplus.device.ui.HeightDeviceBindActivity
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import com.yolanda.health.qingniuplus.measure.bean.HeightRecordsBean
import com.yolanda.health.qingniuplus.measure.ui.activity.HeightMeasureActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.LocalUserDetailActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A height meter joins from home's add-device screen; for a family member with a height already on
 * the account, the family list's height button measures her on the meter, and the height is saved,
 * sent and shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HeightMeasureTest {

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
    fun theFamilyListMeasuresAHeightOnTheBoundMeter() {
        val meter = HeightMeterStandIn("C4:7C:8D:6A:77:01", "Height-Meter", -60)
        meter.start()
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(scene.home)
        scene.home.startActivity(DeviceChoiceActivity.getCallIntent(scene.home))
        scene.next().findViewById<View>(R.id.device_height_device_rl).performClick()
        scene.next().findViewById<View>(R.id.device_height_ble_rl).performClick()
        val bind = scene.next()
        assertEquals(HeightDeviceBindActivity::class.java, bind.javaClass)
        meter.advertise(BluetoothAdapter.getDefaultAdapter())
        idleUntil(10000) { HeightDeviceRepositoryImpl.fetchBindHeightDevice(meter.mac) != null }
        assertNotNull(HeightDeviceRepositoryImpl.fetchBindHeightDevice(meter.mac))
        bind.finish()

        // a member of the family, with a height that this meter took before, on another phone of the account
        val me = scene.member("Lina")
        val owner = UserManager.getMasterUser().mainUserId
        val before = HeightRecordsBean()
        before.userId = me
        before.height = 170.0
        before.mac = meter.mac
        before.scaleName = meter.name
        before.internalModel = "0001"
        before.timestamp = System.currentTimeMillis() / 1000 - 86400
        before.recordDate = "2026-01-01 08:00:00"
        Stored.addRecord(scene.backend, "height_records", owner, Gson().toJsonTree(before).asJsonObject, "height_record_id")

        // her page in the family list syncs it in
        val family = scene.openLink("qnplus://user/list")
        val list = family.findViewById<RecyclerView>(R.id.user_scale_rv)
        idleUntil(3000) { (list.adapter?.itemCount ?: 0) > 1 }
        fun myRow(): View {
            list.measure(0, 0)
            list.layout(0, 0, 720, 1280)
            return (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.family_name_tv)?.text == "Lina" } ?: throw AssertionError(MeasureScene.texts(family).toString())
        }
        myRow().findViewById<View>(R.id.header_root_rl).performClick()
        val detail = scene.next()
        assertEquals(LocalUserDetailActivity::class.java, detail.javaClass)
        idleUntil(5000) { HeightDeviceRepositoryImpl.fetchHeightDataById(me).isNotEmpty() }
        detail.finish()
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(family)

        myRow().findViewById<View>(R.id.family_measure_height_ll).performClick()
        val measuring = scene.next()
        assertEquals(HeightMeasureActivity::class.java, measuring.javaClass)
        idleUntil(10000) { meter.isConnected && meter.isNotifying }
        meter.measure(172.5)
        idleUntil(5000) { Stored.records(scene.backend, "height_records", owner).any { it.get("height")?.asDouble == 172.5 } }
        assertEquals(172.5, HeightDeviceRepositoryImpl.fetchHeightLastDataById(me)!!.height, 0.01)
        assertTrue(Stored.records(scene.backend, "height_records", owner).any { it.get("height")?.asDouble == 172.5 })
        assertTrue(MeasureScene.texts(measuring).toString(), MeasureScene.texts(measuring).any { it.contains("172.5") })
    }
}
