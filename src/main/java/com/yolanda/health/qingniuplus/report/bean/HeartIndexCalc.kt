package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

/**
 * 心脏指数: cardiac output per square metre of body surface, graded against the resting
 * reference range of 2.5 to 4.0 L/min/m² (P. L. Marino, "The ICU Book", haemodynamic
 * parameters table).
 */
class HeartIndexCalc(context: Context) : ReportCalc(context) {
    val desc = "心脏指数是每平方米体表面积的心输出量，正常范围为2.5~4.0 L/min/m²。\n\n"
    val textInfos = arrayOf(
        "心脏指数偏低，心脏泵血能力偏弱，建议适度运动增强心肺功能。",
        "心脏指数处于正常范围，心脏泵血能力良好。",
        "心脏指数偏高，注意休息，避免剧烈运动后立即测量。"
    )

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val reportItemData = ReportItemData()
        reportItemData.value = scaleMeasuredDataBean.cardiacIndex
        reportItemData.unit = "L/min/m²"
        reportItemData.type = type
        reportItemData.initLimitvalue(1.0, 6.0, false)
        evaluateLevel(reportItemData, doubleArrayOf(2.5, 4.0), intArrayOf(DIRECTION_RIGHT, DIRECTION_LEFT), reportItemData.value, 1)
        reportItemData.initValueShow()
        reportItemData.textInfo = desc + textInfos[reportItemData.level]
        return reportItemData
    }

    override val type: Int
        get() = IndicatorEnum.TYPE_HEART_INDEX.typeInt

    override val nameResId: Int
        get() = R.string.heart_index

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
        get() = R.drawable.report_heart_index

    override val minAge: Int
        get() = 18
}
