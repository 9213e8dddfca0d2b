/*
 * Callback that opens the page of unclaimed height records through loadByInsideBridge for the
 * master user, then hides the home page title bar menu.
 */
package com.yolanda.health.qingniuplus.gorilla.main.titlebar.ui

import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * 跳转至未认领身高的页面
 */
object OpenPendingHeightAction : (() -> Unit) {
    override fun invoke() {
        loadByInsideBridge(
            NavigateBean(
                "/modules/qn-plus-modules/modules-measure-records/pending-height-record.html" +
                    "?user_id=${UserManager.getMasterUser().userId}"
            )
        )
        HomePageTitleBarManager.showOrHideTitleBarMenu(false)
    }
}
