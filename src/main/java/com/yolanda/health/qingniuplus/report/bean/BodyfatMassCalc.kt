/*
 * Rates fat mass in weight units. calcReportItemData multiplies weight by the body fat percentage,
 * and every threshold and limit is the same weight scaled by a fixed percentage through getValue.
 * For a positive weight, value and thresholds therefore keep the same ratio as body fat percentage
 * to the cut points 11/21/26 for males or 21/31/36 for females. Unlike BodyfatCalc, the advice
 * text is one string resource for every level.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.util.unit.UnitUtils

/**
 * 脂肪量
 */
@StabilityInferred(parameters = 0)
open class BodyfatMassCalc(val context: Context) : ReportCalc(context) {

    /**
     * For a male at 60.0 weight the cut points are 6.6, 12.6 and 15.6, so a fat mass of 15.0 sits
     * between the second and third.
     */
    private fun initValues(gender: Int, weight: Double): DoubleArray {
        var vs: DoubleArray
        if (isMale(gender)) {
            vs = doubleArrayOf(getValue(weight, 11.0), getValue(weight, 21.0), getValue(weight, 26.0))
        } else {
            vs = doubleArrayOf(getValue(weight, 21.0), getValue(weight, 31.0), getValue(weight, 36.0))
        }
        return vs
    }

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val data = ReportItemData()

        // Fat mass from percentage: for example, 60.0 weight and 25.0% body fat give 15.0.
        data.value = scaleMeasuredDataBean.weight * scaleMeasuredDataBean.bodyfat / 100

        // The unit label comes from the user's weight unit setting; the value itself is not
        // converted here.
        data.unit = UnitUtils.getUserWeightUnit().showName
        data.weightAccuraryFlag = scaleMeasuredDataBean.accuracyFlag

        val vs = initValues(scaleMeasuredDataBean.gender, scaleMeasuredDataBean.weight)

        data.type = type

        // Limits are 5% and 50% of weight, which is 3.0 and 30.0 at 60.0 weight.
        data.initLimitvalue(getValue(scaleMeasuredDataBean.weight, 5.0), getValue(scaleMeasuredDataBean.weight, 50.0), false, true)

        val direction = intArrayOf(
            DIRECTION_RIGHT,
            DIRECTION_LEFT,
            DIRECTION_LEFT
        )
        evaluateLevel(data, vs, direction, data.value, 1)

        data.initValueShow(true, true)

        // The same description resource is used regardless of level, read through the context
        // given to the constructor.
        data.textInfo=context.resources.getString(textInfoResId)

        return data
    }

    /**
     * Returns a percentage of weight, so a weight of 0 collapses every threshold and limit to 0.
     */
    private fun getValue(weight: Double, value: Double): Double {
        return weight * value / 100
    }

    override val barColors: IntArray get() {
        return intArrayOf(COLOR_Blue, COLOR_Green, COLOR_Yellow, COLOR_Red)
    }

    override val levelNames: Array<String> get() {
        return arrayOf(
            mContext.resources.getString(R.string.scale_target_low),
            mContext.resources.getString(R.string.scale_target_standard),
            mContext.resources.getString(R.string.scale_target_hight),
            mContext.resources.getString(R.string.scale_target_severe_hight)
        )
    }

    override val type: Int get() {
        return IndicatorEnum.TYPE_FAT_MASS.typeInt
    }

    override val logoResId: Int get() {
        return R.drawable.report_bodyfat_mass
    }

    override val nameResId: Int get() {
        return R.string.bodyfat_mass
    }

    /**
     * Overrides the inherited minAge with 10.
     */
    override val minAge: Int get() {
        return 10
    }

    override val textInfoResId: Int get() {
        return R.string.bodyfat_mass_desc
    }
}
