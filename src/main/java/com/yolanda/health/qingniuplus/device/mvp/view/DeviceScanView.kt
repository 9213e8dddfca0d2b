/*
 * View contract for a scan-and-bind screen: found devices arrive as DeviceInfoBean, and binding
 * ends in success or failure with a nullable message.
 */
package com.yolanda.health.qingniuplus.device.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean

interface DeviceScanView : BaseView {

    /**
     * Read-only property the implementing view must supply.
     */
    val userId: String

    fun onDeviceAppear(deviceInfoBean: DeviceInfoBean)

    /**
     * 绑定设备成功
     */
    fun onBindDeviceSuccess()

    /**
     * 绑定设备失败
     */
    fun onBindDeviceFailure(message: String?)

}
