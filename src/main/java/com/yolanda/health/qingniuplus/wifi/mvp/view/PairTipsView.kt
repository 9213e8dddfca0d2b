/*
 * View callbacks for the scale's pairing-mode tips screen: Wi-Fi search and loading, scale
 * connected, a Wi-Fi-off tip, success or failure of fetching pairing network info, and received
 * WspOTAInfo.
 */
package com.yolanda.health.qingniuplus.wifi.mvp.view

import com.dravanex.scale.model.WspOTAInfo
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.wifi.bean.OnWspWifiBean

/**
 * 配网模式视图层
 */
interface PairTipsView : BaseView {

    fun showSearchWifiLayout()

    //wifi加载中
    fun showWifiLoading()

    /**
     * 秤连接成功
     */
    fun scaleConnected()

    fun wifiCloseTips()

    fun onGotPaiNetInfoSuccess(bean: OnWspWifiBean)

    fun onGotPaiNetInfoFailure()

    fun onGotWspOTAInfo(info: WspOTAInfo)

}
