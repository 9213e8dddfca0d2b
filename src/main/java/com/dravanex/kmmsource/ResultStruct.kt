/*
 * Pairs a source value and unit with a calculated value and unit; only sourceUnit has a default,
 * and only calcValue can be reassigned.
 */
package com.dravanex.kmmsource

import kotlinx.serialization.SerialName

data class ResultStruct(
    @SerialName("source_value")
    val sourceValue: Float,
    @SerialName("source_unit")
    val sourceUnit: String = CalcConst.UNIT_KG,
    @SerialName("calc_value")
    var calcValue: String,
    @SerialName("calc_unit")
    val calcUnit: String
)
