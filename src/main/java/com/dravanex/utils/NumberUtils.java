package com.dravanex.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding and number formatting of the device SDK. Rounding is half-up.
 */
public final class NumberUtils {

    private static final double CM_PER_INCH = 2.54;

    private NumberUtils() {
    }

    public static double getPrecision(double d, int scale) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return d;
        }
        return new BigDecimal(Double.toString(d)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double getOnePrecision(double d) {
        return getPrecision(d, 1);
    }

    public static double getOnePrecision(float f) {
        return getPrecision(Double.parseDouble(Float.toString(f)), 1);
    }

    public static double getTwoPrecision(double d) {
        return getPrecision(d, 2);
    }

    public static double getTwoPrecision(float f) {
        return getPrecision(Double.parseDouble(Float.toString(f)), 2);
    }

    /** d rounded to scale decimals, written with exactly that many decimals. */
    public static String getPrecisionShow(double d, int scale) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return String.valueOf(d);
        }
        return new BigDecimal(Double.toString(d)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** One decimal, e.g. 62.34 gives "62.3". */
    public static String format(float value) {
        return getPrecisionShow(Double.parseDouble(Float.toString(value)), 1);
    }

    public static String format(double value) {
        return getPrecisionShow(value, 1);
    }

    /** Two decimals, e.g. 62.345 gives "62.35". */
    public static String format2(float value) {
        return getPrecisionShow(Double.parseDouble(Float.toString(value)), 2);
    }

    public static String format2(double value) {
        return getPrecisionShow(value, 2);
    }

    /** Inches to centimetres, rounded to one decimal. */
    public static double inchToCm(float inch) {
        return getOnePrecision(Double.parseDouble(Float.toString(inch)) * CM_PER_INCH);
    }

}
