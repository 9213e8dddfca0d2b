package com.yolanda.health.qingniuplus.device

import backend.Stored
import com.google.gson.JsonObject
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.bloodPressure.BloodPressureData
import com.yolanda.health.dbutils.scale.ElaborateWeight
import com.yolanda.health.qingniuplus.gorilla.main.HomeHost
import com.yolanda.health.qingniuplus.util.db.repository.measure.BloodPressureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Home's device sync as it opens (a class of its own: a second home of one JVM does not get its sync's answers, see
 * RopeSyncTest; rope sessions are synced there).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowLoadedWebView::class])
class HomeDeviceSyncTest {

    @Before
    fun start() = HomeHost.start()

    @After
    fun stop() = HomeHost.stop()

    /**
     * A user's slot on a scale that the account keeps on the backend (from another phone) comes into the app's store,
     * an elaborate weight that was deleted there goes from the app's store too,
     * and a blood-pressure record of the monitor that the app holds unsent goes up once, though home syncs twice.
     */
    @Test
    fun homeSyncsScaleSlotsAndBloodPressureRecords() {
        lateinit var uid: String
        HomeHost.openHome(beforeHome = {
            uid = UserManager.masterUser.userId
            Stored.addRecord(HomeHost.backend, "scale_users", uid, JsonObject().apply {
                addProperty("user_id", uid); addProperty("mac", "C4:7C:8D:6A:55:09"); addProperty("index", 2); addProperty("key", 4321)
            }, "scale_user_id")
            Stored.addRecord(HomeHost.backend, "elaborate_weights", uid, JsonObject().apply {
                addProperty("elaborate_weight_id", "e1"); addProperty("user_id", uid); addProperty("timestamp", 1_700_000_000L)
            }, "elaborate_weight_id")
            Stored.deleteRecord(HomeHost.backend, "elaborate_weights", uid, "elaborate_weight_id", "e1")
            DbHelper.getDaoSession().elaborateWeightDao.insert(ElaborateWeight().apply { elaborate_weight_id = "e1"; user_id = uid; timestamp = 1_700_000_000L })
            BloodPressureDataRepositoryImpl.saveList(listOf(BloodPressureData(null, "C4:7C:8D:6A:24:09", "QN-BP01", "2401", 121, 79, "mmHg", 0, 1, 66, 1_700_000_000L)))
        })
        assertTrue(idleUntil { ScaleUserInfoRepositoryImpl.fetchScaleUser(uid, "C4:7C:8D:6A:55:09")?.key == 4321 })
        assertTrue(idleUntil { BloodPressureDataRepositoryImpl.getAllData().isEmpty() })
        assertTrue(idleUntil { DbHelper.getDaoSession().elaborateWeightDao.loadAll().isEmpty() })
        assertEquals(121, Stored.records(HomeHost.backend, "blood_pressures", uid).single()["systolic"].asInt)
    }
}
