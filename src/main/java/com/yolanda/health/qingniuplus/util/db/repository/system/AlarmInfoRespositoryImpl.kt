/*
 * Stores and reads alarm records through a DAO taken from the shared DbHelper session when an
 * instance is created, and every lookup matches on alarm_id rather than the row id. Saving
 * validates the record first, then copies the row id of the first stored record with the same
 * alarm_id, so insertOrReplace overwrites that row instead of adding another. Reads hand back an
 * empty list in place of null, and the list save repeats the single save for each element.
 */
package com.yolanda.health.qingniuplus.util.db.repository.system

import android.text.TextUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.dbutils.alarm.AlarmInfo
import com.yolanda.health.dbutils.alarm.dao.AlarmInfoDao
import com.yolanda.health.dbutils.base.DbHelper
import java.util.ArrayList

class AlarmInfoRespositoryImpl {
    /**
     * The DAO is fetched once at construction, so DbHelper.daoSession must be ready before an
     * instance is created; the property is non-null, so the safe calls below never skip on the DAO
     * itself.
     */
    var mAlarmInfoDao: AlarmInfoDao = DbHelper.daoSession.alarmInfoDao

    /**
     * 根据ID删除闹钟
     */
    fun deleteAlarmInfo(alarmId: String) {
        // Every row with this alarm_id is deleted one at a time, so duplicates sharing an alarm_id
        // are all removed; no match does nothing.
        val list = mAlarmInfoDao?.queryBuilder()?.where(AlarmInfoDao.Properties.Alarm_id.eq(alarmId))?.list()
        if (null != list && list.isNotEmpty()) {
            list.forEach {
                mAlarmInfoDao?.delete(it)
            }
        }
    }

    /**
     * 删除所有闹钟信息
     */
    fun deleteAllAlarm() {
        mAlarmInfoDao?.deleteAll()
    }

    /**
     * 根据ID获取闹钟
     */
    fun getAlarmById(id: String): List<AlarmInfo> {
        val list = mAlarmInfoDao?.queryBuilder()?.where(AlarmInfoDao.Properties.Alarm_id.eq(id))?.list()
        QNLoggerUtils.e("qzx", "getAlarmById, list = $list")
        // A null query result becomes a fresh empty list, so callers can iterate without a null
        // check.
        return if (null == list) {
            ArrayList()
        } else {
            list
        }
    }

    /**
     * 获取所有闹钟列表
     */
    fun getAllAlarm(): List<AlarmInfo> {
        // There is no where clause, so this returns every stored alarm.
        val resultList = mAlarmInfoDao?.queryBuilder()?.list()
        QNLoggerUtils.e("qzx", "getAllAlarm, list = $resultList")
        return if (null == resultList) {
            ArrayList()
        } else {
            resultList
        }
    }

    /**
     * 保存闹钟到本地
     */
    fun saveAlarm(alarmInfo: AlarmInfo) {
        // Checks run in this order and the first failure logs and returns, so nothing is written.
        // Only hour outside 0..23 or minute outside 0..59 is rejected.
        when {
            TextUtils.isEmpty(alarmInfo.alarm_id) -> {
                QNLoggerUtils.e("AlarmInfoRespositoryImpl", "保存alarm到数据库失败， alarm_id 错误")
                return
            }
            TextUtils.isEmpty(alarmInfo.weekday_array) -> {
                QNLoggerUtils.e("AlarmInfoRespositoryImpl", "保存alarm到数据库失败， weekday_array 不能为空")
                return
            }
            alarmInfo.hour < 0 || alarmInfo.hour > 23 -> {
                QNLoggerUtils.e("AlarmInfoRespositoryImpl", "保存alarm到数据库失败， hour 错误")
                return
            }
            alarmInfo.minute < 0 || alarmInfo.minute > 59 -> {
                QNLoggerUtils.e("AlarmInfoRespositoryImpl", "保存alarm到数据库失败， minute 错误")
                return
            }
        }
        // Only the first match's id is copied; for example, if rows 5 and 9 both have alarm_id
        // "a", saving "a" replaces row 5 and row 9 stays.
        val list = mAlarmInfoDao?.queryBuilder()?.where(AlarmInfoDao.Properties.Alarm_id.eq(alarmInfo.alarm_id))?.list()
        if (null != list && list.isNotEmpty()) {
            alarmInfo.id = list[0].id
        }
        // insertOrReplace returns the row id, and any value of at least 1 is logged as success.
        if (mAlarmInfoDao?.insertOrReplace(alarmInfo)!! >= 1) {
            QNLoggerUtils.e("AlarmInfoRespositoryImpl", "保存alarm到数据库成功")
        } else {
            QNLoggerUtils.e("AlarmInfoRespositoryImpl", "保存alarm到数据库失败， 未知错误")
        }
    }

    /**
     * 保存闹钟列表到本地
     */
    fun saveAlarms(alarms: ArrayList<AlarmInfo>) {
        // An empty list is only logged; otherwise each element goes through saveAlarm, so an
        // invalid entry is skipped without stopping the rest.
        if (alarms.size == 0) {
            QNLoggerUtils.e("AlarmInfoRespositoryImpl", "保存alarms到数据库失败， alarms 不能为空")
            return
        }
        alarms.forEach {
            saveAlarm(it)
        }
    }
}
