/*
 * Listener for a food scale, with separate callbacks for new and repeated scan results, weight
 * readings and connection state.
 */
package com.yolanda.health.qingniuplus.measure.interfaces

import com.dravanex.qnble.scanner.ScanResult

interface FoodietReceiverListener {
    //扫描到新设备
    fun onNewScanDevice(scanResult: ScanResult)
    /**
     * Kept apart from onNewScanDevice, so implementers can react differently to devices seen
     * before.
     */
    fun onScanDevice(scanResult: ScanResult)

    //称返回数据
    fun onScaleData(address: String, isPeel: Boolean, weight: Double, isNegative: Boolean, isOverLoad: Boolean, scanResult: ScanResult, firmwareVersion: Int, isSteady: Boolean, precision: Int, curUnitRatio: Int, maxWeight: Int)

    //连接状态
    fun onConnecting()
    fun onConnected()
    fun onDisconnected()
}
