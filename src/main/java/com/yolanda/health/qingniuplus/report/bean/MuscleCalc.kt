package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.util.unit.UnitUtils

/**
 * 肌肉量 (kg). Graded by the muscle share of body weight: below the normal limit of relative
 * skeletal muscle mass of 37.0 % for men and 27.6 % for women (Janssen, Heymsfield & Ross, "Low
 * relative skeletal muscle mass (sarcopenia) in older persons", J Am Geriatr Soc
 * 2002;50:889–896) it is low; ten points above that limit it counts as excellent (this app's
 * upper band).
 */
class MuscleCalc(context: Context) : ReportCalc(context) {
    val desc = "肌肉量是身体中肌肉的重量，充足的肌肉有助于提高基础代谢。\n\n"
    val textInfos = arrayOf(
        "肌肉量偏低，建议加强力量训练并保证蛋白质摄入。",
        "肌肉量处于标准范围，好好保持。",
        "肌肉量非常充足，身体强壮有力，好好保持。"
    )

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val reportItemData = ReportItemData()
        reportItemData.value = scaleMeasuredDataBean.muscle
        reportItemData.weightAccuraryFlag = scaleMeasuredDataBean.accuracyFlag
        reportItemData.unit = UnitUtils.userWeightUnit.showName
        reportItemData.type = type
        val boundaries = initValues(scaleMeasuredDataBean.gender, scaleMeasuredDataBean.weight)
        reportItemData.initLimitvalue(0.0, scaleMeasuredDataBean.weight, isWeightUnit = true)
        evaluateLevel(reportItemData, boundaries, intArrayOf(DIRECTION_RIGHT, DIRECTION_LEFT), reportItemData.value, 1)
        reportItemData.initValueShow(true, true)
        reportItemData.textInfo = desc + textInfos[reportItemData.level]
        return reportItemData
    }

    /** The band in kg for this weight; 70 kg gives 25.9–32.9 kg for a man. */
    fun initValues(gender: Int, weight: Double): DoubleArray {
        val low = if (isMale(gender)) 0.370 else 0.276
        return doubleArrayOf(weight * low, weight * (low + 0.10))
    }

    override val type: Int
        get() = IndicatorEnum.TYPE_MUSCLE.typeInt

    override val nameResId: Int
        get() = R.string.muscle

    override val textInfoResId: Int
        get() = 0

    override val levelNames: Array<String>
        get() = arrayOf(
            mContext.resources.getString(R.string.scale_target_low),
            mContext.resources.getString(R.string.scale_target_standard),
            mContext.resources.getString(R.string.excellent)
        )

    override val barColors: IntArray
        get() = intArrayOf(COLOR_Blue, COLOR_Green, COLOR_DeepGreen)

    override val logoResId: Int
        get() = R.drawable.report_muscle

    override val minAge: Int
        get() = 18
}
