package com.yolanda.health.qingniuplus.user

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.dravanex.standin.VaScaleStandIn
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.device.ui.NewScaleScanActivity
import com.yolanda.health.qingniuplus.mine.BabyGrowthTest.Companion.addBaby
import com.yolanda.health.qingniuplus.mine.BabyGrowthTest.Companion.deepLink
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.idle
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.signInFromTheStart
import com.yolanda.health.qingniuplus.user.view.activity.BabyMeasureActivity
import com.yolanda.health.qingniuplus.user.view.activity.BabyMeasureExplainActivity
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.jsbridgelib.routeFromThisApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Hold-baby weighing from the baby list: the parent weighs alone, then with the baby; the difference is the baby's weight. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BabyHoldWeighingTest {

    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedInWithAScale() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        QNActivityUtils.finishAllActivities()
        routeFromThisApp()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        signInFromTheStart("13300133010", "Dad")
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        for (t in 0 until 10_000 step 100) if (!done()) idle(100)
        assertTrue(done())
    }

    /**
     * Someone steps on the scale and it weighs [kg]; when it [wakes] (it had gone to sleep, dropping its link),
     * it first advertises until the measuring screen, scanning, has connected to it.
     */
    private fun weigh(scale: VaScaleStandIn, kg: Double, wakes: Boolean = false) {
        if (wakes) {
            scale.disconnect()
            idle(300)
            scale.advertise(BluetoothAdapter.getDefaultAdapter())
            waitFor { scale.isConnected && scale.isNotifying }
            idle(500)
        }
        scale.weigh(kg, 0, 0, 0.0, 0)
        idle(1000)
    }

    @Test
    fun theBabysWeightIsTheDifferenceOfTheTwoReadingsAndTooSmallADifferenceIsRefused() {
        val scale = VaScaleStandIn("C4:7C:8D:6A:55:19", -55)
        scale.start()
        StartApp.bindScale(StartApp.launch(app, NewScaleScanActivity.getCallIntent(app)), scale)
        val babyId = addBaby(backend, "Leo")

        val babyList = deepLink("qnplus://user/baby_list")
        idle(1500)
        val list = babyList.findViewById<RecyclerView>(R.id.baby_user_list_rv)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, 4000)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.item_name_tv).text.toString() == "Leo" }
        row.findViewById<View>(R.id.item_scale_Iv).performClick()
        // never weighed: the explanation first
        val explain = StartApp.launch(app, StartApp.follow(app))
        assertEquals(BabyMeasureExplainActivity::class.java, explain.javaClass)
        explain.findViewById<View>(R.id.sure_btn).performClick()
        val measure = StartApp.launch(app, StartApp.follow(app))
        assertEquals(BabyMeasureActivity::class.java, measure.javaClass)

        // 1.0 kg apart: no baby weighed, nothing kept
        weigh(scale, 60.0, wakes = true)
        assertEquals(View.VISIBLE, measure.findViewById<View>(R.id.second_measure_prepare_ly).visibility)
        weigh(scale, 61.0)
        assertEquals(View.VISIBLE, measure.findViewById<View>(R.id.measure_exceptional_ly).visibility)
        assertTrue(MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(babyId).isEmpty())

        measure.findViewById<View>(R.id.measure_again_btn).performClick()
        weigh(scale, 60.0, wakes = true)
        weigh(scale, 64.2)
        assertEquals(View.VISIBLE, measure.findViewById<View>(R.id.measure_complete_ly).visibility)
        assertEquals(4.2, MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(babyId).single().weight, 0.01)
        idle(3500)
        assertTrue(measure.isFinishing)
    }
}
