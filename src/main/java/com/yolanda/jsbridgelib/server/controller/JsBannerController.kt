/*
 * Serves banner lists by passing the placement ids to a banner provider that ARouter resolves on
 * each call. The provider's answer is wrapped in a BaseRespondResult and serialized to JSON. If
 * the provider is missing, a no-implementation error is returned. If the provider returns null, a
 * failure code with no data is returned.
 */
package com.yolanda.jsbridgelib.server.controller

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.dravanex.base.utils.JsonUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.provider.banner.JsBannerProvier
import com.yolanda.jsbridgelib.server.BaseRespondResult

class JsBannerController {
    private val TAG = "JsBannerController"

    private fun fetchBannerProvider(): JsBannerProvier? {
        val bannerProvider = ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_BANNER, ConfigManager.appConfig.GROUP_APP).navigation()
        if (bannerProvider != null && bannerProvider is JsBannerProvier) {
            return bannerProvider
        }
        return null
    }

    fun fetchBannerList(placementIds: String): String {
        val result = BaseRespondResult<JsonObject>()
        val provider = fetchBannerProvider()
        // This check comes first, so an unregistered provider never reaches fetchBannerList.
        if (provider == null) {
            result.setNoImplError()
            result.setErrMessage("请提供 JsBannerProvier 具体实现类")
            return JsonUtils.toJson(result)
        }
        val resParam = provider.fetchBannerList(placementIds)
        // A null result means the provider had nothing to return.
        if (resParam == null) {
            result.setFailure()
        } else {
            result.setSuccess()
            result.setData(resParam)
        }
        return JsonUtils.toJson(result)
    }
}
