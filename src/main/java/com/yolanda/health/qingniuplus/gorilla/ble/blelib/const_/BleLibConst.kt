/*
 * Defines one shared compile-time string key, EXTRA_BLE_LIB.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blelib.const_

object BleLibConst {
    const val EXTRA_BLE_LIB: String = "com.dravanex.scale.constant.EXTRA_BLE_LIB"
}
