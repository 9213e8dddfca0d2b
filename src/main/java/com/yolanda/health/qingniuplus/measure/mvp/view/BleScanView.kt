/*
 * Declares BLE scan screen callbacks for Bluetooth on or off and scan failure codes. It also
 * declares per-device notices, four of which have empty defaults so implementers override only
 * what they use.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface BleScanView : BaseView {

    fun bleEnable(isEnable: Boolean)

    fun scanFail(code: Int)

    /**
     * 出现可连接的设备
     */
    fun appearConnectDevice(device: ScanResult) {}

    /**
     * 出现已绑定的设备
     */
    fun appearBindDevice(device: ScanResult) {}

    /**
     * 出现所有可扫描到的设备
     */
    fun allAppearDevice(device: ScanResult) {}

    /**
     * 判断自动绑定
     */
    fun checkAutoBind(device: ScanResult) {}
}
