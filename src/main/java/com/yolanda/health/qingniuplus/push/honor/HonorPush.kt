/*
 * Honor implementation of Push, run as a chain of asynchronous SDK callbacks. init does nothing
 * unless the device supports Honor push. Otherwise it initialises the client, then requests a
 * token. A non-null token goes to onGetToken, and then the notification center status is queried.
 * The center is turned on only when that status is false. On any failed SDK call, the handler
 * receives null and the error is recorded, so the chain stops quietly.
 */
package com.yolanda.health.qingniuplus.push.honor

import android.content.Context
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.push.Push

internal object HonorPush : Push {
    override val manufacturer: String = "honor"

    override fun init(context: Context) {
        if (isSupport(context)) {
            // Initialisation comes before the token request because both use the same client
            // instance.
            HonorPushClient.getInstance().init(context, true)
            getPushToken { token ->
                QNLoggerUtils.d(tag, "honor push token: $token")
                // A null token means the request failed, so both the token handling and the
                // notification center check are skipped.
                if (token != null) {
                    onGetToken(token)
                    enableNotificationCenter()
                }
            }
        }
    }

    override fun isSupport(context: Context): Boolean =
        HonorPushClient.getInstance().checkSupportHonorPush(context)

    private fun getPushToken(handle: (String?) -> Unit) {
        HonorPushClient.getInstance().getPushToken(object : HonorPushCallback<String> {
            override fun onSuccess(result: String?) {
                handle(result)
            }

            override fun onFailure(code: Int, message: String) {
                // Failure is reported to the caller as a null result, the same way a null success
                // is.
                handle(null)
                QNLoggerUtils.recordLog(tag, "honor get push token error: $code, $message")
            }
        })
    }

    private fun getNotificationCenterStatus(handle: (Boolean?) -> Unit) {
        HonorPushClient.getInstance().getNotificationCenterStatus(object : HonorPushCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                handle(result)
            }

            override fun onFailure(code: Int, message: String) {
                handle(null)
                QNLoggerUtils.recordLog(tag, "honor get notification center status error: $code, $message")
            }
        })
    }

    private fun enableNotificationCenter() {
        getNotificationCenterStatus { status ->
            if (status == false) {
                turnOnNotificationCenter()
            }
            // Logs the status as it was queried, even though a turn-on request may already have
            // been sent.
            QNLoggerUtils.d(tag, "honor notification center status: $status")
        }
    }

    private fun turnOnNotificationCenter() {
        HonorPushClient.getInstance().turnOnNotificationCenter(object : HonorPushCallback<Void> {
            override fun onSuccess(result: Void?) {
                QNLoggerUtils.recordLog(tag, "honor turn on notification center success")
            }

            override fun onFailure(code: Int, message: String) {
                QNLoggerUtils.recordLog(tag, "honor turn on notification center error: $code, $message")
            }
        })
    }
}
