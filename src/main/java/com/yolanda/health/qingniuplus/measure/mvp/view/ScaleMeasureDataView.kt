/*
 * Declares how the measurement screen receives scale data: normal results with a heart-rate
 * exception flag, pregnant-user results, flagged readings with reasons and comparison records,
 * stable weights and unstable weights with their device.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean

/**
 * In the Teeny flow, onExceptionMeasureData receives the same record as both latest-weight and
 * latest-fat arguments, and that record is null when there is no history.
 */
interface ScaleMeasureDataView : BaseView {
    /**
     * 处理接收到的体脂重量数据
     */
    fun fetchMeasureData(data: BleScaleData, isHeartRateException: Boolean)

    /**
     * Unlike the other callbacks, this one has an empty default; the Teeny flow sends pregnant
     * readings through fetchMeasureData instead.
     */
    fun fetchMeasureDataByPregnant(data: BleScaleData, isSupportSwitchMeasureFat : Boolean) {}

    /**
     * 测量数据异常时回调
     */
    fun onExceptionMeasureData(
        noBodyFat: Boolean,
        weightTooMuchDiff: Boolean,
        bodyFatTooMuchDiff: Boolean,
        bleScaleData: BleScaleData,
        latestWeightMeasuredData: ScaleMeasuredDataBean?,
        latestFatMeasuredData: ScaleMeasuredDataBean?,
        isSupportHeartRate: Boolean,
        isHeartRateException: Boolean,
        userInfo: UserInfoBean
    )

    /**
     * 获取稳定体重信息
     */
    fun onGetStableWeight(mac: String, weight: Double, accuracyFlag: Int)

    /**
     * 处理接收到的不稳定体重数据
     */
    fun fetchUnsteadyWeight(weight: Double, accuracyFlag: Int, device: DeviceInfoBean)
}
