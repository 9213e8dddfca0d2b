package com.yolanda.health.qingniuplus.measure

import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import backend.Stored
import com.dravanex.plus.R
import com.dravanex.standin.HeightMeterStandIn
import com.dravanex.standin.TwoPersonHeightMeterStandIn
import com.google.gson.Gson
import android.app.Activity
import com.yolanda.health.qingniuplus.device.DeviceJobs
import com.yolanda.health.qingniuplus.device.DeviceJobs.rows
import com.yolanda.health.qingniuplus.device.ui.DeviceChoiceActivity
import com.yolanda.health.qingniuplus.device.ui.DoubleHeightDetailActivity
import com.yolanda.health.qingniuplus.device.ui.HeightUserSetActivity
import com.yolanda.health.qingniuplus.device.ui.HeightDeviceBindActivity
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import com.yolanda.health.qingniuplus.measure.bean.HeightRecordsBean
import com.yolanda.health.qingniuplus.measure.ui.activity.HeightMeasureActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.LocalUserDetailActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A height meter joins from home's add-device screen; for a family member with a height already on
 * the account, the family list's height button measures her on the meter, and the height is saved,
 * sent and shown; with a two-person meter it opens her page on that meter, where she is set on one
 * of its member slots.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HeightMeasureTest {

    private lateinit var scene: MeasureScene

    @Before
    fun signedIn() {
        DeviceJobs.freshBluetooth()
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

        val measuring = heightButtonOfMember("Lina", meter)
        assertEquals(HeightMeasureActivity::class.java, measuring.javaClass)
        val owner = UserManager.getMasterUser().mainUserId
        // the measuring screen joins the scan running since the bind, which hears the meter again only when it advertises: it does until linked
        idleUntil(10000) {
            if (!meter.isConnected) meter.advertise(BluetoothAdapter.getDefaultAdapter())
            meter.isConnected && meter.isNotifying
        }
        meter.measure(172.5)
        idleUntil(5000) { Stored.records(scene.backend, "height_records", owner).any { it.get("height")?.asDouble == 172.5 } }
        assertEquals(172.5, HeightDeviceRepositoryImpl.fetchHeightLastDataById(measuring.intent.getStringExtra(HeightMeasureActivity.EXTRA_USERID)!!)!!.height, 0.01)
        assertTrue(Stored.records(scene.backend, "height_records", owner).any { it.get("height")?.asDouble == 172.5 })
        assertTrue(MeasureScene.texts(measuring).toString(), MeasureScene.texts(measuring).any { it.contains("172.5") })
    }

    /**
     * A member of the family with a height that the meter took before, on another phone of the account: her
     * page in the family list syncs it in, and her height button then opens the screen returned.
     */
    private fun heightButtonOfMember(name: String, meter: HeightMeterStandIn): Activity {
        val me = scene.member(name)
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

        val family = scene.openLink("qnplus://user/list")
        val list = family.findViewById<RecyclerView>(R.id.user_scale_rv)
        idleUntil(3000) { (list.adapter?.itemCount ?: 0) > 1 }
        fun myRow(): View {
            list.measure(0, 0)
            list.layout(0, 0, 720, 1280)
            return (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.family_name_tv)?.text == name } ?: throw AssertionError(MeasureScene.texts(family).toString())
        }
        myRow().findViewById<View>(R.id.header_root_rl).performClick()
        val detail = scene.next()
        assertEquals(LocalUserDetailActivity::class.java, detail.javaClass)
        idleUntil(5000) { HeightDeviceRepositoryImpl.fetchHeightDataById(me).isNotEmpty() }
        detail.finish()
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(family)
        myRow().findViewById<View>(R.id.family_measure_height_ll).performClick()
        return scene.next()
    }

    /** A two-person meter (its model in the product table: category 16) bound from home's add-device screen; a member's height button opens its page for her. */
    private fun twoPersonMeterPageOf(name: String): DoubleHeightDetailActivity {
        val meter = TwoPersonHeightMeterStandIn("C4:7C:8D:6A:77:02")
        scene.backend.store.addDeviceModel("QN-HT", "C47C", 16, 4)
        meter.start()
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(scene.home)
        scene.home.startActivity(DeviceChoiceActivity.getCallIntent(scene.home))
        scene.next().findViewById<View>(R.id.device_height_device_rl).performClick()
        scene.next().findViewById<View>(R.id.device_height_double_rl).performClick()
        val bind = scene.next()
        val found = bind.findViewById<RecyclerView>(R.id.searchResultRv)
        idleUntil(8000) { (found.adapter?.itemCount ?: 0) > 0 }
        rows(found)[0].performClick()
        idleUntil(8000) { HeightDeviceRepositoryImpl.fetchBindHeightDevice(meter.mac) != null }
        bind.finish()
        return heightButtonOfMember(name, meter) as DoubleHeightDetailActivity
    }

    /** Picks the member of that name for the meter's first slot on the slot screen, and saves. */
    private fun setFirstSlot(slots: Activity, name: String) {
        rows(slots.findViewById(R.id.heightUserRv))[0].performClick()
        val choices = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.heightUserSelectRv)
        rows(choices).first { it.findViewById<TextView>(R.id.userNameTv).text == name }.performClick()
        slots.findViewById<View>(R.id.save_btn).performClick()
        idleUntil(5000) { slots.isFinishing }
    }

    /**
     * A member's page on the two-person meter says she holds no slot; she is set on its first slot there, the
     * slot is kept on the account, and her page then names slot 1.
     */
    @Test
    fun aMemberSetOnASlotOfTheTwoPersonMeterShowsOnHerPage() {
        val page = twoPersonMeterPageOf("Lina")
        val tip = page.findViewById<TextView>(R.id.userIndexTipTv)
        assertEquals(page.getString(R.string.double_height_detail_tip_no_index), tip.text.toString())
        page.findViewById<View>(R.id.setUserTv).performClick()
        val slots = scene.next()
        assertEquals(HeightUserSetActivity::class.java, slots.javaClass)
        val shown = slots.findViewById<RecyclerView>(R.id.heightUserRv).adapter
        idleUntil(5000) { slots.findViewById<RecyclerView>(R.id.heightUserRv).adapter !== shown }
        setFirstSlot(slots, "Lina")
        assertTrue(slots.isFinishing)
        val kept = scene.backend.store.live("height_users").single()
        assertEquals(page.intent.getStringExtra(DoubleHeightDetailActivity.EXTRA_USERID), kept.get("user_id").asString)
        assertEquals(1, kept.get("index").asInt)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(slots)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page)
        assertEquals(page.getString(R.string.double_height_detail_tip_index, "1"), tip.text.toString())
    }

    /** Out of the network the slot screen says that the meter's users could not be fetched, and a save keeps it open with nothing kept. */
    @Test
    fun outOfTheNetworkTheMeterSlotsAreNeitherFetchedNorSaved() {
        val page = twoPersonMeterPageOf("Lina")
        scene.backend.stop()
        page.findViewById<View>(R.id.setUserTv).performClick()
        val slots = scene.next()
        idleUntil(5000) { ShadowToast.getLatestToast() != null }
        assertTrue(MeasureScene.texts(ShadowToast.getLatestToast().view!!).contains("获取测量仪用户信息失败"))
        setFirstSlot(slots, "Lina")
        assertFalse(slots.isFinishing)
        assertTrue(scene.backend.store.live("height_users").isEmpty())
    }
}
