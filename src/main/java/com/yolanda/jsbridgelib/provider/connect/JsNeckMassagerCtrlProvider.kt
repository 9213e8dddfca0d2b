/*
 * Declares the ARouter provider contract for a neck massager: connecting uses a scan result, and
 * each mode, rpm, state, time, reset and heat command targets the device by mac and returns a
 * Boolean; setHeat accepts null for either heat argument.
 */
package com.yolanda.jsbridgelib.provider.connect

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravanex.qnble.scanner.ScanResult

interface JsNeckMassagerCtrlProvider : IProvider {
    /** 连接颈椎按摩仪 */
    fun connectNeckMassager(scanResult: ScanResult): Boolean

    /** 断开颈椎连接 */
    fun disConnectNeckMassager(scanResult: ScanResult)

    /** 设置按摩仪工作模式 */
    fun setWorkMode(mac: String, workMode: Int): Boolean

    /** 设置按摩仪当前模式的频率 */
    fun setRmp(mac: String, gear: Int, rmp: Int): Boolean

    /** 发送开始/停止工作命令 */
    fun setState(mac: String, workState: Int): Boolean

    /** 设置按摩仪模式的工作时间 */
    fun setTime(mac: String, time: Int): Boolean

    /** 恢复出厂设置 */
    fun setReset(mac: String): Boolean

    /** 设置热敷状态 */
    fun setHeat(mac: String, heatState: Int?, heatTemp: Int?): Boolean

}
