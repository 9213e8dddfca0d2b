/*
 * Takes messages from an Activity-scoped Handler and forwards an incoming call or SMS to the band
 * through WristSendManager. The no-arg Handler constructor binds it to the looper of the thread
 * that creates it. The activity is held only weakly, so a message that arrives after the activity
 * is collected is dropped.
 */
package com.yolanda.health.qingniuplus.wristband.util

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.wrist.app.WristSendManager
import com.dravanex.wrist.model.WristCallPhone
import com.dravanex.wrist.model.WristMsg
import com.yolanda.health.qingniuplus.wristband.provider.SMSContentObserver
import java.lang.ref.WeakReference

class BandHandler(activity: Activity) : Handler() {

    /**
     * A weak reference keeps pending messages from holding the activity in memory.
     */
    private val contextWeakReference = WeakReference<Activity>(activity)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // If the activity has been collected, the message is discarded without sending anything.
        val activity = contextWeakReference.get() ?: return
        if (msg.what == 2003) {
            QNLoggerUtils.d("BandHandle", "收到来电提醒")
            // A call (what 2003) carries a WristCallPhone.
            val call = msg.obj as WristCallPhone
            WristSendManager.getInstance(activity).sendCallRemind(call)
        } else if (msg.what == SMSContentObserver.MSG_INBOX) {
            // an SMS arrived: the band shows it as an SMS message
            val sms = WristMsg()
            sms.msgType = 1
            // The sender must put the SMS text in obj as a String, or this cast throws.
            sms.notificationText = msg.obj as String
            WristSendManager.getInstance(activity).sendMessageRemind(sms)
        }
    }
}
