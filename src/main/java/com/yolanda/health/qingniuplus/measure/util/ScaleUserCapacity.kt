/*
 * User slots on a scale; full once registered reaches total.
 */
package com.yolanda.health.qingniuplus.measure.util

data class ScaleUserCapacity(
    val total: Int,
    val registered: Int
) {
    val isFull: Boolean
        get() = registered >= total
}
