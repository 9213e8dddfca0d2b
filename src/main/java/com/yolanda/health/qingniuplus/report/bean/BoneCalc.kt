/*
 * Builds the bone-mass report item from one scale measurement. It picks a two-value standard range
 * from gender and weight, fills a ReportItemData with the measured bone value, unit and display
 * limits, then hands the value and range to the inherited evaluateLevel. The resulting level
 * indexes the companion's three texts, so their low, standard, high order must line up with
 * levelNames and barColors.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.util.unit.UnitUtils

class BoneCalc(context: Context) : ReportCalc(context) {
    override val type: Int get() {
        return IndicatorEnum.TYPE_BONE.typeInt
    }

    override val minAge: Int get() {
        return 18
    }

    /**
     * Returns the lower and upper bound of the standard range, and every branch gives exactly two
     * values. Male bands break at 60 and 75 kg, female at 45 and 60 kg, with the lower break
     * inclusive and the upper exclusive: a 75.0 kg male gets 3.0 to 3.4, while a 60.0 kg male gets
     * 2.3 to 2.7.
     */
    fun initValues(gender: Int, weight: Double): DoubleArray {
        var values = doubleArrayOf()
        if (isMale(gender)) {
            if (weight <= 60.0) {
                values = doubleArrayOf(2.3, 2.7)
            } else if (weight < 75.0) {
                values = doubleArrayOf(2.7, 3.1)
            } else {
                values = doubleArrayOf(3.0, 3.4)
            }
        } else {
            if (weight <= 45.0) {
                values = doubleArrayOf(1.6, 2.0)
            } else if (weight < 60.0) {
                values = doubleArrayOf(2.0, 2.4)
            } else {
                values = doubleArrayOf(2.3, 2.7)
            }
        }
        return values
    }

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val reportItemData = ReportItemData()
        val gender = scaleMeasuredDataBean.gender
        val weightKg = scaleMeasuredDataBean.weight
        val boundaryArr = initValues(gender, weightKg)
        reportItemData.value = scaleMeasuredDataBean.bone
        reportItemData.weightAccuraryFlag = scaleMeasuredDataBean.accuracyFlag
        reportItemData.unit = UnitUtils.userWeightUnit.showName
        reportItemData.type = type
        // limits span half the lowest boundary to twice the highest one; the third argument keeps its default
        reportItemData.initLimitvalue(boundaryArr[0] / 2, boundaryArr[boundaryArr.size - 1] * 2, isFormat = true)
        val directions = intArrayOf(DIRECTION_RIGHT, DIRECTION_LEFT)
        evaluateLevel(reportItemData, boundaryArr, directions, reportItemData.value, 1)
        // textInfos holds three entries, so this lookup requires evaluateLevel to leave level at
        // 0, 1 or 2.
        reportItemData.textInfo = textInfos[reportItemData.level]
        reportItemData.initValueShow(true, true)
        return reportItemData
    }

    override val nameResId: Int get() {
        return R.string.bone
    }

    override val logoResId: Int get() {
        return R.drawable.report_bone
    }

    /**
     * Zero here, because the displayed text is set straight from textInfos in calcReportItemData.
     */
    override val textInfoResId: Int get() {
        return 0
    }

    // Low, standard, high: the same three bands as the bone-rate report.
    override val barColors: IntArray get() = intArrayOf(ReportCalc.COLOR_Blue, ReportCalc.COLOR_Green, ReportCalc.COLOR_Yellow)

    override val levelNames: Array<String> get() {
        // Array(3) yields only indices 0 to 2, so the else branch is never reached.
        return Array(3) {
            when (it) {
                0 -> mContext.resources.getString(R.string.scale_target_low)
                1 -> mContext.resources.getString(R.string.scale_target_standard)
                2 -> mContext.resources.getString(R.string.scale_target_hight)
                else -> ""
            }
        }
    }

    companion object{
        val lowString = "骨量不等于骨头的重量，骨量指单位体积内，骨组织和骨基质含量。骨量是用来表示骨骼的健康情况。\n" +
                "您的骨量水平偏低。长期低钙饮食、缺乏运动、过度减肥等都可能引起骨量偏低，多吃含钙高的食物，多晒太阳,多运动及时补钙。"
        val middleString =
            "骨量不等于骨头的重量，骨量指单位体积内，骨组织和骨基质含量。骨量是用来表示骨骼的健康情况。\n" +
                    "您的骨量水平标准，骨量在短期内不会出现明显的变化，您只要保证健康的饮食和适当的锻炼，就可以维持稳定健康的骨量水平。"
        val highString =
            "骨量不等于骨头的重量，骨量指单位体积内，骨组织和骨基质含量。骨量是用来表示骨骼的健康情况。\n" +
                    "您的骨量水平偏高。说明骨骼中包含的钙等无机盐的含量非常充分，但要注意防范肾结石、低血压的风险，尽量避免高钙摄入。"

        /**
         * Index 0 is the low text, 1 the standard text and 2 the high text. Each text opens with
         * the same shared paragraph.
         */
        val textInfos = arrayOf(lowString, middleString, highString)
    }
}
