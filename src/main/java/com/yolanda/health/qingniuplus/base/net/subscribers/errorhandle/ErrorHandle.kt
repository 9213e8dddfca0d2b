/*
 * Central handling for failed requests. With no network it only shows a network toast. Otherwise
 * an ApiException either starts a forced sign-out flow or, when asked, shows a toast with its
 * message, and any other throwable is only printed. Subscribers mix this in and call onError from
 * their own error callbacks. Toasts are posted to the main thread, while activities are started on
 * the calling thread from the application context.
 */
package com.yolanda.health.qingniuplus.base.net.subscribers.errorhandle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.base.qnbaselibrary.utils.QNStringUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.errors.ApiException
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.utils.runOnMainThread
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.dialog.CrowdOutDialogActivity
import com.yolanda.health.qingniuplus.widget.ToastUtils

interface ErrorHandle {
    fun onError(e: Throwable, isShowMsg: Boolean = false) {
        val app: Context = BaseApplication.getInstance()
        // 显示异常提示
        if (!NetworkUtils.hasNetwork(app)) {
            runOnMainThread {
                val string = app.resources.getString(R.string.network_exceptional)
                ToastUtils.showMsg(string, 0)
            }
            return
        }
        if (e is ApiException) {
            if (e.isNeedLogout) {
                when {
                    e.code == 40102 -> { // 用户被踢，弹出被踢对话框
                        // started from the application context, so it needs a task of its own
                        val i = CrowdOutDialogActivity.getCallIntent(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        app.startActivity(i)
                        (app as? Activity)?.overridePendingTransition(R.anim.anim_default_none, R.anim.anim_default_none)
                    }
                    // Nothing happens when the login screen is already on top, so repeated
                    // failures don't stack login screens; otherwise session state is cleared and
                    // login starts in a cleared task.
                    e.code == 40101 -> {
                        if (QNActivityUtils.getTopActivity() is NewLoginActivity)
                            return
                        BaseApplication.doLogout()
                        val intent = Intent(NewLoginActivity.getCallIntent(app, true))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        app.startActivity(intent)
                    }
                }
            } else if (isShowMsg) {
                // The message is the server's sourceMsg, then displayMessage, then the generic
                // request_error string; for example, an empty sourceMsg with displayMessage "x"
                // shows "x".
                val errMsg = if (!TextUtils.isEmpty(e.sourceMsg)) {
                    e.sourceMsg
                } else {
                    if (!TextUtils.isEmpty(e.displayMessage)) {
                        e.displayMessage
                    } else {
                        QNStringUtils.getString(R.string.request_error)
                    }
                }
                runOnMainThread {
                    ToastUtils.showMsg(errMsg, 0)
                }
            }
        } else {
            e.printStackTrace()
        }
    }
}
