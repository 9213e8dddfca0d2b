/*
 * Produces the body-fat-mass report item. Fat mass is weight times the fat percentage, and it is
 * judged against bounds derived from height and gender rather than from the measured weight. A
 * gender-specific base mass sets both the display limits and the two level bounds. The text is a
 * single string resource for every level.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.util.unit.UnitUtils

class EightBodyfatMassCalc(context: Context) : BodyfatMassCalc(context) {
    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val reportItemData = ReportItemData()
        reportItemData.unit = UnitUtils.getUserWeightUnit().showName
        reportItemData.weightAccuraryFlag = scaleMeasuredDataBean.accuracyFlag
        // Fat mass in the same units as weight, e.g. 70 * 20 / 100 = 14 for 20% fat.
        reportItemData.value = scaleMeasuredDataBean.weight * scaleMeasuredDataBean.bodyfat / 100
        reportItemData.type = type
        // Height in centimetres to metres, so 175 becomes 1.75.
        var changeHeight = scaleMeasuredDataBean.height * 0.01
        //标准中线
        var base = 0.0
        var boundary: DoubleArray
        if (isMale(scaleMeasuredDataBean.gender)) {
            // Male example at 175 cm: 1.75² * 22 * 0.14974 ≈ 10.09, giving bounds of about 8.07
            // and 16.14 and limits of about 4.04 to 52.46.
            base = changeHeight * changeHeight * 22 * 0.14974
            reportItemData.initLimitvalue(base * 0.4, base * 5.2, false, true)
            boundary = doubleArrayOf(base * 0.8, base * 1.6)
        } else {
            base = 0.25036 * (changeHeight * changeHeight * 21)
            reportItemData.initLimitvalue(base * 0.4, base * 5.2, false, true)
            // The female upper bound is 1.28 times base, below the male 1.6. At 160 cm the base is
            // about 13.46, so the bounds are about 10.77 and 17.23.
            boundary = doubleArrayOf(base * 0.8, base * 1.28)
        }
        val directionRange = IntArray(2)
        directionRange[0] = DIRECTION_RIGHT
        directionRange[1] = DIRECTION_LEFT
        evaluateLevel(reportItemData, boundary, directionRange, reportItemData.value, 1)
        reportItemData.textInfo = context.resources.getString(textInfoResId)
        reportItemData.initValueShow()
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
