/*
 * Kinds of info bar entry; the view model gives each a priority from 1 to 5, with both sound kinds
 * taking 4.
 */
package com.yolanda.health.qingniuplus.gorilla.main.infobar.constant

enum class YLInfoBarType {
    //android12+蓝牙未授权
    YLInfoBarTypeBLEUnAuthorize,

    //WIFI未连接
    YLInfoBarTypeWiFiDisconnected,

    //血压血糖仪WIFI未连接
    YLInfoBarTypeBPGWiFiDisconnected,

    //测量提示音未打开
    YLInfoBarTypeMeasureSound,

    //开启踩入唤醒、测量结果语音播报
    YLInfoBarTypeOpenBrivoLioSound,

    //banner
    YLInfoBarTypeBanner
}
