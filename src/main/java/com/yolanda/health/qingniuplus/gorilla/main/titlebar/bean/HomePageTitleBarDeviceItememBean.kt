package com.yolanda.health.qingniuplus.gorilla.main.titlebar.bean

import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.YLDeviceEnum

/**
 * 内标题区域
 * 设备item
 */
data class HomePageTitleBarDeviceItememBean(
    var deviceType: YLDeviceEnum = YLDeviceEnum.SCALE,
    var mac: String = "",
    var showName: String = "",
    var avatar: String = "",
    var bindAt: Long = 0L,
)
