/*
 * Keeps each user's plugin rows in MinePlugDao and keeps the order of attended plugins in system
 * config under "key_apply_sort" as comma-joined applyIds. Every list read leaves out null rows and
 * the BabyPattern and UseScale codes. getAttentionApplyData also reorders its rows by the saved
 * string. saveAttentionPluginInfo writes that string and then the attention flags, and
 * syncPluginFromServer merges a server list into the stored rows. updateHeightApplyData marks the
 * height record attended and moves it to the front of the order.
 */
package com.yolanda.health.qingniuplus.util.db.repository.apply

import android.text.TextUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.plug.dao.MinePlugDao
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean
import com.yolanda.health.qingniuplus.measure.transform.PluginTransform
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import java.util.Date

class PluginInfoRepositoryImpl {

    private val BABYPATTERN = "BabyPattern"
    private val USESCALE = "UseScale"
    private val HEIGHTRECORD = "HeightRecord"
    private val ANNUALREPORT2019 = "AnnualReport2019"

    private val mDao: MinePlugDao by lazy {
        DbHelper.daoSession.minePlugDao
    }

    fun getAllApplyData(userId: String): List<PluginMapperBean> {
        val builder = mDao.queryBuilder()
        builder.where(MinePlugDao.Properties.BindUserId.eq(userId))
        val list = builder.list()
        // Only BABYPATTERN and USESCALE are filtered, so HEIGHTRECORD rows still appear in the
        // result.
        return list.filter { it != null && it.code != BABYPATTERN && it.code != USESCALE }.map { PluginTransform.toPluginMapper(it) }
    }

    fun getAttentionApplyData(userId: String): List<PluginMapperBean> {
        val builder = mDao.queryBuilder()
        builder.where(MinePlugDao.Properties.BindUserId.eq(userId), MinePlugDao.Properties.IsAttention.eq(true))
        val list = builder.list()
        val result = list.filter { it != null && it.code != BABYPATTERN && it.code != USESCALE }.map { PluginTransform.toPluginMapper(it) }
        val applyArray = SystemConfigRepositoryImpl.getStringValue("key_apply_sort", "", userId)
        if (TextUtils.isEmpty(applyArray)) {
            return result
        }
        val sortList = arrayListOf<PluginMapperBean>()
        // The output follows the saved order, and ids with no matching attended row are skipped.
        // Attended rows missing from the string are dropped: saved "b,a" with rows a, b, c gives
        // [b, a].
        applyArray.split(",").forEach {
            result.firstOrNull { plug -> plug.applyId == it }?.run {
                sortList.add(this)
            }
        }
        return sortList
    }

    fun getUnAttentionApplyData(userId: String): List<PluginMapperBean> {
        val builder = mDao.queryBuilder()
        builder.where(MinePlugDao.Properties.BindUserId.eq(userId), MinePlugDao.Properties.IsAttention.eq(false))
        val list = builder.list()
        return list.filter { it != null && it.code != BABYPATTERN && it.code != USESCALE }.map { PluginTransform.toPluginMapper(it) }
    }

    fun saveAttentionPluginInfo(list: ArrayList<PluginMapperBean>, userId: String) {
        if (list.isEmpty()) {
            return
        }
        // Ids "a" and "b" become "a,b", which getAttentionApplyData later splits to restore this
        // order.
        val applyIdArray = list.map { it.applyId }.joinToString(",")
        SystemConfigRepositoryImpl.saveValue("key_apply_sort", applyIdArray, userId, 1)

        val applyDataList = getAllApplyData(userId)
        val curApplyList = arrayListOf<PluginMapperBean>()
        curApplyList.addAll(applyDataList)
        // When the user has no stored rows, the given list is inserted directly with false as the
        // third argument. The other branch passes true.
        if (curApplyList.isEmpty()) {
            list.forEach {
                mDao.insertOrReplace(PluginTransform.toMinePlug(it, userId, false))
            }
            return
        }
        // A stored plugin becomes attended exactly when its applyId is in the given list, so any
        // plugin left out of the list is switched to unattended.
        curApplyList.forEach { plug ->
            plug.isAttention = list.any { it.applyId == plug.applyId }
        }
        QNLoggerUtils.d("saveAttentionPluginInfo", curApplyList.toString())
        curApplyList.forEach {
            mDao.insertOrReplace(PluginTransform.toMinePlug(it, userId, true))
        }
    }

    fun syncPluginFromServer(userId: String, srcList: ArrayList<PluginMapperBean>) {
        val existedApplyList = getAllApplyData(userId)
        val existedAttentionList = getAttentionApplyData(userId)
        // 应用服务器列表为空，会导致本地的列表应用数据无法清空
        val comparedList = arrayListOf<PluginMapperBean>()
        if (srcList.isEmpty()) return
        srcList.forEach { plugin ->
            val existed = existedApplyList.firstOrNull { it.applyId == plugin.applyId }
            existed?.let {
                plugin.id = it.id
            }
            val existAttention = existedAttentionList.firstOrNull { it.applyId == plugin.applyId }
            if (existAttention != null && existed == null) {
                comparedList.add(plugin)
            } else if (existAttention != null && existed != null) {
                plugin.isAttention = true
            }
        }
        srcList.removeAll(comparedList)
        srcList.forEach {
            mDao.insertOrReplace(PluginTransform.toMinePlug(it, userId, true))
        }
    }

    fun updateHeightApplyData(userId: String) {
        val plug = mDao.queryBuilder().where(MinePlugDao.Properties.BindUserId.eq(userId),
                MinePlugDao.Properties.Code.eq(HEIGHTRECORD)).limit(1).unique()
        plug?.run {
            isAttention = true
            mDao.update(this)
        }
        // Move the height record plugin to the front of the saved sort order
        val applyArray = SystemConfigRepositoryImpl.getStringValue("key_apply_sort", "", userId)
        // If the saved order is "a,h,b" and the height id is h, it becomes "h,a,b". When no order
        // has been saved yet, none is created here.
        if (applyArray.isNotEmpty() && plug != null) {
            val temp = applyArray.split(",")
            val latestPairs = temp.filter { it != plug.apply_id }
            val applyIds = arrayListOf<String>()
            applyIds.add(plug.apply_id)
            applyIds.addAll(latestPairs)
            val applyIdArray = applyIds.joinToString(",")
            SystemConfigRepositoryImpl.saveValue("key_apply_sort", applyIdArray, userId, 1)
        }
        // The update time is written in seconds even when no height plugin was found.
        SystemConfigRepositoryImpl.saveValue("key_apply_update_time", DateUtils.getTimeStampToSec(Date()), userId)
    }

}
