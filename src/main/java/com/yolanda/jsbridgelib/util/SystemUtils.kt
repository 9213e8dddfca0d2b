package com.yolanda.jsbridgelib.util

import android.content.Context

object SystemUtils {
    fun getAppPackage(context: Context?): String = context?.packageName ?: ""

    /** The status bar height in pixels, 0 when the system has none. */
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
