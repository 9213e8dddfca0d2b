/*
 * Holds a popup flag and a count, both integers.
 */
package com.yolanda.health.qingniuplus.main.bean

data class OnPrizeBean(
    val isPopup: Int,
    val count: Int
)
