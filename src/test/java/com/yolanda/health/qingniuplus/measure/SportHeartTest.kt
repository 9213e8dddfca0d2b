package com.yolanda.health.qingniuplus.measure

import android.widget.Button
import androidx.test.platform.app.InstrumentationRegistry
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import com.yolanda.health.qingniuplus.measure.ui.activity.AdultMeasureTipsActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.NewMeasureActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.SportHeartDescActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.SportHeartExceptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The sport heart rate: the intro leads to a measurement in sport mode; a scale that gives no heart rate ends on the failure page, which offers a retest. */
class SportHeartTest : BoundScaleTest() {

    @Test
    fun noHeartRateEndsOnTheFailurePage() {
        // as the home's tool opens it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(scene.home)
        scene.home.startActivity(SportHeartDescActivity.getCallIntent(scene.home))
        val intro = scene.next()
        assertEquals(SportHeartDescActivity::class.java, intro.javaClass)
        intro.findViewById<Button>(R.id.next_btn).performClick()
        val tips = scene.next()
        assertEquals(AdultMeasureTipsActivity::class.java, tips.javaClass)
        idleUntil(10000) { scene.scale.isConnected && scene.scale.isNotifying }
        scene.scale.stepOn(70.5)
        val measuring = scene.next()
        assertEquals(NewMeasureActivity::class.java, measuring.javaClass)
        scene.scale.weigh(70.5, 500, 450, 0.0, 0)
        val failure = scene.next()
        assertEquals(SportHeartExceptionActivity::class.java, failure.javaClass)
        // the retest closes the failure page
        failure.findViewById<Button>(R.id.measure_retest_btn).performClick()
        assertTrue(failure.isFinishing)
    }
}
