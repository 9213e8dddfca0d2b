/*
 * Maps an integer code to a WeightAccuracyFlag; the extra JvmName keeps the two functions'
 * identical Java static signatures apart.
 */
@file:JvmName("WeightAccuracyFlagKt")

package com.yolanda.health.qingniuplus.measure.consts

fun Int.toWeightAccuracyFlag(): WeightAccuracyFlag {
    // Only code 1 gives ACCURACY_FLAG2; 0, 5 or -1 all give ACCURACY_FLAG1.
    return if (this != WeightAccuracyFlag.ACCURACY_FLAG2.type) {
        WeightAccuracyFlag.ACCURACY_FLAG1
    } else WeightAccuracyFlag.ACCURACY_FLAG2
}

/** The same mapping in function form. */
@JvmName("toWeightAccuracyFlagOf")
fun toWeightAccuracyFlag(flag: Int): WeightAccuracyFlag = flag.toWeightAccuracyFlag()
