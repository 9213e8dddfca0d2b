/*
 * View callbacks for Wi-Fi pairing using HeightWifiInfo, mirroring the TurgoScope pairing view:
 * search and loading layouts, networks added one at a time through addWifiItem, the selection
 * result, status-query failure, pairing, error code, success, failure and device-on prompts.
 */
package com.yolanda.health.qingniuplus.wifi.mvp.view

import com.dravanex.qnheightdecoder.model.HeightWifiInfo
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface DoubleHeightPairView : BaseView {

    //搜索网络
    fun showSearchWifiLayout()

    //wifi加载中
    fun showWifiLoading()

    //wifi列表
    fun addWifiItem(heightWifiInfo: HeightWifiInfo)

    //配网状态查询失败
    fun fetchPairNetworkInfoFail()

    //连接WIFI成功
    fun onSelectWifiItem(heightWifiInfo: HeightWifiInfo, isConnected: Boolean)

    //待配网状态
    fun showPairingLayout()

    //配网出错
    fun showErrorCode(errorCode: Int)

    //配网成功
    fun showPairSuccLayout()

    //配网失败
    fun showPairFailLayout()

    //开启设备
    fun showOpenDeviceLayout()

}
