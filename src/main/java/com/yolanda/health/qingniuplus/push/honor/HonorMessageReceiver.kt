/*
 * Receives Honor push SDK callbacks and only logs them. A data message has its id, type and
 * payload logged, a null message gets its own log line, and a new token is logged without being
 * passed anywhere else.
 */
package com.yolanda.health.qingniuplus.push.honor

import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg
import com.dravanex.plus.qnlogutils.QNLoggerUtils

/**
 * 荣耀消息接收器
 */
class HonorMessageReceiver : HonorMessageService() {
    override fun onMessageReceived(msg: HonorPushDataMsg?) {
        QNLoggerUtils.d(TAG, "honor received message")
        if (msg != null) {
            QNLoggerUtils.d(TAG, "id: ${msg.msgId}")
            QNLoggerUtils.d(TAG, "type: ${msg.type}")
            QNLoggerUtils.d(TAG, "data: ${msg.data}")
        } else {
            QNLoggerUtils.d(TAG, "received honor message is null")
        }
    }

    /**
     * The token is only logged here; it does not reach HonorPush's token handling.
     */
    override fun onNewToken(token: String?) {
        QNLoggerUtils.d(TAG, "honor push new token: $token")
    }

    companion object {
        val TAG = HonorMessageReceiver::class.java.simpleName
    }
}
