/*
 * Sets up MiPush for the app on Xiaomi devices. init registers with the SDK only in the main
 * process, enables push and forwards any regId the SDK already returns. XiaomiMessageReceiver
 * supplies the token after a later registration completes. The SDK's own logging is routed into
 * QNLoggerUtils.
 */
package com.yolanda.health.qingniuplus.push.xiaomi

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.xiaomi.channel.commonutils.logger.LoggerInterface
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient
import com.yolanda.health.qingniuplus.push.Push

object XiaomiPush: Push {

    override val manufacturer: String
        get() = "xiaomi"

    override val tag: String
        get() = XiaomiPush::class.java.simpleName

    private const val APP_ID = "YOUR_MI_PUSH_APP_ID"
    private const val APP_KEY = "YOUR_MI_PUSH_APP_KEY"

    // True only when running in the app's main process
    private fun shouldInit(context: Context):Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = activityManager.runningAppProcesses
        val mainProcessName = context.applicationInfo.processName
        val myPid = Process.myPid()
        // Both the pid and the main process name must match. Any other process of the app, or an
        // empty process list, yields false, so registration is skipped there.
        for (info in processes) {
            if (info.pid == myPid && mainProcessName == info.processName) {
                return true
            }
        }
        return false
    }

    override fun init(context: Context) {
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, APP_ID, APP_KEY)
            MiPushClient.enablePush(context)
            // A regId is there only once an earlier registration has finished; until then the
            // receiver forwards it when registration succeeds.
            val regId = MiPushClient.getRegId(context)
            if (regId != null) {
                onGetToken(regId)
            }
            QNLoggerUtils.d(tag, "xiaomi push regId: $regId")
        }
        // This is set outside the process check, so processes that skip registration still
        // redirect SDK logs.
        Logger.setLogger(context, object : LoggerInterface {

            override fun log(content: String?) {
                // A null message is recorded as an empty string rather than dropped.
                QNLoggerUtils.recordLog(tag, content ?: "")
            }

            override fun log(content: String?, throwable: Throwable?) {
                QNLoggerUtils.recordLog(tag, content ?: "", throwable?.localizedMessage?: "")
            }

            // Tags from the SDK are ignored; every entry is recorded under XiaomiPush's tag.
            override fun setTag(tag: String?) = Unit

        })
    }

    override fun isSupport(context: Context): Boolean {
        // The match against manufacturer is case-insensitive, so "Xiaomi" and "XIAOMI" both count;
        // other brands return false.
        return Build.MANUFACTURER.equals(manufacturer, true)
    }
}
