package com.yolanda.health.qingniuplus.measure

import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import com.yolanda.health.qingniuplus.measure.ui.activity.NewMeasureActivity
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The scale is lost while the weight settles on the home's measuring screen. */
class ScaleLostMidMeasureTest : BoundScaleTest() {

    @Test
    fun theScaleLostMidMeasureClosesTheMeasuringScreenAndSavesNothing() {
        idleUntil(10000) { scene.scale.isConnected && scene.scale.isNotifying }
        scene.scale.stepOn(70.5)
        val measuring = scene.next()
        assertEquals(NewMeasureActivity::class.java, measuring.javaClass)
        scene.scale.disconnect()
        idleUntil(4000) { measuring.isFinishing }
        assertTrue(measuring.isFinishing)
        assertNull(MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(UserManager.getCurUser().userId, false, false, false, true, false))
    }
}
