// Stand-in for the Xiaomi push SDK (a push service, not rebuilt): no Xiaomi push service on this device, so
// registering gives no id.
package com.xiaomi.mipush.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.xiaomi.channel.commonutils.logger.LoggerInterface

object MiPushClient {
    @JvmStatic fun registerPush(context: Context, appId: String, appKey: String) {}
    @JvmStatic fun enablePush(context: Context) {}
    @JvmStatic fun getRegId(context: Context): String? = null
}

object Logger {
    @JvmStatic fun setLogger(context: Context, logger: LoggerInterface) {}
}

class MiPushMessage {
    var content: String? = null
    var topic: String? = null
    var alias: String? = null
    var userAccount: String? = null
}

class MiPushCommandMessage {
    var command: String? = null
    var commandArguments: List<String> = emptyList()
    var resultCode: Long = 0
}

abstract class PushMessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {}
    open fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage) {}
    open fun onNotificationMessageClicked(context: Context?, message: MiPushMessage) {}
    open fun onNotificationMessageArrived(context: Context?, message: MiPushMessage) {}
    open fun onCommandResult(context: Context?, message: MiPushCommandMessage) {}
}
