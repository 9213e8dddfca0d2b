/*
 * Carries three Int values, each defaulting to zero, for an extended-warranty application result.
 */
package com.yolanda.health.qingniuplus.device.bean

data class OnApplyExtendedWarrantyBean(
    var review_status: Int = 0,
    var review_at: Int = 0,
    var apply_at: Int = 0
)
