/*
 * View contract for a device settings screen: unbind success reports the device mac, and
 * onRenderRv hands over the DeviceDetailBean entries to show, with no unbind-failure callback
 * declared.
 */
package com.yolanda.health.qingniuplus.device.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.device.bean.DeviceDetailBean

interface FoodietSettingView : BaseView {

    /**
     * 解绑设备成功
     *
     * @param mac 设备mac
     */
    fun onUnbindDeviceSuccess(mac: String)

    /**
     * 渲染支持的功能列表
     *
     * @param list 功能列表bean
     */
    fun onRenderRv(list: ArrayList<DeviceDetailBean>)

}
