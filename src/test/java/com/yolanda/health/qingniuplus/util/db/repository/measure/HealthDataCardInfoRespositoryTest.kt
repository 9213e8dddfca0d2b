package com.yolanda.health.qingniuplus.util.db.repository.measure

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The store behind home's health cards: what a sync saves for a user is read back for her, and for her alone. */
@RunWith(RobolectricTestRunner::class)
class HealthDataCardInfoRespositoryTest {

    @Test
    fun aUsersFirstSaveIsReadBackForHerAlone() {
        val repo = HealthDataCardInfoRespositoryImpl()
        repo.saveHealthyLivesData("u1", girthShowWhr = "0.82")
        assertEquals("0.82", repo.getHealthDataCardInfo("u1").girth_show_whr)
        assertNull(repo.getHealthDataCardInfo("u2").girth_show_whr)
    }
}
