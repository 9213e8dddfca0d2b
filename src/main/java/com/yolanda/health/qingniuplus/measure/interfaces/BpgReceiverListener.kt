/*
 * Callback contract for TurgoScope devices, covering scanning, the connection lifecycle, full
 * device info, Wi-Fi info, measurement data and the result of a device config write.
 */
package com.yolanda.health.qingniuplus.measure.interfaces

import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.turgoscope.model.TurgoScopeDevice
import com.dravanex.turgoscope.model.TurgoScopeMeasureData
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo

interface BpgReceiverListener {
    fun onScanDevice(scanResult: ScanResult)
    fun onConnecting()
    fun onConnected()
    fun onDisconnected()
    fun onGetFullDeviceInfo(turgoScopeDevice: TurgoScopeDevice)
    fun onGetWifiInfo(wifiInfo: TurgoScopeWifiInfo)
    /**
     * measureData is nullable, so implementers must cope with a device callback that carries no
     * measurement.
     */
    fun onGetTurgoScopeData(turgoScopeDevice: TurgoScopeDevice, measureData: TurgoScopeMeasureData?)
    fun onGetSetDeviceConfigResult(result: Boolean)
}
