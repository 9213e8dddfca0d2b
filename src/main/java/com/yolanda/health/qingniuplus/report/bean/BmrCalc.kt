/*
 * Builds the basal metabolic rate report item by comparing the measured BMR with a standard value.
 * That standard is computed from a unit BMR, which depends on age and gender, together with weight
 * and height. initUnitBmr feeds initStandBmr, whose result only decides the two-step level. The
 * range shown in the text comes separately from initStandBmrScope, which uses only gender and
 * weight. Level 1 means the measured value reached the standard, and it matches the second of the
 * two level names.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.report.util.NumberUtils

class BmrCalc(context: Context) : ReportCalc(context) {
    private val desc = "基础代谢是指人体在静止状态下，消耗的热量。基础代谢越高，所消耗的热量越高，也就越不容易发胖。"

    private fun toSBC(input: String): String {
        val c = input.toCharArray()
        for (i in c.indices) {
            if (c[i] == ' ') {
                c[i] = '\u3000'
            } else if (c[i].code > 32 && c[i].code < 127) {
                c[i] = (c[i].code + 65248).toChar()
            }
        }
        return String(c)
    }

    override val nameResId: Int
        get() = R.string.bmr
    override val type: Int
        get() = IndicatorEnum.TYPE_BMR.typeInt

    override val logoResId: Int
        get() = R.drawable.report_bmr
    override val textInfoResId: Int
        get() = 0

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val reportItemData = ReportItemData()

        // calcAge picks the unit BMR age bracket, and weight is narrowed to Float before it enters
        // the formula.
        val stdBMR = initStandBmr(
            initUnitBmr(scaleMeasuredDataBean.gender, scaleMeasuredDataBean.calcAge()),
            scaleMeasuredDataBean.weight.toFloat(), scaleMeasuredDataBean.height
        )

        reportItemData.unit = "kcal"
        reportItemData.value = scaleMeasuredDataBean.bmr.toDouble()
        reportItemData.valueType = 1
        reportItemData.standIndex = 1
        reportItemData.type = type

        // A value equal to the standard counts as reached; for example, measured 1415 against a
        // standard of 1415 gives level 1.
        if (scaleMeasuredDataBean.bmr >= stdBMR) {
            reportItemData.level = 1
        } else {
            reportItemData.level = 0
        }

        reportItemData.initValueShow()
        reportItemData.textInfo = ("当前体重下基础代谢率标准值范围为" + initStandBmrScope(
            scaleMeasuredDataBean.gender,
            scaleMeasuredDataBean.weight
        ) + "，"
                + desc)
        // The pointer color is set below from isStand, because barColors returns an empty array
        // for this indicator.
        reportItemData.showLabel = false

        if (reportItemData.isStand) {
            reportItemData.pointerColor = ReportCalc.Companion.COLOR_Green
        } else {
            reportItemData.pointerColor = ReportCalc.Companion.COLOR_Yellow
        }
        return reportItemData
    }

    override val levelNames: Array<String>
        get() {
            val levels = arrayOf("", "")
            levels[0] = mContext.resources.getString(R.string.scale_target_not_up_to_standard)
            levels[1] = mContext.resources.getString(R.string.scale_target_reach_standard)
            return levels
        }
    override val barColors: IntArray
        get() = intArrayOf()

    /**
     * Standard BMR from the unit BMR, weight and height, rounded to an int.
     */
    fun initStandBmr(unitBmr: Float, weight: Float, height: Double): Int {
        // Example: height 170, weight 60 and unit BMR 37.7 give ((1.037 + 0.768 - 0.1529) * 24 *
        // 37.7) - 80, which is about 1414.8 before rounding.
        return NumberUtils.getRoundInt((0.0061f * height + weight * 0.0128f - 0.1529) * 24 * unitBmr - 80)
    }

    fun initStandBmrScope(gender: Int, weight: Double): String {
        var minValue: Double
        var maxValue: Double
        // Only gender 1 takes the first pair of coefficients; any other value takes the second
        // pair.
        if (gender == 1) {
            minValue = 370 + 16.5 * weight
            maxValue = 370 + 20.2 * weight
        } else {
            minValue = 374 + 14.9 * weight
            maxValue = 370 + 18.3 * weight
        }
        val min = minValue.toInt()
        val max = maxValue.toInt()
        // Adding 1 before truncating rounds halves up. For example, male weight 65.5 gives a
        // minimum of 1450.75, which becomes 1451, and a maximum of 1693.1, which stays 1693, so
        // the text reads 1451~1693.
        if ((minValue - min) >= 0.5) {
            minValue += 1.0
        }
        if ((maxValue - max) >= 0.5) {
            maxValue += 1.0
        }
        return minValue.toInt().toString() + "~" + maxValue.toInt().toString()
    }

    /**
     * Each bracket's upper age is inclusive, so age 15 uses the first bracket and age 16 the
     * second. Every age up to 15, including zero, falls in the first bracket, and every age over
     * 50 falls in the last.
     */
    fun initUnitBmr(gender: Int, age: Int): Float {
        val unitBmr: Float
        if (isMale(gender)) {
            if (age <= 15) {
                unitBmr = 46.7f
            } else if (age <= 17) {
                unitBmr = 46.2f
            } else if (age <= 19) {
                unitBmr = 39.7f
            } else if (age <= 30) {
                unitBmr = 37.7f
            } else if (age <= 40) {
                unitBmr = 37.9f
            } else if (age <= 50) {
                unitBmr = 36.8f
            } else {
                unitBmr = 35.6f
            }
        } else {
            if (age <= 15) {
                unitBmr = 41.2f
            } else if (age <= 17) {
                unitBmr = 43.4f
            } else if (age <= 19) {
                unitBmr = 36.8f
            } else if (age <= 30) {
                unitBmr = 35f
            } else if (age <= 40) {
                unitBmr = 35f
            } else if (age <= 50) {
                unitBmr = 34f
            } else {
                unitBmr = 33.1f
            }
        }
        return unitBmr
    }
}
