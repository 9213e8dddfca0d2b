/*
 * Sends a one-time analytics event for each adult user, bucketing how far the first measured
 * weight differs from the profile weight. The event fires only with no stored per-user flag and no
 * earlier measurement, and saving the flag afterwards makes later calls return early.
 */
package com.yolanda.health.qingniuplus.util

import android.content.Context
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import kotlin.math.abs

object WeightDiffRecorder {

    fun checkAndRecord(
        measureUser: UserInfoBean,
        measureWeight: Double,
        context: Context
    ) {
        if (!UserManager.isAdultUser(measureUser.userId)) return
        if (SystemConfigRepositoryImpl.getBooleanValue("record_weight_diff", false, measureUser.userId)) return
        // 已经有有效参测数据，则不再记录
        val firstRecord = MeasureDataRepositoryImpl.firstMeasuredDataWithUserId(
            measureUser.userId,
            hasVisitor = true
        )
        if (firstRecord != null) {
            return
        }
        val weightDiff = abs(measureUser.weight - measureWeight)
        // Buckets are closed at the top: a profile weight of 60.0 and a measurement of 61.5 give
        // 1.5, so weight_diff_gt1_lte2, while exactly 1.0 falls in weight_diff_lte1.
        val eventId = when {
            weightDiff <= 1.0 -> "weight_diff_lte1"
            weightDiff > 1.0 && weightDiff <= 2.0 -> "weight_diff_gt1_lte2"
            else -> "weight_diff_gt2"
        }
        ThirdSdkUtil.mobclickAgentOnEvent(context, eventId)
        SystemConfigRepositoryImpl.saveValue(
            "record_weight_diff",
            true,
            measureUser.userId,
            1
        )
    }
}
