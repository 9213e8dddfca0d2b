/*
 * Stores a user's indicator list, its order and which entries are checked in the local database,
 * and reads it back as IndicatorBean objects. Every query filters rows by bind_user_id and sorts
 * by index, so reads return the order that saveIndicator last wrote. saveIndicator merges the
 * incoming list into the stored rows by type, or, for a user with no rows yet, writes the
 * converted list as a fresh set.
 */
package com.yolanda.health.qingniuplus.util.db.repository.indicator

import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.indicator.IndicatorInfo
import com.yolanda.health.dbutils.indicator.dao.IndicatorInfoDao
import com.yolanda.health.qingniuplus.change.bean.IndicatorBean
import com.yolanda.health.qingniuplus.change.transform.IndicatorTransform

class IndicatorInfoRepositoryImpl {

    /**
     * The DAO is fetched from the shared session on first use, so DbHelper must be ready before
     * any method here runs.
     */
    private val mDao by lazy {
        DbHelper.getDaoSession().indicatorInfoDao
    }

    fun saveIndicator(list: ArrayList<IndicatorBean>, userId: String) {
        val data = getIndicatorInfoList(userId)
        if (data.isNotEmpty()) {
            // The position in the incoming list becomes the stored index; a bean at position 2 is
            // saved with index 2 whether it is new or already stored. Stored rows whose type is
            // not in the list are left unchanged.
            for ((mIndex, indicatorBean) in list.withIndex()) {
                val dbBean = data.firstOrNull {
                    // Rows with a null type never match, so a bean whose type appears only on such
                    // rows is inserted as a new row.
                    it.type != null && indicatorBean.type == it.type.toInt()
                }
                if (dbBean == null) {
                        val bean = IndicatorInfo()
                        bean.bind_user_id = userId
                        bean.index = mIndex
                        bean.desc = indicatorBean.desc
                        bean.type = indicatorBean.type
                        bean.type_name = indicatorBean.typeName
                        bean.isCheck = indicatorBean.isCheck

                        mDao.insert(bean)
                    } else {
                        dbBean.bind_user_id = userId
                        dbBean.index = mIndex
                        dbBean.isCheck = indicatorBean.isCheck
                        dbBean.desc = indicatorBean.desc
                        dbBean.type_name = indicatorBean.typeName

                        mDao.insertOrReplace(dbBean)
                }
            }
        } else {
            // With no stored rows, the whole list is converted in one step and each row is then
            // tagged with the user id before writing.
            val defaultValues = IndicatorTransform.convertToIndicatorInfoList(list)
            for ((index, indicatorInfo) in defaultValues.withIndex()) {
                indicatorInfo.bind_user_id = userId
                mDao.insertOrReplace(indicatorInfo)
            }
        }
    }

    fun getIndicatorBeanList(userId: String): List<IndicatorBean> {
        return getIndicatorInfoList(userId).map {
            convertToMapper(it)
        }
    }

    fun deleteAllData(userId: String) {
        // Removes only this user's rows, in one transaction.
        mDao.deleteInTx(getIndicatorInfoList(userId))
    }

    fun getCheckIndicatorBeanList(userId: String): List<IndicatorBean> {
        return getCheckIndicatorList(userId).map {
            convertToMapper(it)
        }
    }

    fun getCheckIndicatorList(userId: String): List<IndicatorInfo> {
        val data = mDao.queryBuilder().where(IndicatorInfoDao.Properties.Bind_user_id.eq(userId),
                IndicatorInfoDao.Properties.IsCheck.eq(true)).orderAsc(IndicatorInfoDao.Properties.Index).list()
        return data
    }

    private fun getIndicatorInfoList(userId: String): List<IndicatorInfo> {
        val data = mDao.queryBuilder().where(IndicatorInfoDao.Properties.Bind_user_id.eq(userId))
                .orderAsc(IndicatorInfoDao.Properties.Index).list()
        return data
    }

    private fun convertToMapper(info: IndicatorInfo): IndicatorBean {
        val indicatorBean = IndicatorBean()
        indicatorBean.desc = info.desc
        indicatorBean.isCheck = info.isCheck
        // The stored type is narrowed to the Int that the bean holds.
        indicatorBean.type = info.type.toInt()
        indicatorBean.typeName = info.type_name

        return indicatorBean
    }
}
