/*
 * Wraps FlyVerify one-tap phone verification in two steps. preLogin runs preVerify and reports the
 * outcome through the success or failure lambda. login runs verify and passes a successful result
 * to the app as a local broadcast rather than through a callback. Failures in either step log
 * code, cause and message before the failure lambda runs. login overwrites the shared
 * isTokenInValidTip on each call, so readers see the value from the latest call.
 */
package com.yolanda.health.qingniuplus.login.utils

import androidx.compose.runtime.internal.StabilityInferred
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Intent
import cn.fly.verify.FlyVerify
import cn.fly.verify.PreVerifyCallback
import cn.fly.verify.VerifyCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.datatype.VerifyResult
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.BaseApplication

@StabilityInferred(parameters = 0)
object OneKeyLogin {

    const val TAG = "OneKeyLogin"

    var isTokenInValidTip = false

    fun preLogin(successCallback: () -> Unit, failureCallback: () -> Unit) {
        QNLoggerUtils.recordLog(TAG, "preVerify")
        FlyVerify.preVerify(object : PreVerifyCallback() {
            override fun onFailure(e: VerifyException?) {
                QNLoggerUtils.recordLog(TAG, "preVerify onFailure")
                QNLoggerUtils.recordLog(TAG, "code: ${e?.code}")
                QNLoggerUtils.recordLog(TAG, "cause: ${e?.cause}")
                QNLoggerUtils.recordLog(TAG, "message: ${e?.message}")
                failureCallback()
            }

            override fun onComplete(result: Void?) {
                QNLoggerUtils.recordLog(TAG, "preVerify success")
                successCallback()
            }
        })
    }

    fun login(isTokenInValidTip: Boolean, failureCallback: () -> Unit) {
        // this. is needed because the parameter shadows the field; without it the name would refer
        // to the read-only parameter.
        this.isTokenInValidTip = isTokenInValidTip
        QNLoggerUtils.recordLog(TAG, "verify")
        FlyVerify.verify(object : VerifyCallback() {
            override fun onFailure(e: VerifyException?) {
                QNLoggerUtils.recordLog(TAG, "verify onFailure")
                QNLoggerUtils.recordLog(TAG, "code: ${e?.code}")
                QNLoggerUtils.recordLog(TAG, "cause: ${e?.cause}")
                QNLoggerUtils.recordLog(TAG, "message: ${e?.message}")
                failureCallback()
            }

            override fun onComplete(result: VerifyResult?) {
                QNLoggerUtils.recordLog(TAG, "verify success")
                // A non-null result carries token, operator and opToken under the EXTRA_ keys.
                // Only receivers registered with LocalBroadcastManager for
                // ACTION_ONE_CLICK_LOGIN_SUCCESS receive them, since no lambda runs on success. A
                // null result is treated as failure.
                result?.let {
                    QNLoggerUtils.recordLog(TAG, "operator: ${it.operator}")
                    LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                        .sendBroadcast(
                            Intent(ACTION_ONE_CLICK_LOGIN_SUCCESS)
                                .putExtra(EXTRA_TOKEN, it.token)
                                .putExtra(EXTRA_OPERATOR, it.operator)
                                .putExtra(EXTRA_OPERATOR_TOKEN, it.opToken)
                        )
                } ?: run {
                    failureCallback.invoke()
                }
            }

            // Cancelling, or choosing another login method, triggers neither a lambda nor a
            // broadcast.
            override fun onUserCanceled() {

            }

            override fun onOtherLogin() {

            }

        })
    }

    const val ACTION_ONE_CLICK_LOGIN_SUCCESS = "action_one_click_login_success"
    const val EXTRA_TOKEN = "extra_token"
    const val EXTRA_OPERATOR = "extra_operator"
    const val EXTRA_OPERATOR_TOKEN = "extra_operator_token"
}
