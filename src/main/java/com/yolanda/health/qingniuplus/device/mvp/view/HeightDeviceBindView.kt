package com.yolanda.health.qingniuplus.device.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.device.bean.HeightModelBean

/**
 * @desc 绑定蓝牙设备 UI层接口
 *
 */
interface HeightDeviceBindView : BaseView {


    /**
     * 扫描到设备
     *
     * @param mac        设备mac
     * @param deviceInfo 设备信息实体
     */
    fun onDeviceAppear(mac: String, deviceInfo: HeightModelBean)

    /**
     * 绑定身高设备
     *
     * @param mac        设备mac
     * @param deviceInfo 设备信息实体
     */
    fun bindDevice(mac: String, deviceInfo: HeightModelBean)
}
