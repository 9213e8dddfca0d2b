/*
 * Defines the fixed set of body measurement indicators. Each one pairs an integer code and a
 * string key, which the extension functions in IndicatorEnumKt.kt map back to entries, with a
 * string resource for its display label. Codes run 1 to 17 and then jump to 21, 31 and 41, so they
 * cannot be used as array indexes.
 */
package com.yolanda.health.qingniuplus.change.consts

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication

/**
 * 指标类型枚举
 * */
enum class IndicatorEnum(val typeInt: Int, val typeString: String, val showNameResInt: Int) {
    /**
     * 体重(kg)
     */
    TYPE_WEIGHT(1,"weight", R.string.weight),

    /**
     * BMI
     */
    TYPE_BMI(2,"bmi", R.string.bmi),

    /**
     * 体脂率(%)
     */
    TYPE_BODYFAT(3,"bodyfat", R.string.bodyfat),

    /**
     * 皮下脂肪率(%)
     */
    TYPE_SUBFAT(4,"subfat", R.string.subfat),

    /**
     * 内脏脂肪等级
     */
    TYPE_VISFAT(5,"visfat", R.string.visfat),

    /**
     * 水分(%)
     */
    TYPE_WATER(6,"water", R.string.water),

    /**
     * 肌肉量(kg)
     */
    TYPE_MUSCLE(7,"muscle", R.string.muscle),

    /**
     * 骨量(kg)
     */
    TYPE_BONE(8,"bone", R.string.bone),

    /**
     * 基础代谢(kcal)
     */
    TYPE_BMR(9,"bmr", R.string.bmr),

    /**
     * 体型
     */
    TYPE_BODYSHAPE(10,"bodyShape", R.string.bodyShape),

    /**
     * 蛋白质
     */
    TYPE_PROTEIN(11,"protein", R.string.protein),

    /**
     * 去脂体重(kg)
     */
    TYPE_FFM(12,"fat_free_weight", R.string.fatFreeWeight),

    /**
     * 骨骼肌(kg)
     */
    TYPE_SKELETAL_MUSCLE(13,"sinew", R.string.sinew),

    /**
     * 身体年龄(岁)
     */
    TYPE_BODYAGE(14,"bodyage", R.string.bodyage),

    /**
     * 健康评分(分)
     */
    TYPE_SCORE(15,"score", R.string.score),

    /**
     * 心率(次/min)
     */
    TYPE_HEART_RATE(16,"heart_rate", R.string.heart_rate),

    /**
     * 心脏指数(L/min/m2)
     */
    TYPE_HEART_INDEX(17,"cardiac_index", R.string.heart_index),

    /**
     * 体脂肪量(KG)
     */
    TYPE_FAT_MASS(21, "fat_mass", R.string.bodyfat_mass),

    /**
     * 肌肉率(%)
     */
    TYPE_MUSCLE_RATE(31, "muscle_rate", R.string.muscle_rate),

    /**
     * 骨率(%)
     */
    TYPE_BONE_RATE(41, "bone_rate", R.string.bone_rate);

    /**
     * Looks the label up through the application instance on every call rather than caching it, so
     * the text comes from whatever resources the app has at that moment.
     */
    fun showName(): String {
        return BaseApplication.getInstance().getString(showNameResInt)
    }

    /**
     * TYPE_LIST holds every entry except TYPE_FAT_MASS, in declaration order. The two constants
     * here are plain ints, not entries, so the code lookups return null for them.
     */
    companion object {

        /**
         * 角部分数
         */
        const val TYPE_ANGLE_SCORE = 45

        /**
         * 八电极圈50指标圈位
         */
        const val EIGHT_ELECTRODE_50_INDICATORS_BIT = 43

        /**
         * 所有的类型列表
         */
        val TYPE_LIST = arrayOf(
            TYPE_WEIGHT, TYPE_BMI, TYPE_BODYFAT, TYPE_SUBFAT, TYPE_VISFAT, TYPE_WATER,
            TYPE_MUSCLE, TYPE_BONE, TYPE_BMR, TYPE_BODYSHAPE, TYPE_PROTEIN, TYPE_FFM,
            TYPE_SKELETAL_MUSCLE, TYPE_BODYAGE, TYPE_SCORE, TYPE_HEART_RATE, TYPE_HEART_INDEX, TYPE_MUSCLE_RATE, TYPE_BONE_RATE
        )

    }

}
