/*
 * Reads and writes baby growth records through a lazily fetched DAO, matching rows by baby id
 * together with record date or growth record id. Both save methods look up an existing row by baby
 * id and record date and update that row under its id, otherwise insert, so saving the same baby
 * and date again replaces the row. Query results are converted to GrowthRecordsBean through
 * BabyGrowthTransform before being returned. The delete methods look each row up first and skip
 * ids or dates that have no match.
 */
package com.yolanda.health.qingniuplus.util.db.repository.user

import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.user.GrowthRecordsInfo
import com.yolanda.health.dbutils.user.dao.GrowthRecordsInfoDao
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.mine.transform.BabyGrowthTransform

object BabyGrowthRecordRepositoryImpl {
    /**
     * The DAO is taken from the session on the first call to any method, not when the object is
     * loaded.
     */
    private val mDao: GrowthRecordsInfoDao by lazy { DbHelper.getDaoSession().growthRecordsInfoDao }

    /**
     * Each id is looked up within the given baby only, so an id that is not stored, or is stored
     * under another baby, is skipped without error.
     */
    fun deleteGrowthRecord(babyId: String, deletedGrowthRecordIds: List<String>) {
        for (growthRecordId in deletedGrowthRecordIds) {
            val growthRecordsInfo: GrowthRecordsInfo? =
                fetchGrowthRecordById(babyId, growthRecordId)
            if (growthRecordsInfo != null) {
                mDao.delete(growthRecordsInfo)
            }
        }
    }

    /**
     * Removes at most one row per date, because the lookup stops at the first match.
     */
    fun deleteGrowthRecordByDate(babyId: String, dateList: List<String>) {
        for (date in dateList) {
            val growthRecordsInfo: GrowthRecordsInfo? =
                fetchGrowthRecordByDate(babyId, date)
            if (growthRecordsInfo != null) {
                mDao.delete(growthRecordsInfo)
            }
        }
    }

    /**
     * limit(1) keeps unique() to a single result, so several rows on the same date return the
     * first one instead of failing; no match returns null.
     */
    fun fetchGrowthRecordByDate(babyId: String, recordDate: String): GrowthRecordsInfo? {
        val growthRecordsInfo: GrowthRecordsInfo? = mDao.queryBuilder()
            .where(
                GrowthRecordsInfoDao.Properties.Baby_id.eq(babyId),
                GrowthRecordsInfoDao.Properties.Record_date.eq(recordDate)
            )
            .limit(1).unique()
        return growthRecordsInfo
    }

    fun fetchGrowthRecordByRecordDate(
        babyId: String,
        recordDate: String
    ): GrowthRecordsBean? {
        // Returns null without calling the transform when no row exists for that date.
        val growthRecordsInfo: GrowthRecordsInfo = fetchGrowthRecordByDate(babyId, recordDate)
            ?: return null
        return BabyGrowthTransform.toGrowthRecordsBean(growthRecordsInfo)
    }

    /**
     * Dates are compared as strings, so le(endTime) follows calendar order only when all dates
     * share one fixed-width format.
     */
    fun fetchGrowthRecordListAllRangeTime(
        babyId: String,
        endTime: String,
        order: String
    ): List<GrowthRecordsBean> {
        val infoDao = mDao.queryBuilder()
        infoDao.where(
            GrowthRecordsInfoDao.Properties.Baby_id.eq(babyId),
            GrowthRecordsInfoDao.Properties.Record_date.le(endTime)
        )
        // The comparison is exact and case-sensitive: "DESC", "" or any other value sorts
        // ascending.
        if (order == "desc") {
            infoDao.orderDesc(GrowthRecordsInfoDao.Properties.Record_date)
        } else {
            infoDao.orderAsc(GrowthRecordsInfoDao.Properties.Record_date)
        }
        val result = infoDao.list()
        return result.map { BabyGrowthTransform.toGrowthRecordsBean(it) }
    }

    fun fetchGrowthRecordListByBabyId(
        babyId: String
    ): List<GrowthRecordsBean> {
        val result = mDao.queryBuilder()
            .where(GrowthRecordsInfoDao.Properties.Baby_id.eq(babyId))
            .orderDesc(GrowthRecordsInfoDao.Properties.Record_date).list()
        return result.map { BabyGrowthTransform.toGrowthRecordsBean(it) }
    }

    /**
     * type chooses which measurement must be non-zero, so the newest record that actually holds
     * that value is returned. An unknown type adds no filter, and the newest record of any kind is
     * returned.
     */
    fun fetchLatestGrowthRecord(
        babyId: String,
        type: Int
    ): GrowthRecordsBean? {
        var infoDao = mDao.queryBuilder()
            .where(GrowthRecordsInfoDao.Properties.Baby_id.eq(babyId))
        if (type == BabyConst.TYPE_WEIGHT) {
            infoDao = infoDao.where(GrowthRecordsInfoDao.Properties.Weight.notEq(0.0))
        } else if (type == BabyConst.TYPE_HEIGHT) {
            infoDao = infoDao.where(GrowthRecordsInfoDao.Properties.Height.notEq(0.0))
        } else if (type == BabyConst.TYPE_HEAD_LINE) {
            infoDao = infoDao.where(GrowthRecordsInfoDao.Properties.Headline.notEq(0.0))
        }
        // The whole matching list is loaded and only its first, newest element is used.
        val result = infoDao.orderDesc(GrowthRecordsInfoDao.Properties.Record_date).list()
        return if (result.isNotEmpty()) BabyGrowthTransform.toGrowthRecordsBean(result[0]) else null
    }


    /**
     * Works like fetchLatestGrowthRecord but uses lt, so a record on recordDate itself is
     * excluded. The result is the nearest earlier record that has the chosen measurement.
     */
    fun fetchLatestGrowthRecordByRecordDate(
        babyId: String,
        recordDate: String,
        type: Int
    ): GrowthRecordsBean? {
        var infoDao = mDao.queryBuilder()
            .where(
                GrowthRecordsInfoDao.Properties.Baby_id.eq(babyId), GrowthRecordsInfoDao.Properties.Record_date.lt(
                    recordDate
                )
            )

        if (type == BabyConst.TYPE_WEIGHT) {
            infoDao = infoDao.where(GrowthRecordsInfoDao.Properties.Weight.notEq(0.0))
        } else if (type == BabyConst.TYPE_HEIGHT) {
            infoDao = infoDao.where(GrowthRecordsInfoDao.Properties.Height.notEq(0.0))
        } else if (type == BabyConst.TYPE_HEAD_LINE) {
            infoDao = infoDao.where(GrowthRecordsInfoDao.Properties.Headline.notEq(0.0))
        }
        val result = infoDao.orderDesc(GrowthRecordsInfoDao.Properties.Record_date).list()
        return if (result.isNotEmpty()) BabyGrowthTransform.toGrowthRecordsBean(result[0]) else null
    }


    /**
     * whereOr matches rows whose growth_record_id is null or empty, across all babies, newest
     * first.
     */
    fun fetchOfflineGrowthRecordList(): List<GrowthRecordsBean> {
        val result = mDao.queryBuilder().whereOr(
            GrowthRecordsInfoDao.Properties.Growth_record_id.isNull(),
            GrowthRecordsInfoDao.Properties.Growth_record_id.eq("")
        ).orderDesc(GrowthRecordsInfoDao.Properties.Record_date).list()
        return result.map { BabyGrowthTransform.toGrowthRecordsBean(it) }
    }

    /**
     * Converting first means the lookup uses the converted baby_id and record_date. Copying the
     * found id onto the new object makes update() overwrite that row instead of adding a second
     * one.
     */
    fun saveGrowthRecord(growthRecord: GrowthRecordsBean) {
        val growthRecordsInfo: GrowthRecordsInfo = BabyGrowthTransform.toGrowthRecordsInfo(growthRecord)
        val babyId: String = growthRecordsInfo.baby_id
        val recordDate: String = growthRecordsInfo.record_date
        val info: GrowthRecordsInfo? = fetchGrowthRecordByDate(babyId, recordDate)
        if (info != null) {
            growthRecordsInfo.id = info.id
            mDao.update(growthRecordsInfo)
        } else {
            mDao.insert(growthRecordsInfo)
        }
    }


    /**
     * Applies the same per-record lookup-then-update-or-insert as saveGrowthRecord. If two entries
     * share a baby and date, the first is inserted, and the second finds that row and updates it.
     */
    fun saveGrowthRecordsList(growthRecords: List<GrowthRecordsBean>) {
        if (growthRecords.isEmpty()) return
        for (growthRecord in growthRecords) {
            val growthRecordsInfo: GrowthRecordsInfo = BabyGrowthTransform.toGrowthRecordsInfo(growthRecord)
            val babyId: String = growthRecordsInfo.baby_id
            val recordDate: String = growthRecordsInfo.record_date
            val info: GrowthRecordsInfo? = fetchGrowthRecordByDate(babyId, recordDate)
            if (info != null) {
                growthRecordsInfo.id = info.id
                mDao.update(growthRecordsInfo)
            } else {
                mDao.insert(growthRecordsInfo)
            }
        }
    }

    /**
     * Also filtered by babyId, so the same growth record id under a different baby does not match.
     */
    private fun fetchGrowthRecordById(babyId: String, growthRecordId: String): GrowthRecordsInfo? {
        val infoDao = mDao.queryBuilder()
        return infoDao.where(
            GrowthRecordsInfoDao.Properties.Baby_id.eq(babyId),
            GrowthRecordsInfoDao.Properties.Growth_record_id.eq(growthRecordId)
        ).limit(1).unique()
    }
}
