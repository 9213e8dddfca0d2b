package com.dravanex.fascialgun.util;

import android.util.Log;

/**
 * Log of the fascial gun SDK (tag "QNFascialGun").
 */
public class QNFascialGunLogger {
    private static final String TAG = "QNFascialGun";

    public static void innerD(String msg) {
        Log.d(TAG, msg);
    }

    public static void innerD(String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }
}
