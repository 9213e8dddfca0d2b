/*
 * Rates muscle rate, the share of body weight that is muscle mass, against limits chosen by gender
 * and height. calcReportItemData works out the percentage shown and picks two limit pairs for the
 * same band. One pair is in the unit of sinew and is used for rating; the other is the same pair
 * as a percent of weight and is used for display. The rating pair goes to evaluateLevel, which
 * rates the raw sinew value. The resulting level (0, 1 or 2) picks the level name, the bar color
 * and the sentence added after the fixed description.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.report.util.NumberUtils

/**
 * 肌肉率评估类
 */
class MuscleRateCalc(context: Context) : ReportCalc(context) {
    val desc = "肌肉率指标为“肌肉量”指标演化指标，数值=肌肉量/体重。\n\n"
    val lowString = "处于偏低状态，拥有更多的肌肉能让您展示更好体型。"
    val middleString = "肌肉量很标准，处于标准状态，拥有更多的肌肉能让您展示更好体型。"
    val highString = "处于标准状态，拥有更多的肌肉能让您展示更好体型。。"
    /**
     * Indexed by level, so its order must follow the low, standard, high order of levelNames and
     * barColors.
     */
    val textInfos = arrayOf(
            lowString,
            middleString,
            highString
    )

    // The displayed boundaries are percentages and are set by the caller, so they are not overwritten here
    override fun evaluateLevel(itemData: ReportItemData,
                               values: DoubleArray, directions: IntArray, value: Double, standIndex: Int) {
        // Unlike the base version, this does not overwrite itemData.boundaries, so the percent
        // limits set by calcReportItemData stay for display while rating uses limits in the unit
        // of sinew.
        val boundaries = buildBoundaries(values, directions)
        computeLevel(itemData, boundaries, value, standIndex)
    }

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val muscleRateItemData = ReportItemData()
        muscleRateItemData.unit = "%"
        // Muscle share of weight in percent. For example, sinew 48 and weight 70 give 48*100/70 ≈
        // 68.57 before NumberUtils.getOnePrecision.
        muscleRateItemData.value = NumberUtils.getOnePrecision(scaleMeasuredDataBean.sinew * 100 / scaleMeasuredDataBean.weight)
        muscleRateItemData.weightAccuraryFlag = scaleMeasuredDataBean.accuracyFlag
        // Uses the same height bands as initValueArray, but each limit is divided by weight, so
        // the bar shows where the limits fall as a percentage for this weight.
        val percentValueArray = initPercentValueArray(scaleMeasuredDataBean.gender, scaleMeasuredDataBean.height,
                scaleMeasuredDataBean.weight)
        muscleRateItemData.type = type
        muscleRateItemData.initLimitvalue(0.0, 100.0)
        // The lower limit is RIGHT, so a value equal to it counts as standard. The upper limit is
        // LEFT, so a value equal to it stays standard instead of high.
        val directions = IntArray(2)
        directions[0] = DIRECTION_RIGHT
        directions[1] = DIRECTION_LEFT
        muscleRateItemData.boundaries = percentValueArray
        // Rating compares sinew with the unscaled limits, not the rounded percentage, and
        // standIndex 1 marks level 1 as the standard band. For example, a male of height 165 with
        // sinew 48 lies between 44.0 and 52.4, which gives level 1.
        evaluateLevel(muscleRateItemData, initValueArray(scaleMeasuredDataBean.gender, scaleMeasuredDataBean.height), directions, scaleMeasuredDataBean.sinew, 1)
        // Both the standard and the high level count as standard for isStand.
        muscleRateItemData.isStand = muscleRateItemData.level > 0
        muscleRateItemData.initValueShow()
        // computeLevel returns at most 2 for two boundaries, so the index stays within the three
        // entries of textInfos.
        muscleRateItemData.textInfo = desc + "您的肌肉率为" + muscleRateItemData.value + muscleRateItemData.unit + "，" +
                textInfos[muscleRateItemData.level]
        return muscleRateItemData
    }

    override val barColors: IntArray
        get() = intArrayOf(COLOR_Blue, COLOR_Green, COLOR_DeepGreen)

    override val levelNames: Array<String>
        get() = arrayOf(
                mContext.resources.getString(R.string.scale_target_low),
                mContext.resources.getString(R.string.scale_target_standard),
                mContext.resources.getString(R.string.excellent))

    override val type: Int
        get() = IndicatorEnum.TYPE_MUSCLE_RATE.typeInt

    override val nameResId: Int
        get() = R.string.muscle_rate

    override val textInfoResId: Int
        get() = 0

    override val logoResId: Int
        get() = R.drawable.report_muscle_rate

    override val minAge: Int
        get() = 18

    /**
     * Returns the lower and upper limits in the unit of sinew. Any gender other than 1 takes the
     * female bands, and a height of exactly 170 (male) or 160 (female) falls in the middle band.
     */
    fun initValueArray(gender: Int, height: Double): DoubleArray {
        return if (isMale(gender)) {
            when {
                height < 160 -> {
                    doubleArrayOf(38.5, 46.5)
                }
                height <= 170 -> {
                    doubleArrayOf(44.0, 52.4)
                }
                else -> {
                    doubleArrayOf(49.4, 59.4)
                }
            }
        } else {
            when {
                height < 150 -> {
                    doubleArrayOf(29.1, 34.7)
                }
                height <= 160 -> {
                    doubleArrayOf(32.9, 37.5)
                }
                else -> {
                    doubleArrayOf(36.5, 42.5)
                }
            }
        }
    }

    /**
     * Each numerator is the matching initValueArray limit times 100, so each result is that limit
     * as a percent of weight. For example, male height 165 and weight 70 give 4400/70 ≈ 62.9 and
     * 5240/70 ≈ 74.9.
     */
    fun initPercentValueArray(gender: Int, height: Double, weight: Double): DoubleArray {
        return if (isMale(gender)) {
            when {
                height < 160 -> {
                    doubleArrayOf(
                            NumberUtils.getOnePrecision(3850 / weight),
                            NumberUtils.getOnePrecision(4650 / weight))
                }
                height <= 170 -> {
                    doubleArrayOf(
                            NumberUtils.getOnePrecision(4400 / weight),
                            NumberUtils.getOnePrecision(5240 / weight))
                }
                else -> {
                    doubleArrayOf(
                            NumberUtils.getOnePrecision(4940 / weight),
                            NumberUtils.getOnePrecision(5940 / weight))
                }
            }
        } else {
            when {
                height < 150 -> {
                    doubleArrayOf(
                            NumberUtils.getOnePrecision(2910 / weight),
                            NumberUtils.getOnePrecision(3470.0000000000005 / weight))
                }
                height <= 160 -> {
                    doubleArrayOf(
                            NumberUtils.getOnePrecision(3290 / weight),
                            NumberUtils.getOnePrecision(3750 / weight))
                }
                else -> {
                    doubleArrayOf(
                            NumberUtils.getOnePrecision(3650 / weight),
                            NumberUtils.getOnePrecision(4250 / weight))
                }
            }
        }
    }
}
