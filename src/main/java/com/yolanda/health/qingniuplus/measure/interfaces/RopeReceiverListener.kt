/*
 * Listener for a jump rope that reports scan results and connection state.
 */
package com.yolanda.health.qingniuplus.measure.interfaces

import com.dravanex.qnble.scanner.ScanResult

/**
 * 跳绳接口
 *
 */
interface RopeReceiverListener {
    fun onScanDevice(scanResult: ScanResult)
    fun onConnecting()
    fun onConnected()
    fun onDisconnected()
}
