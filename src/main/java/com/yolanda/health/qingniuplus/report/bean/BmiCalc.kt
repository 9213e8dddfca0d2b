/*
 * Turns the BMI from a scale measurement into a report item. calcReportItemData has the inherited
 * evaluateLevel grade the value against the bounds 18.5 and 25.0, then picks an advice text by
 * that level and by gender, and appends the general description. The level also indexes the three
 * level names and the three bar colors, which are kept in the same low, standard, high order.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

open class BmiCalc(context: Context) : ReportCalc(context) {
    private val lowString =
        "你需要适当多吃高热量、高蛋白、高脂肪饮食，多做如举重、俯卧撑、仰卧起坐等力量运动，来提升体能健康增重，达到健康的标准喔~"
    private val middleString_man =
        "你的BMI达标，如果腰围也属于建议的尺寸（男性计算公式：身高(厘米) x 1/2-10=标准腰围(厘米）就更加理想了。"

    protected val middleStringFemale =
        "你的BMI达标，如果腰围也属于建议的尺寸（女性计算公式：身高(厘米) x 1/2 -13=标准腰围(厘米)）就更加理想了。"

    private val heightString =
        "BMI偏高，由于每个人的身体状况和需求都不同，可根据自己的情况选择适合自己的健康方法，如均衡饮食、适当运动、" +
                "保持良好的生活习惯，来促进整体健康和生活质量，而不仅仅是关注此指标。"

    protected val desc =
        "BMI是指身体质量指数，国际上常用来衡量人体胖瘦程度以及是否健康的指标。" +
                "BMI可以提供一般的体重评估，但由于无法区分体重中的脂肪和肌肉，所以BMI偏高的人可能实际上并不肥胖，是由于其肌肉量较高，而非脂肪过多。"
    /**
     * Indexed by level: 0 is low, 1 is standard with the male waist formula, and 2 is high. The
     * female standard text is chosen separately in calcReportItemData. This array, desc and
     * middleStringFemale are protected, so subclasses of this open class can read them.
     */
    protected val textInfos = arrayOf(lowString, middleString_man, heightString)

    override val nameResId: Int
        get() = R.string.bmi
    override val type: Int
        get() = IndicatorEnum.TYPE_BMI.typeInt

    override val logoResId: Int
        get() = R.drawable.report_bmi
    override val textInfoResId: Int
        get() = 0
    override val minAge: Int
        get() = 4

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val reportItemData = ReportItemData()
        reportItemData.value = scaleMeasuredDataBean.bmi
        val bounds = doubleArrayOf(18.5, 25.0)
        val directions = intArrayOf(DIRECTION_RIGHT, DIRECTION_LEFT)
        evaluateLevel(reportItemData, bounds, directions, scaleMeasuredDataBean.bmi, 1)
        // Only level 1, the middle band, counts as standard.
        reportItemData.isStand = reportItemData.level == 1
        reportItemData.type = type
        reportItemData.initLimitvalue(0.0, 50.0, false)
        reportItemData.initValueShow()
        // A non-male gender at level 1 gets the female waist formula. Every other case reads
        // textInfos, and any level above 2 is held at the last entry.
        if (!isMale(scaleMeasuredDataBean.gender) && reportItemData.level == 1) {
            reportItemData.textInfo = middleStringFemale
        } else {
            reportItemData.textInfo =
                textInfos[if (reportItemData.level > 2) 2 else reportItemData.level]
        }
        // The description is appended after a blank line, whatever level was chosen.
        reportItemData.textInfo = reportItemData.textInfo + "\n\n" + desc
        return reportItemData
    }

    override val levelNames: Array<String>
        get() {
            // The order must match textInfos and barColors: low, standard, high.
            val levels = arrayOf("", "", "")
            levels[0] = mContext.resources.getString(R.string.scale_target_low)
            levels[1] = mContext.resources.getString(R.string.scale_target_standard)
            levels[2] = mContext.resources.getString(R.string.scale_target_hight)
            return levels
        }

    override val barColors: IntArray
        get() = intArrayOf(ReportCalc.Companion.COLOR_Blue, ReportCalc.Companion.COLOR_Green, ReportCalc.Companion.COLOR_Yellow)
}
