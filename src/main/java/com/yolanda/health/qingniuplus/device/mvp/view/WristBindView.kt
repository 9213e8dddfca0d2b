/*
 * View contract for a wristband binding flow driven by connection and long-press events: the view
 * is told when a band appears, needs connecting, connects or disconnects, is long-pressed or
 * released, or is already bound.
 */
package com.yolanda.health.qingniuplus.device.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean

interface WristBindView : BaseView {

    /**
     * 需要连接手环
     */
    fun onWristNeedConnect(mac:String, category:Int)

    /**
     * 需要长按手环
     */
    fun onWristNeedLongPress()

    /**
     * 需要绑定手环
     */
    fun onBindWristClick()

    /**
     * 连接上手环
     */
    fun onWristConnected(deviceName:String)

    /**
     * 手环断开
     */
    fun onWristDisconnected(category:Int)

    /**
     * 手环长按
     */
    fun onWristLongPress()

    /**
     * 手环取消长按
     */
    fun onWristLongPressCancel()

    /**
     * 设备已出现
     */
    fun onWristAppear(deviceScanBean: DeviceScanBean)

    /**
     * 设备已经被绑定
     */
    fun onWristBindOther()

}
