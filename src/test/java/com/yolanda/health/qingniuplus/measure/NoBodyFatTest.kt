package com.yolanda.health.qingniuplus.measure

import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.MeasureDataExceptionTest.Companion.weighFromHome
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureDataExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** No impedance: the abnormal-data page says no body fat was measured and offers to measure again, which saves nothing. */
class NoBodyFatTest : BoundScaleTest() {

    @Test
    fun noBodyFatOffersToMeasureAgain() {
        val exception = weighFromHome(scene, 70.5, 0)
        assertEquals(MeasureDataExceptionActivity::class.java, exception.javaClass)
        val again = exception.findViewById<TextView>(R.id.tv_bottom_right)
        assertEquals(exception.getString(R.string.measure_again), again.text.toString())
        again.performClick()
        idleUntil(1000) { exception.isFinishing }
        assertTrue(exception.isFinishing)
        assertNull(MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(UserManager.getCurUser().userId, false, false, false, true, false))
    }
}
