/*
 * Answers banner requests from the H5 bridge. fetchBannerList looks up advertisements for the
 * given placement ids, wraps them in H5BannerInfoBean and returns that as a JsonObject.
 * showPopupAd displays a document or image banner for those ids on the current top activity.
 */
package com.yolanda.health.qingniuplus.provider

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.base.utils.JsonUtils
import com.yolanda.health.qingniuplus.banner.NewBannerDisplayUtils
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.provider.bean.H5BannerInfoBean
import com.yolanda.jsbridgelib.provider.banner.JsBannerProvier

/**
 * Banner Provider
 */
@Route(group = "qnplus", path = "/qnplus/provider/banner")
class QNPlusBannerProviderImpl : JsBannerProvier {

    override fun init(context: Context?) {
    }

    /**
     * 获取banner列表
     * @param placementIds
     */
    override fun fetchBannerList(placementIds: String): JsonObject? {
        // Empty or null placement ids return null without any lookup.
        if (TextUtils.isEmpty(placementIds)) {
            return null
        }
        var jsonObj: JsonObject? = null
        try {
            val advertisements: List<AppBannerBean.Advertisements> = NewBannerUtils.fetchBannerWithPlacementId(placementIds)
            val h5BannerInfoBean = H5BannerInfoBean()
            h5BannerInfoBean.setAdvertisements(advertisements)
            jsonObj = JsonUtils.toJsonObj(h5BannerInfoBean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObj
    }

    /**
     * 显示banner图片，进行跳转
     * @param placementIds
     */
    override fun showPopupAd(context: Context, placementIds: String) {
        // The context parameter is unused. The banner goes to the top activity held by a weak
        // reference, and if that reference is empty, nothing is shown.
        val activity = QNUtils.getInstance().getTopActivityWeakRef().get()
        activity?.let {
            NewBannerDisplayUtils.showDocumentOrImageBanner(it, placementIds)
        }
    }

}
