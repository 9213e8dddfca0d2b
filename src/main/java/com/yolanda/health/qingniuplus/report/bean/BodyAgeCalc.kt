/*
 * Rates body age against the person's actual age from calcAge and produces a two-level report item
 * with a hidden label and no bar colors. A green pointer marks a body age at or below the actual
 * age, and a yellow pointer marks an older body age.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

class BodyAgeCalc(context: Context) : ReportCalc(context) {
    override val minAge: Int
        get() = 18
    override val nameResId: Int
        get() = R.string.bodyage
    override val type: Int
        get() = IndicatorEnum.TYPE_BODYAGE.typeInt

    override val logoResId: Int
        get() = R.drawable.report_bodyage
    override val textInfoResId: Int
        get() = R.string.standand_bodyage

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val reportItemData = ReportItemData()

        reportItemData.unit = initStringText(R.string.bodyage_unit)
        reportItemData.value = scaleMeasuredDataBean.bodyage.toDouble()
        reportItemData.valueType = 1
        reportItemData.type = type

        // Equal ages count as standard: with an actual age of 30, a body age of 30 passes and a
        // body age of 31 does not.
        reportItemData.isStand = scaleMeasuredDataBean.bodyage <= scaleMeasuredDataBean.calcAge()

        if (reportItemData.isStand) {
            reportItemData.pointerColor = ReportCalc.Companion.COLOR_Green
            // Here level 0 is the standard level, unlike in BmrCalc, so levelNames lists the
            // reach-standard name first.
            reportItemData.level = 0
        } else {
            reportItemData.level = 1
            reportItemData.pointerColor = ReportCalc.Companion.COLOR_Yellow
        }

        reportItemData.initValueShow()
        reportItemData.showLabel = false

        return reportItemData
    }

    override val levelNames: Array<String>
        get() {
            val levels = arrayOf("", "")
            levels[0] = mContext.resources.getString(R.string.scale_target_reach_standard)
            levels[1] = mContext.resources.getString(R.string.scale_target_not_up_to_standard)
            return levels
        }
    override val barColors: IntArray
        get() = intArrayOf()
}
