/*
 * Builds the body water report item by scoring the water percentage against gender-specific bounds
 * from initValues. The display scale is capped at 80 at the top. The level picks advice that is
 * appended after desc. The class is open, and desc and textInfos are protected so subclasses can
 * reuse them. Entries in textInfos, barColors and levelNames correspond by index as low, normal,
 * energetic.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

open class WaterCalc(context: Context) : ReportCalc(context) {
    protected val desc = "体水分是反映体内含水量的表现，充足水分有利于食物消化、促进身体代谢，排除毒素。\n\n"

    // 低标准：身体水分偏低，要规律饮食，科学饮水，每天8杯。
    private val lowString = "身体水分偏低，要规律饮食，科学饮水，每天8杯。"

    // 中标准：身体水分在正常水平，请继续保持良好饮水习惯。
    private val middleString = "身体水分在正常水平，请继续保持良好饮水习惯。"

    // 高标准：身体水分比较充沛，保持适当运动，促进身体代谢。
    private val heightString = "身体水分比较充沛，保持适当运动，促进身体代谢。"

    protected val textInfos = arrayOf(lowString, middleString, heightString)

    override val type: Int get() {
        return IndicatorEnum.TYPE_WATER.typeInt
    }

    override val nameResId: Int get() {
        return R.string.water
    }

    override val textInfoResId: Int get() {
        return 0
    }

    override val barColors: IntArray get() {
        return intArrayOf(COLOR_Blue, COLOR_Green, COLOR_DeepGreen)
    }

    override val levelNames: Array<String> get() {
        val array = arrayOfNulls<String>(3)
        array[0] = mContext.resources.getString(R.string.scale_target_low)
        array[1] = mContext.resources.getString(R.string.normal)
        array[2] = mContext.resources.getString(R.string.energetic)
        return array as Array<String>
    }

    override val logoResId: Int get() {
        return R.drawable.report_water
    }

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        var reportItemData = ReportItemData()
        reportItemData.unit = "%"
        reportItemData.value = scaleMeasuredDataBean.water

        var dataArray = initValues(scaleMeasuredDataBean.gender)

        reportItemData.type = type
        // The lower limit is half the lower bound, so 45.0/2 = 22.5 for a female and 27.5 for a
        // male, while the upper limit stays fixed at 80.0 rather than being derived.
        reportItemData.initLimitvalue(dataArray[0] / 2, 80.0, false)

        evaluateLevel(reportItemData, dataArray, intArrayOf(DIRECTION_RIGHT, DIRECTION_LEFT),
            reportItemData.value, 1)

        // Any level above 0 counts as standard, so both normal and energetic readings are marked
        // stand and only the low level is not.
        reportItemData.stand = reportItemData.level>0
        reportItemData.initValueShow()

        // Looking up by level means the level must be 0..2, or this throws
        // ArrayIndexOutOfBoundsException.
        reportItemData.textInfo = desc+textInfos[reportItemData.level]

        return reportItemData
    }

    /**
     * 女：45-60之间
     * 男：55-65之间
     */
    fun initValues(gender: Int): DoubleArray {
        if (isMale(gender)) {
            return doubleArrayOf(55.0, 65.0)
        } else {
            return doubleArrayOf(45.0, 60.0)
        }
    }
}
