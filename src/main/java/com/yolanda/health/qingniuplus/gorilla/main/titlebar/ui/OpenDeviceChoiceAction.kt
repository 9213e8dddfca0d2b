/*
 * Callback that opens the device choice screen from the given context and then hides the home page
 * title bar menu.
 */
package com.yolanda.health.qingniuplus.gorilla.main.titlebar.ui

import android.content.Context
import com.yolanda.health.qingniuplus.device.ui.DeviceChoiceActivity
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager

/**
 * 跳转至设备推荐列表页面的操作
 *
 * @param context 弹出跳转的上下文
 */
class OpenDeviceChoiceAction(
    private val context: Context,
) : (() -> Unit) {
    override fun invoke() {
        // The activity is started first, and the menu is hidden only after that.
        context.startActivity(DeviceChoiceActivity.getCallIntent(context))
        HomePageTitleBarManager.showOrHideTitleBarMenu(false)
    }
}
