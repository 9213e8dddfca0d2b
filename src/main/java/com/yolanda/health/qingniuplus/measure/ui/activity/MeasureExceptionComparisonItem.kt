/*
 * Immutable row of five display strings: name, unit, latest value, current value and difference.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

internal data class MeasureExceptionComparisonItem(
    val name: String,
    val unit: String,
    val latestValue: String,
    val currentValue: String,
    val difference: String
)
