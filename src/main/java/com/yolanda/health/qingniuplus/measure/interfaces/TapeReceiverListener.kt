/*
 * Listener for a tape measure that reports scan results, measured results as TapeMeasureResult and
 * connection state.
 */
package com.yolanda.health.qingniuplus.measure.interfaces

import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.tape.model.TapeMeasureResult

interface TapeReceiverListener {
    fun onScanDevice(scanResult: ScanResult)
    fun onTapeData(tapeMeasureBean: TapeMeasureResult)

    fun onConnecting()
    fun onConnected()
    fun onDisconnected()
}
