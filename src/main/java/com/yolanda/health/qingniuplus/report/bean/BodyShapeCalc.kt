/*
 * Turns a measurement into a body-shape report item. initBodyShape asks BleScaleData for a shape
 * code from body fat, BMI and gender. calcReportItemData then shifts that code down by one into a
 * zero-based level and flags levels 3, 7 and 8 as standard. The nine level names and the two
 * nine-entry drawable arrays in the companion, judged by their resource names, list the shapes in
 * the same order. No colour bar, logo or text resource is supplied.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.dravanex.plus.R
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

/**
 * 体形计算
 */
@StabilityInferred(parameters = 0)
class BodyShapeCalc(context: Context) : ReportCalc(context) {

    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {

        val d = ReportItemData()
        //体型计算
        val level = initBodyShape(scaleMeasuredDataBean) - 1

        // When body fat is missing, initBodyShape returns 0, so the level becomes -1. That lies
        // outside the 0 to 8 index range of the nine-entry arrays.
        d.level = level
        d.stand = isStandShape(level)
        d.type = type

        return d
    }

    /**
     * True only for indices 3, 7 and 8, which in mLevelNames are Normal, NormalMuscle and
     * VeryMuscular; any other value, including -1, gives false.
     */
    private fun isStandShape(index: Int): Boolean {
        return index == 3 || index == 7 || index == 8
    }

    override val levelNames: Array<String> get() {
        return mLevelNames
    }

    /**
     * Body shape has no colour bar, so this array is empty; logoResId and textInfoResId below
     * likewise return 0.
     */
    override val barColors: IntArray get() {
        return intArrayOf()
    }

    override val nameResId: Int get() {
        return R.string.bodyShape
    }

    override val logoResId: Int get() {
        return 0
    }

    override val type: Int get() {
        return IndicatorEnum.TYPE_BODYSHAPE.typeInt
    }

    override val textInfoResId: Int get() {
        return 0
    }

    /**
     * Built on first access from the constructor's context and then kept for the life of the
     * object, so the nine strings are resolved once per instance.
     */
    val mLevelNames: Array<String> by lazy {
        arrayOf(
            context.resources.getString(R.string.userFigure_InvisibleObese),
            context.resources.getString(R.string.userFigure_LackEexercise),
            context.resources.getString(R.string.userFigure_Slim),
            context.resources.getString(R.string.userFigure_Normal),
            context.resources.getString(R.string.userFigure_SlimMuscle),
            context.resources.getString(R.string.userFigure_Obese),
            context.resources.getString(R.string.userFigure_Overweight),
            context.resources.getString(R.string.userFigure_NormalMuscle),
            context.resources.getString(R.string.userFigure_VeryMuscular)
        )
    }

    companion object {

        /**
         * Shared by every instance and filled on first access; its nine drawables follow an order
         * of file numbers unlike the other two arrays.
         */
        val mResIds: IntArray by lazy {
            intArrayOf(
                R.drawable.bodyshape7,
                R.drawable.bodyshape3,
                R.drawable.bodyshape1,
                R.drawable.bodyshape4,
                R.drawable.bodyshape2,
                R.drawable.bodyshape9,
                R.drawable.bodyshape8,
                R.drawable.bodyshape5,
                R.drawable.bodyshape6
            )
        }

        /**
         * Declared var in the companion, so a reassignment changes what every instance and caller
         * reads; nine entries in the same shape order as mLevelNames.
         */
        var resShapeShadeIds: IntArray = intArrayOf(
            R.drawable.app_imgs_bodyshape_invisible_fat_1,
            R.drawable.app_imgs_bodyshape_lack_sport_1,
            R.drawable.app_imgs_bodyshape_pianshou_1,
            R.drawable.app_imgs_bodyshape_standard_1,
            R.drawable.app_imgs_bodyshape_pianmuscle_1,
            R.drawable.app_imgs_bodyshape_fat_1,
            R.drawable.app_imgs_bodyshape_pianpang_1,
            R.drawable.app_imgs_bodyshape_standard_muscle_1,
            R.drawable.app_imgs_bodyshape_more_muscle_1
        )

        /**
         * Same nine-shape order as resShapeShadeIds, so each _2 image sits at the same index as
         * its _1 counterpart.
         */
        var resShowShapeIds: IntArray = intArrayOf(
            R.drawable.app_imgs_bodyshape_invisible_fat_2,
            R.drawable.app_imgs_bodyshape_lack_sport_2,
            R.drawable.app_imgs_bodyshape_pianshou_2,
            R.drawable.app_imgs_bodyshape_standard_2,
            R.drawable.app_imgs_bodyshape_pianmuscle_2,
            R.drawable.app_imgs_bodyshape_fat_2,
            R.drawable.app_imgs_bodyshape_pianpang_2,
            R.drawable.app_imgs_bodyshape_standard_muscle_2,
            R.drawable.app_imgs_bodyshape_more_muscle_2
        )

        /**
         * 体形计算
         */
        fun initBodyShape(scaleMeasuredDataBean: ScaleMeasuredDataBean): Int {
            // A fresh BleScaleData is created on each call only to reach calcBodyShape; nothing is
            // kept between calls.
            val data = BleScaleData()
            // 体形计算
            if (scaleMeasuredDataBean.bodyfat > 0) {
                return data.calcBodyShape(
                    scaleMeasuredDataBean.bodyfat,
                    scaleMeasuredDataBean.bmi,
                    scaleMeasuredDataBean.gender
                )
            }
            // Zero or negative body fat skips the calculation and yields 0, which
            // calcReportItemData turns into level -1.
            return 0
        }
    }
}
