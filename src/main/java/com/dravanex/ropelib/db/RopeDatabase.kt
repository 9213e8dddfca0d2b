package com.dravanex.ropelib.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.dravanex.ropelib.db.entity.RopeData
import com.dravanex.ropelib.db.entity.dao.RopeDataDao

/**
 * The rope records database: one table of RopeData. Room builds it through RopeDatabase_Impl.
 */
@Database(entities = [RopeData::class], version = 1, exportSchema = false)
abstract class RopeDatabase : RoomDatabase() {

    abstract fun ropeDataDao(): RopeDataDao
}
