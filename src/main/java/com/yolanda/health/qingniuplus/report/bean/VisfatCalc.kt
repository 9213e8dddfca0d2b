/*
 * Builds the visceral fat report item by scoring the integer visfat reading against fixed cut
 * points 9 and 14 on a 0 to 20 display scale. The item has no unit, and valueType is set to 1. The
 * resulting level picks advice that is appended after the shared description. Its three levels run
 * standard, high, severely high, so textInfos, barColors and levelNames must keep that index
 * order.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

class VisfatCalc(context: Context) : ReportCalc(context) {
    val desc = "内脏脂肪指数，反映内脏脂肪堆积程度。保持标准的内脏脂肪指数，可以减少心脏病、高血压发病风险。\n\n"

    // 标准 内脏脂肪水平正常，请继续保持健康的饮食和适当的运动！
    private val standString =
        "虽然处于标准范围，但内脏脂肪已经开始悄悄堆积，要积极运动，改变久坐不动、饮食不均衡等不良习惯。"
    val middleString = "内脏脂肪水平正常，请继续保持健康的饮食和适当的运动！"


    // 偏高 内脏脂肪水平偏高，需要警惕，注意控制饮食和加强运动！
    val heightString = "内脏脂肪水平偏高，需要警惕，注意控制饮食和加强运动！"

    // 重度偏高 内脏脂肪水平严重偏高，有心脏病、高血压的风险，必须重视！
    val degString = "内脏脂肪水平严重偏高，有心脏病、高血压的风险，必须重视！"

    val textInfos = arrayOf(middleString, heightString, degString)

    override val type: Int get() {
        return IndicatorEnum.TYPE_VISFAT.typeInt
    }

    override val nameResId: Int get() {
        return R.string.visfat
    }

    override val textInfoResId: Int get() {
        return 0
    }

    override val barColors: IntArray get() {
        return intArrayOf(COLOR_Green, COLOR_Yellow, COLOR_Red)
    }

    override val levelNames: Array<String> get() {
        val array = arrayOfNulls<String>(3)
        array[0] = mContext.resources.getString(R.string.scale_target_standard)
        array[1] = mContext.resources.getString(R.string.scale_target_hight)
        array[2] = mContext.resources.getString(R.string.scale_target_severe_hight)
        return array as Array<String>
    }

    override val logoResId: Int get() {
        return R.drawable.report_visfat
    }

    //内脏脂肪18以下的阶段不做分析
    override val minAge: Int get() {
        return 18
    }

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        var reportItemData = ReportItemData()
        reportItemData.valueType = 1
        reportItemData.value = scaleMeasuredDataBean.visfat.toDouble()

        // These cut points separate standard from high and high from severely high, and unlike the
        // subfat and water bounds they do not vary with gender.
        var dataArray = doubleArrayOf(9.0, 14.0)

        reportItemData.type = type
        reportItemData.initLimitvalue(0.0, 20.0, false)

        // Both cut points use DIRECTION_LEFT rather than the RIGHT/LEFT pair used for subfat and
        // water, and the final argument is 0 instead of 1.
        evaluateLevel(reportItemData, dataArray, intArrayOf(DIRECTION_LEFT, DIRECTION_LEFT),
            reportItemData.value, 0)

        // desc ends with two newlines, so the level advice appears as its own paragraph beneath
        // the description.
        reportItemData.textInfo = desc+textInfos[reportItemData.level]

        reportItemData.initValueShow()

        return reportItemData
    }
}
