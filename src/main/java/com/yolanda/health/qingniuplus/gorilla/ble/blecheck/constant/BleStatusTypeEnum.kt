/*
 * Identifies the condition a status page row describes: permission, Bluetooth switch or location
 * switch.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant

enum class BleStatusTypeEnum {
    PERMISSION,         // 权限
    BLE_SWITCH,         // 蓝牙开关
    LOCATION_SWITCH,    // 定位开关
}
