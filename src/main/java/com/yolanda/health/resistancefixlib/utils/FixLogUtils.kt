/*
 * Writes debug and error logs under one shared tag, with the caller's tag as a prefix, and stays
 * silent unless logEnable is set.
 */
package com.yolanda.health.resistancefixlib.utils

import android.util.Log

object FixLogUtils {
    private const val FIX_LOG_TAG = "FixLogUtils"
    var logEnable = false
    var writeEnable = false

    fun log(tag: String, msg: String) {
        if (logEnable) {
            Log.d(FIX_LOG_TAG, "$tag--$msg")
        }
    }

    fun error(tag: String, msg: String) {
        if (logEnable) {
            Log.e(FIX_LOG_TAG, "$tag--$msg")
        }
    }
}
