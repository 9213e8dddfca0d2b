/*
 * Declares the ARouter provider contract through which banner lists are fetched and popup ads
 * shown per placement.
 */
package com.yolanda.jsbridgelib.provider.banner

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject

interface JsBannerProvier : IProvider {

    fun fetchBannerList(placementIds: String): JsonObject?

    fun showPopupAd(mContext: Context, placementIds: String)
}
