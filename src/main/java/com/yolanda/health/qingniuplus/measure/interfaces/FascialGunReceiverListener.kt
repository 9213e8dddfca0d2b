/*
 * Listener for a fascial gun, covering scan results, connection transitions and status updates
 * that carry a HiLinkFascialGunStatus.
 */
package com.yolanda.health.qingniuplus.measure.interfaces

import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus
import com.dravanex.qnble.scanner.ScanResult

/**
 * 筋膜枪监听接口
 */
interface FascialGunReceiverListener {
    fun onScanDevice(scanResult: ScanResult)
    fun onConnecting()
    fun onConnected()
    fun onDisconnected()
    /**
     * 筋膜枪状态改变监听
     *
     * 返回枪内的相关数据
     */
    fun onGunStatus(status: HiLinkFascialGunStatus)
}
