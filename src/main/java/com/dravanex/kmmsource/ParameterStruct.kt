/*
 * Input that Greeting passes to UnitUtil.convert: a value, its accuracy flag and type, and a
 * target unit, defaulting to 0.0, 0, default and kg.
 */
package com.dravanex.kmmsource

import kotlinx.serialization.SerialName

data class ParameterStruct(
    @SerialName("value")
    val value: Double = 0.0, //当前数值
    @SerialName("accuracy_flag")
    val accuracyFlag: Int = 0, //精度标志
    @SerialName("accuracy_type")
    val accuracyType: String = "default", //精度类型
    @SerialName("weight_unit")
    val targetUnit: String = "kg"  //目标
)
