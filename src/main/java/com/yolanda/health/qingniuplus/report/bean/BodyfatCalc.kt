/*
 * Rates body fat percentage into four levels. calcReportItemData copies the measured percentage
 * and takes three gender-specific cut points from initValues. It hands them, with fixed
 * directions, to the inherited evaluateLevel and then reads data.level to choose one of four
 * built-in advice strings. The bar colours, level names and texts each have four entries in one
 * low-to-severe order, so they line up by index.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

/**
 * 体脂率计算
 */
@StabilityInferred(parameters = 0)
open class BodyfatCalc(context: Context) : ReportCalc(context) {
    private val lowString: String =
        "体脂率偏低，会让您的身材体形显得偏瘦，加强饮食摄入的同时，也要注意运动。"
    private val middleString: String =
        "体脂率在正常范围内，注意保持足够的水分，增强身体代谢。"
    private val heightString: String =
        "体脂率有点偏高，身体在悄悄囤积脂肪，或不明显，但也要引起注意"
    private val degString: String =
        "体脂率严重偏高，身体囤积了大量脂肪，应控制饮食和加强运动，适当改变生活方式。"

    /**
     * Ordered low, normal, high, severe and indexed directly by data.level, so a level outside 0
     * to 3 would throw; these are literal Chinese strings rather than string resources.
     */
    private val textInfos = arrayOf(
        lowString,
        middleString,
        heightString,
        degString
    )

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val data = ReportItemData()

        data.unit = "%"
        data.value = scaleMeasuredDataBean.bodyfat

        val vs = initValues(scaleMeasuredDataBean.gender)

        data.type = type

        // Range limits in percent, 5.0 to 75.0.
        data.initLimitvalue(5.0, 75.0, false)

        val direction = intArrayOf(
            DIRECTION_RIGHT,
            DIRECTION_LEFT,
            DIRECTION_LEFT
        )
        // The textInfos lookup below must stay after this call, since it reads data.level from the
        // same data object passed here.
        evaluateLevel(data, vs, direction, data.value, 1)

        data.textInfo = textInfos[data.level]

        data.initValueShow()
        return data
    }

    override val barColors: IntArray get() {
        return intArrayOf(COLOR_Blue, COLOR_Green, COLOR_Yellow, COLOR_Red)
    }

    override val levelNames: Array<String> get() {
        return arrayOf(
            mContext.resources.getString(R.string.lean),
            mContext.resources.getString(R.string.scale_target_standard),
            mContext.resources.getString(R.string.chubby),
            mContext.resources.getString(R.string.fat)
        )
    }

    override val type: Int get() {
        return IndicatorEnum.TYPE_BODYFAT.typeInt
    }

    /**
     * Three cut points give four bands, with the female points 10.0 above the male ones; for
     * example, 25.0% lies between the male points 21.0 and 26.0 but between the female points 21.0
     * and 31.0.
     */
    fun initValues(gender: Int): DoubleArray {
        var vs: DoubleArray
        if (isMale(gender)) {
            vs = doubleArrayOf(11.0, 21.0, 26.0)
        } else {
            vs = doubleArrayOf(21.0, 31.0, 36.0)
        }
        return vs
    }

    override val logoResId: Int get() {
        return R.drawable.report_bodyfat
    }

    override val nameResId: Int get() {
        return R.string.bodyfat
    }

    override val textInfoResId: Int get() {
        return 0
    }
}
