/*
 * Keeps one process-wide Handler for the wristband, set and read by callers, and a reconnect flag
 * starting true.
 */
package com.yolanda.health.qingniuplus.wristband.util

import android.os.Handler

//手环的handler弄成单例
object WristHandlerManager {

    private var wristHandler: Handler? = null
    var isNeedReconnectWrist: Boolean = true

    fun getWristHandler(): Handler? = wristHandler

    fun setWristHandler(handler: Handler) {
        wristHandler = handler
    }

}
