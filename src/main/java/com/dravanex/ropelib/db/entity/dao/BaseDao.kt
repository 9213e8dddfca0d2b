package com.dravanex.ropelib.db.entity.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * Writes shared by the rope DAOs. insertAll replaces a row with the same primary key.
 */
interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg items: T)

    @Delete
    fun delete(vararg items: T)
}
