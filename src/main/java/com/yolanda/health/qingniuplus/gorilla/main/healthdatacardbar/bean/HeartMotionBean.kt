/*
 * Holds one heart rate reading with its date text, defaulting to zero and empty.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean

data class HeartMotionBean(
    var heartRate: Int = 0,
    var dateString: String = ""
)
