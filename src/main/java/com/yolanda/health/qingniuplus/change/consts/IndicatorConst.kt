/*
 * Maps body-composition indicators between three forms: integer type codes 1 to 17, string keys
 * and display-name string resources. TYPE_LIST, NAME_LIST and TYPE_NAME_LIST are parallel arrays,
 * so a key's position in TYPE_NAME_LIST selects both its code and its name. The init methods build
 * 17-slot show/hide flag arrays in which slot type-1 holds the flag for that type, either by age
 * and heart readings or for the fixed pregnancy case.
 */
package com.yolanda.health.qingniuplus.change.consts

import android.content.Context
import android.text.TextUtils

import com.dravanex.plus.R

object IndicatorConst {
    const val TYPE_WEIGHT: Int = 1 //体重
    const val TYPE_BMI: Int = 2 //BMI指数
    const val TYPE_BODYFAT: Int = 3 //体脂率
    const val TYPE_SUBFAT: Int = 4 //皮下脂肪
    const val TYPE_VISFAT: Int = 5 //内脏脂肪
    const val TYPE_WATER: Int = 6 //水分
    const val TYPE_MUSCLE: Int = 7 //肌肉率
    const val TYPE_BONE: Int = 8 //骨量
    const val TYPE_BMR: Int = 9 //基础代谢
    const val TYPE_BODYSHAPE: Int = 10 //身体形象
    const val TYPE_PROTEIN: Int = 11 //蛋白质
    const val TYPE_FFM: Int = 12 //去脂体重
    const val TYPE_SKELETAL_MUSCLE: Int = 13 //骨骼肌
    const val TYPE_BODYAGE: Int = 14 //身体年龄
    const val TYPE_SCORE: Int = 15 //身体平衡评分
    const val TYPE_HEART_RATE: Int = 16 //心率
    const val TYPE_HEART_INDEX: Int = 17 //心脏心功率

    /**
     * Each entry equals its index plus one; the lookups return entries by position in
     * TYPE_NAME_LIST, so reordering either array breaks the pairing.
     */
    val TYPE_LIST =
        arrayOf(
            TYPE_WEIGHT,
            TYPE_BMI,
            TYPE_BODYFAT,
            TYPE_SUBFAT,
            TYPE_VISFAT,
            TYPE_WATER,
            TYPE_MUSCLE,
            TYPE_BONE,
            TYPE_BMR,
            TYPE_BODYSHAPE,
            TYPE_PROTEIN,
            TYPE_FFM,
            TYPE_SKELETAL_MUSCLE,
            TYPE_BODYAGE,
            TYPE_SCORE,
            TYPE_HEART_RATE,
            TYPE_HEART_INDEX
        )

    /**
     * 指标名称数组
     */
    val NAME_LIST = arrayOf(
        R.string.weight,
        R.string.bmi,
        R.string.bodyfat,
        R.string.subfat,
        R.string.visfat,
        R.string.water,
        R.string.muscle,
        R.string.bone,
        R.string.bmr,
        R.string.bodyShape,
        R.string.protein,
        R.string.fatFreeWeight,
        R.string.sinew,
        R.string.bodyage,
        R.string.score,
        R.string.heart_rate,
        R.string.heart_index,
    )

    /**
     * These are lookup keys that must keep the same order and length as TYPE_LIST and NAME_LIST;
     * entries can differ from the resource names, as "fat_free_weight" sits beside
     * R.string.fatFreeWeight.
     */
    val TYPE_NAME_LIST = arrayOf(
        "weight",
        "bmi", "bodyfat", "subfat", "visfat", "water", "muscle",
        "bone", "bmr", "bodyShape", "protein", "fat_free_weight", "sinew",
        "bodyage", "score", "heart_rate", "cardiac_index"
    )

    /**
     * Finds the key's position and resolves the matching NAME_LIST resource; an empty or unknown
     * key, or a null context, gives "".
     */
    fun getIndicatorDesc(context: Context?, typeName: String): String {
        var iType = 0
        for (name in TYPE_NAME_LIST) {
            if (!TextUtils.isEmpty(typeName) && name == typeName) {
                return context?.resources?.getString(NAME_LIST[iType]) ?: ""
            }
            iType++
        }
        return ""
    }

    /**
     * Linear search returning the code at the key's position; for example "water" is at index 5,
     * giving TYPE_LIST[5] = 6. An empty or unknown key returns 0, which no type uses.
     */
    fun getIndicatorType(typeName: String): Int {
        var iType = 0
        for (name in TYPE_NAME_LIST) {
            if (!TextUtils.isEmpty(typeName) && name == typeName) {
                return TYPE_LIST[iType]
            }
            iType++
        }
        return 0
    }

    /**
     * 根据年龄初始化身体指标
     *
     * @param age 年龄
     * @return 需要显示的指标属性，0不显示，1显示
     */
    fun initIndicatorsByAge(age: Int, heartRate: Int, heartIndex: Double): Array<Int> {
        // Size 17 matches the type count, and every flag starts at 0 (hidden).
        val displayAttr = Array(17) { 0 }
        displayAttr[TYPE_WEIGHT - 1] = 1
        // Age thresholds are 4, 10 and 18; for age 12, BMI, body fat, subcutaneous fat, water,
        // BMR, body shape and fat-free weight show, while the adult-only slots stay 0.
        displayAttr[TYPE_BMI - 1] = if (age >= 4) 1 else 0
        displayAttr[TYPE_BODYFAT - 1] = if (age >= 10) 1 else 0
        displayAttr[TYPE_SUBFAT - 1] = if (age >= 10) 1 else 0
        displayAttr[TYPE_VISFAT - 1] = if (age >= 18) 1 else 0
        displayAttr[TYPE_WATER - 1] = if (age >= 10) 1 else 0
        displayAttr[TYPE_MUSCLE - 1] = if (age >= 18) 1 else 0
        displayAttr[TYPE_BONE - 1] = if (age >= 18) 1 else 0
        displayAttr[TYPE_BMR - 1] = if (age >= 10) 1 else 0
        displayAttr[TYPE_BODYSHAPE - 1] = if (age >= 10) 1 else 0
        displayAttr[TYPE_PROTEIN - 1] = if (age >= 18) 1 else 0
        displayAttr[TYPE_FFM - 1] = if (age >= 10) 1 else 0
        displayAttr[TYPE_SKELETAL_MUSCLE - 1] = if (age >= 18) 1 else 0
        displayAttr[TYPE_BODYAGE - 1] = if (age >= 18) 1 else 0
        displayAttr[TYPE_SCORE - 1] = 1
        // The heart flags depend only on positive readings, not on age; zero or negative values
        // hide them.
        displayAttr[TYPE_HEART_RATE - 1] = if (heartRate > 0) 1 else 0
        displayAttr[TYPE_HEART_INDEX - 1] = if (heartIndex > 0) 1 else 0
        return displayAttr
    }

    fun initIndicatorsByPregnantWomen(): Array<Int> {
        // Only weight and BMI are set to 1; every other slot stays hidden.
        val displayAttr = Array(17) { 0 }
        displayAttr[TYPE_WEIGHT - 1] = 1 //体重
        displayAttr[TYPE_BMI - 1] = 1 //BMI
        displayAttr[TYPE_BODYFAT - 1] = 0 //脂肪率
        displayAttr[TYPE_SUBFAT - 1] = 0 //皮下脂肪率
        displayAttr[TYPE_VISFAT - 1] = 0 //内脏脂肪
        displayAttr[TYPE_WATER - 1] = 0 //水分
        displayAttr[TYPE_MUSCLE - 1] = 0 //肌肉量
        displayAttr[TYPE_BONE - 1] = 0 //骨量
        displayAttr[TYPE_BMR - 1] = 0 //基础代谢
        displayAttr[TYPE_BODYSHAPE - 1] = 0 //身体类型
        displayAttr[TYPE_PROTEIN - 1] = 0 //蛋白质
        displayAttr[TYPE_FFM - 1] = 0 //去脂体重
        displayAttr[TYPE_SKELETAL_MUSCLE - 1] = 0 //骨骼肌
        displayAttr[TYPE_BODYAGE - 1] = 0 //年龄
        displayAttr[TYPE_SCORE - 1] = 0 //综合评分
        displayAttr[TYPE_HEART_RATE - 1] = 0 //心率
        displayAttr[TYPE_HEART_INDEX - 1] = 0 //心功率
        return displayAttr
    }
}
