/*
 * Handles a tap on a recommended-device advertisement in the title bar menu. The banner click
 * handler acts on the advertisement first, then the menu is hidden.
 */
package com.yolanda.health.qingniuplus.gorilla.main.titlebar.ui

import android.content.Context
import com.yolanda.health.qingniuplus.banner.bannerClick
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager

internal class DeviceRecommendClick(
    private val context: Context,
    private val advertisement: AppBannerBean.Advertisements
) : Function0<Unit> {
    override fun invoke() {
        bannerClick(context, advertisement)
        HomePageTitleBarManager.showOrHideTitleBarMenu(false)
    }
}
