package com.yolanda.health.qingniuplus.measure

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.clickText
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import com.yolanda.health.qingniuplus.measure.ui.activity.AllocationDataActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureDataExceptionActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.NewMeasureActivity
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.Assert.assertEquals
import org.junit.Test

/** A weighing that does not look like the user's: the abnormal-data page asks, and the data goes to a family member. */
class MeasureDataExceptionTest : BoundScaleTest() {

    @Test
    fun anotherPersonsWeightIsAssignedToAFamilyMember() {
        val me = UserManager.getMasterUser()
        val lina = scene.member("Lina")
        weighFromHome(scene, 70.5, 500).finish()
        // 9 kg more than last time
        val exception = weighFromHome(scene, 79.5, 480)
        assertEquals(MeasureDataExceptionActivity::class.java, exception.javaClass)
        clickText(exception, "分配该数据")
        val allocation = scene.next()
        assertEquals(AllocationDataActivity::class.java, allocation.javaClass)
        val list = allocation.findViewById<RecyclerView>(R.id.allocation_data_Rv)
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.item_name_tv)?.text == "Lina" } ?: throw AssertionError(MeasureScene.texts(allocation).toString())
        row.findViewById<TextView>(R.id.item_allocation_tv).performClick()
        idleUntil(2000) { allocation.isFinishing }
        val assigned = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(lina, false, false, false, true, false)!!
        assertEquals(79.5, assigned.weight, 0.01)
        assertEquals(70.5, MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(me.userId, false, false, false, true, false)!!.weight, 0.01)
    }

    companion object {
        /** Weighs on the home's measuring screen and returns the screen that follows it. */
        fun weighFromHome(scene: MeasureScene, kg: Double, impedance: Int): Activity {
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(scene.home)
            idleUntil(10000) { scene.scale.isConnected && scene.scale.isNotifying }
            scene.scale.stepOn(kg)
            val measuring = scene.next()
            assertEquals(NewMeasureActivity::class.java, measuring.javaClass)
            scene.scale.weigh(kg, impedance, impedance, 0.0, 0)
            return scene.next()
        }
    }
}
