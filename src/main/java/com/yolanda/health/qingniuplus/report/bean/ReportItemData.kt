/*
 * Holds one report indicator: its measured value, level, standard index, boundaries, names, unit
 * and drawing settings, all mutable. The init methods round value, boundaries or the min/max
 * limits in place, using the user's weight unit, the value type and the accuracy flag, so they
 * overwrite what was stored. Standard status comes from comparing level with standIndex until
 * setStand is called, after which the stored override wins, and isHigh/isLower are built on that
 * status. valueString then formats the value with the same unit-dependent precision.
 */
package com.yolanda.health.qingniuplus.report.bean

import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.util.unit.UnitUtils

/**
 * @description 子项报告数据实体类
 *
 */
data class ReportItemData(
    /**
     * * 字段类型 改为使用IndicatorEnum
     */
    var type: Int = 0,

    /**
     * 该指标对应指标数据
     */
    var level: Int = 0,

    /**
     * 该用户的素质等级
     */
    var standIndex: Int = 0,

    var textInfo: String? = null,

    /**
     * 该指标对应等级名称数组
     */
    var levelNames: Array<String>? = null,

    /**
     * 该指标区间界限值
     */
    var boundaries: DoubleArray? = null,

    /**
     * 指标名称
     */
    var name: String? = null,
    var valid: Boolean = true,

    /**
     * 单位
     */
    var unit: String = "",

    /**
     * 当前值(内部存储的还是千克，不随后台单位改变)
     */
    var value: Double = 0.0,

    /**
     * 精度标志
     */
    var weightAccuraryFlag: Int = 0,

    /**
     * 值类型
     */
    var valueType: Int = 0,

    /**
     * logo 图标资源
     */
    var logoResId: Int = 0,

    /**
     * 颜色配置表，ARGB顺序
     */
    var colors: IntArray = IntArray(0),

    /**
     * 指针图标
     */
    var pointerResId: Int = 0,

    /**
     * 指针颜色
     */
    var pointerColor: Int = 0,

    /**
     * 是否展示小红点标记
     */
    var showMark: Boolean = false,

    /**
     * 是否是扩展指标
     */
    var isExtend: Boolean = false,

    /**
     * 扩展指标是否展开
     */
    var isExpanded: Boolean = false,

    var minValue: Double = 0.0,
    var maxValue: Double = 0.0,

    /**
     * 雷达图分数
     */
    var score: Float = 0f,

    /**
     * 柱上文本是否显示
     */
    var isShowLabel: Boolean = true
) {

    /**
     * standFlag turns true on the first setStand call and nothing shown clears it, so from then on
     * isStand returns standValue and ignores level.
     */
    private var standFlag = false
    private var standValue = false

    /** isStand()/setStand() in property form, as the calculators and holders use it. */
    var stand: Boolean
        /**
         * These accessors are renamed because the default JVM setter name setStand would collide
         * with the setStand function; both delegate to the same functions, so there is one stand
         * state.
         */
        @JvmName("standOf") get() = isStand()
        @JvmName("standTo") set(value) = setStand(value)

    /**
     * A property called isStand would get JVM accessors named isStand and setStand, which clash
     * with the two functions, so both are renamed.
     */
    var isStand: Boolean
        @JvmName("isStandOf") get() = isStand()
        @JvmName("isStandTo") set(value) = setStand(value)

    /** The other name of isShowLabel. */
    var showLabel: Boolean
        /**
         * isShowLabel already produces a JVM setter named setShowLabel, so this alias renames its
         * accessors and writes through to isShowLabel.
         */
        @JvmName("showLabelOf") get() = isShowLabel
        @JvmName("showLabelTo") set(value) {
            isShowLabel = value
        }

    /**
     * 初始化数组上下限值,必须实际初始化
     * @param minValue 最小值
     * @param maxValue 最大值
     * @param isFormat 是否格式化
     * @param isWeightUnit 是否体重，要根据单位转化的
     */
    fun initLimitvalue(minValue: Double, maxValue: Double, isFormat: Boolean = true, isWeightUnit: Boolean = false) {
        // With isWeightUnit the result is the same whether isFormat is set or not: getWeightShow
        // with precision 1 in jin, 2 otherwise. Only non-weight limits depend on isFormat:
        // unformatted ones always use getOnePrecision.
        if (isFormat) {
            if (isWeightUnit) {
                if (UnitUtils.userWeightUnit == WeightUnit.UNIT_JIN) {
                    this.minValue = UnitUtils.getWeightShow(minValue, null, 1).toDouble()
                    this.maxValue = UnitUtils.getWeightShow(maxValue, null, 1).toDouble()
                } else {
                    this.minValue = UnitUtils.getWeightShow(minValue, null, 2).toDouble()
                    this.maxValue = UnitUtils.getWeightShow(maxValue, null, 2).toDouble()
                }
            } else {
                // 如果是斤的话 一位小数点
                if (UnitUtils.userWeightUnit == WeightUnit.UNIT_JIN) {
                    this.minValue = NumberUtils.getOnePrecision(minValue)
                    this.maxValue = NumberUtils.getOnePrecision(maxValue)
                } else {
                    this.minValue = NumberUtils.getTwoPrecision(minValue)
                    this.maxValue = NumberUtils.getTwoPrecision(maxValue)
                }
            }
        } else {
            if (isWeightUnit) {
                // 如果是斤的话 一位小数点
                if (UnitUtils.userWeightUnit == WeightUnit.UNIT_JIN) {
                    this.minValue = UnitUtils.getWeightShow(minValue, null, 1).toDouble()
                    this.maxValue = UnitUtils.getWeightShow(maxValue, null, 1).toDouble()
                } else {
                    this.minValue = UnitUtils.getWeightShow(minValue, null, 2).toDouble()
                    this.maxValue = UnitUtils.getWeightShow(maxValue, null, 2).toDouble()
                }
            } else {
                this.minValue = NumberUtils.getOnePrecision(minValue)
                this.maxValue = NumberUtils.getOnePrecision(maxValue)
            }
        }
    }

    /**
     * 数值转为一位小数值
     */
    fun initOnePrecision() {
        //值
        value = NumberUtils.getOnePrecision(value)
        //等级界限值
        if (boundaries != null && boundaries!!.size > 0) {
            // Rounding writes into the boundaries array itself, so anyone holding the same array
            // sees the changed values; a null or empty array is skipped.
            for (i in boundaries!!.indices) {
                boundaries!![i] = NumberUtils.getOnePrecision(boundaries!![i])
            }
        }
    }

    /**
     * 数值转为二位小数值
     */
    fun initTwoPrecision() {
        //值
        value = NumberUtils.getTwoPrecision(value)
        //等级界限值
        if (boundaries != null && boundaries!!.size > 0) {
            for (i in boundaries!!.indices) {
                boundaries!![i] = NumberUtils.getTwoPrecision(boundaries!![i])
            }
        }
    }

    /**
     * 初始化页面显示值，必须实际初始化，误差不大，数值存储不变
     * @param isWeightUnit 是否是体重,这个值要单独判断，不是type值判断
     */
    fun initValueShow(isWeightUnit: Boolean = false, isSpecial: Boolean = false) {
        //斤单位，需要再次取整，以显示一位小数
        if (isWeightUnit) {
            if (UnitUtils.userWeightUnit == WeightUnit.UNIT_JIN) {
                // Items with VALUE_TYPE_INT skip all rounding in every branch, keeping value and
                // boundaries as stored.
                if (valueType != VALUE_TYPE_INT) {
                    // The jin branch doubles before rounding, e.g. a stored 60.0 becomes 120.0
                    // before getOnePrecision. Because value and boundaries are overwritten, a
                    // second call would double them again.
                    value = NumberUtils.getOnePrecision(value * 2)
                    if (boundaries != null && boundaries!!.size > 0) {
                        for (i in boundaries!!.indices) {
                            // isSpecial changes only the boundaries, which keep two-decimal
                            // rounding; value still went through getOnePrecision above.
                            if (isSpecial) {
                                //特殊处理，保留两位小数
                               boundaries!![i] = NumberUtils.getTwoPrecision(boundaries!![i] * 2, true)
                            } else {
                                boundaries!![i] = NumberUtils.getOnePrecision(boundaries!![i] * 2)
                            }
                        }
                    }
                }
            } else {
                //非斤单位，按精度标志重新处理精度
                if (valueType != VALUE_TYPE_INT) {
                    // Outside jin, the item's own weightAccuraryFlag, converted by
                    // toWeightAccuracyFlag, decides the display precision of the value and of
                    // every boundary.
                    value = UnitUtils.getWeightShow(value, weightAccuracyFlag = toWeightAccuracyFlag(weightAccuraryFlag)).toDouble()
                    if (boundaries != null && boundaries!!.size > 0) {
                        for (i in boundaries!!.indices) {
                            boundaries!![i] = UnitUtils.getWeightShow(boundaries!![i], null, 2, true, toWeightAccuracyFlag(weightAccuraryFlag))
                                    .toDouble()
                        }
                    }
                }
            }
        } else {
            //不是体重，不用处理单位
            if (valueType != VALUE_TYPE_INT) {
                // Non-weight values get no unit conversion, only getTwoPrecision with the extra
                // true argument, the same as their boundaries.
                value = NumberUtils.getTwoPrecision(value, true)
                if (boundaries != null && boundaries!!.size > 0) {
                    for (i in boundaries!!.indices) {
                        boundaries!![i] = NumberUtils.getTwoPrecision(boundaries!![i],true)
                    }
                }
            }
        }
    }

    /**
     * Only the body-shape and FFM indicator types count as advanced.
     */
    fun isAdvanced(): Boolean {
        return type == IndicatorEnum.TYPE_BODYSHAPE.typeInt ||
                type == IndicatorEnum.TYPE_FFM.typeInt
    }

    /**
     * 是否处在标准值之上
     */
    fun isHigh(): Boolean {
        // With an override from setStand(true) this is false even when level differs from
        // standIndex; with setStand(false) and level == standIndex, neither isHigh nor isLower is
        // true.
        return !isStand() && level > standIndex
    }

    /**
     * 是否处在标准值之下
     */
    fun isLower(): Boolean {
        return !isStand() && level < standIndex
    }

    /**
     * 是否处在标准值
     */
    fun isStand(): Boolean {
        return if (standFlag) {
            standValue
        } else level == standIndex
    }

    fun levelName(): String {
        var result = ""
        if (valid) {
            // For a valid item, levelNames must be non-null and level must be an index into it. An
            // invalid item returns the empty string.
            result = levelNames!![level]
        }
        return result
    }

    fun setStand(stand: Boolean) {
        standValue = stand
        standFlag = true
    }

    /**
     * 数值文本信息(包含单位)
     */
    fun valueString(): String {
        val tempVolume = value
        var result: String
        // An invalid item shows "--" with no unit, whatever its type or value.
        result = if (!valid) {
            "--"
        } else if (valueType == VALUE_TYPE_INT) {
            // toInt drops the fraction toward zero, so 72.9 with unit "kg" shows as "72kg".
            tempVolume.toInt().toString() + unit
        } else if (UnitUtils.userWeightUnit != WeightUnit.UNIT_JIN &&
                (type == IndicatorEnum.TYPE_WEIGHT.typeInt ||
                        type == IndicatorEnum.TYPE_BONE.typeInt ||
                        type == IndicatorEnum.TYPE_FFM.typeInt)
        ) {
            // Two decimals apply only to weight, bone and FFM while the unit is not jin. All other
            // float types, and every type in jin, go through getOnePrecision.
            NumberUtils.getTwoPrecision(tempVolume).toString() + unit
        } else {
            NumberUtils.getOnePrecision(tempVolume).toString() + unit
        }
        return result
    }

    companion object {
        /**
         * VALUE_TYPE_FLOAT matches the default valueType of 0; every check here tests only for
         * VALUE_TYPE_INT, so any other number is treated as a float.
         */
        const val VALUE_TYPE_FLOAT = 0
        const val VALUE_TYPE_INT = 1
    }
}
