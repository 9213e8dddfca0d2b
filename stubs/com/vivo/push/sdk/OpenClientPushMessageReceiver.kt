// Stand-in for the vivo push SDK's receiver base (a push service, not rebuilt).
package com.vivo.push.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vivo.push.model.UPSNotificationMessage

abstract class OpenClientPushMessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {}
    open fun onNotificationMessageClicked(context: Context?, msg: UPSNotificationMessage?) {}
}
