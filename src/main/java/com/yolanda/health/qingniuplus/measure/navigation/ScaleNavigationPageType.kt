/*
 * Page categories assigned by ScaleNavigationDestination; OTHER covers any unmatched activity.
 */
package com.yolanda.health.qingniuplus.measure.navigation

enum class ScaleNavigationPageType {
    MAIN,
    MAIN_TAB,
    MEASURE_TIPS,
    NEW_MEASURE,
    MEASURE_REPORT,
    MEASURE_EXCEPTION,
    MEASURE_USER_INFO,
    WSP_PAIRING,
    H5,
    OTHER,
}
