/*
 * Rates the protein percentage from the scale against a fixed pair of limits chosen by gender.
 * calcReportItemData takes the value as it is and sets the display range from that pair. It then
 * lets the base evaluateLevel store the pair as boundaries and compute the level, and uses the
 * level to pick the message and the standard flag.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

/**
 * 蛋白质评估类
 */
class ProteinCalc(context: Context) : ReportCalc(context) {
    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val proteinRateItemData = ReportItemData()
        proteinRateItemData.unit = "%"
        proteinRateItemData.value = scaleMeasuredDataBean.protein
        val values = initValues(scaleMeasuredDataBean.gender)
        proteinRateItemData.type = type
        // The display range runs from half the lower limit to twice the upper: 8 to 36 for men and
        // 7 to 32 for women.
        proteinRateItemData.initLimitvalue(values[0] / 2, values[values.size - 1] * 2, false)
        val directions = IntArray(2)
        // A value equal to the lower limit counts as normal, and one equal to the upper limit
        // stays normal.
        directions[0] = DIRECTION_RIGHT
        directions[1] = DIRECTION_LEFT
        // For example, a male value of 18.0 passes 16 but stops at 18 because that boundary is
        // LEFT, giving level 1. A female value of 16.5 passes both limits, giving level 2.
        evaluateLevel(proteinRateItemData, values, directions, proteinRateItemData.value, 1)
        proteinRateItemData.isStand = proteinRateItemData.level > 0
        proteinRateItemData.initValueShow()
        proteinRateItemData.textInfo = textInfos[proteinRateItemData.level]
        return proteinRateItemData
    }

    override val type: Int
        get() = IndicatorEnum.TYPE_PROTEIN.typeInt

    override val nameResId: Int
        get() = R.string.protein

    override val textInfoResId: Int
        get() = 0

    override val levelNames: Array<String>
        get() = arrayOf(
                mContext.resources.getString(R.string.scale_target_low),
                mContext.resources.getString(R.string.normal),
                mContext.resources.getString(R.string.scale_target_enough))

    override val logoResId: Int
        get() = R.drawable.report_protein

    override val minAge: Int
        get() = 18

    /**
     * Gender 1 gets the male pair, and any other value gets the female pair.
     */
    fun initValues(gender: Int): DoubleArray {
        return if (isMale(gender)) {
            doubleArrayOf(16.0, 18.0)
        } else {
            doubleArrayOf(14.0, 16.0)
        }
    }

    override val barColors: IntArray
        get() = intArrayOf(COLOR_Blue, COLOR_Green, COLOR_DeepGreen)

    private val desc = "蛋白质:生命的物质基础，是构成细胞的基本有机物。"
    val lowInfo = "蛋白质量水平偏低，缺乏蛋白质会引起免疫力下降，肌肉无力和贫血。要注意饮食，不过分节食，适当摄入蛋白质含量高的食物。"
    val middleInfo = "蛋白质量在正常水平，请继续保持良好的饮食习惯。"
    val highInfo = "蛋白质水平充足。但过多的蛋白质，会在体内造成脂肪囤积的风险，需引起注意。"
    /**
     * Built at construction like the other property initializers, so it is ready before
     * calcReportItemData runs. It is indexed by level 0 to 2.
     */
    val textInfos = arrayOf(
            lowInfo,
            middleInfo,
            highInfo
    )
}
