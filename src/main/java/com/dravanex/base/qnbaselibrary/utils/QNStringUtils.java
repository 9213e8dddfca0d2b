package com.dravanex.base.qnbaselibrary.utils;

import androidx.annotation.StringRes;

import com.yolanda.health.qnbaselibrary.QNUtils;

/**
 * Reads strings from the application's resources, for code that holds no context.
 */
public final class QNStringUtils {

    private QNStringUtils() {
    }

    public static String getString(@StringRes int resId) {
        return QNUtils.getInstance().getApp().getString(resId);
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        return QNUtils.getInstance().getApp().getString(resId, formatArgs);
    }
}
