/*
 * Measurement H5 page kinds the resolver recognises; NONE means unrecognised.
 */
package com.yolanda.health.qingniuplus.measure.navigation

internal enum class ScaleMeasureH5PageType {
    NONE,
    MEASURE_ABNORMAL,
    MEASURE_REPORT,
    AI_REPORT_SOURCE
}
