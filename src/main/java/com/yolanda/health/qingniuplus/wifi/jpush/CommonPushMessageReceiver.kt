/*
 * Turns JPush callbacks into in-app signals. Custom messages are only logged. When a notification
 * arrives, its extras string is re-sent as a local broadcast under WifiConst.ACTION_NOTICE. When
 * one is opened, its extras JSON is parsed into a PushDataBean and its url is posted on the event
 * bus as action_jump_to_url. Every callback returns early on a null context or message.
 */
package com.yolanda.health.qingniuplus.wifi.jpush

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.wifi.bean.PushDataBean
import com.yolanda.health.qingniuplus.wifi.consts.WifiConst

class CommonPushMessageReceiver : JPushMessageReceiver(){
    val TAG = "CommonPush"

    private fun processCustomMessage(context: Context, msg: NotificationMessage) {
        // Mapping null extras to an empty string lets one isNotEmpty check skip both null and
        // empty payloads, so no broadcast is sent without data.
        val extras: String = if (msg.notificationExtras == null) "" else msg.notificationExtras
        if (extras.isNotEmpty()) {
            val broadcastIntent = Intent(WifiConst.ACTION_NOTICE)
            broadcastIntent.putExtra(WifiConst.KEY_NOTICE_FLAG, extras)
            // LocalBroadcastManager keeps this broadcast inside the app process; listeners must
            // register with the same manager for ACTION_NOTICE.
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
        }
    }

    /**
     * 消息到达时调用
     * @param context
     * @param message
     */
    override fun onMessage(context: Context?, message: CustomMessage?) {
        if (context == null || message == null) return
        QNLoggerUtils.recordLog(TAG, "[onMessage] $message")
    }

    /**
     * 通知消息，消息到达时调用
     * @param context
     * @param message
     */
    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        if (context == null || message == null) return
        QNLoggerUtils.recordLog(TAG, "[onNotifyMessageArrived] $message")
        processCustomMessage(context, message)
    }

    /**
     * 通知消息，消息点开时调用
     * @param context
     * @param message
     */
    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        if (context == null || message == null) return
        // super runs before parsing so the base class handling still happens even when the extras
        // fail to parse below.
        super.onNotifyMessageOpened(context, message)
        val notificationExtras = message.notificationExtras
        var bean: PushDataBean? = null
        // A parse failure is only logged; bean stays null and no jump event is posted.
        try {
            bean = DataDecoderUtils.jsonToBean(notificationExtras, PushDataBean::class.java)
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
        if (bean != null) {
            // A null url becomes an empty string, so an event is posted whenever parsing yields a
            // bean.
            val s: String = bean.url ?: ""
            EventBusHelper.post(BusMsgModel("action_jump_to_url", s))
        }
        QNLoggerUtils.recordLog(TAG, "[onNotifyMessageOpened] $message")
    }

}
