/*
 * Immutable pair of an Int popup flag and a count.
 */
package com.yolanda.health.qingniuplus.main.mvp.model

data class OnPrizeBean(
    val isPopup: Int,
    val count: Int
)
