/*
 * Registers the app with vivo push and passes the resulting regId on as the push token. init runs
 * isSupport first, which initializes the PushClient with privacy consent set, and only then turns
 * push on. Only a state of 0 from that callback leads to fetchToken, whose asynchronous query
 * hands the regId to onGetToken. Failures along the way are only logged.
 */
package com.yolanda.health.qingniuplus.push.vivo

import android.content.Context
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.vivo.push.PushClient
import com.vivo.push.PushConfig
import com.vivo.push.listener.IPushQueryActionListener
import com.vivo.push.util.VivoPushException
import com.yolanda.health.qingniuplus.push.Push

object VivoPush: Push {

    /**
     * Asynchronous: the token is forwarded before it is logged, and on failure nothing is
     * forwarded.
     */
    private fun fetchToken(context: Context) {
        PushClient.getInstance(context).getRegId(object :IPushQueryActionListener {
            override fun onSuccess(token: String) {
                onGetToken(token)
                QNLoggerUtils.d(tag, "vivo push get regId success, regId: $token")
            }

            override fun onFail(errorCode: Int) {
                QNLoggerUtils.d(tag, "vivo push get regId fail, errorCode: $errorCode")
            }

        })
    }

    override fun init(context: Context) {
        try {
            if (isSupport(context)) {
                PushClient.getInstance(context).turnOnPush { state ->
                    if (state == 0) {
                        fetchToken(context)
                    } else {
                        QNLoggerUtils.d(tag, "vivo push turn on fail, state: $state")
                    }
                }
            }
        } catch (e: VivoPushException) {
            e.printStackTrace()
            QNLoggerUtils.d(tag, "vivo push initialize fail, e: ${e.message}")
        }
    }

    /**
     * This call has a side effect: it initializes the client, so each call runs initialize again.
     */
    override fun isSupport(context: Context): Boolean {
        var config = PushConfig.Builder()
            .agreePrivacyStatement(true)
            .build()
        QNLoggerUtils.d(tag, "vivo push init")
        val pushClient = PushClient.getInstance(context)
        pushClient.initialize(config)
        return pushClient.isSupport
    }

    override val manufacturer: String = "vivo"

}
