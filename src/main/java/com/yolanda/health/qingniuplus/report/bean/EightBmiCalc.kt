/*
 * Produces the BMI report item from the measured BMI against fixed bounds of 18.5 and 24.0 for
 * both genders, with a display range of 0 to 50. The level decides pass or fail and selects the
 * text. The desc paragraph is always appended after a blank line.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

/**
 * 8电极BMI
 */
class EightBmiCalc(context: Context) : BmiCalc(context) {

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val reportItemData = ReportItemData()
        reportItemData.value = scaleMeasuredDataBean.bmi
        val BMIBoundary = doubleArrayOf(18.5, 24.0)
        val directionRange = IntArray(2)
        directionRange[0] = DIRECTION_RIGHT
        directionRange[1] = DIRECTION_LEFT
        evaluateLevel(reportItemData, BMIBoundary, directionRange, scaleMeasuredDataBean.bmi, 1)
        //如果小于中等级则不合格
        reportItemData.stand = reportItemData.level > 0
        reportItemData.type = type
        reportItemData.initLimitvalue(0.0, 50.0, false)
        reportItemData.initValueShow()
        //对于女性中标准级
        if (!isMale(scaleMeasuredDataBean.gender) && reportItemData.level == 1) {
            reportItemData.textInfo = middleStringFemale
        } else {
            // Any level above 2 is clamped to 2 before indexing textInfos.
            reportItemData.textInfo = textInfos[if (reportItemData.level > 2) 2 else reportItemData.level]

        }
        reportItemData.textInfo = "${reportItemData.textInfo}\n\n$desc"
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
