package com.yolanda.health.qingniuplus.gorilla.petmeasure

import com.yolanda.health.qingniuplus.gorilla.petmeasure.PetMeasureTest.Companion.putPetOn
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureState
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.PetMeasureFlow
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureType
import com.yolanda.health.qingniuplus.measure.BoundScaleTest
import com.yolanda.health.qingniuplus.measure.ui.activity.PetMeasureTipActivity
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Under 3 kg no pet is on the scale. */
class PetMeasureFailTest : BoundScaleTest() {

    @Test
    fun underThreeKilogramsTheMeasureFailsAndNothingIsSaved() {
        val pet = scene.member("Momo")
        putPetOn(scene, pet, 1.5)
        assertEquals(PetMeasureState.PET_MEASURE_FAIL, PetMeasureFlow.getCurMeasureState())
        assertNull(MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(pet, false, false, false, true, false))
    }
}

/** From the fail screen, the first switch to assisted measuring opens its tips (a class of its own: one bound scale a JVM). */
class PetMeasureFailSwitchTest : BoundScaleTest() {

    @Test
    fun theFirstSwitchToAssistedMeasuringOpensItsTips() {
        putPetOn(scene, scene.member("Momo"), 1.5)
        PetMeasureFlow.onClick("pet_measure_fail_switch_assist_measure")
        val tips = scene.next()
        assertEquals(PetMeasureTipActivity::class.java, tips.javaClass)
        assertEquals(PetMeasureType.PET_ASSIST.name, tips.intent.getStringExtra("pet_measure_type"))
    }
}
