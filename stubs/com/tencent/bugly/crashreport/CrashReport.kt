// Stand-in for the Bugly crash-report SDK (a crash service, not rebuilt): keeps the user id, reports nothing.
package com.tencent.bugly.crashreport

import android.content.Context

object CrashReport {
    private var userId: String? = null

    @JvmStatic fun initCrashReport(context: Context) {}

    @JvmStatic fun setUserId(id: String) { userId = id }
}
