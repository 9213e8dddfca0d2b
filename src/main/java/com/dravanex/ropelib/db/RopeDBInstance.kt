/*
 * Holds one app-wide Room database; init must run before db is read, or the lateinit access
 * throws.
 */
package com.dravanex.ropelib.db

import android.content.Context

import androidx.room.Room

object RopeDBInstance {
    private const val DB_NAME = "ROPE-PROJECT-DB"
    lateinit var db: RopeDatabase

    fun init(context: Context) {
        db = Room.databaseBuilder(context, RopeDatabase::class.java, DB_NAME).build()
    }
}
