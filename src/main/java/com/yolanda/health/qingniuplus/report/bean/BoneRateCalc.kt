/*
 * Builds the bone report item: the shown value is bone mass as a percentage of body weight, while
 * the level is judged on bone mass in kilograms. Gender and weight pick one of three bands.
 * initValueArray returns that band in kg, and initPercentValueArray returns the same bounds as
 * percentages of that weight, so both tables must keep identical cut-offs. The level then indexes
 * textInfos, whose low, standard and high texts line up with levelNames and barColors.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.report.util.NumberUtils

class BoneRateCalc(context: Context) : ReportCalc(context) {
    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val reportItemData = ReportItemData()
        reportItemData.unit = "%"
        val boundaryArray = initPercentValueArray(scaleMeasuredDataBean.gender, scaleMeasuredDataBean.weight)
        // Percentage of body weight, e.g. bone 2.9 kg at 70 kg gives 2.9 * 100 / 70 ≈ 4.14 before
        // getOnePrecision.
        reportItemData.value = NumberUtils.getOnePrecision(scaleMeasuredDataBean.bone * 100 / scaleMeasuredDataBean.weight)
        reportItemData.weightAccuraryFlag = scaleMeasuredDataBean.accuracyFlag
        reportItemData.type = type
        reportItemData.initLimitvalue(NumberUtils.getOnePrecision(boundaryArray[0] / 2 * 100 / scaleMeasuredDataBean.weight), 100.0)
        // One direction per boundary, in the same order as the two-entry boundary arrays.
        val directionRange = IntArray(2)
        directionRange[0] = DIRECTION_RIGHT
        directionRange[1] = DIRECTION_LEFT
        reportItemData.boundaries = boundaryArray
        // The stored boundaries are in percent to match value, but evaluateLevel receives the kg
        // table and the raw bone mass, so both must describe the same band. For a 70 kg male both
        // pick the 2.7–3.1 kg band, stored as about 3.86 and 4.43 percent, and 2.9 kg falls
        // between them.
        evaluateLevel(reportItemData, initValueArray(scaleMeasuredDataBean.gender, scaleMeasuredDataBean.weight), directionRange, scaleMeasuredDataBean.bone, 1)
        // textInfos holds the low, standard and high texts in that order, so the level picks the
        // matching paragraph.
        reportItemData.textInfo = textInfos[reportItemData.level]
        reportItemData.initValueShow()
        return reportItemData
    }

    override fun evaluateLevel(itemData: ReportItemData, values: DoubleArray, directions: IntArray, value: Double, stand: Int) {
        // The kg bounds judge the level, while the percent bounds stored by the caller stay for display.
        computeLevel(itemData, buildBoundaries(values, directions), value, stand)
    }

    /**
     * 初始化参照
     */
    fun initPercentValueArray(gender: Int, weight: Double): DoubleArray {
        // Only the lowest band includes its upper cut-off: a male at exactly 60 kg uses the first
        // band and one at exactly 75 kg uses the third. For females the edges are 45 and 60 kg.
        if (isMale(gender)) {
            return if (weight <= 60) {
                doubleArrayOf(NumberUtils.getOnePrecision(2.3 * 100 / weight), NumberUtils.getOnePrecision(2.7 * 100 / weight))
            } else if (weight < 75) {
                doubleArrayOf(NumberUtils.getOnePrecision(2.7 * 100 / weight), NumberUtils.getOnePrecision(3.1 * 100 / weight))
            } else {
                doubleArrayOf(NumberUtils.getOnePrecision(3.0 * 100 / weight), NumberUtils.getOnePrecision(3.4 * 100 / weight))
            }
        } else {
            return if (weight <= 45) {
                doubleArrayOf(NumberUtils.getOnePrecision(1.6 * 100 / weight), NumberUtils.getOnePrecision(2.0 * 100 / weight))
            } else if (weight < 60) {
                doubleArrayOf(NumberUtils.getOnePrecision(2.0 * 100 / weight), NumberUtils.getOnePrecision(2.4 * 100 / weight))
            } else {
                doubleArrayOf(NumberUtils.getOnePrecision(2.3 * 100 / weight), NumberUtils.getOnePrecision(2.7 * 100 / weight))
            }
        }
    }

    /**
     * 初始化参照
     */
    fun initValueArray(gender: Int, weight: Double): DoubleArray {
        // Same bands and cut-offs as initPercentValueArray, in kilograms; a change to one table
        // needs the same change to the other.
        if (isMale(gender)) {
            return if (weight <= 60) {
                doubleArrayOf(2.3, 2.7)
            } else if (weight < 75) {
                doubleArrayOf(2.7, 3.1)
            } else {
                doubleArrayOf(3.0, 3.4)
            }
        } else {
            return if (weight <= 45) {
                doubleArrayOf(1.6, 2.0)
            } else if (weight < 60) {
                doubleArrayOf(2.0, 2.4)
            } else {
                doubleArrayOf(2.3, 2.7)
            }
        }
    }

    /**
     * A new array is built from string resources on every read, in low, standard, high order.
     */
    override val levelNames: Array<String> get() {
        val levelName: Array<String> = Array(3, { i -> "" })
        levelName[0] = mContext.resources.getString(R.string.scale_target_low)
        levelName[1] = mContext.resources.getString(R.string.scale_target_standard)
        levelName[2] = mContext.resources.getString(R.string.scale_target_hight)
        return levelName
    }

    override val type: Int get() {
        return IndicatorEnum.TYPE_BONE.typeInt
    }

    override val minAge: Int get() {
        return 18
    }

    /**
     * Colors follow the level order: blue for low, green for standard, yellow for high.
     */
    override val barColors: IntArray get() {
        var colors = IntArray(3)
        colors[0] = ReportCalc.COLOR_Blue
        colors[1] = ReportCalc.COLOR_Green
        colors[2] = ReportCalc.COLOR_Yellow
        return colors
    }

    /**
     * No resource text is used here; calcReportItemData takes its text from textInfos instead.
     */
    public override val textInfoResId: Int get() {
        return 0
    }

    public override val nameResId: Int get() {
        return R.string.bone_rate
    }

    public override val logoResId: Int get() {
        return R.drawable.report_bone_rate
    }

    companion object {
        val lowString = "骨含量指单位骨组织和骨基质在整体体重所占的百分比。骨含量是用来表示骨骼的健康情况。\n您的骨含量水平偏低。长期低钙饮食、缺乏运动、过度减肥等都可能引起骨含量偏低，多吃含钙高的食物，多晒太阳，多运动及时补钙。"
        val middleString = "骨含量指单位骨组织和骨基质在整体体重所占的百分比。骨含量是用来表示骨骼的健康情况。\n您的骨含量水平标准。骨含量在短期内不会出现明显的变化，您只要保证健康的饮食和适当的锻炼，就可以维持稳定健康的骨含量水平。"
        val highString = "骨含量指单位骨组织和骨基质在整体体重所占的百分比。骨含量是用来表示骨骼的健康情况。\n您的骨含量水平偏高。说明骨骼中包含的钙等无机盐的含量非常充分，但要注意防范肾结石、低血压的风险，尽量避免高钙摄入。"
        val textInfos = arrayOf(lowString, middleString, highString)
    }
}
