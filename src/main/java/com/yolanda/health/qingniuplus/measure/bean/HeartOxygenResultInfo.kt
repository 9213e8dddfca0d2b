/*
 * Holds a heart_rate and spo2 pair, both defaulting to zero.
 */
package com.yolanda.health.qingniuplus.measure.bean

data class HeartOxygenResultInfo(
    var heart_rate: Int = 0,
    var spo2: Int = 0
)
