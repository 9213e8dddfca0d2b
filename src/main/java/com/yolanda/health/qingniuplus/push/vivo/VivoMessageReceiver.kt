/*
 * Receives vivo push SDK callbacks but handles only notification taps, which are just logged; no
 * state is kept and no token is forwarded from here.
 */
package com.yolanda.health.qingniuplus.push.vivo

import android.content.Context
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class VivoMessageReceiver : OpenClientPushMessageReceiver() {
    override fun onNotificationMessageClicked(context: Context?, msg: UPSNotificationMessage?) {
        QNLoggerUtils.d(TAG, "notification message clicked")
        // A null message from the SDK gets its own log line instead of being skipped silently.
        msg?.let {
            QNLoggerUtils.d(TAG, "id: ${it.content}")
            QNLoggerUtils.d(TAG, "content: ${it.content}")
        } ?: run {
            QNLoggerUtils.d(TAG, "clicked message is null")
        }
    }

    companion object {
        private val TAG = this::class.java.simpleName
    }
}
