/*
 * Receives notifications during and after a weighing: the state, unsteady and stable weights, full
 * data, and possible-exception data that carries earlier records for comparison.
 */
package com.yolanda.health.qingniuplus.measure.listener

import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean

/**
 * 称体重结果通知
 * */

interface MeasureDataListener {
    fun onMeasureState(state: Int, mac: String)
    fun onGetStableWeight(mac: String, weight: Double, accuracyFlag: Int, babyId: String)
    /**
     * Carries the same values that showPossibleException reads from a PossibleException event,
     * along with heart-rate flags.
     */
    fun onMaybeExceptionData(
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
     * Kotlin default arguments in interfaces apply only to calls made through this type, and
     * overrides cannot redeclare them; babyId defaults to null here.
     */
    fun onMeasureData(data: BleScaleData, isHeartRateException: Boolean, babyId: String? = null)
    /**
     * The final flag defaults to false when the caller omits it.
     */
    fun onUnsteadyWeight(weight: Double, accuracyFlag: Int, isScaleOkOkYoda0Device: Boolean = false)
}
