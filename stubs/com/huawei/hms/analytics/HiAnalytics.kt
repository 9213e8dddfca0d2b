// Stand-in for the Huawei analytics kit (an analytics service, not rebuilt): events are taken and dropped.
package com.huawei.hms.analytics

import android.content.Context
import android.os.Bundle

object HiAnalytics {
    @JvmStatic fun getInstance(context: Context): HiAnalyticsInstance = HiAnalyticsInstance()
}

class HiAnalyticsInstance {
    fun setCollectAdsIdEnabled(enabled: Boolean) {}
    fun onEvent(event: String, bundle: Bundle) {}
}
