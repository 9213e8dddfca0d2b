/*
 * Result of resolving an H5 URL: its page type and report credibility flag.
 */
package com.yolanda.health.qingniuplus.measure.navigation

internal data class ScaleMeasureH5Page(
    val type: ScaleMeasureH5PageType,
    val hasReportCredibility: Boolean = false
)
