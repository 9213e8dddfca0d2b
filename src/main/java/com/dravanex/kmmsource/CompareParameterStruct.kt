/*
 * Holds two values, each with its own accuracy flag and type, plus one target unit. Every field
 * has a default, so it can be built with no arguments.
 */
package com.dravanex.kmmsource

import kotlinx.serialization.SerialName

data class CompareParameterStruct(
    @SerialName("value")
    val value: Double = 0.0, //当前数值
    @SerialName("accuracy_flag")
    val accuracyFlag: Int = 0, //精度标志
    @SerialName("accuracy_type")
    val accuracyType: String = "default", //精度类型
    @SerialName("value")
    val compareValue: Double = 0.0, //对比数值
    @SerialName("accuracy_flag")
    val compareAccuracyFlag: Int = 0, //精度标志
    @SerialName("accuracy_type")
    val compareAccuracyType: String = "default", //精度类型
    @SerialName("weight_unit")
    val targetUnit: String = "kg"  //目标
)
