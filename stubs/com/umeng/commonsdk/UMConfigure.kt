// Stand-in for the Umeng common SDK's start (an analytics service, not rebuilt): keeps the context that
// the SDK hands its parts.
package com.umeng.commonsdk

import android.content.Context
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    /** Allowed before the privacy terms are accepted: takes only the context. */
    @JvmStatic fun preInit(context: Context, appKey: String?, channel: String?) {
        UMSLEnvelopeBuild.mContext = context.applicationContext
    }

    @JvmStatic fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        UMSLEnvelopeBuild.mContext = context.applicationContext
    }
}
