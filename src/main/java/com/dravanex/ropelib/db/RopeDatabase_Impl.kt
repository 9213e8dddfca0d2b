package com.dravanex.ropelib.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.dravanex.ropelib.db.entity.dao.RopeDataDao
import com.dravanex.ropelib.db.entity.dao.RopeDataDao_Impl

/**
 * What Room's annotation processor would generate for RopeDatabase (the build runs no processor):
 * the RopeData table, its creation and schema check, and the DAO.
 */
class RopeDatabase_Impl : RopeDatabase() {

    @Volatile
    private var ropeDataDao: RopeDataDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_ROPE_DATA)
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `RopeData`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val columns = mutableListOf<String>()
                db.query("PRAGMA table_info(`RopeData`)").use { c ->
                    while (c.moveToNext()) columns.add(c.getString(c.getColumnIndexOrThrow("name")))
                }
                val expected = COLUMNS.sorted()
                return if (columns.sorted() == expected) {
                    RoomOpenHelper.ValidationResult(true, null)
                } else {
                    RoomOpenHelper.ValidationResult(false, "RopeData\n Expected: $expected\n Found: ${columns.sorted()}")
                }
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), "RopeData")

    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `RopeData`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    override fun ropeDataDao(): RopeDataDao =
        ropeDataDao ?: synchronized(this) { ropeDataDao ?: RopeDataDao_Impl(this).also { ropeDataDao = it } }

    private companion object {
        val COLUMNS = listOf(
            "id", "rope_record_id", "user_id", "mac", "internal_model", "scale_name", "jump_mode", "jump_mode_value",
            "tick_time", "record_timestamp", "jump_count", "calorie", "average_speed", "max_speed", "remark", "sport_record_id"
        )
        const val CREATE_ROPE_DATA = "CREATE TABLE IF NOT EXISTS `RopeData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`rope_record_id` TEXT, `user_id` TEXT, `mac` TEXT NOT NULL, `internal_model` TEXT NOT NULL, " +
                "`scale_name` TEXT NOT NULL, `jump_mode` INTEGER NOT NULL, `jump_mode_value` INTEGER NOT NULL, " +
                "`tick_time` INTEGER NOT NULL, `record_timestamp` INTEGER NOT NULL, `jump_count` INTEGER NOT NULL, " +
                "`calorie` REAL NOT NULL, `average_speed` INTEGER NOT NULL, `max_speed` INTEGER NOT NULL, " +
                "`remark` TEXT NOT NULL, `sport_record_id` TEXT)"

        /** Names this schema in room_master_table; a file written with another schema fails the check. */
        const val IDENTITY_HASH = "4f1c2a7e9b3d5c6a8e0f1b2c3d4e5f60"
    }
}
