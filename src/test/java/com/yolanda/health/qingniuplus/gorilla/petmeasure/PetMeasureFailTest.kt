package com.yolanda.health.qingniuplus.gorilla.petmeasure

import com.yolanda.health.qingniuplus.gorilla.petmeasure.PetMeasureTest.Companion.putPetOn
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureState
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.PetMeasureFlow
import com.yolanda.health.qingniuplus.measure.BoundScaleTest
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
