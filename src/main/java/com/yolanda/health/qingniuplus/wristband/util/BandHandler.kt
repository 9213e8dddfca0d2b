package com.yolanda.health.qingniuplus.wristband.util

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.wrist.app.WristSendManager
import com.dravanex.wrist.model.WristCallPhone
import java.lang.ref.WeakReference

class BandHandler(val activity: Activity) : Handler() {

    private val contextWeakReference = WeakReference<Activity>(activity)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Messages arriving after the activity has been collected are dropped.
        contextWeakReference.get() ?: return
        if (msg.what == 2003) {
            QNLoggerUtils.d("BandHandle", "收到来电提醒")
            // Only what 2003 is handled, and its obj must be a WristCallPhone.
            val call = msg.obj as WristCallPhone
            WristSendManager.getInstance(activity).sendCallRemind(call)
        }
    }
}
