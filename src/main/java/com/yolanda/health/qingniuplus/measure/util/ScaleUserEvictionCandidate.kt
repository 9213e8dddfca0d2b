/*
 * Pairs a scale user with their latest measurement timestamp, which may be null.
 */
package com.yolanda.health.qingniuplus.measure.util

import com.yolanda.health.qingniuplus.device.bean.OnScaleUserBean

data class ScaleUserEvictionCandidate(
    val user: OnScaleUserBean,
    val latestMeasurementTimestamp: Long?,
)
