package com.yolanda.health.qingniuplus.gorilla.petmeasure

import com.dravanex.plus.launch.StartApp
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureState
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.PetMeasureFlow
import com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.activity.PetMeasureActivity
import com.yolanda.health.qingniuplus.measure.BoundScaleTest
import com.yolanda.health.qingniuplus.measure.MeasureScene
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.PetMeasureTipActivity
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A pet is weighed on its own on the bound scale, from the link its H5 page opens. */
class PetMeasureTest : BoundScaleTest() {

    @Test
    fun thePetsWeightIsSavedAndTheFlowCompletes() {
        val pet = scene.member("Momo")
        val measuring = putPetOn(scene, pet, 8.2)
        assertEquals(PetMeasureState.PET_MEASURE_COMPLETE, PetMeasureFlow.getCurMeasureState())
        assertEquals(8.2, MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(pet, false, false, false, true, false)!!.weight, 0.01)
        PetMeasureFlow.onClick("pet_measure_success_complete")
        idleUntil(500) { measuring.isFinishing }
        assertTrue(measuring.isFinishing)
    }

    companion object {
        /** Opens the pet tips by the link, waits for the scale and puts the pet on it; returns the pet measuring screen. */
        fun putPetOn(scene: MeasureScene, pet: String, kg: Double): android.app.Activity {
            val tips = scene.openLink("qnplus://device/stand_measure?user_id=$pet&need_reconnect=1")
            assertEquals(PetMeasureTipActivity::class.java, tips.javaClass)
            scene.relink()
            // the tips take the pet's weight once their animation's delay (two seconds on the wall clock) is over
            assertTrue(StartApp.await { (tips as MeasureTipsActivity).isDelayComplete })
            scene.scale.stepOn(kg)
            val measuring = scene.next()
            assertEquals(PetMeasureActivity::class.java, measuring.javaClass)
            assertEquals(PetMeasureState.PET_MEASURE, PetMeasureFlow.getCurMeasureState())
            scene.scale.weigh(kg, 0, 0, 0.0, 0)
            idleUntil(2000) { PetMeasureFlow.getCurMeasureState() != PetMeasureState.PET_MEASURE }
            return measuring
        }
    }
}
