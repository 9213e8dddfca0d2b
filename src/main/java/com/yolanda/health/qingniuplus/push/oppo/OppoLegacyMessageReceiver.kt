/*
 * Receives OPPO push data messages through the SDK's compatibility service for older push
 * versions. The base class handles each message first, then its id, title, content and description
 * go to the debug log.
 */
package com.yolanda.health.qingniuplus.push.oppo

import android.content.Context

import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService
import com.dravanex.plus.qnlogutils.QNLoggerUtils

/**
 * @description 相容旧版本推送sdk的接收server
 */
class OppoLegacyMessageReceiver : CompatibleDataMessageCallbackService() {

    companion object {
        private val TAG = OppoLegacyMessageReceiver::class.java.simpleName
    }

    override fun processMessage(context: Context, dataMessage: DataMessage?) {
        super.processMessage(context, dataMessage)
        QNLoggerUtils.d(TAG, "oppo receive message:")
        // A null message leaves only the header line in the log, with no separate null warning.
        if (null != dataMessage) {
            QNLoggerUtils.d(TAG, "id: ${dataMessage.messageID}")
            QNLoggerUtils.d(TAG, "title: ${dataMessage.title}")
            QNLoggerUtils.d(TAG, "content: ${dataMessage.content}")
            QNLoggerUtils.d(TAG, "description: ${dataMessage.description}")
        }
    }
}
