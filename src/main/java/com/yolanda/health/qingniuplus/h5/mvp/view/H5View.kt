/*
 * Lists the callbacks the H5 presenter and bridge can call on the screen. They cover history sync
 * with JS resolve and reject callbacks, location and Bluetooth prompts, starting and stopping
 * kitchen-scale and tape scans, and delivering their readings.
 */
package com.yolanda.health.qingniuplus.h5.mvp.view

import com.apkfuns.jsbridge.module.JBCallback
import com.apkfuns.jsbridge.module.JBMap
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.h5.bean.H5KitchenScaleDataBean
import com.yolanda.health.qingniuplus.h5.bean.H5TapeDataBean

interface H5View : BaseView {
    //同步历史数据
    fun onSynchronizeHistoricalData(jbMap: JBMap, resolve: JBCallback, reject: JBCallback)

    //开启定位权限
    fun requestLocationPermission()

    //开启蓝牙设备
    fun openBluetooth()

    /**
     * 开启定位服务
     */
    fun openLocationService()

    //开始扫描厨房秤数据
    fun startScanScale()

    //开始扫描电子皮尺
    fun startScanTape()

    //停止扫描电子皮尺
    fun stopScanTape()

    //获取蓝牙秤设备状态
    fun onGetDeviceStatusType(deviceType: Int, statusType: String)

    //停止扫描厨房秤数据
    fun stopScanScale()

    /**
     * Hands one parsed kitchen-scale reading to the screen, typically so it can pass it on to the
     * page.
     */
    fun onReceiverKitchenScaleData(data: H5KitchenScaleDataBean)

    /**
     * Hands one parsed tape-measure reading to the screen.
     */
    fun onReceiverTapeData(data: H5TapeDataBean)



}
