// Stand-in for the JPush push SDK (a push service, not rebuilt): the constants and calls the app uses; no push ever arrives.
package cn.jpush.android.api

import android.content.Context

object JPushInterface {
    const val ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION"
    const val ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED"
    const val ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED"
    const val ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED"
    const val ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK"
    const val ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION"
    const val EXTRA_MESSAGE = "cn.jpush.android.MESSAGE"
    const val EXTRA_EXTRA = "cn.jpush.android.EXTRA"
    const val EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID"
    const val EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID"
    const val EXTRA_ALERT = "cn.jpush.android.ALERT"
    const val EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE"

    private var stopped = true

    @JvmStatic fun init(context: Context) { stopped = false }
    @JvmStatic fun stopPush(context: Context) { stopped = true }
    @JvmStatic fun resumePush(context: Context) { stopped = false }
    @JvmStatic fun isPushStopped(context: Context): Boolean = stopped
    @JvmStatic fun setAlias(context: Context, sequence: Int, alias: String) {}
    @JvmStatic fun deleteAlias(context: Context, sequence: Int) {}
    @JvmStatic fun onResume(context: Context) {}
    @JvmStatic fun onPause(context: Context) {}
}
