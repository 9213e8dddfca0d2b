package com.dravanex.rope.util;

import android.util.Log;

/**
 * Log of the skipping-rope SDK (tag "QNRope").
 */
public class QNRopeLogger {
    private static final String TAG = "QNRope";

    public static void innerD(String msg) {
        Log.d(TAG, msg);
    }

    public static void innerI(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
