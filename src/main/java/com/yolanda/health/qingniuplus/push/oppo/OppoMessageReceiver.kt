/*
 * Receives OPPO push data messages through the SDK's callback service. After the base class
 * processes each message, its id, title, content and description are logged at debug level.
 */
package com.yolanda.health.qingniuplus.push.oppo

import android.content.Context

import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import com.dravanex.plus.qnlogutils.QNLoggerUtils

/**
 * @description 接收oppo推送消息的service
 */
class OppoMessageReceiver : DataMessageCallbackService() {

    companion object {
        /**
         * Public, unlike the private TAG of the other receivers, so code outside this class can
         * read it.
         */
        val TAG = OppoMessageReceiver::class.java.simpleName
    }


    override fun processMessage(context: Context, message: DataMessage?) {
        super.processMessage(context, message)
        QNLoggerUtils.d(TAG, "oppo receive message:")
        if (null != message) {
            QNLoggerUtils.d(TAG, "id: ${message.messageID}")
            QNLoggerUtils.d(TAG, "title: ${message.title}")
            QNLoggerUtils.d(TAG, "content: ${message.content}")
            QNLoggerUtils.d(TAG, "description: ${message.description}")
        } else {
            QNLoggerUtils.d(TAG, "received message is null")
        }
    }
}
