package com.yolanda.jsbridgelib.module.listener

import android.app.Activity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

/**
 * What a page host does when the page navigates, takes over the back key or sets the status bar.
 */
interface NavigateListener {
    fun navigateAndClear(activity: Activity, bean: NavigateBean)

    fun navigateTo(activity: Activity, bean: NavigateBean)

    /** supportBack false: the physical back key only calls backListener. */
    fun onPageBackOperate(supportBack: Boolean, backListener: JBCallback?)

    fun setStatusBarTheme(isDarkFont: Boolean)
}
