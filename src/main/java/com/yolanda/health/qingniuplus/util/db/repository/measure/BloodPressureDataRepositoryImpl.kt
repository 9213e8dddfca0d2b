/*
 * Saves, reads and deletes blood pressure readings, treating user_index, timestamp and mac
 * together as the identity of a reading. Both list methods look up a stored row with that identity
 * and copy its id onto the incoming object, so the write or delete that follows acts on that
 * stored row.
 */
package com.yolanda.health.qingniuplus.util.db.repository.measure

import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.bloodPressure.BloodPressureData
import com.yolanda.health.dbutils.bloodPressure.dao.BloodPressureDataDao

object BloodPressureDataRepositoryImpl {
    private val mDataDao by lazy {
        DbHelper.getDaoSession().bloodPressureDataDao
    }

    fun saveList(list: List<BloodPressureData>){
        for (bloodPressureData in list) {
            val item = mDataDao.queryBuilder().where(
                BloodPressureDataDao.Properties.User_index.eq(bloodPressureData.user_index),
                BloodPressureDataDao.Properties.Timestamp.eq(bloodPressureData.timestamp),
                BloodPressureDataDao.Properties.Mac.eq(bloodPressureData.mac)
            ).limit(1).unique()
            // Reusing the stored id makes insertOrReplace overwrite the earlier reading instead of
            // adding a second row.
            if (item != null){
                bloodPressureData.id = item.id
            }
            mDataDao.insertOrReplace(bloodPressureData)
        }
    }

    fun getAllData(): List<BloodPressureData> {
        // A null result from loadAll becomes an empty list.
        return mDataDao.loadAll() ?: listOf()
    }

    fun deleteList(list: List<BloodPressureData>) {
        for (t in list) {
            val item = mDataDao.queryBuilder().where(
                BloodPressureDataDao.Properties.User_index.eq(t.user_index),
                BloodPressureDataDao.Properties.Timestamp.eq(t.timestamp),
                BloodPressureDataDao.Properties.Mac.eq(t.mac)
            ).limit(1).unique()
            // The delete goes by id, so the stored id is copied first; with no match, the object
            // keeps whatever id it already had.
            if (item != null){
                t.id = item.id
            }
            mDataDao.delete(t)
        }
    }
}
