/*
 * Supported weight units, each with a numeric flag, a type string and a display name, plus lookups
 * that resolve either key back to a unit.
 */
package com.yolanda.health.qingniuplus.measure.consts

/**
 *    @Description     :体重单位
 */
enum class WeightUnit(val flag: Int, val type: String, val showName: String) {

    UNIT_KG(0, "kg", "kg"),
    UNIT_JIN(1, "jin", "斤"),
    UNIT_LB(2, "lb", "磅");

    companion object {
        /**
         * Unmatched flags such as 3 or -1 fall back to UNIT_KG.
         */
        fun createByUnitFlag(flag: Int): WeightUnit {
            return when (flag) {
                UNIT_KG.flag -> UNIT_KG
                UNIT_JIN.flag -> UNIT_JIN
                UNIT_LB.flag -> UNIT_LB
                else -> UNIT_KG
            }
        }

        /**
         * Matching is exact and case-sensitive, so "LB" or the display name "磅" falls back to
         * UNIT_KG.
         */
        fun createByUnitTypeString(unitType: String): WeightUnit {
            return when (unitType) {
                UNIT_KG.type -> UNIT_KG
                UNIT_JIN.type -> UNIT_JIN
                UNIT_LB.type -> UNIT_LB
                else -> UNIT_KG
            }
        }
    }
}
