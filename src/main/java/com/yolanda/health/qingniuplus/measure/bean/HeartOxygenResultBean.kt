/*
 * Holds heart rate, spo2, a code defaulting to 1, and optional nested detail.
 */
package com.yolanda.health.qingniuplus.measure.bean

data class HeartOxygenResultBean(
    var heart_rate: Int = 0,
    var spo2: Int = 0,
    var code: Int = 1,
    var result_info: HeartOxygenResultInfo? = null
)
