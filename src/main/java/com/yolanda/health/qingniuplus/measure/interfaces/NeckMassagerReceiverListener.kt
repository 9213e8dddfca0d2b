/*
 * Listener for a neck massager, with only a scan callback.
 */
package com.yolanda.health.qingniuplus.measure.interfaces

import com.dravanex.qnble.scanner.ScanResult

/**
 * 颈椎仪监听接口
 *
 */
interface NeckMassagerReceiverListener {

    fun onScanDevice(scanResult: ScanResult)
}
