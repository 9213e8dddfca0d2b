package com.yolanda.health.qingniuplus.report.util

import android.annotation.SuppressLint
import android.text.TextUtils
import java.math.BigDecimal
import java.util.Locale
import java.util.regex.Pattern

object NumberUtils {
    /**
     * Optional sign, then digits with at most one dot, and at least one digit.
     */
    private val pattern = Pattern.compile("^[-\\+]?(\\d+(\\.\\d*)?|\\.\\d+)$")

    /**
     * 提供一位精度计算功能
     */
    fun getOnePrecision(f: Double): Double {
        return getPrecision(f, 1,false)
    }

    /**
     * 提供两位精度计算功能
     */
    fun getTwoPrecision(d: Double, isRemoveZero:Boolean = false): Double {
        return getPrecision(d, 2,isRemoveZero)
    }

    /**
     * 提供五位精度计算功能
     */
    fun getFivePrecision(d: Double, isRemoveZero:Boolean = false): Double {
        return getPrecision(d, 5,isRemoveZero)
    }

    /**
     * 提供取整方法(舍去小数部分)
     */
    fun getDownInt(f: Double): Int {
        // Truncates toward zero: -1.7 gives -1.
        return f.toInt()
    }

    /**
     * 提供四舍五入方法
     */
    fun getRoundInt(d: Double): Int {
        // Halves round up: -2.5 gives -2.
        return Math.round(d).toInt()
    }

    /**
     * 提供向上取整操作
     */
    fun getUpInt(d: Double): Int {
        return Math.ceil(d).toInt()
    }

    /**
     * 判断是否为数字
     */
    fun isNum(str: String?): Boolean {
        // Null or empty input returns false.
        return if (TextUtils.isEmpty(str)) {
            false
        } else pattern.matcher(str).matches()
    }

    /**
     * 将小数指定位数后四舍五入
     *
     * @param d            need to subtract the decimal
     * @param scale        decimal digits
     * @param isRemoveZero whether to remove the end of 0
     */
    @SuppressLint("DefaultLocale")
    fun getPrecision(d: Double, scale: Int, isRemoveZero:Boolean = false): Double {
        // Formatting two extra digits first absorbs binary error: 2.345 becomes "2.3450", then
        // HALF_UP gives 2.35. Locale.US keeps the dot BigDecimal expects.
        val doubleStr = String.format(Locale.US, "%." + (scale + 2) + "f", d)
        val ds = BigDecimal(doubleStr)
        var dr = ds.setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
        if (isRemoveZero && dr.endsWith("0")) {
            dr = dr.substring(0, dr.length - 1)
        }

        return java.lang.Double.valueOf(dr)
    }

    /**
     * 将小数指定位数后四舍五入
     *
     * @param d            需要保留的小数
     * @param scale        小数位数
     * @param isRemoveZero 是否去除末尾为0
     */
    fun getPrecisionShow(d: Double, scale: Int, isRemoveZero:Boolean = false): String {
        var d = d
        d = getPrecision(d, scale, false)
        var dr = String.format(Locale.ENGLISH, "%." + scale + "f", d)
        // At most one trailing zero is removed: 1.50 becomes 1.5, 2.00 becomes 2.0.
        if (isRemoveZero && dr.endsWith("0")) {
            dr = dr.substring(0, dr.length - 1)
        }
        return dr
    }

    fun removeTrailingZeros(number: Double): String {
        val decimal = BigDecimal.valueOf(number).stripTrailingZeros()
        // Whole values print without a decimal part: 3.0 gives "3", 2.50 gives "2.5".
        return if (decimal.scale() <= 0) {
            decimal.toPlainString()
        } else {
            decimal.toDouble().toString()
        }
    }
}
