package com.yolanda.health.dbutils

import androidx.sqlite.db.SimpleSQLiteQuery
import com.dravanex.ropelib.db.RopeDBInstance
import com.dravanex.ropelib.db.entity.RopeData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** Rope records go through the Room database as the rope providers use it (off the main thread, as Room requires). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RopeRecordsTest {

    private fun record(count: Int) = RopeData(
        userId = "u1", mac = "EE", internalModel = "0D01", scaleName = "R", jumpMode = 0, jumpModeValue = 0,
        tickTime = 60, recordTimestamp = 1000, jumpCount = count, calorie = 12.5, averageSpeed = 100, maxSpeed = 120, remark = ""
    )

    @Test
    fun ropeRecordsAreSavedReplacedQueriedAndDeleted() {
        RopeDBInstance.init(RuntimeEnvironment.getApplication())
        val dao = RopeDBInstance.db.ropeDataDao()
        Executors.newSingleThreadExecutor().submit {
            dao.insertOrReplace(listOf(record(150)))
            dao.insertOrReplace(listOf(record(180)))
            val stored = dao.selectAllByUserId("u1")
            assertEquals(180, stored.single().jumpCount)
            assertEquals(1, dao.fetchNotUpload("u1").size)
            val info = dao.fetchCollectInformation(SimpleSQLiteQuery(
                "SELECT MAX(jump_count) AS max_num, MIN(jump_count) AS min_num, COUNT(*) AS count FROM RopeData WHERE user_id = ?",
                arrayOf("u1")))
            assertEquals(180, info.maxNum)
            dao.delete(*stored.toTypedArray())
            assertEquals(0, dao.selectAllByUserId("u1").size)
        }.get()
    }
}
