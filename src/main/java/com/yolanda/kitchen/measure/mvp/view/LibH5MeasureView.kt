/*
 * Declares what a measuring view must provide: actions to scan for scales and enable Bluetooth or
 * location, plus callbacks for scan results, connection changes and received scale data.
 */
package com.yolanda.kitchen.measure.mvp.view

import android.content.Context
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.taste.jsbridge.bean.LibH5DeviceInfoBean
import com.yolanda.health.qingniuplus.newh5.bean.LibH5ScaleDataBean

interface LibH5MeasureView {

    fun startScanScale()
    fun stopScanScale()
    fun openBluetooth()

    fun openLocationService()
    fun requestLocationPermission()

    fun onScanDevice(scanResult: ScanResult)
    fun onConnected()
    fun onConnecting()
    fun onDisconnected()
    fun onGetDecodeType(status : String)
    /**
     * isBleScale is nullable, so implementations must handle a missing value as well as true or
     * false.
     */
    fun onReceiverData(data : LibH5ScaleDataBean, info : LibH5DeviceInfoBean, isBleScale : Boolean?)
    fun onBluetoothState(state : Boolean)
    val ctx : Context
}
