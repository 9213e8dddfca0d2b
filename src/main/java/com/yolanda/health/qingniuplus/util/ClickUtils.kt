/*
 * Reports whether a click came within 500 ms of the previous call.
 */
package com.yolanda.health.qingniuplus.util

object ClickUtils {
    private const val MIN_CLICK_DELAY_TIME = 500
    private var lastClickTime: Long = 0

    /**
     * Every call stores its time, so a run of quick clicks keeps returning true.
     */
    fun isFastClick(): Boolean {
        var flag = false
        val curClickTime = System.currentTimeMillis()
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            flag = true
        }
        lastClickTime = curClickTime
        return flag
    }
}
