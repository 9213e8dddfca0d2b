/*
 * Declares the ARouter provider contract for controlling a fascia gun: connect and disconnect take
 * a scan result, while every other command addresses the device by mac and a type code and returns
 * a Boolean.
 */
package com.yolanda.jsbridgelib.provider.connect

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.jsbridgelib.jsbridge.module.JBMap

interface JsGunCtrlProvider : IProvider {
    /** 连接筋膜枪 */
    fun connectGun(scanResult: ScanResult): Boolean

    /** 断开连接 */
    fun disConnectGun(scanResult: ScanResult)

    /** 查询震动频率范围 */
    fun getDeviceRpmRange(mac: String, type: Int): Boolean

    /** 更换筋膜枪模式 */
    fun switchGunRunMode(mac: String, mode: Int, type: Int): Boolean

    /** 更换筋膜枪档位 */
    fun setGunWorkingSpeed(mac: String, gear: Int, type: Int, rmp: Int, aiGearData: JBMap?): Boolean

    /** 设置当前档位开启的工作时间 */
    fun setGunWorkTime(mac: String, time: Int, type: Int): Boolean
}
