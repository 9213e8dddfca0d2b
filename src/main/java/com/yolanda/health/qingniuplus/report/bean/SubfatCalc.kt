/*
 * Builds the subcutaneous fat report item from a measurement. It reads the subfat percentage and
 * takes gender-specific bounds from initValues, then sets display limits from those bounds. The
 * inherited evaluateLevel assigns a level, and that level selects the advice text and, by
 * position, the bar color and level name. textInfos, barColors and levelNames line up by index, so
 * all three must keep the same length and low, standard, high order.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

class SubfatCalc(context: Context) : ReportCalc(context) {

    // 低标准：适量的皮下脂肪能够保护内脏，还能御寒，你需要增加高蛋白、高热量食物来增加一定脂肪。
    val lowString = "适量的皮下脂肪能够保护内脏，还能御寒，你需要增加高蛋白、高热量食物来增加一定脂肪。"

    // 中标准：你的皮下脂肪率处于标准范围。适当的运动加上合理的饮食就能继续保持。
    val middleString = "你的皮下脂肪率处于标准范围。适当的运动加上合理的饮食就能继续保持。"

    // 高标准：皮下脂肪率反映了皮下脂肪的厚度，你现在偏高喔，除了有氧减脂外，多进行增肌训练，可以让你尽快拥有完美体形。
    val highString = "皮下脂肪率反映了皮下脂肪的厚度，你现在偏高喔，除了有氧减脂外，多进行增肌训练，可以让你尽快拥有完美体形。"

    /**
     * Indexed directly by the level stored in the item, so a level outside 0..2 would throw
     * ArrayIndexOutOfBoundsException.
     */
    val textInfos = arrayOf(lowString, middleString, highString)

    override val type: Int get() {
        return IndicatorEnum.TYPE_SUBFAT.typeInt
    }

    override val nameResId: Int get() {
        return R.string.subfat
    }

    override val textInfoResId: Int get() {
        return 0
    }

    override val barColors: IntArray get() {
        return intArrayOf(COLOR_Blue, COLOR_Green, COLOR_Yellow)
    }

    override val levelNames: Array<String> get() {
        val array = arrayOfNulls<String>(3)
        array[0] = mContext.resources.getString(R.string.scale_target_low)
        array[1] = mContext.resources.getString(R.string.scale_target_standard)
        array[2] = mContext.resources.getString(R.string.scale_target_hight)
        return array as Array<String>
    }

    override val logoResId: Int get() {
        return R.drawable.report_subfat
    }

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        var reportItemData = ReportItemData()
        reportItemData.unit = "%"
        reportItemData.value = scaleMeasuredDataBean.subfat

        var dataArray = initValues(scaleMeasuredDataBean.gender)

        reportItemData.type = type
        // The display range runs from half the lower bound to twice the upper bound; for a male
        // that is 8.6/2 = 4.3 up to 16.7*2 = 33.4.
        reportItemData.initLimitvalue(dataArray[0] / 2, dataArray[dataArray.size - 1] * 2, false)

        evaluateLevel(reportItemData, dataArray, intArrayOf(DIRECTION_RIGHT, DIRECTION_LEFT),
            reportItemData.value, 1)

        reportItemData.initValueShow()

        reportItemData.textInfo = textInfos[reportItemData.level]

        return reportItemData
    }

    /**
     * 女：18.5-26.7之间
     * 男：8.6-16.7之间
     */
    fun initValues(gender: Int): DoubleArray {
        // Any gender value that isMale rejects falls through to the female bounds.
        if (isMale(gender)) {
            return doubleArrayOf(8.6, 16.7)
        } else {
            return doubleArrayOf(18.5, 26.7)
        }
    }
}
