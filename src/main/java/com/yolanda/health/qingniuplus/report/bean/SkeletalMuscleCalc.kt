/*
 * Builds the skeletal muscle item: the measurement's sinew value is graded against a low/high pair
 * picked from gender and height. The result is a level that selects one of three texts, level
 * names and bar colors. minAge is 18. The text is written here and textInfoResId is 0, so
 * ReportData keeps it. Because each array has three entries, the level must be 0, 1 or 2.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.util.unit.UnitUtils

/**
 * 骨骼肌
 */
class SkeletalMuscleCalc(context: Context) : ReportCalc(context) {
    /**
     * Fixed intro placed before the sentence for the level, followed by a blank line.
     */
    val desc = "肌肉量是保持健美身材的重要体现，增加肌肉有利于塑造健美身形。\n\n"
    val lowString = "肌肉量有点偏低，会让你身形显得瘦小，注意加强锻炼。"
    val middleString = "肌肉量很标准，会让你身形健康，好好保持。"
    val highString = "肌肉量非常饱满，会让你身形显得强壮有力，好好保持哦。"

    /**
     * Indexed by level: 0 is low, 1 is standard and 2 is high, in step with levelNames and
     * barColors.
     */
    val textInfos = arrayOf(
        lowString,
        middleString,
        highString
    )

    override val nameResId: Int
        get() = R.string.sinew

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val reportItemData = ReportItemData()
        reportItemData.value = scaleMeasuredDataBean.sinew
        reportItemData.weightAccuraryFlag = scaleMeasuredDataBean.accuracyFlag
        reportItemData.unit = UnitUtils.userWeightUnit.showName
        val values = initValues(scaleMeasuredDataBean.gender, scaleMeasuredDataBean.height)
        reportItemData.type = type
        reportItemData.initLimitvalue(0.0, scaleMeasuredDataBean.weight, false, true)
        // The thresholds come from initValues; the level set here then indexes textInfos below and
        // barColors in ReportData.
        evaluateLevel(
            reportItemData, values,
            intArrayOf(DIRECTION_RIGHT, DIRECTION_LEFT),
            reportItemData.value, 1
        )
        // Levels 1 and 2 both count as standard; only level 0 does not.
        reportItemData.stand = reportItemData.level > 0
        reportItemData.initValueShow(true, true)
        // Example: level 0 gives the intro followed by the low-muscle sentence.
        reportItemData.textInfo = desc + textInfos.get(reportItemData.level)
        return reportItemData
    }

    override val logoResId: Int
        get() = R.drawable.report_sinew

    override val levelNames: Array<String>
        get() = arrayOf(
            mContext.getResources().getString(R.string.scale_target_low),
            mContext.getResources().getString(R.string.scale_target_standard),
            mContext.getResources().getString(R.string.excellent)
        )

    override val type: Int
        get() = IndicatorEnum.TYPE_SKELETAL_MUSCLE.typeInt

    override val barColors: IntArray
        get() = intArrayOf(COLOR_Blue, COLOR_Green, COLOR_DeepGreen)

    override val textInfoResId: Int
        get() = 0

    override val minAge: Int
        get() = 18

    /**
     * Male bands split at 160 and 170 and female bands at 150 and 160, and the top edge of each
     * middle band is included. Example: a male of exactly 170.0 gets 44.0/52.4, while 170.5 gets
     * 49.4/59.4. A female of 155 gets 32.9/37.5.
     */
    fun initValues(gender: Int, height: Double): DoubleArray {
        val values: DoubleArray
        if (isMale(gender)) {
            if (height < 160.0) {
                values = doubleArrayOf(38.5, 46.5)
            } else if (height <= 170.0) {
                values = doubleArrayOf(44.0, 52.4)
            } else {
                values = doubleArrayOf(49.4, 59.4)
            }
        } else {
            if (height < 150.0) {
                values = doubleArrayOf(29.1, 34.7)
            } else if (height <= 160.0) {
                values = doubleArrayOf(32.9, 37.5)
            } else {
                values = doubleArrayOf(36.5, 42.5)
            }
        }
        return values
    }
}
