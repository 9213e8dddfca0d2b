/*
 * Runs the startup checks and decides whether to show the launcher advert, reporting each result
 * through LauncherView callbacks. initData checks three things in order: a stored main user, a
 * phone number and an unexpired token. The first check that fails sends the user to login; if all
 * pass, the main screen opens. isShowLauncherBanner works separately.
 */
package com.yolanda.health.qingniuplus.launcher.mvp.presenter

import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.launcher.mvp.view.LauncherView
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

class LauncherPresenterImpl(view: LauncherView) : BasePresenter<LauncherView>(view) {

    //初始化页面数据
    fun initData() {

        //获取用户信息
        val mUser = UserInfoRepositoryImpl().mainUserInfo ?: run {
            //user为空时跳入登录页重新登录
            view?.jumpToLogin()
            return
        }

        // A user without a phone number cannot continue: the push alias is removed and push is
        // stopped, then the user is logged out.
        if (mUser.phone.isEmpty()) {
            ThirdSdkUtil.jPushInterfaceDeleteAlias(view?.mContext?.applicationContext, 1)
            ThirdSdkUtil.jPushInterfaceStopPush(view?.mContext?.applicationContext)
            BaseApplication.doLogout()
            view?.jumpToLogin()
            return
        }
        var currentTimeMillis = System.currentTimeMillis() / 1000

        // Both values are in seconds. The default of 0 means a missing expiry always counts as
        // expired.
        val loginTime = SystemConfigRepositoryImpl.getLongValue("LoginConsttoken_invalidate_time", 0L)
        if (currentTimeMillis >= loginTime) {
            // token 过期
            BaseApplication.doLogout()
            view?.jumpToLogin()
            return
        }

        view?.jumpToMain()
    }

    /**
     * 是否显示启动广告
     */
    fun isShowLauncherBanner() {
        val advert = NewBannerUtils.fetchBannerWithLocation(location = LocationEnum.LAUNCHER)
        //vip用户不展示不对会员显示的广告
        var isBanner = UserManager.initializedMasterUser?.let {
            SystemConfigRepositoryImpl.getIntValue("key_vip_flag", 0, it.userId) == 1
        } ?: false

        // No advert, or a VIP user with an advert whose showToVipFlag is 0, ends here without
        // consulting canShowAdvert.
        if (advert == null || (isBanner && advert.showToVipFlag == 0)) {
            view?.noNeedShowLauncherBanner()
            return
        }

        if (NewBannerUtils.canShowAdvert(advert)) {
            view?.needShowLauncherBanner(advert)
        } else {
            view?.noNeedShowLauncherBanner()
        }
    }
}
