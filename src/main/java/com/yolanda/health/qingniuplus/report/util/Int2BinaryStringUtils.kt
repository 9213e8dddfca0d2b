/*
 * Filters an indicator bit mask by the user's age, heart data and scale type, and formats Ints as
 * fixed-width binary text. buildDataParameter ANDs the mask with bits built from IndicatorUtils,
 * then sets or clears selected high bits, while toFullBinaryString uses the digits table
 * independently.
 */
package com.yolanda.health.qingniuplus.report.util

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.change.util.IndicatorUtils
import java.math.BigInteger

object Int2BinaryStringUtils {
    /**
     * 用于将int转为32位二进制
     */
    private val digits = charArrayOf('0', '1')

    /**
     * 根据年龄、心率等信息,按位过滤可用指标的参数
     */
    fun buildDataParameter(parameter: Long, age: Int, heartRate: Int, heartIndex: Double, isEightScale: Boolean): Long {
        QNLogUtils.logAndWrite("Int2BinaryStringUtils","buildDataParameter--parameter:" + parameter)
        val buildDataList = IndicatorUtils.initIndicatorsByAge(age, heartRate, heartIndex)
        // 获取二进制
        val ageParameterBu = StringBuffer()
        val size = buildDataList.size
        // Reversed, so the last list entry becomes the highest bit; each entry must print as 0 or
        // 1, otherwise the base-2 parse throws.
        for (i in 0 until size) {
            ageParameterBu.append(buildDataList[size - 1 - i].toString())
        }
        // Bit 0 of parameter passes through, so list entry i lands on bit i+1; a list printing 1,
        // 0 with parameter 7 gives "011", i.e. 3.
        ageParameterBu.append((parameter and 1L).toString())
        val longs = java.lang.Long.valueOf(ageParameterBu.toString(), 2)
        val ageParameter = BigInteger.valueOf(longs).toLong()

        QNLogUtils.logAndWrite("Int2BinaryStringUtils","buildDataParameter--ageParameter:" + ageParameter + ";ageParameterStr:" + ageParameterBu)
        var result: Long = ageParameter and parameter
// 如果是8电极,特殊出来
        if (isEightScale) {
            val ageOver = BigInteger.valueOf(if (age >= 18) 1L else 0)
            val ageUnder = BigInteger.valueOf(if (age >= 10) 1L else 0)
            val ageOverLong = ageOver.toLong()
            val ageUnderLong = ageUnder.toLong()
            result = result or (ageOverLong shl 33) or (ageUnderLong shl 32)
            // Keeps only bits 0–17 and 32–33, which is why bits 21, 31, 41, 43 and 45 are set
            // afterwards rather than before.
            result = result and 0x30003ffffL
        }

        // Under age 10, bit 21 is forced on regardless of parameter.
        if (age < 10 || 1 == (parameter shr 21 and 1L).toInt()) {
            result = result or BigInteger.valueOf(1L shl 21).toLong()
        }

        val heartRateResult: Long =
            if (age >= 18 && (parameter shr 31 and 1L).toInt() == 1) BigInteger.valueOf(1L shl 31)
                .toLong() else BigInteger.valueOf(0).toLong()
        val hsiResult: Long =
            if (age >= 18 && (parameter shr 41 and 1L).toInt() == 1) BigInteger.valueOf(1L shl 41)
                .toLong() else BigInteger.valueOf(0).toLong()
        result = result or heartRateResult or hsiResult

        if (isEightScale && age >= 18) {
            result = result or (1L shl 43)
        }
        if (isEightScale && age >= 18 && (parameter shr 45 and 1L).toInt() == 1) {
            result = result or (1L shl 45)
        }

        QNLogUtils.logAndWrite("Int2BinaryStringUtils","buildDataParameter--result:" + result + "   ")
        return result
    }

    /**
     * 获得完整的32位二进制字符串
     *
     * @param num 整型数字
     */
    fun toFullBinaryString(num: Int): String {
        var num = num
        val chs = CharArray(32)
        var i = 32
        do {
            // Fills from the right; ushr treats negatives as unsigned, so -1 gives 32 ones and 5
            // gives 29 zeros then 101.
            chs[--i] = digits[num and 1]
            num = num ushr 1
        } while ( i > 0)
        return String(chs, i, 32)
    }
}
