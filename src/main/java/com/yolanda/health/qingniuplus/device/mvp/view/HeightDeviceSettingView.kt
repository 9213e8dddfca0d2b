package com.yolanda.health.qingniuplus.device.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

/**
 * @desc 绑定设备UI接口
 *
 */
interface HeightDeviceSettingView : BaseView {


    /**
     * 解绑成功
     */
    fun onUnbindDeviceSuccess()

    /**
     * 解绑失败
     */
    fun onUnbindDeviceFailure(msg: String)
}
