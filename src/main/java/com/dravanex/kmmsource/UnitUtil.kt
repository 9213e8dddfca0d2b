package com.dravanex.kmmsource

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Weight unit conversion from kg. A reading is first rounded to the scale's resolution
 * (accuracy flag 2: 0.01 kg, else 0.1 kg), then converted; lb keep one decimal more than the
 * flag, jin and kg the flag's decimals.
 */
object UnitUtil {

    /** kg in one pound (international avoirdupois pound). */
    private const val KG_PER_LB = 0.45359237

    /** kg in one stone (14 lb). */
    private const val KG_PER_ST = KG_PER_LB * 14

    fun lb2kgValue(lb: Double): Double = lb * KG_PER_LB

    fun kg2lbValue(kg: Double): Double = kg / KG_PER_LB

    /** Converts value (kg) into targetUnit. */
    fun convert(struct: ParameterStruct): ResultStruct {
        val calc = convertValue(struct.value, struct.accuracyFlag, struct.targetUnit)
        return ResultStruct(
            sourceValue = struct.value.toFloat(),
            sourceUnit = CalcConst.UNIT_KG,
            calcValue = calc.toPlainString(),
            calcUnit = struct.targetUnit
        )
    }

    /** value minus compareValue (both kg), each converted into targetUnit first. */
    fun compare(struct: CompareParameterStruct): ResultStruct {
        val value = convertValue(struct.value, struct.accuracyFlag, struct.targetUnit)
        val compare = convertValue(struct.compareValue, struct.compareAccuracyFlag, struct.targetUnit)
        return ResultStruct(
            sourceValue = (struct.value - struct.compareValue).toFloat(),
            sourceUnit = CalcConst.UNIT_KG,
            calcValue = value.subtract(compare).toPlainString(),
            calcUnit = struct.targetUnit
        )
    }

    private fun convertValue(kg: Double, accuracyFlag: Int, targetUnit: String): BigDecimal {
        if (kg.isNaN() || kg.isInfinite()) {
            return BigDecimal.ZERO
        }
        val decimals = if (accuracyFlag == CalcConst.ACCURACY_FLAG_2) 2 else 1
        val reading = BigDecimal(kg.toString()).setScale(decimals, RoundingMode.HALF_UP)
        return when (targetUnit) {
            CalcConst.UNIT_LB -> BigDecimal(kg2lbValue(reading.toDouble()).toString())
                .setScale(decimals + 1, RoundingMode.HALF_UP)
            CalcConst.UNIT_JIN -> reading.multiply(BigDecimal(2)).setScale(decimals, RoundingMode.HALF_UP)
            CalcConst.UNIT_ST, CalcConst.UNIT_ST_LB -> BigDecimal((reading.toDouble() / KG_PER_ST).toString())
                .setScale(decimals + 1, RoundingMode.HALF_UP)
            else -> reading
        }
    }
}
