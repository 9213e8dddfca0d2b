package com.yolanda.health.qingniuplus.measure

import androidx.test.platform.app.InstrumentationRegistry
import backend.Stored
import com.dravanex.plus.launch.StartApp
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import com.yolanda.health.qingniuplus.measure.ui.activity.NewMeasureActivity
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A user steps on the bound scale while home is open (the home's own measuring hand-off). */
class HomeMeasureTest : BoundScaleTest() {

    /** The measuring screen shows the weight; the result with its body composition is saved, sent, reported and shown on home. */
    @Test
    fun aWeighingIsSavedSentAndShownWithItsBodyComposition() {
        assertEquals(MainComposeActivity::class.java, scene.home.javaClass)
        // home scans, finds the bound scale and connects to it
        idleUntil(10000) { scene.scale.isConnected && scene.scale.isNotifying }
        scene.scale.weigh(70.5, 500, 450, 0.0, 0)
        val measuring = scene.next()
        assertEquals(NewMeasureActivity::class.java, measuring.javaClass)
        assertTrue(MeasureScene.texts(measuring).contains("70.5kg"))
        // the report of a four-electrode measurement
        val report = StartApp.follow(scene.app)
        assertTrue(report.extras.toString(), report.extras.toString().contains("four-electrodes-report.html"))
        val user = UserManager.getCurUser()
        val saved = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(user.userId, false, false, false, true, false)!!
        assertEquals(70.5, saved.weight, 0.01)
        assertEquals(500, saved.resistance)
        assertEquals(24.4, saved.bmi, 0.05)
        assertTrue(saved.bodyfat > 5 && saved.bodyfat < 40 && saved.water > 0 && saved.muscle > 0)
        idleUntil(3000) { Stored.records(scene.backend, "measurements", user.mainUserId).isNotEmpty() }
        val sent = Stored.records(scene.backend, "measurements", user.mainUserId).single()
        assertEquals(saved.bodyfat, sent.get("bodyfat").asDouble, 0.01)
        // back on home
        measuring.finish()
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(scene.home)
        idleUntil(2000) { false }
        val home = MeasureScene.texts(scene.home)
        assertTrue(home.toString(), home.contains("70.5 kg"))
        assertTrue(home.toString(), home.any { it.contains(String.format("%.1f", saved.bodyfat)) })
    }
}
