/*
 * Turns one scale measurement into an ordered list of report items. buildReportData picks one
 * ReportCalc for each indicator whose bit is set in the measurement's parameter mask, and most
 * indicators also need a positive value. It then asks each calc to compute its item and copies the
 * calc's name, logo, type, level names, colors and text onto that item. Items go into itemList,
 * which getList() and list expose, and the measurement is kept in measuredData. Each call appends
 * to the same itemList and returns this.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum.*
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

class ReportData() {
    private val itemList = ArrayList<ReportItemData>()
    /**
     * lateinit: it is set only at the end of buildReportData, so reading it before a build throws.
     */
    lateinit var measuredData: ScaleMeasuredDataBean

    fun getList(): List<ReportItemData> {
        return itemList
    }

    /** getList() in property form. */
    val list: List<ReportItemData>
        /**
         * The JVM name is changed because this getter would otherwise also compile to getList()
         * and clash with the function above.
         */
        @JvmName("listValue") get() = itemList

    /**
     * isNeedEightData: 是否使用八电极指标（BMI/体脂/水分）的计算逻辑
     * fromWeightManage: 为 true 时体脂指标不使用八电极的计算逻辑
     */
    fun buildReportData(measuredData : ScaleMeasuredDataBean, context: Context, isNeedEightData: Boolean = false, fromWeightManage: Boolean = false) : ReportData{
        // Calcs are added in display order, and the built items keep that order, except for
        // body-shape entries dropped in the loop below.
        val list = ArrayList<ReportCalc>()

        // Any nonzero left-arm fat, compared exactly against 0.0, marks a reading as
        // eight-electrode.
        val hasLeftArm = measuredData.bodyfatLeftArm != 0.0
        val isAdult = measuredData.calcAge() >= 18

        // 体重
        if (measuredData.weight > 0) {
            list.add(WeightCalc(context))
        }

        //心率
        if (isNeedShow(measuredData.parameter, TYPE_HEART_RATE.typeInt)) {
            list.add(HeartRateCalc(context))
        }

        //心率指数
        if (isNeedShow(measuredData.parameter, TYPE_HEART_INDEX.typeInt)) {
            list.add(HeartIndexCalc(context))
        }

        //BMI
        if (isNeedShow(measuredData.parameter, TYPE_BMI.typeInt) && measuredData.bmi > 0) {
            // 八电极，且有左手体脂
            if (isNeedEightData && hasLeftArm && isAdult) {
                // The eight-electrode variant needs all three: the caller's flag, left-arm data,
                // and an age of 18 or over.
                list.add(EightBmiCalc(context))
            } else {
                list.add(BmiCalc(context))
            }
        }

        // 体脂
        if (isNeedShow(measuredData.parameter, TYPE_BODYFAT.typeInt) && measuredData.bodyfat > 0) {
            // Unlike BMI and water, body fat also falls back to the plain calc when
            // fromWeightManage is true.
            if (isNeedEightData && hasLeftArm && isAdult && !fromWeightManage) {
                list.add(EightBodyfatMassCalc(context))
            } else {
                list.add(BodyfatCalc(context))
            }
        }

        // 内脏脂肪
        if (isNeedShow(measuredData.parameter, TYPE_VISFAT.typeInt) && measuredData.visfat > 0) {
            list.add(VisfatCalc(context))
        }

        // 肌肉率
        if (isNeedShow(measuredData.parameter, TYPE_MUSCLE_RATE.typeInt) && measuredData.sinew > 0) {
            list.add(MuscleRateCalc(context))
        }

        // 骨骼肌
        if (isNeedShow(measuredData.parameter, TYPE_SKELETAL_MUSCLE.typeInt) && measuredData.sinew > 0) {
            // Muscle rate and skeletal muscle both use sinew as their value check, so a zero sinew
            // hides both.
            list.add(SkeletalMuscleCalc(context))
        }

        // 体脂肪量：未单独提供体脂肪量时，由体脂率推出
        if (!isNeedShow(measuredData.parameter, TYPE_FAT_MASS.typeInt)
                && isNeedShow(measuredData.parameter, TYPE_BODYFAT.typeInt) && measuredData.bodyfat > 0) {
            // Example: the body fat bit is set, the fat mass bit is not, and bodyfat is 22, so
            // this derived item is added. Setting the fat mass bit stops it.
            list.add(BodyfatMassCalc(context))
        }

        //基础代谢
        if (isNeedShow(measuredData.parameter, TYPE_BMR.typeInt) && measuredData.bmr > 0) {
            list.add(BmrCalc(context))
        }

        //水份
        if (isNeedShow(measuredData.parameter, TYPE_WATER.typeInt) && measuredData.water > 0) {
            if (isNeedEightData && hasLeftArm && isAdult) {
                list.add(EightWaterCalc(context))
            } else {
                list.add(WaterCalc(context))
            }
        }

        // 身体年龄
        if (isNeedShow(measuredData.parameter, TYPE_BODYAGE.typeInt) && measuredData.bodyage > 0) {
            list.add(BodyAgeCalc(context))
        }

        //去脂体重
        if (isNeedShow(measuredData.parameter, TYPE_FFM.typeInt) && measuredData.fatFreeWeight > 0) {
            list.add(FfmCalc(context))
        }

        // 皮下脂肪
        if (isNeedShow(measuredData.parameter, TYPE_SUBFAT.typeInt) && measuredData.subfat > 0) {
            list.add(SubfatCalc(context))
        }

        // 肌肉量
        if (isNeedShow(measuredData.parameter, TYPE_MUSCLE.typeInt) && measuredData.muscle > 0) {
            list.add(MuscleCalc(context))
        }

        // 蛋白质
        if (isNeedShow(measuredData.parameter, TYPE_PROTEIN.typeInt) && measuredData.protein > 0) {
            list.add(ProteinCalc(context))
        }

        // 骨量
        if (isNeedShow(measuredData.parameter, TYPE_BONE.typeInt) && measuredData.bone > 0) {
            list.add(BoneCalc(context))
        }

        // 骨率
        if (isNeedShow(measuredData.parameter, TYPE_BONE_RATE.typeInt) && measuredData.bone > 0) {
            list.add(BoneRateCalc(context))
        }

        // 体型类型
        if (isNeedShow(measuredData.parameter, TYPE_BODYSHAPE.typeInt)) {
            // There is no value check here; a body shape whose computed level is negative is
            // dropped in the loop below.
            list.add(BodyShapeCalc(context))
        }

        //综合评分
        if (isNeedShow(measuredData.parameter, TYPE_SCORE.typeInt) && measuredData.score > 0) {
            list.add(ScoreCalc(context))
        }

        QNLoggerUtils.d("ReportData", list.size)
        for (reportCalc in list) {
            // Each calc builds a new item from the measurement; the fields set next come from the
            // calc itself, not from the measurement.
            val itemData = reportCalc.calcReportItemData(measuredData)
            itemData.name = reportCalc.name
            itemData.logoResId = reportCalc.logoResId
            itemData.type = reportCalc.type
            itemData.levelNames = reportCalc.levelNames
            val colors = reportCalc.barColors
            // An empty color array leaves colors and pointerColor untouched. Otherwise level
            // indexes the array, so a calc must return a level in 0 until colors.size; for
            // example, three colors and level 1 give colors[1].
            if (colors.size > 0) {
                itemData.colors = colors
                itemData.pointerColor = colors[itemData.level]
            }
            // When textInfoResId is 0, the text the calc wrote itself stays, which ScoreCalc and
            // SkeletalMuscleCalc rely on.
            if (reportCalc.textInfoResId != 0) {
                itemData.textInfo = reportCalc.textInfo
            }
            // Body shape items are kept only when their level is non-negative; every other item is
            // kept as it is.
            if (itemData.type == IndicatorEnum.TYPE_BODYSHAPE.typeInt){
                if (itemData.level >= 0) {
                    itemList.add(itemData)
                }
            }else{
                itemList.add(itemData)
            }
        }

        this.measuredData = measuredData
        return this
    }

    /**
     * Shifts the mask right by the indicator's type number and tests the low bit. Example:
     * parameter 10 (binary 1010) with type 1 gives 5 and 1 = 1, so it is shown; type 2 gives 2 and
     * 1 = 0, so it is hidden.
     */
    private fun isNeedShow(parameter: Long, type: Int): Boolean {
        return (parameter shr type and 1L).toInt() == 1
    }
}
