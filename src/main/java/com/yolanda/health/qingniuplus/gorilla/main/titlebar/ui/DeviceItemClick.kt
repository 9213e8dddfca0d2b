/*
 * Handles a tap on one device row of the title bar menu. It routes by device type either to a
 * native settings screen or to a detail page loaded through the inside bridge, then closes the
 * menu.
 */
package com.yolanda.health.qingniuplus.gorilla.main.titlebar.ui

import android.content.Context
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.bean.HomePageTitleBarDeviceItememBean
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.YLDeviceEnum
import com.yolanda.health.qingniuplus.wristband.view.activity.WristbandSettingActivity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

internal class DeviceItemClick(private val bean: HomePageTitleBarDeviceItememBean, private val context: Context) : Function0<Unit> {
    override fun invoke() {
        // Only the wrist type opens a native screen. Every other type goes to the detail page with
        // its type code and MAC appended, e.g.
        // "...device-detail.html?device_type=<code>&mac=AA:BB".
        if (bean.deviceType == YLDeviceEnum.WRIST) {
            context.apply { startActivity(WristbandSettingActivity.getCallIntent(this)) }
        } else {
            val deviceType = bean.deviceType.getType()
            val mac = bean.mac
            val path =
                "/modules/qn-plus-modules/modules-devices/device-detail.html" +
                        "?device_type=${deviceType}&mac=${mac}"
            NavigateBean(path).loadByInsideBridge(
            )
        }
        // Runs after either branch, so the menu closes whichever screen was opened.
        HomePageTitleBarManager.showOrHideTitleBarMenu(false)
    }
}
