/*
 * Reports results of the scale bind flow to a ScaleBindView-based contract: a device-info lookup
 * and a device bind each either succeed or fail. Every failure callback takes a non-null message.
 */
package com.yolanda.health.qingniuplus.device.mvp.contact

import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.device.bean.OnScaleBindBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleDetails
import com.yolanda.health.qingniuplus.device.mvp.view.ScaleBindView

interface ScaleBindContact : BaseContact<ScaleBindView> {
    /**
     * The ScanResult from the BLE scanner library is passed along with the details and mac.
     */
    fun onGetDeviceInfoSuccess(onScaleDetails: OnScaleDetails, mac: String, scanResult: ScanResult)
    fun onGetDeviceInfoFailure(localizedMessage: String)
    fun onBindDeviceSuccess(t: OnScaleBindBean)
    fun onBindDeviceFailure(message: String)
}
