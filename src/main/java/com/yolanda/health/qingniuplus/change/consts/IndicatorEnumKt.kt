/*
 * Converts a stored integer code or string key back into its IndicatorEnum entry, returning null
 * for anything that matches no entry. Each function is a hand-written when over all twenty
 * entries, so a new entry needs a branch in both, or its lookups will return null.
 */
package com.yolanda.health.qingniuplus.change.consts

/**
 * 根据类型 Int 返回具体指标
 * */
fun Int.toIndicatorEnum(): IndicatorEnum? {
    // Branches are tried top to bottom against each entry's typeInt. For example, 21 reaches the
    // TYPE_FAT_MASS branch, while 18, 0 or a negative code falls to else and yields null.
    return when (this) {
        IndicatorEnum.TYPE_WEIGHT.typeInt -> IndicatorEnum.TYPE_WEIGHT
        IndicatorEnum.TYPE_BMI.typeInt -> IndicatorEnum.TYPE_BMI
        IndicatorEnum.TYPE_BODYFAT.typeInt -> IndicatorEnum.TYPE_BODYFAT
        IndicatorEnum.TYPE_SUBFAT.typeInt -> IndicatorEnum.TYPE_SUBFAT
        IndicatorEnum.TYPE_VISFAT.typeInt -> IndicatorEnum.TYPE_VISFAT
        IndicatorEnum.TYPE_WATER.typeInt -> IndicatorEnum.TYPE_WATER
        IndicatorEnum.TYPE_MUSCLE.typeInt -> IndicatorEnum.TYPE_MUSCLE
        IndicatorEnum.TYPE_BONE.typeInt -> IndicatorEnum.TYPE_BONE
        IndicatorEnum.TYPE_BMR.typeInt -> IndicatorEnum.TYPE_BMR
        IndicatorEnum.TYPE_BODYSHAPE.typeInt -> IndicatorEnum.TYPE_BODYSHAPE
        IndicatorEnum.TYPE_PROTEIN.typeInt -> IndicatorEnum.TYPE_PROTEIN
        IndicatorEnum.TYPE_FFM.typeInt -> IndicatorEnum.TYPE_FFM
        IndicatorEnum.TYPE_SKELETAL_MUSCLE.typeInt -> IndicatorEnum.TYPE_SKELETAL_MUSCLE
        IndicatorEnum.TYPE_BODYAGE.typeInt -> IndicatorEnum.TYPE_BODYAGE
        IndicatorEnum.TYPE_SCORE.typeInt -> IndicatorEnum.TYPE_SCORE
        IndicatorEnum.TYPE_HEART_RATE.typeInt -> IndicatorEnum.TYPE_HEART_RATE
        IndicatorEnum.TYPE_HEART_INDEX.typeInt -> IndicatorEnum.TYPE_HEART_INDEX
        // The companion constants TYPE_ANGLE_SCORE (45) and EIGHT_ELECTRODE_50_INDICATORS_BIT (43)
        // have no branch here, so converting either one gives null.
        IndicatorEnum.TYPE_FAT_MASS.typeInt -> IndicatorEnum.TYPE_FAT_MASS
        IndicatorEnum.TYPE_MUSCLE_RATE.typeInt -> IndicatorEnum.TYPE_MUSCLE_RATE
        IndicatorEnum.TYPE_BONE_RATE.typeInt -> IndicatorEnum.TYPE_BONE_RATE
        else -> null
    }
}

/**
 * 根据类型 String 返回具体指标
 * */
fun String.toIndicatorEnum(): IndicatorEnum? {
    // Matching is exact, case-sensitive string equality on typeString. So "bodyShape" gives
    // TYPE_BODYSHAPE but "bodyshape" gives null, and the keys "fat_free_weight" and "sinew" map to
    // TYPE_FFM and TYPE_SKELETAL_MUSCLE.
    return when (this) {
        IndicatorEnum.TYPE_WEIGHT.typeString -> IndicatorEnum.TYPE_WEIGHT
        IndicatorEnum.TYPE_BMI.typeString -> IndicatorEnum.TYPE_BMI
        IndicatorEnum.TYPE_BODYFAT.typeString -> IndicatorEnum.TYPE_BODYFAT
        IndicatorEnum.TYPE_SUBFAT.typeString -> IndicatorEnum.TYPE_SUBFAT
        IndicatorEnum.TYPE_VISFAT.typeString -> IndicatorEnum.TYPE_VISFAT
        IndicatorEnum.TYPE_WATER.typeString -> IndicatorEnum.TYPE_WATER
        IndicatorEnum.TYPE_MUSCLE.typeString -> IndicatorEnum.TYPE_MUSCLE
        IndicatorEnum.TYPE_BONE.typeString -> IndicatorEnum.TYPE_BONE
        IndicatorEnum.TYPE_BMR.typeString -> IndicatorEnum.TYPE_BMR
        IndicatorEnum.TYPE_BODYSHAPE.typeString -> IndicatorEnum.TYPE_BODYSHAPE
        IndicatorEnum.TYPE_PROTEIN.typeString -> IndicatorEnum.TYPE_PROTEIN
        IndicatorEnum.TYPE_FFM.typeString -> IndicatorEnum.TYPE_FFM
        IndicatorEnum.TYPE_SKELETAL_MUSCLE.typeString -> IndicatorEnum.TYPE_SKELETAL_MUSCLE
        IndicatorEnum.TYPE_BODYAGE.typeString -> IndicatorEnum.TYPE_BODYAGE
        IndicatorEnum.TYPE_SCORE.typeString -> IndicatorEnum.TYPE_SCORE
        IndicatorEnum.TYPE_HEART_RATE.typeString -> IndicatorEnum.TYPE_HEART_RATE
        IndicatorEnum.TYPE_HEART_INDEX.typeString -> IndicatorEnum.TYPE_HEART_INDEX
        // TYPE_FAT_MASS is reachable here even though it is absent from IndicatorEnum.TYPE_LIST.
        IndicatorEnum.TYPE_FAT_MASS.typeString -> IndicatorEnum.TYPE_FAT_MASS
        IndicatorEnum.TYPE_MUSCLE_RATE.typeString -> IndicatorEnum.TYPE_MUSCLE_RATE
        IndicatorEnum.TYPE_BONE_RATE.typeString -> IndicatorEnum.TYPE_BONE_RATE
        else -> null
    }
}
