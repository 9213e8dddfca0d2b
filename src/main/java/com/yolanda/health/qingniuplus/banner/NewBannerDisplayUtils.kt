/*
 * Picks which advertisements for the given placement IDs are shown as dialogs, and keeps an
 * in-memory record of banners already displayed. showDocumentOrImageBanner fetches adverts from
 * NewBannerUtils, drops those hidden from VIP users and those canShowAdvert rejects, then routes
 * each remaining advert by placement ID to an image or document dialog wrapped in
 * DispatcherShowDialog. The dialogs write the display record when shown; BannerDocumentDialog
 * stores true under adId plus placementId for every-time adverts.
 */
package com.yolanda.health.qingniuplus.banner

import android.app.Activity
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.banner.dialog.BannerDocumentDialog
import com.yolanda.health.qingniuplus.banner.dialog.BannerImageDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.DispatcherShowDialog
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

object NewBannerDisplayUtils {

    /**
     * Lives only in memory, so every entry is lost when the process ends.
     */
    val hashMap = HashMap<String, Boolean>()

    /**
     * Returns null for a key never recorded, which callers can tell apart from false.
     */
    fun getBannerDisplayStatus(key: String): Boolean? {
        return hashMap[key]
    }

    fun putBannerDisplayStatus(key: String, isShow: Boolean) {
        hashMap[key] = isShow
    }

    private fun showDocumentOrImageBannerDialog(
        context: Activity,
        advertisements: AppBannerBean.Advertisements
    ) {
        // Placement IDs outside both groups reach the empty else, so no dialog is built for them.
        when (advertisements.placementId) {
            //首页,购物页，我的页,会员页,发现页的图片广告
            LocationEnum.HOME_PAGE_PICTURE_ADVERT.id,
            LocationEnum.SHOPPING_PAGE_PICTURE_ADVERT.id,
            LocationEnum.MINE_PAGE_PICTURE_ADVERT.id,
            LocationEnum.MEMBER_PAGE_PICTURE_ADVERT.id,
            LocationEnum.DISCOVER_PAGE_PICTURE_ADVERT.id -> {
                DispatcherShowDialog(
                    context,
                    BannerImageDialog(context, advertisements)
                )
            }

            //首页,购物页，我的页，会员页的文档广告
            LocationEnum.HOME_PAGE_DOCUMENT_ADVERT.id,
            LocationEnum.SHOPPING_PAGE_DOCUMENT_ADVERT.id,
            LocationEnum.MINE_PAGE_DOCUMENT_ADVERT.id,
            LocationEnum.MEMBER_PAGE_DOCUMENT_ADVERT.id -> DispatcherShowDialog(
                context, BannerDocumentDialog(
                    context,
                    advertisements
                )
            )
            else -> {}

        }
    }

    fun showDocumentOrImageBanner(context: Activity, placementIds: String) {
        val list: List<AppBannerBean.Advertisements> =
            NewBannerUtils.fetchBannerWithPlacementId(placementIds)
        // The user counts as VIP only when the stored flag equals 1; the default of 0 applies when
        // nothing is stored.
        val mIsVipUser: Boolean =
            SystemConfigRepositoryImpl.getIntValue(
                "key_vip_flag",
                0,
                UserManager.initializedMasterUser?.userId ?: ""
            ) == 1
        for (advertisements in list) {
            // A VIP user skips adverts with showToVipFlag 0, while a non-VIP user is never
            // filtered by this flag; for example, VIP with flag 1 goes on to the canShowAdvert
            // check.
            if (mIsVipUser && advertisements.showToVipFlag == 0) continue
            if (!NewBannerUtils.canShowAdvert(advertisements)) continue
            // One dialog is built for each advert that passes both checks, so a single call can
            // produce several.
            showDocumentOrImageBannerDialog(context, advertisements)
        }

    }
}
