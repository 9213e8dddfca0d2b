/*
 * Handles the home card list response. A non-empty list is cached for the master user and
 * refreshes the bottom banners. An empty list or an error only ends the banner refresh state.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.dravanex.base.utils.JsonUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.gorilla.main.advert.YLHomeBannerBarManager
import com.yolanda.health.qingniuplus.mine.bean.ListHomeCardBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * 首页卡片列表查询
 * 用于处理首页卡片列表，更新首页banner
 */
class ListHomeCardSubscriber internal constructor(private val refresh: Boolean) :DefaultSingleSubscriber<ListHomeCardBean>(){
    /**
     * Marks the banner refresh as finished after the base error handling has run.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        YLHomeBannerBarManager.changeRefreshStatus(false)
    }

    override fun onNext(t: ListHomeCardBean) {
        super.onNext(t)
        // A null list and a list of size 0 both count as empty.
        if (t.cards != null && t.cards.size > 0) {
            // The whole bean is stored as JSON under home_card_cache, keyed by the master user's
            // id, before the banners are refreshed.
            SystemConfigRepositoryImpl.saveValue("home_card_cache", JsonUtils.toJson(t),UserManager.masterUser.userId)
            // The constructor's refresh flag is passed on as forceRefreshImages.
            YLHomeBannerBarManager.refreshBottomBanners(t, forceRefreshImages = refresh)
        } else {
            // For an empty result the stored cache is left untouched and only the refresh state is
            // reset.
            YLHomeBannerBarManager.changeRefreshStatus(false)
        }
    }
}
