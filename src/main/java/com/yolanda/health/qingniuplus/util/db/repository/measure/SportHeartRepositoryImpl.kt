/*
 * Reads and writes a user's sport heart records through a lazily fetched DAO, converting between
 * stored SportHeart rows and SportHeartBean with SportHeartTransform. A row with an empty
 * sport_heart_id counts as offline, not yet uploaded. Saving replaces any offline row from the
 * same day. Updating overwrites the row whose user and timestamp match the bean.
 */
package com.yolanda.health.qingniuplus.util.db.repository.measure

import android.text.TextUtils
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.scale.SportHeart
import com.yolanda.health.dbutils.scale.dao.SportHeartDao
import com.yolanda.health.qingniuplus.measure.bean.SportHeartBean
import com.yolanda.health.qingniuplus.measure.transform.SportHeartTransform
import com.yolanda.health.qingniuplus.util.date.DateUtils
import java.util.Date

object SportHeartRepositoryImpl {
    /**
     * Fetched on first use, so the database session from DbHelper must be ready before any method
     * here runs.
     */
    private val mSportHeartDao by lazy {
        DbHelper.getDaoSession().sportHeartDao
    }

    fun fetchOfflineSportHeartDataList(userId: String):List<SportHeartBean> {
        // Sorting happens in the query and filtering after loading, so the offline rows come back
        // newest first.
        return mSportHeartDao.queryBuilder()
            .where(SportHeartDao.Properties.User_id.eq(userId))
            .orderDesc(SportHeartDao.Properties.Timestamp)
            .list()
            .filter {
                //是离线未上传的数据;
                TextUtils.isEmpty(it.sport_heart_id)
            }
            .map { SportHeartTransform.toSportHeartBean(it) }
    }


    fun fetchSportHeartMeasureList(userId: String):List<SportHeartBean> {
        return mSportHeartDao.queryBuilder()
            .where(SportHeartDao.Properties.User_id.eq(userId))
            .orderDesc(SportHeartDao.Properties.Timestamp)
            .list()
            .map { SportHeartTransform.toSportHeartBean(it) }
    }


    fun saveSportHeartData(bean:SportHeartBean) {
        //检测当日离线数据是否存在数据库中,存在则删除后重新存储;
        mSportHeartDao.queryBuilder()
            .where(SportHeartDao.Properties.User_id.eq(bean.userId)).build().list()
            .filter {
                // Timestamps are stored in seconds while Date takes milliseconds, hence the factor
                // of 1000; rows that already have a sport_heart_id on that day are kept.
                DateUtils.isSameDay(
                    Date(bean.timestamp * 1000L),
                    Date(it.timestamp * 1000L)
                )
                        && TextUtils.isEmpty(it.sport_heart_id)//离线标识
            }
            .forEach {
                mSportHeartDao.delete(it)
            }
        // Inserted after the deletes, so each call leaves at most one offline row for the bean's
        // day and user.
        SportHeartTransform.toSportHeartData(bean).run {
            mSportHeartDao.insertOrReplace(this)
        }
    }

    fun updateSportHeartData(bean: SportHeartBean) {
        // A row with this exact user and timestamp must exist, since a null result cannot be held
        // in the non-null sportHeart and throws.
        val sportHeart:SportHeart = mSportHeartDao.queryBuilder()
            .where(SportHeartDao.Properties.User_id.eq(bean.userId),
                SportHeartDao.Properties.Timestamp.eq(bean.timestamp))
            .limit(1)
            .unique()
        SportHeartTransform.toSportHeartData(bean).let {
            // Copying the key makes insertOrReplace overwrite that row instead of adding a second
            // one.
            it.id=sportHeart.id
            mSportHeartDao.insertOrReplace(it)
        }

    }



}
