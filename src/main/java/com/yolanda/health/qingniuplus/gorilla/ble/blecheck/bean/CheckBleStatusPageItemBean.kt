/*
 * Holds one row of the Bluetooth status-check page; type is fixed, while icon, texts and success
 * flag stay mutable.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.bean

import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant.BleStatusTypeEnum

data class CheckBleStatusPageItemBean(
    val type: BleStatusTypeEnum,
    var iconInt: Int = 0,
    var title: String = "",
    var isSuccess: Boolean = false,
    var desc: String = "",
    var clickDescText: String = ""
)
