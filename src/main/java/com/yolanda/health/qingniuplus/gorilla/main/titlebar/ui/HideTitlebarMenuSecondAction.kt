/*
 * Second callback object that does the same as HideTitlebarMenuAction: it hides the home page
 * title bar menu.
 */
package com.yolanda.health.qingniuplus.gorilla.main.titlebar.ui

import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager

/**
 * 隐藏首页缩进菜单操作
 */

object HideTitlebarMenuSecondAction : (() -> Unit) {
    override fun invoke() {
        HomePageTitleBarManager.showOrHideTitleBarMenu(false)
    }
}
