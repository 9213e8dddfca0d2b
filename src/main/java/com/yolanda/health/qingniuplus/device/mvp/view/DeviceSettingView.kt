package com.yolanda.health.qingniuplus.device.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.device.bean.DeviceDetailBean

/**
 * Unbind success passes the device mac; unlike FoodietSettingView, this view also receives unbind
 * failures.
 */
interface DeviceSettingView : BaseView {

    /**
     * 解绑设备成功
     *
     * @param mac 设备mac
     */
    fun onUnbindDeviceSuccess(mac: String)

    /**
     * 解绑设备失败
     *
     * @param message 异常信息
     */
    fun onUnbindDeviceFailure(message: String)

    /**
     * 渲染支持的功能列表
     *
     * @param list 功能列表bean
     */
    fun onRenderRv(list: ArrayList<DeviceDetailBean>)

}
