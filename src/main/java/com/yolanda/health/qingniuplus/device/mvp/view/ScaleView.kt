/*
 * View contract for a scale list screen: loading ends in onGetDeviceList with the devices or
 * onGetDeviceListError with a message, plus callbacks for opening settings and switching the
 * current device.
 */
package com.yolanda.health.qingniuplus.device.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean

interface ScaleView : BaseView {
    /**
     * 获取设备列表成功
     */
    fun onGetDeviceList(list: List<DeviceInfoBean>)

    /**
     * 点击设置按钮
     *
     */
    fun onClickSetting(deviceInfoMergeBean: DeviceInfoBean)

    /**
     * 切换主秤
     */
    fun onSwitchCurrentDevice()

    /**
     * 拉取设备列表错误
     *
     * @param message 错误信息
     */
    fun onGetDeviceListError(message: String)
}
