// Stand-in for the Huawei push kit (a push service, not rebuilt): this device has no HMS core.
package com.huawei.hms.push

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

class HmsMessaging private constructor() {
    var isAutoInitEnabled: Boolean = false

    companion object {
        private val messaging = HmsMessaging()

        @JvmStatic fun getInstance(context: Context): HmsMessaging = messaging
    }
}

class RemoteMessage {
    var messageId: String? = null
    var from: String? = null
    var to: String? = null
    var sendMode: Int = 0
    var dataOfMap: Map<String, String> = emptyMap()
    var messageType: String? = null
    var ttl: Int = 0
    var data: String? = null
}

open class HmsMessageService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
    open fun onMessageReceived(message: RemoteMessage?) {}
    open fun onNewToken(token: String?) {}
}
