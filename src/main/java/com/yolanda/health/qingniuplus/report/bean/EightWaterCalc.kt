/*
 * Produces the body-water report item. The displayed value stays the measured water percentage,
 * but the level is judged on water mass in kilograms. The bounds are 90% and 110% of a
 * gender-specific standard derived from height. The text is desc followed directly by the level's
 * textInfos entry.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

class EightWaterCalc(context: Context) : WaterCalc(context) {
    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val reportItemData = ReportItemData()
        reportItemData.unit = "%"
        reportItemData.value = scaleMeasuredDataBean.water
        reportItemData.type = type
        val waterBoundaries = DoubleArray(2)
        val weight = scaleMeasuredDataBean.weight
        var changeHeight = scaleMeasuredDataBean.height * 0.01

        // Male example at 170 cm: 1.7² * 22 * 0.62406 ≈ 39.68, so the bounds are about 35.71 and
        // 43.65.
        val standWeight = if (isMale(scaleMeasuredDataBean.gender)) {
            changeHeight * changeHeight * 22 * 0.62406
        } else {
            changeHeight * changeHeight * 21 * 0.56705
        }
        reportItemData.initLimitvalue(standWeight * 0.55, standWeight * 2.05, false)


        //9成
        waterBoundaries[0] = standWeight * 0.90
        //1.1成
        waterBoundaries[1] = standWeight * 1.10
        val directionRange = IntArray(2)
        directionRange[0] = DIRECTION_RIGHT
        directionRange[1] = DIRECTION_LEFT
        // The percentage becomes a mass here: 55% at 70 kg gives 38.5, inside the example bounds.
        evaluateLevel(reportItemData, waterBoundaries, directionRange, reportItemData.value * weight * 0.01, 1)
        // Only the lowest level counts as not standard.
        reportItemData.stand = reportItemData.level > 0
        reportItemData.initValueShow()
        reportItemData.textInfo = desc + textInfos[reportItemData.level]
        return reportItemData
    }

    override val levelNames: Array<String> get() {
        val levelName: Array<String> = Array(3, { i -> "" })
        levelName[0] = mContext.resources.getString(R.string.low_standard)
        levelName[1] = mContext.resources.getString(R.string.scale_target_standard)
        levelName[2] = mContext.resources.getString(R.string.height_standard)
        return levelName
    }
}
