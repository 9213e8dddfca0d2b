/*
 * Holds one tip page's text and image; the divider defaults off.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

internal data class MeasureTipPage(
    val title: String,
    val description: String,
    val imageRes: Int,
    val showDivider: Boolean = false,
)
