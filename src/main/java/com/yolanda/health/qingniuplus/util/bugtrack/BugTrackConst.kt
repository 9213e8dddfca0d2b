/*
 * Maps event names passed to BugTrack.reportBugTrack to numeric error codes. Only events listed in
 * the map can start a log upload, and the code is sent to the server with it.
 */
package com.yolanda.health.qingniuplus.util.bugtrack

object BugTrackConst {

    /**
     * Named event keys that callers can pass to reportBugTrack; each one is also a key in
     * eventMap.
     */
    val SCALE_SYSTEM_CONNECT = "SCALE_SYSTEM_CONNECT"
    val SCALE_SYSTEM_CONNECT_FIRST = "SCALE_SYSTEM_CONNECT_FIRST"
    val SCAN_TOO_MUCH_NEED_DELAY = "SCAN_TOO_MUCH_NEED_DELAY"
    val SYSTEM_BLE_ERROR = "SYSTEM_BLE_ERROR"


    /**
     * 事件对应错误码
     */
    val eventMap: MutableMap<String, Int> = mutableMapOf(
        // 扫描超时
        "yolanda_scan_timeout" to 2211,
        "device_scan_timeout" to 2210,
        // 连接超时
        "connect_timed_out" to 2220,
        "connect_fail" to 2221,
        // 系统问题
        "system_error_disconnect" to 2225,
        // 设备系统连接 设备未就绪告警
        SCALE_SYSTEM_CONNECT to 3001,
        SCALE_SYSTEM_CONNECT_FIRST to 3002,
        // 扫描太多 需要延时
        SCAN_TOO_MUCH_NEED_DELAY to 3003,
        // 系统BLE error
        SYSTEM_BLE_ERROR to 3004
    )
}
