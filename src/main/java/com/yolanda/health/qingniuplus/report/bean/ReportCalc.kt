/*
 * Shared base for rating indicators. Subclasses supply limit values and their directions, and the
 * helpers here turn them into Boundary objects and count how many the measured value has passed to
 * get a level index. Subclasses also provide the resource ids, level names and colors for display,
 * while name and textInfo resolve ids through mContext. evaluateLevel must run on a ReportItemData
 * before its level is read, since it writes level, standIndex and, in this default form,
 * boundaries.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import android.graphics.Color
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

/**
 * 评估计算基类
 */
abstract class ReportCalc(var mContext: Context) {
    fun initStringText(resId: Int): String {
        return mContext.resources.getString(resId)
    }

    /**
     * One rating limit. Its direction decides whether a value equal to it has passed it (RIGHT) or
     * not (LEFT), and it defaults to RIGHT.
     */
    class Boundary {
        internal var direction = DIRECTION_RIGHT
        internal var value = 0.0

        constructor() {}
        constructor(value: Double) {
            this.value = value
        }

        constructor(value: Double, direction: Int) {
            this.value = value
            this.direction = direction
        }
    }

    abstract val type: Int
    abstract val nameResId: Int
    abstract val textInfoResId: Int
    abstract val levelNames: Array<String>
    abstract val barColors: IntArray
    abstract val logoResId: Int
    abstract fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData

    /**
     * 获取名称
     *
     * @see com.yolanda.health.qingniuplus.report.bean.ReportCalc.getNameResId
     */
    val name: String
        get() = mContext.resources.getString(nameResId)

    /**
     * 获取评估的描述信息
     *
     * @see com.yolanda.health.qingniuplus.report.bean.ReportCalc.getTextInfoResId
     */
    val textInfo: String
        get() = mContext.resources.getString(textInfoResId)

    /**
     * Stores the raw values as the displayed boundaries before rating, so a subclass whose display
     * limits differ from its rating limits overrides this.
     */
    protected open fun evaluateLevel(itemData: ReportItemData, values: DoubleArray,
                                     directions: IntArray, value: Double, standIndex: Int) {
        itemData.boundaries = values
        val boundaries = buildBoundaries(values, directions)
        computeLevel(itemData, boundaries, value, standIndex)
    }

    /**
     * Expects boundaries in ascending order. The level ends as the number of leading boundaries
     * the value reaches, from 0 up to boundaries.size.
     */
    protected fun computeLevel(itemData: ReportItemData, boundaries: Array<Boundary?>,
                               value: Double, standIndex: Int) {
        itemData.standIndex = standIndex
        var level = 0
        for (i in boundaries.indices) {
            // A value strictly below a limit stops the count at once. A value equal to a LEFT
            // limit also stops it, while one equal to a RIGHT limit counts as passed.
            if (value < boundaries[i]!!.value) {
                break
            }
            if (value == boundaries[i]!!.value &&
                    boundaries[i]!!.direction == DIRECTION_LEFT) {
                break
            }
            level++
        }
        itemData.level = level
    }

    /**
     * Every slot is filled, so the !! reads in computeLevel do not fail on arrays built here.
     */
    protected fun buildBoundaries(values: DoubleArray, directions: IntArray): Array<Boundary?> {
        if (values.size != directions.size) {
            // Mismatched lengths throw here instead of pairing values with the wrong directions.
            throw IllegalArgumentException("values 和 directions 的长度必须相等")
        }
        val boundaries = arrayOfNulls<Boundary>(values.size)
        for (i in boundaries.indices) {
            boundaries[i] = Boundary(values[i], directions[i])
        }
        return boundaries
    }

    /**
     * 获取评估功能是否为进阶功能
     */
    fun isAdvanced(): Boolean {
        return false
    }

    /**
     * 获取评估支持的最小年龄
     */
    open val minAge: Int
        get() = 10

    /**
     * Only 1 counts as male, and every other value, unknowns included, takes the non-male branch
     * in the callers shown.
     */
    fun isMale(gender: Int): Boolean {
        return gender == 1
    }

    open fun alwaysValid(): Boolean {
        return false
    }

    companion object {
        // Indicator types, the same numbers as IndicatorEnum.typeInt (sinew is skeletal muscle).
        const val TYPE_WEIGHT = 1
        const val TYPE_BMI = 2
        const val TYPE_BODYFAT = 3
        const val TYPE_SUBFAT = 4
        const val TYPE_VISFAT = 5
        const val TYPE_WATER = 6
        const val TYPE_MUSCLE = 7
        const val TYPE_BONE = 8
        const val TYPE_BMR = 9
        const val TYPE_BODYSHAPE = 10
        const val TYPE_PROTEIN = 11
        const val TYPE_FFM = 12
        const val TYPE_SINEW = 13
        const val TYPE_BODYAGE = 14
        const val TYPE_SCORE = 15
        const val TYPE_HEART_RATE = 16
        const val TYPE_HEART_INDEX = 17

        /**
         * Only LEFT is checked in computeLevel, so any other direction value behaves like RIGHT.
         */
        val DIRECTION_LEFT = 0
        val DIRECTION_RIGHT = 1
        /**
         * Parsed once when the companion object is initialized, and used by subclasses for their
         * bar colors.
         */
        val COLOR_Purple = Color.parseColor("#A98CE9")
        val COLOR_Blue = Color.parseColor("#4FB1FB")
        val COLOR_Green = Color.parseColor("#1CCDAA")
        val COLOR_Yellow = Color.parseColor("#FFC53D")
        val COLOR_Red = Color.parseColor("#E74C3C")
        val COLOR_DeepGreen = Color.parseColor("#1CCD4F")
    }
}
