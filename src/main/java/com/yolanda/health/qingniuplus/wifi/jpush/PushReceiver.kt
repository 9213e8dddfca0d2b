/*
 * Receives JPush broadcasts and mostly logs them; only the notification-received action does more
 * work. For that action it reads the showNum value from QNUtils: when it is 0 it posts its own
 * system notification with the alert text through NotificationUtils, otherwise it rebroadcasts the
 * message and extras locally as action_notice for in-app listeners. All logging goes through
 * LogUtils.d, so nothing is printed unless logging is enabled.
 */
package com.yolanda.health.qingniuplus.wifi.jpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.jpush.android.api.JPushInterface
import cn.smssdk.R
import com.dravanex.plus.qnlogutils.LogUtils
import com.yolanda.health.qingniuplus.wifi.util.NotificationUtils
import com.yolanda.health.qnbaselibrary.QNUtils

class PushReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "自定义通知-----PushReceiver"
    }


    private fun notificationMessage(context: Context, alert: String) {
        LogUtils.d(TAG, "alert      :$alert")
        // The title is read through the R class imported from cn.smssdk, not the app's own R.
        val app_name = context.resources.getString(R.string.app_name)
        NotificationUtils(context).sendNotification(app_name, alert)
    }

    private fun processCustomMessage(context: Context, bundle: Bundle) {
        val message = bundle.getString(JPushInterface.EXTRA_MESSAGE)
        val extras = bundle.getString(JPushInterface.EXTRA_EXTRA)
        // Listeners registered with LocalBroadcastManager for action_notice get the JPush extras
        // under key_notice_flag and the message under key_notice_prompt; either may be null.
        val intent = Intent("action_notice")
        intent.putExtra("key_notice_flag", extras)
        intent.putExtra("key_notice_prompt", message)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val bundle: Bundle? = intent?.extras
        val action = intent?.action
        // Returns early when the context, extras or action is missing, so the branches below can
        // use them without null checks.
        if (context == null || bundle == null || action == null) {
            return
        }
        when {
            action == JPushInterface.ACTION_REGISTRATION_ID -> {
                //接收Registration Id
                LogUtils.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID))
            }
            action == JPushInterface.ACTION_MESSAGE_RECEIVED -> {
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE))
            }
            action == JPushInterface.ACTION_NOTIFICATION_RECEIVED -> {
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知")
                val notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: $notifactionId")
                val showNum = QNUtils.getInstance().showNum
                // A showNum of 0 is treated as the app being in the background, as the log says,
                // so a system notification is shown; any other value forwards the data locally
                // instead.
                if (showNum == 0) {
                    LogUtils.d(TAG, "应用进程为:     后台")
                    val alert = bundle.getString(JPushInterface.EXTRA_ALERT)
                    val extras = bundle.getString(JPushInterface.EXTRA_EXTRA)
                    // An absent or empty alert posts no notification.
                    if (alert != null && alert.isNotEmpty()) {
                        notificationMessage(context, alert)
                    }
                } else {
                    LogUtils.d(TAG, "应用进程为:     前台")
                    processCustomMessage(context, bundle)
                }

            }
            action == JPushInterface.ACTION_NOTIFICATION_OPENED -> {
                LogUtils.d(TAG, "[MyReceiver] 用户点击打开了通知         $bundle")
            }
            action == JPushInterface.ACTION_RICHPUSH_CALLBACK -> {
                LogUtils.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: ${bundle.getString(JPushInterface.EXTRA_EXTRA)}")
            }
            action == JPushInterface.ACTION_CONNECTION_CHANGE -> {
                // Read from the intent rather than the bundle; a missing extra counts as
                // disconnected.
                val connected = intent?.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false) ?: false
                LogUtils.d(TAG, "[MyReceiver] $action connected state change to $connected")

            }
            else -> {
                LogUtils.d(TAG, "[MyReceiver] Unhandled intent - $action")
            }
        }
    }


}
