/*
 * Passes the launcher advert that AdvertActivity reads from its intent straight to AdvertView for
 * display. The call is skipped when the view is null.
 */
package com.yolanda.health.qingniuplus.launcher.mvp.presenter

import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.launcher.mvp.view.AdvertView

class AdvertPresenterImpl(mView: AdvertView) : BasePresenter<AdvertView>(mView) {

    /*
     * 启动页面数据设置到Ui
     */
    fun initData(launchBannerBean: AppBannerBean.Advertisements) {
        view?.onBannerShow(launchBannerBean)
    }
}
