/*
 * Holds a body-composition report whose sections each group metrics as ReportDataType objects, and
 * fills in their rating data. After the data has been populated, init() works out a standard
 * range, a level index and display bounds for each metric present, writing the results into the
 * same objects. The ranges come from the user's gender, height, age and measured body weight.
 * Gender 1 selects one set of formulas, and any other value, including null, selects the other.
 * Last, init() sets the WeightControl targets from the standard weight, body fat percentage and
 * body weight.
 */
package com.yolanda.health.qingniuplus.report.bean

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

/**
 * Every section is nullable, and init() skips a missing section. A section that is present must
 * hold non-null metric objects, because init() reaches them with !! and a null one throws
 * NullPointerException.
 */
class FourElecReportDataBean {

    var userInfo: UserInfo? = null
    var bodyCompositionAnalysis: BodyCompositionAnalysis? = null
    var muscleFatAnalysis: MuscleFatAnalysis? = null
    var obesityAnalysis: ObesityAnalysis? = null
    var additionalData: AdditionalData? = null
    var weightControl: WeightControl? = null
    var bodyShape: Int? = null
    /**
     * init() never reads or changes score or bodyShape; they keep the values they were given.
     */
    var score = 0.0

    /**
     * With Gson, this property is read from the JSON key accuracy_flag; the other properties use
     * their own names as keys.
     */
    @SerializedName("accuracy_flag")
    var accuracyFlag = 0

    /**
     * Returns the default Object form (class name and hash code), not the field values.
     */
    override fun toString(): String {
        return super.toString()
    }

    class UserInfo {
        var name = ""// 用户昵称
        var age = 0// 用户年龄
        /**
         * Each init() branch tests gender == 1; every other value, null included, takes the second
         * formula or range.
         */
        var gender: Int? = null// 用户性别
        var height = 0.0// 用户身高
        var createdAt = 0L// 创建时间
    }


    /**
     * One rated metric. standardRange is [low, high], and levelIndex is 0 below low, 2 above high,
     * and 1 inside with both bounds inclusive. min and max are outer display limits set separately
     * for each metric.
     */
    class ReportDataType {
        var value: Double? = null// 当前值
        var standardRange: DoubleArray? = null// 标准范围
        var levelIndex: Int? = null// 0落后；1标准；2冠军
        var min: Double? = null// 最小设定值
        var max: Double? = null// 最大设定值


        /**
         * Leaves every field null; the second constructor sets only value.
         */
        constructor()
        constructor(value: Double) {
            this.value = value
        }
    }


    class BodyCompositionAnalysis {
        var weight: ReportDataType? = null// 体重分析
        var bone: ReportDataType? = null// 骨骼分析
        var waterMass: ReportDataType? = null// 水分分析
        /**
         * init() always replaces this object with a new one derived from height, so any value
         * given for it is discarded.
         */
        var idealVisualWeight: ReportDataType? = null// 理想视觉重量
        var proteinMass: ReportDataType? = null// 蛋白质分析
        var fatMass: ReportDataType? = null// 脂肪重量分析
    }


    class MuscleFatAnalysis {
        var weight: ReportDataType? = null
        var muscleRate: ReportDataType? = null// 肌肉率分析
        var fatMass: ReportDataType? = null// 脂肪重量分析
    }


    class ObesityAnalysis {
        var bmi: ReportDataType? = null
        var bodyfat: ReportDataType? = null// 体脂率分析
    }


    class AdditionalData {
        var visfat: ReportDataType? = null// 内脏脂肪等级分析
        var subfat: ReportDataType? = null// 皮下脂肪含量
        var bmr: ReportDataType? = null// 基础代谢分析
        var bodyAge: ReportDataType? = null// 身体年龄对比
    }

    class WeightControl {
        var targetWeight = 0.0
        /**
         * Filled in by init(): a negative value means weight to lose, a positive one means weight
         * to gain.
         */
        var weightControl = 0.0// 需要增加/减少的体重
        var muscleControl = 0.0// 肌肉量控制
        var fatControl = 0.0// 脂肪量控制
    }


    /**
     * Call this after every section has been filled in. The body composition weight must be
     * present first, because later metrics read it.
     */
    fun init() {
        // The standard weight range runs from 0.9 to 1.1 times the computed standard weight.
        val standardWeightKeep = 0.9       //标准体重波动最小范围 系数
        val standardWeightLose = 1.1  //标准体重波动最大范围 系数
        val MAX = 100.0         //评分的最大值
        val MIN = 0.0          //评分的最小值
        // Level codes written into levelIndex.
        val BAD = 0          // 落后
        val STANDARD = 1     // 标准
        val CHAMPION = 2   // 冠军


        // Body composition and muscle-fat analysis run only when userInfo is non-null. Inside this
        // block, height and gender resolve to UserInfo's fields.
        userInfo?.run {
            // 体重分析 范围
            bodyCompositionAnalysis?.run {
                if (height == null) {
                    return@run
                }
                // 标准体重
                weight!!.run {
                    // A null value skips only this metric; the weight!! above already throws if
                    // the weight object itself is missing.
                    if (value == null) return@run
                    // 计算标准体重
                    val bmw: Double = when (gender) {
                        // Worked example: gender 1 with height 170 gives 63.0 and a range of
                        // 56.7–69.3. Gender 0 with height 160 gives 49.14 and a range of
                        // 44.226–54.054.
                        1 -> (height!! - 80) * 0.7
                        else -> (height!! * 1.37 - 110) * 0.45
                    }
                    val min = bmw * standardWeightKeep
                    val max = bmw * standardWeightLose
                    standardRange = doubleArrayOf(min, max)
                    // With a range of 56.7–69.3, a value of 72 is above max, so it is rated 2.
                    levelIndex = if (value!! < min) BAD else if (value!! > max) CHAMPION else STANDARD
                    // this. is required here because the local min and max shadow the properties.
                    this.min = MIN   // 标准体重 最小0 最大100
                    this.max = MAX

                }

                // 骨量分析
                bone!!.run {
                    if (value == null) return@run

                    // Here, weight is the section's body weight. A missing value becomes 0.0,
                    // which falls into the lowest band.
                    val weightVal = weight?.value ?: 0.0

                    standardRange = when (gender) {
                        1 -> {
                            // The bands are up to 60, from 60 up to but not including 75, and 75
                            // or more. Weight 70 with gender 1 gives a range of 2.7–3.1.
                            if (weightVal <= 60) {
                                doubleArrayOf(2.3, 2.7)
                            } else if (weightVal < 75) {
                                doubleArrayOf(2.7, 3.1)
                            } else {
                                doubleArrayOf(3.0, 3.4)
                            }
                        }
                        else -> {
                            if (weightVal <= 45) {
                                doubleArrayOf(1.6, 2.0)
                            } else if (weightVal < 60) {
                                doubleArrayOf(2.0, 2.4)
                            } else {
                                doubleArrayOf(2.3, 2.7)
                            }
                        }
                    }

                    if (value!! < standardRange!![0]) {
                        levelIndex = BAD
                    } else if (value!! > standardRange!![1]) {
                        levelIndex = CHAMPION
                    } else {
                        levelIndex = STANDARD
                    }
                    // For a range of 2.7–3.1, this gives min 1.35 and max 6.2.
                    min = standardRange!![0].div(2)
                    max = standardRange!![1].times(2)


                }

                // 水分分析
                waterMass!!.run {
                    if (value == null) {
                        return@run
                    }

                    val weightVal = weight?.value ?: 0.0

                    // When body weight is missing or zero, the range and level keep whatever they
                    // held before.
                    if (weightVal > 0) {
                        // 计算 标准范围
                        standardRange = when (gender) {
                            1 -> doubleArrayOf(55.0, 65.0)
                            else -> doubleArrayOf(45.0, 60.0)
                        }

                        if (value!! < standardRange!![0]) {
                            levelIndex = BAD
                        } else if (value!! > standardRange!![1]) {
                            levelIndex = CHAMPION
                        } else {
                            levelIndex = STANDARD
                        }
                        min = standardRange?.get(0)
                        // The display floor is the lower bound of the range, while the ceiling is
                        // fixed at 80.
                        max = 80.0
                    }
                }

                // iwv
                val weightVal = height ?: 0.0
                // Height 170 gives 63.0 for gender 1 and 56.0 otherwise. levelIndex is left null.
                bodyCompositionAnalysis?.idealVisualWeight = ReportDataType(
                    when (gender) {
                        1 -> weightVal.minus(100).times(0.9)
                        else -> weightVal.minus(100).times(0.8)
                    }
                )
                idealVisualWeight!!.run {
                    // This metric gets a zero range and zero bounds, so it is never rated.
                    standardRange = doubleArrayOf(0.0, 0.0)
                    min = 0.0
                    max = 0.0
                }

                // 蛋白质
                proteinMass!!.run {
                    if (value == null) {
                        return@run
                    }
                    val weightVal = weight?.value ?: 0.0

                    if (weightVal > 0) {
                        // 计算 标准范围
                        standardRange = when (gender) {
                            1 -> doubleArrayOf(16.0, 18.0)
                            else -> doubleArrayOf(14.0, 16.0)
                        }

                        if (value!! < standardRange!![0]) {
                            levelIndex = BAD
                        } else if (value!! > standardRange!![1]) {
                            levelIndex = CHAMPION
                        } else {
                            levelIndex = STANDARD
                        }
                        // For gender 1 this gives min 8.0 and max 36.0.
                        min = standardRange!![0].div(2)
                        max = standardRange!![1].times(2)
                    }
                }

                // 脂肪重量
                fatMass!!.run {
                    if (value == null) {
                        return@run
                    }
                    val weightVal = weight?.value ?: 0.0

                    if (weightVal > 0) {
                        // 计算 标准范围
                        standardRange = when (gender) {
                            // The range is 11–21% of body weight for gender 1 and 21–31%
                            // otherwise. Weight 70 with gender 1 gives 7.7–14.7, min 3.5 and max
                            // 35.0.
                            1 -> doubleArrayOf(weightVal.times(0.11), weightVal.times(0.21))
                            else -> doubleArrayOf(weightVal.times(0.21), weightVal.times(0.31))
                        }

                        if (value!! < standardRange!![0]) {
                            levelIndex = BAD
                        } else if (value!! > standardRange!![1]) {
                            levelIndex = CHAMPION
                        } else {
                            levelIndex = STANDARD
                        }
                        min = weightVal.times(0.05)
                        max = weightVal.times(0.5)
                    }
                }

            }

// 肌肉脂肪
            muscleFatAnalysis?.run {
                // 标准体重
                weight!!.run {
                    // This is the muscle-fat section's own weight object, rated with the same
                    // standard weight formula.
                    if (value == null) return@run
                    // 计算标准体重
                    val bmw: Double = when (gender) {
                        1 -> (height!! - 80) * 0.7
                        else -> (height!! * 1.37 - 110) * 0.45
                    }
                    val min = bmw * standardWeightKeep
                    val max = bmw * standardWeightLose
                    standardRange = doubleArrayOf(min, max)
                    levelIndex = if (value!! < min) BAD else if (value!! > max) CHAMPION else STANDARD
                    this.min = MIN   // 标准体重 最小0 最大100
                    this.max = MAX

                }
                // 脂肪重量分析
                fatMass!!.run {
                    if (value == null) {
                        return@run
                    }
                    // Reads the body composition weight, not this section's weight. It throws if
                    // bodyCompositionAnalysis is null.
                    val weightVal = bodyCompositionAnalysis!!.weight?.value ?: 0.0

                    if (weightVal > 0) {
                        // 计算 标准范围
                        standardRange = when (gender) {
                            1 -> doubleArrayOf(weightVal.times(0.11), weightVal.times(0.21))
                            else -> doubleArrayOf(weightVal.times(0.21), weightVal.times(0.31))
                        }

                        if (value!! < standardRange!![0]) {
                            levelIndex = BAD
                        } else if (value!! > standardRange!![1]) {
                            levelIndex = CHAMPION
                        } else {
                            levelIndex = STANDARD
                        }
                        min = weightVal.times(0.05)
                        max = weightVal.times(0.5)
                    }
                }


                // 肌肉率
                muscleRate!!.run {
                    if (value == null) return@run
                    // 计算标准范围
                    val mr: DoubleArray = when (gender) {
                        1 -> doubleArrayOf(49.0, 59.0)
                        else -> doubleArrayOf(40.0, 50.0)
                    }
                    val min = mr[0]
                    val max = mr[1]
                    standardRange = doubleArrayOf(min, max)
                    levelIndex = if (value!! < min) BAD else if (value!! > max) CHAMPION else STANDARD
                    // Gives a display floor of 24.5 for gender 1 or 20.0 otherwise, and a fixed
                    // ceiling of 70.
                    this.min = min.div(2)
                    this.max = 70.0

                }
            }
        }

        // 肥胖相关
        obesityAnalysis?.run {

            // This block runs even when userInfo is null, but userInfo!! then throws once bodyfat
            // has a value.
            bodyfat!!.run {
                if (value == null) {
                    return@run
                }
                standardRange = when (userInfo!!.gender) {
                    1 -> doubleArrayOf(11.0, 21.0)
                    else -> doubleArrayOf(21.0, 31.0)
                }

                if (value!! < standardRange!![0]) {
                    levelIndex = BAD
                } else if (value!! > standardRange!![1]) {
                    levelIndex = CHAMPION
                } else {
                    levelIndex = STANDARD
                }
                min = 5.0
                max = 75.0
            }

            bmi!!.run {
                if (value == null) {
                    return@run
                }
                // The BMI range is the same for every gender.
                standardRange = doubleArrayOf(18.5, 25.0)

                if (value!! < standardRange!![0]) {
                    levelIndex = BAD
                } else if (value!! > standardRange!![1]) {
                    levelIndex = CHAMPION
                } else {
                    levelIndex = STANDARD
                }
                min = 0.0
                max = 50.0
            }
        }


        // 其他
        additionalData?.run {
            // 内脏脂肪等级
            visfat!!.run {
                if (value == null) {
                    return@run
                }
                // The value is a visceral fat level with a standard band of 0–9 and display limits
                // of 0–20.
                standardRange = doubleArrayOf(0.0, 9.0)

                if (value!! < standardRange!![0]) {
                    levelIndex = BAD
                } else if (value!! > standardRange!![1]) {
                    levelIndex = CHAMPION
                } else {
                    levelIndex = STANDARD
                }

                min = 0.0
                max = 20.0
            }

            // 皮下脂肪
            subfat!!.run {
                if (value == null) {
                    return@run
                }
                // A null userInfo or gender takes the second range.
                standardRange = when (userInfo?.gender) {
                    1 -> doubleArrayOf(8.6, 16.7)
                    else -> doubleArrayOf(18.5, 26.7)
                }

                if (value!! < standardRange!![0]) {
                    levelIndex = BAD
                } else if (value!! > standardRange!![1]) {
                    levelIndex = CHAMPION
                } else {
                    levelIndex = STANDARD
                }

                // For gender 1 this gives min 4.3 and max 33.4.
                min = standardRange!![0].div(2)
                max = standardRange!![1].times(2)
            }

            //bmr
            bmr!!.run {
                if (value == null) {
                    return@run
                }

                // min and max are never set for this metric.
                val weightVal = bodyCompositionAnalysis?.weight?.value ?: 0.0
                val gender = userInfo?.gender
                if (weightVal > 0) {
                    // Both bounds are linear in body weight and are rounded half up by comparing
                    // the fraction with 0.5. This works because both bounds are positive whenever
                    // weight > 0.
                    val low: Double
                    val high: Double
                    when (gender) {
                        1 -> {
                            // Worked example: weight 61 gives 1376.5 and 1602.2, which round to a
                            // range of 1377–1602.
                            low = 370 + 16.5 * weightVal
                            high  = 370 + 20.2 * weightVal
                        }
                        else -> {
                            low = 374 + 14.9 * weightVal
                            high  = 370 + 18.3 * weightVal
                        }
                    }

                    // 小数部分四舍五入
                    standardRange = doubleArrayOf(
                        if (low - low.toInt()
                                .toDouble() >= 0.5
                        ) (low.toInt() + 1).toDouble() else low.toInt().toDouble(),
                        if (high - high.toInt()
                                .toDouble() >= 0.5
                        ) (high.toInt() + 1).toDouble() else high.toInt().toDouble()
                    )

                    if (value!! < standardRange!![0]) {
                        levelIndex = BAD
                    } else if (value!! > standardRange!![1]) {
                        levelIndex = CHAMPION
                    } else {
                        levelIndex = STANDARD
                    }
                }
            }



            //身体年龄
            bodyAge!!.run {
                if (value == null) {
                    return@run
                }

                // age!! throws when userInfo is null. A body age at or below the real age rates 1,
                // and any higher rates 2. Level 0 and the range fields are never set here.
                val age = userInfo?.age
                if (value!! <= age!!) {
                    levelIndex = STANDARD
                } else {
                    levelIndex = CHAMPION
                }
            }


        }

        // 体重控制
        weightControl?.run {
            // Inside this block, weightControl names WeightControl's own field, because the
            // innermost receiver wins.
            val gender = userInfo?.gender
            val height = userInfo?.height
            // These are null when userInfo is null or gender is unset.
            if (gender == null || height == null) return@run

            val isMan = userInfo?.gender == 1
            // The standard weight is recomputed from raw height, not taken from the weight
            // metric's range.
            val stdWeight = if (isMan) (height - 80) * 0.7 else (height * 1.37 - 110) * 0.45

            // Rounded to two decimals with HALF_UP; for example, 49.14 stays 49.14.
            var roundedStdWeight =
                BigDecimal(stdWeight).setScale(2, RoundingMode.HALF_UP).toDouble()

            // The reference body fat percentage.
            val stdFat = if (userInfo?.gender == 1) 15 else 22

            val fat = obesityAnalysis?.bodyfat?.value ?: 0.0
            val weight = bodyCompositionAnalysis?.weight?.value ?: 0.0

            // Returning here leaves all three targets at their previous values, which default to
            // 0.0.
            if (fat <= 0 || weight <= 0) return@run

            //体脂超标(体脂百分比大于标准1%,体重高于标准体重)
            if (fat > stdFat + 1 && weight > roundedStdWeight ) {
                fatControl = (stdFat - fat) * weight / 100
                muscleControl = abs(fatControl / 3)
                weightControl = fatControl + muscleControl
            } else if (!(fat < stdFat && weight < roundedStdWeight - 1)){
                weightControl = 0.0
                muscleControl = 0.0
                fatControl = 0.0
            }else{
                // Positive gain split two thirds muscle, one third fat. For example, height 160,
                // gender not 1, roundedStdWeight 49.14, weight 45 gives 4.14, 2.76 and 1.38.
                weightControl = roundedStdWeight - weight
                muscleControl = weightControl * 2 / 3
                fatControl = weightControl / 3
            }
        }
    }
}
