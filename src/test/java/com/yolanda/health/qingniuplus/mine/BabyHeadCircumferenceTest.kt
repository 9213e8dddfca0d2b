package com.yolanda.health.qingniuplus.mine

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.dravanex.standin.TapeStandIn
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.device.ui.TapeDeviceBindActivity
import com.yolanda.health.qingniuplus.mine.BabyGrowthTest.Companion.addBaby
import com.yolanda.health.qingniuplus.mine.BabyGrowthTest.Companion.deepLink
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.idle
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.signInFromTheStart
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.mine.ui.activity.BabyDetailActivity
import com.yolanda.health.qingniuplus.mine.widget.BabyRecordHeadlineDialog
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyGrowthRecordRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.routeFromThisApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A baby's head circumference taken with the bound tape from the baby's growth page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BabyHeadCircumferenceTest {

    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val tape = TapeStandIn("C4:7C:8D:6A:77:01", -50)

    @Before
    fun signedInWithATape() {
        backend = BackendServer.startForApp(0)
        // the server knows the tape's model: a tape (product category 20)
        backend.store.addDeviceModel("QN-Tape", "0001", 20, 5)
        BaseApplication.doLogout()
        QNActivityUtils.finishAllActivities()
        routeFromThisApp()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        signInFromTheStart("13300133011", "Mum")
        // the add-device screen's tape entry: the tape is found and added
        tape.start()
        val bind = StartApp.launch(app, TapeDeviceBindActivity.getCallIntent(app))
        tape.advertise(BluetoothAdapter.getDefaultAdapter())
        val list = bind.findViewById<RecyclerView>(R.id.tapeDeviceRv)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        list.getChildAt(0).findViewById<View>(R.id.scan_device_bind_btn).performClick()
        idle(1000)
        assertEquals(tape.mac, ScaleRepositoryImpl.fetchDeviceList(UserManager.masterUser.userId, 5).single().bindsBean.mac)
        bind.finish()
        idle(300)
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        for (t in 0 until 10_000 step 100) if (!done()) idle(100)
        assertTrue(done())
    }

    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastTv)?.text?.toString()

    @Test
    fun theTapesKeptReadingIsTheBabysHeadCircumferenceAndOneAboveTheRulerIsRefused() {
        val babyId = addBaby(backend, "Ivy")
        val list = deepLink("qnplus://user/list").findViewById<RecyclerView>(R.id.user_scale_rv)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.family_name_tv).text.toString() == "Ivy" }
            .findViewById<View>(R.id.header_root_rl).performClick()
        val detail = StartApp.launch(app, StartApp.follow(app))
        assertEquals(BabyDetailActivity::class.java, detail.javaClass)
        idle(1000)
        val rows = detail.findViewById<RecyclerView>(R.id.recycler_view)
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 720, 4000)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<View>(R.id.baby_manual_ll) != null }
            .findViewById<View>(R.id.baby_manual_ll).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is BabyRecordHeadlineDialog && dialog.isShowing)

        // the dialog's scan finds the bound tape and connects to it
        idle(300)
        tape.advertise(BluetoothAdapter.getDefaultAdapter())
        waitFor { tape.isNotifying }
        idle(500)
        assertEquals(app.getString(R.string.scale_state_connected), dialog.findViewById<TextView>(R.id.tapeTv).text.toString())

        tape.measure(62.0, true)
        idle(300)
        assertEquals(app.getString(R.string.baby_headline_higher_tip), toast())
        assertNull(BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecord(babyId, BabyConst.TYPE_HEAD_LINE))

        tape.measure(45.3, true)
        idle(1000)
        assertEquals(45.3, BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecord(babyId, BabyConst.TYPE_HEAD_LINE)!!.headline, 0.001)
        assertTrue(!dialog.isShowing)
    }
}
