/*
 * Represents the outcome of a finished scale measurement as one of three cases, each exposing the
 * measured BleScaleData through the shared data property. Because the interface is sealed, a
 * Kotlin `when` over it can cover every case without an else branch.
 */
package com.yolanda.health.qingniuplus.measure.model

import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean

sealed interface ScaleMeasureCompletionEvent {
    val data: BleScaleData

    /**
     * Both latest-record fields are nullable. They sit beside the weight and body-fat difference
     * flags, so a consumer can compare against them.
     */
    data class PossibleException(
        override val data: BleScaleData,
        val noBodyFat: Boolean,
        val weightTooMuchDiff: Boolean,
        val bodyFatTooMuchDiff: Boolean,
        val latestWeightMeasuredData: ScaleMeasuredDataBean?,
        val latestFatMeasuredData: ScaleMeasuredDataBean?,
        val isSupportHeartRate: Boolean,
        val isHeartRateException: Boolean,
        val userInfo: UserInfoBean
    ) : ScaleMeasureCompletionEvent

    data class Pregnant(
        override val data: BleScaleData,
        val isScaleSupportSwitchMeasureFat: Boolean
    ) : ScaleMeasureCompletionEvent

    data class Normal(
        override val data: BleScaleData,
        val isHeartRateException: Boolean
    ) : ScaleMeasureCompletionEvent
}
