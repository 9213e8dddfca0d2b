/*
 * Applies the outcome of a measurement delete request to local storage. On failure, each bean in
 * toReset gets dataState 0 and is saved back. On success, each bean in toDelete is removed by its
 * user id and timestamp. The callback then receives the same flag.
 */
package com.yolanda.health.qingniuplus.provider

import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl

class DeleteMeasureDataCallback(private val toReset: List<ScaleMeasuredDataBean>, private val toDelete: List<ScaleMeasuredDataBean>, private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) {
            toReset.forEach { bean ->
                bean.dataState = 0
                MeasureDataRepositoryImpl.saveScaleMeasuredData(ScaleMeasuredDataTransform.transformToScaleMeasuredData(bean))
            }
        } else {
            toDelete.forEach { bean ->
                MeasureDataRepositoryImpl.deleteByTimestamp(bean.userId, bean.timestamp)
            }
        }
        callback(success)
    }
}
