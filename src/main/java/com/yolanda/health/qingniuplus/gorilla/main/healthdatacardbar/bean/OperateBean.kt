/*
 * Pairs an ad_id string with a mark flag that starts false.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean

data class OperateBean(
    var ad_id: String,
    var mark: Boolean = false
)
