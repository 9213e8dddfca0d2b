/*
 * Supplies the abnormal scale measurement DAO on each invocation, reading it from DbHelper's
 * shared DAO session.
 */
package com.yolanda.health.qingniuplus.util.db.repository.measure

import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.scale.dao.AbnormalScaleMeasuredDataDao

internal object AbnormalMeasuredDataDaoFactory : () -> AbnormalScaleMeasuredDataDao {
    override fun invoke(): AbnormalScaleMeasuredDataDao {
        return DbHelper.daoSession.abnormalScaleMeasuredDataDao
    }
}
