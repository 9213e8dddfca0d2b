/*
 * Holds optional banner advertisements; JvmOverloads gives Java callers a no-argument constructor.
 */
package com.yolanda.health.qingniuplus.measure.bean

import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean

data class H5BannersBean
@JvmOverloads
constructor(
    var banners: List<AppBannerBean.Advertisements>? = null
)
