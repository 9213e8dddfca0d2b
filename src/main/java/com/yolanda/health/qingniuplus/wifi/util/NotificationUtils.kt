package com.yolanda.health.qingniuplus.wifi.util

import android.app.Notification
import android.content.Context
import com.yolanda.health.qingniuplus.system.notify.NotificationBuilder

/**
 * Posts a push message as a system notification; a tap opens the app.
 */
class NotificationUtils(base: Context) : NotificationBuilder(base) {

    fun sendNotification(title: String, content: String): Notification =
        sendNotification(title, content, content)
}
