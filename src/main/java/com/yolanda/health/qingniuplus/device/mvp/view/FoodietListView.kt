/*
 * View contract for a device list screen: a no-argument signal that the list loaded, and a
 * settings request carrying the chosen DeviceInfoBean.
 */
package com.yolanda.health.qingniuplus.device.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean

interface FoodietListView : BaseView {
    /**
     * 获取设备列表成功
     */
    fun onGetDeviceListSuccess()

    /**
     * 点击设置按钮跳转设置页面
     *
     * @param deviceInfoBean 设备bean
     */
    fun onClickSetting(deviceInfoBean: DeviceInfoBean)
}
