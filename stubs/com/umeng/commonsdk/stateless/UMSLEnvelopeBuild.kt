// Stand-in for the Umeng common SDK's holder of the application context (an analytics service, not rebuilt).
package com.umeng.commonsdk.stateless

import android.content.Context

object UMSLEnvelopeBuild {
    @JvmStatic lateinit var mContext: Context
}
