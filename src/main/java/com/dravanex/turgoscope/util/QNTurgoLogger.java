package com.dravanex.turgoscope.util;

import android.util.Log;

/**
 * Log of the blood-pressure monitor SDK (tag "QNTurgoScope").
 */
public class QNTurgoLogger {
    private static final String TAG = "QNTurgoScope";

    public static void innerD(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
