package com.dravanex.base.qnbaselibrary.utils;

import android.content.res.Resources;

/**
 * dp / sp / px conversions with the display density.
 */
public final class QNSizeUtils {

    private QNSizeUtils() {
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    private static float scaledDensity() {
        return Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * density() + 0.5f);
    }

    public static int dp2px(int dpValue) {
        return dp2px((float) dpValue);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / density() + 0.5f);
    }

    public static int px2dp(int pxValue) {
        return px2dp((float) pxValue);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * scaledDensity() + 0.5f);
    }

    public static int sp2px(int spValue) {
        return sp2px((float) spValue);
    }

    public static int px2sp(float pxValue) {
        return (int) (pxValue / scaledDensity() + 0.5f);
    }

    public static int px2sp(int pxValue) {
        return px2sp((float) pxValue);
    }
}
