package com.dravanex.utils;

import android.util.Log;

import com.dravanex.plus.qnlogutils.QNLogConstant;
import com.dravanex.plus.qnlogutils.QNLoggerUtils;

/**
 * Logger of the VA scale decoder: d/e also go to the BLE log file, the inner ones to logcat only.
 */
public final class QNVaLogger {

    private static final String TAG = "QNVa";

    private QNVaLogger() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
        QNLoggerUtils.INSTANCE.recordLog(QNLogConstant.INSTANCE.getTAG_BLE(), TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
        QNLoggerUtils.INSTANCE.recordLog(QNLogConstant.INSTANCE.getTAG_BLE(), TAG, String.valueOf(msg));
    }

    public static void innerD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void innerE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        e(tag + " " + msg);
    }
}
