package com.yolanda.health.qingniuplus.device

import backend.Stored
import com.dravanex.ropelib.db.RopeDBInstance
import com.dravanex.ropelib.db.entity.RopeData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yolanda.health.dbutils.bloodPressure.BloodPressureData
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
import java.util.concurrent.Executors

/**
 * Home's device sync as it opens (a class of its own: the sync helpers and the stores they write through are singletons
 * of the JVM, made for the first home a JVM opens).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowLoadedWebView::class])
class HomeDeviceSyncTest {

    @Before
    fun start() = HomeHost.start()

    @After
    fun stop() = HomeHost.stop()

    /**
     * What the account keeps on the backend from another phone (a user's slot on a scale, a rope session) comes into the
     * app's store, and what the app holds unsent (a rope session, a blood-pressure record of the monitor) goes up.
     */
    @Test
    fun homeSyncsTheDeviceRecordsBothWays() {
        val ropes = Executors.newSingleThreadExecutor()
        fun rope(uid: String, at: Int) = RopeData(userId = uid, mac = "C4:7C:8D:6A:60:09", internalModel = "0D01", scaleName = "QN-Rope",
            jumpMode = 0, jumpModeValue = 0, tickTime = 60, recordTimestamp = at, jumpCount = 150, calorie = 12.5, averageSpeed = 100,
            maxSpeed = 120, remark = "")
        fun keptRopes(uid: String) = ropes.submit<List<RopeData>> { RopeDBInstance.db.ropeDataDao().selectAllByUserId(uid) }.get()
        lateinit var uid: String
        HomeHost.openHome(beforeHome = {
            uid = UserManager.masterUser.userId
            Stored.addRecord(HomeHost.backend, "scale_users", uid, JsonObject().apply {
                addProperty("user_id", uid); addProperty("mac", "C4:7C:8D:6A:55:09"); addProperty("index", 2); addProperty("key", 4321)
            }, "scale_user_id")
            Stored.addRecord(HomeHost.backend, "rope_records", uid, Gson().toJsonTree(rope(uid, 1000)).asJsonObject, "rope_record_id")
            ropes.submit { RopeDBInstance.db.ropeDataDao().insertOrReplace(listOf(rope(uid, 2000))) }.get()
            BloodPressureDataRepositoryImpl.saveList(listOf(BloodPressureData(null, "C4:7C:8D:6A:24:09", "QN-BP01", "2401", 121, 79, "mmHg", 0, 1, 66, 1_700_000_000L)))
        })
        assertTrue(idleUntil { ScaleUserInfoRepositoryImpl.fetchScaleUser(uid, "C4:7C:8D:6A:55:09")?.key == 4321 })
        assertTrue(idleUntil { keptRopes(uid).let { kept -> kept.size == 2 && kept.none { it.ropeRecordId.isNullOrEmpty() } } })
        assertEquals(2, Stored.records(HomeHost.backend, "rope_records", uid).size)
        assertTrue(idleUntil { BloodPressureDataRepositoryImpl.getAllData().isEmpty() })
        assertEquals(121, Stored.records(HomeHost.backend, "blood_pressures", uid).single()["systolic"].asInt)
    }
}
