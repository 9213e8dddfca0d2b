/*
 * Formats the app theme colour as "#RRGGBB" in upper case, dropping alpha.
 */
package com.yolanda.health.qingniuplus.util

import android.graphics.Color
import com.yolanda.health.qingniuplus.BaseApplication

object ColorUtils {

    /**
     * 获取主题色16色值
     */
    fun getThemeColorHex(): String {
        val themeColor = BaseApplication.getInstance().themeColor
        val builder = StringBuilder()
        var red = Integer.toHexString(Color.red(themeColor))
        var green = Integer.toHexString(Color.green(themeColor))
        var blue = Integer.toHexString(Color.blue(themeColor))
        // toHexString has no leading zero, so red 10 gives "a", padded to "0a", then "0A".
        if (red.length == 1) {
            red = "0$red"
        }
        if (green.length == 1) {
            green = "0$green"
        }
        if (blue.length == 1) {
            blue = "0$blue"
        }
        builder.append("#").append(red.uppercase()).append(green.uppercase()).append(blue.uppercase())
        return builder.toString()
    }
}
