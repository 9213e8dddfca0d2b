/*
 * Runs as the HMS push service. Each incoming message is only written to the log, one field at a
 * time. Each new non-empty token goes to HuaweiPush.onGetToken, the same entry point that
 * HuaweiPush.init uses for a token it fetches directly, so both token sources end in one place.
 */
package com.yolanda.health.qingniuplus.push.huawei

import android.text.TextUtils
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.dravanex.plus.qnlogutils.QNLoggerUtils

/**
 * @Description 华为推送消息接收服务，需要再AndroidManifest里面注册此service
 */
class HuaweiMessageReceiver : HmsMessageService() {
    companion object {
        /**
         * Simple class name, used as the log tag for every log call in this service.
         */
        private val TAG = HuaweiMessageReceiver::class.java.simpleName
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        QNLoggerUtils.recordLog(TAG, "huawei push received message")
        // A null message logs one line saying so instead, so no field is read from null.
        if (null != message) {
            QNLoggerUtils.recordLog(TAG, "id: ${message.messageId}")
            QNLoggerUtils.recordLog(TAG, "from: ${message.from}")
            QNLoggerUtils.recordLog(TAG, "to: ${message.to}")
            QNLoggerUtils.recordLog(TAG, "send time: ${message.sendMode}")
            QNLoggerUtils.recordLog(TAG, "data map: ${message.dataOfMap}")
            QNLoggerUtils.recordLog(TAG, "type: ${message.messageType}")
            QNLoggerUtils.recordLog(TAG, "title: ${message.ttl}")
            QNLoggerUtils.recordLog(TAG, "data: ${message.data}")
        } else {
            QNLoggerUtils.recordLog(TAG, "received huawei message is null!")
        }

    }

    /**
     * A token that getToken did not give at once arrives here, and a non-empty one is passed on
     * to HuaweiPush.onGetToken.
     */
    override fun onNewToken(token: String?) {
        QNLoggerUtils.d(TAG, "huawei new token: $token")
        // TextUtils.isEmpty is true for null as well as for an empty string, so the !! below only
        // ever sees a non-null, non-empty token.
        if (!TextUtils.isEmpty(token)) {
            HuaweiPush.onGetToken(token!!)
        }
    }

}
