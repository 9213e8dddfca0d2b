package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

/**
 * 心率: the resting heart rate read by the scale, graded against the adult resting range of
 * 60 to 100 beats per minute (American Heart Association, "All About Heart Rate (Pulse)").
 */
class HeartRateCalc(context: Context) : ReportCalc(context) {
    val desc = "静息心率是安静状态下每分钟心跳的次数，成年人正常范围为60~100次/分。\n\n"
    val textInfos = arrayOf(
        "心率偏低，如伴有头晕乏力等不适请及时就医。",
        "心率处于正常范围，好好保持。",
        "心率偏高，注意休息，避免情绪紧张，如持续偏高请及时就医。"
    )

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val reportItemData = ReportItemData()
        reportItemData.value = scaleMeasuredDataBean.heartRate.toDouble()
        reportItemData.unit = "bpm"
        reportItemData.type = type
        reportItemData.initLimitvalue(30.0, 160.0, false)
        // 60 and 100 bpm split the value into low, normal and high.
        evaluateLevel(reportItemData, doubleArrayOf(60.0, 100.0), intArrayOf(DIRECTION_RIGHT, DIRECTION_LEFT), reportItemData.value, 1)
        reportItemData.initValueShow()
        reportItemData.textInfo = desc + textInfos[reportItemData.level]
        return reportItemData
    }

    override val type: Int
        get() = IndicatorEnum.TYPE_HEART_RATE.typeInt

    override val nameResId: Int
        get() = R.string.heart_rate

    override val textInfoResId: Int
        get() = 0

    override val levelNames: Array<String>
        get() = arrayOf(
            mContext.resources.getString(R.string.scale_target_low),
            mContext.resources.getString(R.string.scale_target_standard),
            mContext.resources.getString(R.string.scale_target_hight)
        )

    override val barColors: IntArray
        get() = intArrayOf(COLOR_Blue, COLOR_Green, COLOR_Red)

    override val logoResId: Int
        get() = R.drawable.report_heart_rate

    override val minAge: Int
        get() = 18
}
