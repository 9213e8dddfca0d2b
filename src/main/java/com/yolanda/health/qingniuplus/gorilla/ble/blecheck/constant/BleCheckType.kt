/*
 * Names the four check stages, each carrying its display title.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant

enum class BleCheckType(val title: String) {
    CHECK_BLE_STATUS("检查App权限"),
    CHECK_BLE_CONNECT("检查设备连接"),
    CHECK_BLE_MEASURE("检查设备测量"),
    CHECK_BLE_REPORT("检查报告"),
}
