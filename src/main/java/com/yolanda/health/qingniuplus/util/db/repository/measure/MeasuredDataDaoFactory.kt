/*
 * Function object that returns the scale measured data DAO from DbHelper's shared DAO session on
 * every invocation.
 */
package com.yolanda.health.qingniuplus.util.db.repository.measure

import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.scale.dao.ScaleMeasuredDataDao

internal object MeasuredDataDaoFactory : () -> ScaleMeasuredDataDao {
    override fun invoke(): ScaleMeasuredDataDao {
        return DbHelper.daoSession.scaleMeasuredDataDao
    }
}
