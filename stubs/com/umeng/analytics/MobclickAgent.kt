// Stand-in for the Umeng analytics SDK (an analytics service, not rebuilt): events are taken and dropped.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    @JvmStatic fun onPageStart(page: String) {}
    @JvmStatic fun onPageEnd(page: String) {}
    @JvmStatic fun onResume(context: Context?) {}
    @JvmStatic fun onPause(context: Context?) {}
    @JvmStatic fun onProfileSignIn(id: String) {}
    @JvmStatic fun onProfileSignOff() {}
    @JvmStatic fun onEvent(context: Context?, event: String) {}
    @JvmStatic fun onEvent(context: Context?, event: String, map: Map<String, String>) {}
}
