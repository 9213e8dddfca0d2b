package com.yolanda.health.qingniuplus.device.mvp.view

import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.model.BleUser
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean

/**
 * Connecting needs all three: the BLE user, the stored binding info and the scan result.
 */
interface ScaleWeightZeroView : BaseView {

    /**
     * 跳转到测量页面
     *
     * @param user  用户信息实体
     * @param bean  与体脂称绑定的信息
     * @param scanResult  设备信息
     */
    fun onConnectDevice(user: BleUser, bean: DeviceInfoBean, scanResult: ScanResult )
}
