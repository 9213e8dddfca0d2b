/*
 * Declares callbacks for a scan flow: device-info lookups and binds each report success or
 * failure, and bindDevice takes a DeviceInfoBean. Unlike most contracts here it extends no base
 * contract.
 */
package com.yolanda.health.qingniuplus.device.mvp.contact

import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleBindBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleDetails

interface DeviceScanContact {
    /**
     * The details may be null even on success, so implementers must check them before use.
     */
    fun onGetDeviceInfoSuccess(onScaleDetails: OnScaleDetails?, mac: String)
    fun onBindDeviceSuccess(t: OnScaleBindBean, userId: String)
    fun onGetDeviceInfoFailure(localizedMessage: String?)
    fun bindDevice(deviceInfoBean: DeviceInfoBean)
    fun onBindDeviceFailure(message: String?)
}
