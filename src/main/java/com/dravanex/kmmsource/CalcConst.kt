/*
 * String codes for weight units and accuracy types, plus two integer accuracy flags; ResultStruct
 * uses UNIT_KG as its default source unit.
 */
package com.dravanex.kmmsource

object CalcConst {

    // 类型枚举

    const val UNIT_KG = "kg"
    const val UNIT_LB = "lb"
    const val UNIT_JIN = "jin" //斤
    const val UNIT_ST = "st"
    const val UNIT_ST_LB = "st+lb"

    //精度类型枚举
    const val ACCURACY_TYPE_18888 = "18888"
    const val ACCURACY_TYPE_DEFAULT = "default"

    const val ACCURACY_FLAG_1 = 1
    const val ACCURACY_FLAG_2 = 2

}
