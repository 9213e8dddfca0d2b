/*
 * Implements the bridge library's NavigateListener by handing page navigation to JsBridgeActivity:
 * navigateTo uses startAction and navigateAndClear uses startClearAction. Status bar theme and
 * back-handling requests from pages are accepted and ignored.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.adapter

import android.app.Activity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.module.listener.NavigateListener
import com.yolanda.jsbridgelib.ui.JsBridgeActivity

object NavigateListenerAdapter : NavigateListener {
    override fun setStatusBarTheme(isDarkFont: Boolean) {
        // do nothing
    }

    /**
     * The page's back listener is neither stored nor invoked, so back handling stays with the
     * hosting screen.
     */
    override fun onPageBackOperate(supportBack: Boolean, backListener: JBCallback?) {
        // do nothing
    }

    override fun navigateAndClear(activity: Activity, bean: NavigateBean) {
        JsBridgeActivity.startClearAction(activity, bean)
    }

    override fun navigateTo(activity: Activity, bean: NavigateBean) {
        JsBridgeActivity.startAction(activity, bean)
    }
}
