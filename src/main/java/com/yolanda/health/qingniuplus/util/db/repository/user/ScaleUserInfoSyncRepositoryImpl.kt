/*
 * Keeps a per-user, per-scale sync flag in a greenDAO table keyed by user id and MAC, through one
 * lazily opened DAO shared by every call. Lookups and deletes filter on one or both keys.
 * updateSyncUser reads the matching row first, then either changes its flag or inserts a new row,
 * so callers need not create rows beforehand.
 */
package com.yolanda.health.qingniuplus.util.db.repository.user

import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.user.ScaleUserInfoSync
import com.yolanda.health.dbutils.user.dao.ScaleUserInfoSyncDao

object ScaleUserInfoSyncRepositoryImpl {

    /**
     * The DAO is taken from the shared session on first use, so DbHelper must have the database
     * ready before any method here runs.
     */
    private val mDao: ScaleUserInfoSyncDao by lazy {
        DbHelper.getDaoSession().scaleUserInfoSyncDao
    }

    fun deleteAll() {
        mDao.deleteAll()
    }

    fun deleteSyncUser(userId : String, mac : String) {
        // Every row matching both keys is deleted one at a time, so duplicate rows for the same
        // pair are removed too.
        val scaleUserInfoSyncs = mDao.queryBuilder()
            .where(
                ScaleUserInfoSyncDao.Properties.User_id.eq(userId),
                ScaleUserInfoSyncDao.Properties.Mac.eq(mac)
            ).build().list() ?: listOf()
        scaleUserInfoSyncs.forEach {
            mDao.delete(it)
        }
    }

    fun deleteSyncUserByMac(mac : String) {
        val scaleUserInfoSyncs = mDao.queryBuilder()
            .where(
                ScaleUserInfoSyncDao.Properties.Mac.eq(mac)
            ).build().list() ?: listOf()
        scaleUserInfoSyncs.forEach {
            mDao.delete(it)
        }
    }

    fun deleteSyncUserByUserId(userId: String) {
        val scaleUserInfoSyncs = mDao.queryBuilder()
            .where(
                ScaleUserInfoSyncDao.Properties.User_id.eq(userId)
            ).build().list() ?: listOf()
        scaleUserInfoSyncs.forEach {
            mDao.delete(it)
        }
    }


    fun fetchSyncUser(userId: String, mac: String): ScaleUserInfoSync? {
        // With limit(1) at most one row comes back, and null means there is no record for that
        // user and scale.
        return mDao.queryBuilder()
            .where(
                ScaleUserInfoSyncDao.Properties.User_id.eq(userId),
                ScaleUserInfoSyncDao.Properties.Mac.eq(mac)
            ).limit(1).unique()
    }

    fun updateSyncUser(userId: String, mac: String, hasSync: Boolean) {
        var scaleUserInfoSync = mDao.queryBuilder()
            .where(
                ScaleUserInfoSyncDao.Properties.User_id.eq(userId),
                ScaleUserInfoSyncDao.Properties.Mac.eq(mac)
            ).limit(1).unique()
        // For an existing row only hasSync changes, and update writes it back under its own id.
        if (scaleUserInfoSync != null) {
            scaleUserInfoSync!!.hasSync = hasSync
            mDao.update(scaleUserInfoSync)
        } else {
            scaleUserInfoSync = ScaleUserInfoSync()
            scaleUserInfoSync.user_id = userId
            scaleUserInfoSync.mac = mac
            scaleUserInfoSync.hasSync = hasSync
            mDao.insertOrReplace(scaleUserInfoSync)
        }
    }

}
