/*
 * Defines the single callback AdvertPresenterImpl uses to hand a launcher advert to the screen.
 */
package com.yolanda.health.qingniuplus.launcher.mvp.view

import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface AdvertView : BaseView {
    fun onBannerShow(banner: AppBannerBean.Advertisements)
}
