package com.dravanex.ropelib.db.entity.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.dravanex.ropelib.db.entity.RopeData

/**
 * What Room's annotation processor would generate for RopeDataDao (the build runs no processor):
 * each @Query with its arguments bound in order, the raw queries, and BaseDao's insert and delete.
 */
class RopeDataDao_Impl(private val db: RoomDatabase) : RopeDataDao {

    private val insertion = object : EntityInsertionAdapter<RopeData>(db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `RopeData` (`id`,`rope_record_id`,`user_id`,`mac`," +
                "`internal_model`,`scale_name`,`jump_mode`,`jump_mode_value`,`tick_time`,`record_timestamp`," +
                "`jump_count`,`calorie`,`average_speed`,`max_speed`,`remark`,`sport_record_id`) " +
                "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: RopeData) {
            statement.bindLong(1, entity.id)
            bindText(statement, 2, entity.ropeRecordId)
            bindText(statement, 3, entity.userId)
            statement.bindString(4, entity.mac)
            statement.bindString(5, entity.internalModel)
            statement.bindString(6, entity.scaleName)
            statement.bindLong(7, entity.jumpMode.toLong())
            statement.bindLong(8, entity.jumpModeValue.toLong())
            statement.bindLong(9, entity.tickTime.toLong())
            statement.bindLong(10, entity.recordTimestamp.toLong())
            statement.bindLong(11, entity.jumpCount.toLong())
            statement.bindDouble(12, entity.calorie)
            statement.bindLong(13, entity.averageSpeed.toLong())
            statement.bindLong(14, entity.maxSpeed.toLong())
            statement.bindString(15, entity.remark)
            bindText(statement, 16, entity.sportRecordId)
        }
    }

    private val deletion = object : EntityDeletionOrUpdateAdapter<RopeData>(db) {
        override fun createQuery() = "DELETE FROM `RopeData` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: RopeData) {
            statement.bindLong(1, entity.id)
        }
    }

    override fun insertAll(vararg items: RopeData) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            insertion.insert(items)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun delete(vararg items: RopeData) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            deletion.handleMultiple(items)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun selectBy(userId: String?, recordTimestamp: Int, mac: String?): RopeData? =
        list("SELECT * FROM RopeData WHERE user_id = ?  AND record_timestamp = ? AND IFNULL(?, mac) = mac LIMIT 1",
            userId, recordTimestamp, mac).firstOrNull()

    override fun selectByRecordId(ropeRecordId: String?): RopeData? =
        list("SELECT * FROM RopeData WHERE rope_record_id = ? LIMIT 1", ropeRecordId).firstOrNull()

    override fun selectAllByUserId(userId: String): List<RopeData> =
        list("SELECT * FROM RopeData WHERE user_id = ?", userId)

    override fun fetchNotUpload(userId: String): MutableList<RopeData> =
        list("SELECT * FROM RopeData WHERE user_id = ? AND (rope_record_id IS NULL OR rope_record_id = '')", userId)

    override fun fetchStorageData(): MutableList<RopeData> =
        list("SELECT * FROM RopeData WHERE (user_id IS NULL OR user_id = '') AND (rope_record_id IS NULL OR rope_record_id = '')")

    override fun fetchUnknownData(): MutableList<RopeData> =
        list("SELECT * FROM RopeData WHERE (user_id IS NULL OR user_id = '') AND (rope_record_id IS NOT NULL AND rope_record_id != '')")

    override fun fetchUnknownData(ropeRecordId: String): MutableList<RopeData> =
        list("SELECT * FROM RopeData WHERE (user_id IS NULL OR user_id = '') AND rope_record_id = ?", ropeRecordId)

    override fun fetchUnknownData(recordTimestamp: Int, mac: String): RopeData? =
        list("SELECT * FROM RopeData WHERE (user_id IS NULL OR user_id = '') AND record_timestamp = ? AND mac = ? LIMIT 1",
            recordTimestamp, mac).firstOrNull()

    override fun selectByDesc(userId: String, startDate: Int?, endDate: Int?): List<RopeData> =
        list("SELECT * FROM RopeData WHERE user_id =? AND record_timestamp >= IFNULL(?, record_timestamp) AND record_timestamp<= IFNULL(?, record_timestamp) order by record_timestamp desc",
            userId, startDate, endDate)

    override fun selectByAsc(userId: String, startDate: Int?, endDate: Int?): List<RopeData> =
        list("SELECT * FROM RopeData WHERE user_id =? AND record_timestamp >= IFNULL(?, record_timestamp) AND record_timestamp<= IFNULL(?, record_timestamp) order by record_timestamp asc",
            userId, startDate, endDate)

    override fun fetchCollectInformation(query: SupportSQLiteQuery): RopeDataDao.CollectInformationData =
        read(query) { c ->
            check(c.moveToFirst()) { "The query result was empty, but expected a single row to return a NON-NULL object of type CollectInformationData." }
            RopeDataDao.CollectInformationData(
                maxNum = c.int("max_num"), minNum = c.int("min_num"), oldestTimestamp = c.long("oldest_timestamp"),
                latestTimestamp = c.long("latest_timestamp"), count = c.int("count")
            )
        }

    override fun fetchKeyInformation(query: SupportSQLiteQuery): List<RopeDataDao.KeyInformationData> =
        read(query) { c ->
            val result = ArrayList<RopeDataDao.KeyInformationData>()
            while (c.moveToNext()) {
                result.add(RopeDataDao.KeyInformationData(c.text("user_id") ?: "", c.int("field"), c.long("record_timestamp")))
            }
            result
        }

    override fun fetchRopeDataList(query: SupportSQLiteQuery): List<RopeData> = read(query) { readRopeData(it) }

    private fun list(sql: String, vararg args: Any?): MutableList<RopeData> {
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg ->
            when (arg) {
                null -> query.bindNull(i + 1)
                is Int -> query.bindLong(i + 1, arg.toLong())
                else -> query.bindString(i + 1, arg.toString())
            }
        }
        try {
            return read(query) { readRopeData(it) }
        } finally {
            query.release()
        }
    }

    private fun <R> read(query: SupportSQLiteQuery, block: (Cursor) -> R): R {
        db.assertNotSuspendingTransaction()
        return query(db, query, false, null).use(block)
    }

    private fun readRopeData(c: Cursor): MutableList<RopeData> {
        val result = ArrayList<RopeData>()
        while (c.moveToNext()) {
            result.add(
                RopeData(
                    id = c.long("id"), ropeRecordId = c.text("rope_record_id"), userId = c.text("user_id"),
                    mac = c.text("mac") ?: "", internalModel = c.text("internal_model") ?: "",
                    scaleName = c.text("scale_name") ?: "", jumpMode = c.int("jump_mode"),
                    jumpModeValue = c.int("jump_mode_value"), tickTime = c.int("tick_time"),
                    recordTimestamp = c.int("record_timestamp"), jumpCount = c.int("jump_count"),
                    calorie = c.getColumnIndex("calorie").let { if (it < 0) 0.0 else c.getDouble(it) },
                    averageSpeed = c.int("average_speed"), maxSpeed = c.int("max_speed"),
                    remark = c.text("remark") ?: "", sportRecordId = c.text("sport_record_id")
                )
            )
        }
        return result
    }

    private fun Cursor.text(name: String): String? = getColumnIndex(name).let { if (it < 0 || isNull(it)) null else getString(it) }

    private fun Cursor.int(name: String): Int = getColumnIndex(name).let { if (it < 0) 0 else getInt(it) }

    private fun Cursor.long(name: String): Long = getColumnIndex(name).let { if (it < 0) 0L else getLong(it) }

    private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }
}
