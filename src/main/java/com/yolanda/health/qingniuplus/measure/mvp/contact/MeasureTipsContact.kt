/*
 * Callbacks for a device-info lookup: success carries scale details with the mac and scan result,
 * failure a message.
 */
package com.yolanda.health.qingniuplus.measure.mvp.contact

import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.health.qingniuplus.device.bean.OnScaleDetails

interface MeasureTipsContact {
    fun onGetDeviceInfoSuccess(it: OnScaleDetails, mac: String, scanResult: ScanResult)
    fun onGetDeviceInfoFailure(localizedMessage: String?)
}
