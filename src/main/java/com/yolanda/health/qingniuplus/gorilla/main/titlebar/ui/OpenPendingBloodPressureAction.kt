/*
 * Callback that opens the page of unclaimed blood pressure records through loadByInsideBridge,
 * then hides the home page title bar menu.
 */
package com.yolanda.health.qingniuplus.gorilla.main.titlebar.ui

import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * 跳转至未认领血压的页面
 */
object OpenPendingBloodPressureAction : (() -> Unit) {
    override fun invoke() {
        // Unlike the height and unknown data pages, this path gets no user id appended.
        loadByInsideBridge(
            NavigateBean(
                "/modules/qn-plus-modules/modules-chronic-disease/pending-blood-pressure-record.html"
            )
        )
        HomePageTitleBarManager.showOrHideTitleBarMenu(false)
    }
}
