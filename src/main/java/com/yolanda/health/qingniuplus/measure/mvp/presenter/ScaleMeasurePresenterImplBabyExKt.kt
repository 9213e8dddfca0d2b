/*
 * Handles the final reading for a baby. It builds scaleData, flags a missing or out-of-range heart
 * rate, and clears hasExceptionMeasureData. If an independent baby measurement already received
 * steady data, the reading is not delivered and the scale is disconnected after a delay. Otherwise
 * the reading goes to dataView.fetchMeasureData.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.ScaleMeasuredBean
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.measure.util.MeasuredFixUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

internal fun ScaleMeasurePresenterImpl.onBabyGetMeasureEndData(bean: ScaleMeasuredBean) {
    QNLogUtils.logAndWrite(TAG, "Baby 测量完成收到测量数据--------$bean")
    val scaleData = MeasuredFixUtils.buildScaleData(bean.data)
    var isHeartRateLong = false
    val heartRate = scaleData.heartRate
    // This uses the same rule as adults: a rate of 0 or below, or one outside 40..200, sets the
    // flag.
    if (heartRate > 0) {
        if (heartRate < 40 || heartRate > 200) {
            isHeartRateLong = true
        }
    } else {
        isHeartRateLong = true
    }
    QNLoggerUtils.d(TAG, scaleData.toString())
    hasExceptionMeasureData = false

    // Both flags are cleared before the disconnect is posted, so the next reading takes the
    // delivery branch. If mHandler is null, no disconnect is scheduled.
    if (MeasureDataManager.isBabyMeasureInDependent && mIsReceiverSteadyData) {
        MeasureDataManager.isBabyMeasureInDependent = false
        mIsReceiverSteadyData = false
        //延迟关闭蓝牙
        mHandler?.postDelayed(Runnable {
            ScaleMeasureConnectionCenter.disconnect()
        }, 2000)
    } else {
        QNLogUtils.logAndWrite(
            ScaleMeasurePresenterImpl::class.java.simpleName, "回调前的数据：$scaleData"
        )
        dataView?.fetchMeasureData(scaleData, isHeartRateLong)
    }

    SystemConfigRepositoryImpl.getBooleanValue("key_is_ble_check", false)
}
