/*
 * Keeps scale user entries in the local database, identified by user id with mac or by index with
 * mac. Single lookups use limit(1).unique() and return null when nothing matches, while the list
 * queries fall back to an empty list. saveScaleUser reuses an existing row's id, so saving the
 * same user and mac again replaces the row. fetchOfflineScaleUser returns the rows whose hasUpload
 * is false, and deleteAllHasUpload removes the rows where it is true.
 */
package com.yolanda.health.qingniuplus.util.db.repository.user

import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.user.ScaleUserInfo
import com.yolanda.health.dbutils.user.dao.ScaleUserInfoDao

object ScaleUserInfoRepositoryImpl {
    private val mDao: ScaleUserInfoDao by lazy { DbHelper.getDaoSession().scaleUserInfoDao }

    fun deleteAll() {
        mDao.deleteAll()
    }

    /**
     * Loads every matching row and deletes them one at a time instead of with a single bulk delete
     * query.
     */
    fun deleteAllHasUpload() {
        mDao.queryBuilder().where(ScaleUserInfoDao.Properties.HasUpload.eq(true))
            .build().list()?.forEach { mDao.delete(it) }
    }

    /**
     * Removes every user stored for this mac, whatever the user id or index.
     */
    fun deleteScaleUser(mac: String) {
        mDao.queryBuilder().where(ScaleUserInfoDao.Properties.Mac.eq(mac)).build().list()?.forEach {
            mDao.delete(it)
        }
    }

    fun fetchOfflineScaleUser(): List<ScaleUserInfo> {
        return mDao.queryBuilder().where(ScaleUserInfoDao.Properties.HasUpload.eq(false))
            .build().list() ?: emptyList()
    }


    fun fetchScaleUser(
        userId: String,
        mac: String
    ): ScaleUserInfo? {
        return mDao.queryBuilder().where(
            ScaleUserInfoDao.Properties.User_id.eq(userId),
            ScaleUserInfoDao.Properties.Mac.eq(mac)
        ).limit(1).unique()
    }

    fun fetchScaleUsers(mac: String): List<ScaleUserInfo> {
        return mDao.queryBuilder().where(ScaleUserInfoDao.Properties.Mac.eq(mac))
            .list() ?: emptyList()
    }

    //没有则新建，有则更新
    fun saveScaleUser(bean: ScaleUserInfo) {
        // Copying the found id onto bean makes insertOrReplace overwrite that row. Without a
        // match, bean keeps whatever id it already carried.
        val info = mDao.queryBuilder().where(
            ScaleUserInfoDao.Properties.User_id.eq(bean.user_id),
            ScaleUserInfoDao.Properties.Mac.eq(bean.mac)
        ).limit(1).unique()
        if (info != null) {
            bean.id = info.id
        }
        mDao.insertOrReplace(bean)
    }

    /**
     * Deletes only the first row matching both mac and userId, unlike deleteScaleUser(mac), which
     * removes all rows for the mac.
     */
    fun deleteScaleUser(userId: String, mac: String) {
        mDao.queryBuilder().where(
            ScaleUserInfoDao.Properties.Mac.eq(mac),
            ScaleUserInfoDao.Properties.User_id.eq(userId)
        ).limit(1).unique()?.let { mDao.delete(it) }
    }

    /**
     * The same lookup as the user-id overload, but keyed by the user's index on that scale.
     */
    fun fetchScaleUser(
        userIndex: Int,
        mac: String
    ): ScaleUserInfo? {
        return mDao.queryBuilder().where(
            ScaleUserInfoDao.Properties.Index.eq(userIndex),
            ScaleUserInfoDao.Properties.Mac.eq(mac)
        ).limit(1).unique()
    }

    /**
     * At most one row is removed, because limit(1) stops at the first match for this index and
     * mac.
     */
    fun deleteScaleUser(scaleIndex: Int, mac: String) {
        mDao.queryBuilder().where(
            ScaleUserInfoDao.Properties.Mac.eq(mac),
            ScaleUserInfoDao.Properties.Index.eq(scaleIndex)
        ).limit(1).unique()?.let { mDao.delete(it) }
    }
}
