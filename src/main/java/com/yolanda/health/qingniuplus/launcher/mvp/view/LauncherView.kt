/*
 * Defines the callbacks LauncherPresenterImpl uses at startup: go to login or the main screen, and
 * show or skip the launcher advert.
 */
package com.yolanda.health.qingniuplus.launcher.mvp.view

import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface LauncherView : BaseView {

    fun jumpToLogin()

    fun jumpToMain()

    /**
     * 需要显示启动广告
     * @param launchBannerBean 启动广告数据
     */
    fun needShowLauncherBanner(launchBannerBean: AppBannerBean.Advertisements)

    /**
     * 不显示启动广告
     */
    fun noNeedShowLauncherBanner()
}
