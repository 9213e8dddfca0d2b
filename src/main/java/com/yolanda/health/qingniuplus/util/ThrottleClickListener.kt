package com.yolanda.health.qingniuplus.util

import kotlin.math.abs

object ThrottleClickListener {

    private val lastClickTimeHashMap = hashMapOf<Int, Long>()
    private fun getLastClickTimeHashMap(key: Int):Long{
        return lastClickTimeHashMap[key] ?: 0
    }

    // 默认防抖时间为 2 秒
    fun shouldExecute(v: Int, debounceTime: Long = 2000, onClick: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        // A key never clicked reads 0, so its first click always runs.
        if (abs(currentTime - getLastClickTimeHashMap(v)) >= debounceTime) {
            // Set only on executed clicks, so ignored clicks do not extend the wait.
            lastClickTimeHashMap[v] = currentTime
            onClick()
        }
    }
}
