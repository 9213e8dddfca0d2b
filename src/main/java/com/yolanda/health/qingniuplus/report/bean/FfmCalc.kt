package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.util.unit.UnitUtils

/**
 * 去脂体重: the weight of everything but fat. It is graded through the fat-free mass index
 * (FFM / height², kg/m²) against the reference band of 16.7–19.7 kg/m² for men and
 * 14.6–16.8 kg/m² for women (Schutz, Kyle & Pichard, "Fat-free mass index and fat mass index
 * percentiles in Caucasians aged 18–98 y", Int J Obes 2002;26:953–960), turned back into kg for
 * the user's height.
 */
class FfmCalc(context: Context) : ReportCalc(context) {
    val desc = "去脂体重是除脂肪以外身体其他成分的重量，主要包括肌肉、骨骼、内脏和水分。\n\n"
    val textInfos = arrayOf(
        "去脂体重偏低，建议加强力量训练并保证蛋白质摄入。",
        "去脂体重处于标准范围，好好保持。",
        "去脂体重充足，身体结实有力，好好保持。"
    )

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val reportItemData = ReportItemData()
        reportItemData.value = scaleMeasuredDataBean.fatFreeWeight
        reportItemData.weightAccuraryFlag = scaleMeasuredDataBean.accuracyFlag
        reportItemData.unit = UnitUtils.userWeightUnit.showName
        reportItemData.type = type
        val boundaries = initValues(scaleMeasuredDataBean.gender, scaleMeasuredDataBean.height)
        reportItemData.initLimitvalue(boundaries[0] / 2, boundaries[1] * 1.5, isWeightUnit = true)
        evaluateLevel(reportItemData, boundaries, intArrayOf(DIRECTION_RIGHT, DIRECTION_LEFT), reportItemData.value, 1)
        reportItemData.initValueShow(true, true)
        reportItemData.textInfo = desc + textInfos[reportItemData.level]
        return reportItemData
    }

    /**
     * The band in kg: FFMI limits times height in metres squared. 170 cm gives 48.3–56.9 kg for
     * a man.
     */
    fun initValues(gender: Int, height: Double): DoubleArray {
        val metres = height / 100.0
        val square = metres * metres
        return if (isMale(gender)) {
            doubleArrayOf(16.7 * square, 19.7 * square)
        } else {
            doubleArrayOf(14.6 * square, 16.8 * square)
        }
    }

    override val type: Int
        get() = IndicatorEnum.TYPE_FFM.typeInt

    override val nameResId: Int
        get() = R.string.fatFreeWeight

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
        get() = R.drawable.report_ffm

    override val minAge: Int
        get() = 18
}
