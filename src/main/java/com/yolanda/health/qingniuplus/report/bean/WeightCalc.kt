/*
 * Builds the weight entry of a body report. It derives a standard weight from a measurement's
 * gender and height and scales it into four cut points that split weights into five bands. It then
 * fills a ReportItemData with the value, unit, cut points and an advice text picked by the
 * resulting level. The five level names, five bar colors and five advice texts share one order,
 * from severely low to severely high. The companion repeats the standard-weight formula and adds a
 * three-way dashboard label that needs no Context.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.util.unit.UnitUtils

/*
 * 描述：计算体重
 */
class WeightCalc(context: Context) : ReportCalc(context) {
    /**
     * Scales the standard weight by a factor, e.g. 63.0 × 0.9 = 56.7.
     */
    fun initShowValue(standValue: Double, upOrDown: Double): Double {
        return standValue * upOrDown
    }

    /**
     * 根据性别和身高初始化标准体重
     */
    fun initStandWeight(gender: Int, height: Double): Double {
        // Male: (height − 80) × 0.7, so 170 gives 63.0; otherwise (height × 1.37 − 110) × 0.45, so
        // 160 gives 49.14.
        return if (isMale(gender)) {
            (height - 80) * 0.7
        } else {
            (height * 1.37f - 110) * 0.45
        }
    }

    override val logoResId: Int get() {
        return R.drawable.report_weight
    }

    override val nameResId: Int get() {
        return R.string.weight
    }

    override val levelNames: Array<String> get() {
        return arrayOf(
            mContext.resources.getString(R.string.scale_target_severe_low),
            mContext.resources.getString(R.string.scale_target_low),
            mContext.resources.getString(R.string.scale_target_standard),
            mContext.resources.getString(R.string.scale_target_hight),
            mContext.resources.getString(R.string.scale_target_severe_hight)
        )
    }

    /**
     * One advice text per band, in level order; with five entries, a level outside 0..4 throws on
     * lookup.
     */
    private val contentInfo = arrayOf(
        "体重是衡量一个人健康状况的重要标志，过瘦也是不利于健康的呢，长期体重过轻会导致一系列如脱发、厌食症等身体问题的哦，多摄入一些营养吧。",
        "虽然瘦是大家追求的目标，但过于消瘦会显得没有精神哦，建议你可以加强营养，平衡饮食，做一个精瘦的健康代表。",
        "你的体重已经是理想的标准状态哦，保持健康合理的生活方式，维持好状态就很完美啦~",
        "体重处于偏高范围，是否偏胖还需结合腰围、体脂率和BMI等综合评估，建议一周进行３-５次有氧运动，减少主食（米饭面食等）的摄入，增加高纤维粗粮比例。",
        "可能家里做的饭太好吃，你的体重已经严重超标，建议多吃低脂、低胆固醇、高纤维膳食，增加运动量来进行体重控制，加油，不要只幻想自己瘦的样子而不努力哦。"
    )


    override val minAge: Int get() {
        return 1
    }

    override val type: Int get() {
        return IndicatorEnum.TYPE_WEIGHT.typeInt
    }

    /**
     * No resource text here; the advice comes from contentInfo instead.
     */
    override val textInfoResId: Int get() {
        return 0
    }

    override val barColors: IntArray get() {
        return intArrayOf(COLOR_Purple, COLOR_Blue, COLOR_Green, COLOR_Yellow, COLOR_Red)
    }

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {

        val reportItemData = ReportItemData()

        reportItemData.value = scaleMeasuredDataBean.weight
        reportItemData.weightAccuraryFlag = scaleMeasuredDataBean.accuracyFlag
        reportItemData.unit = UnitUtils.getUserWeightUnit().showName

        val standWeight =
            initStandWeight(scaleMeasuredDataBean.gender, scaleMeasuredDataBean.height)

        // Cut points at 80%, 90%, 110% and 120% of the standard weight; for a standard of 63.0
        // they are 50.4, 56.7, 69.3 and 75.6, giving the five bands named in levelNames.
        val showValues = doubleArrayOf(
            initShowValue(standWeight, 0.8),
            initShowValue(standWeight, 0.9),
            initShowValue(standWeight, 1.1),
            initShowValue(standWeight, 1.2)
        )


        reportItemData.type = type
        reportItemData.initLimitvalue(0.0, 100.0, false, true)
        evaluateLevel(
            reportItemData, showValues, intArrayOf(
                DIRECTION_LEFT,
                DIRECTION_RIGHT,
                DIRECTION_LEFT,
                DIRECTION_LEFT
            ), reportItemData.value, 2
        )
        reportItemData.initValueShow(true, true)

        reportItemData.textInfo = contentInfo[reportItemData.level]

        return reportItemData
    }

    companion object {
        /**
         * Same formula as initStandWeight, but only gender 1 takes the first branch; every other
         * value takes the second.
         */
        fun getStandardWeight(height: Double, gender: Int): Double {
            return if (gender == 1) {
                (height - 80) * 0.7
            } else {
                (height * 1.37f - 110) * 0.45
            }
        }

        fun getDashBoardDescString(weihgt: Double, height: Double, gender: Int): String {
            val standardWeight = getStandardWeight(height, gender)
            // Bounds sit at 90% and 110% of the standard, both inclusive for the middle label:
            // height 170 with gender 1 gives 63.0, so 55 is lean, 60 standard and 70 fatty.
            return when {
                (standardWeight * 0.9f > weihgt) -> {
                    BaseApplication.getInstance().getString(R.string.level_lean)
                }
                ((standardWeight * 0.9f <= weihgt) && (standardWeight * 1.1f >= weihgt)) -> {
                    BaseApplication.getInstance().getString(R.string.scale_target_standard)
                }
                else -> {
                    BaseApplication.getInstance().getString(R.string.level_fatty)
                }
            }
        }
    }

}
