/*
 * Reacts to content change notifications. When the current user's stored SMS reminder flag is
 * true, it posts a MSG_INBOX message with fixed text to the handler passed in at construction.
 */
package com.yolanda.health.qingniuplus.wristband.provider

import android.database.ContentObserver
import android.os.Handler

import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.util.WristHandlerManager

class SMSContentObserver(val handler: Handler) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        // The flag is read again on every change and defaults to false, so nothing is posted until
        // it has been stored as true for this user id.
        if (BandConfigRepositoryImpl.getBooleanValue(
                "key_intelligent_reminder_sms",
                false,
                UserManager.curUser.userId
            )
        ) {
            WristHandlerManager.getWristHandler()
            // obtainMessage ties the message to this handler, so that handler receives what =
            // MSG_INBOX.
            handler.obtainMessage(MSG_INBOX, "收到了短信！！！")?.sendToTarget()
        }
    }

    companion object {
        const val MSG_INBOX = 1
    }
}
