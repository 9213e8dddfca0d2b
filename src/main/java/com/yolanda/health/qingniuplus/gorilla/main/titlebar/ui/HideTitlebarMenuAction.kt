/*
 * Closes the home page title bar menu when called, as a reusable callback that takes no arguments.
 */
package com.yolanda.health.qingniuplus.gorilla.main.titlebar.ui

import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager

/**
 * 隐藏首页缩进菜单操作
 */
object HideTitlebarMenuAction : (() -> Unit) {
    override fun invoke() {
        HomePageTitleBarManager.showOrHideTitleBarMenu(false)
    }
}
