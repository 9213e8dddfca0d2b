package com.yolanda.jsbridgelib.scan

import com.dravanex.qnble.scanner.ScanResult

/**
 * The devices a page has found in a scan, by MAC: their device type ("gun", "kitchen", ...) and
 * scan result, for the device managers that connect to them.
 */
object BleDeviceCtrlManager {
    val scanResultMap = HashMap<String, Pair<String, ScanResult>>()

    fun onDeviceFound(deviceType: String, scanResult: ScanResult) {
        scanResultMap[scanResult.mac] = Pair(deviceType, scanResult)
    }

    fun clear() {
        scanResultMap.clear()
    }
}
