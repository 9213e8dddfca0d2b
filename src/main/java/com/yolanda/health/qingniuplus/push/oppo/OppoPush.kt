/*
 * Implements Push for OPPO devices. init runs only when HeytapPushManager reports push support,
 * then initializes the SDK and registers with the app key and secret. Registration is
 * asynchronous: its outcome arrives in onRegister, which passes the register ID to onGetToken on
 * success and asks the SDK for it again on failure. onGetToken only defers to the Push default.
 */
package com.yolanda.health.qingniuplus.push.oppo

import android.content.Context

import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.push.Push

/**
 * @Description oppo推送
 */
object OppoPush : Push {
    /**
     * Credentials passed together to HeytapPushManager.register in init.
     */
    private const val App_KEY = "YOUR_OPPO_APP_KEY"
    private const val APP_SECRET = "YOUR_OPPO_APP_SECRET"

    override val tag: String
        get() = super.tag

    override val manufacturer: String
        get() = "oppo"

    override fun init(context: Context) {
        if (isSupport(context)) {
            HeytapPushManager.init(context, false)
            HeytapPushManager.register(context, App_KEY, APP_SECRET, object : ICallBackResultService {
                /**
                 * 注册反馈。如果有注册错误，会通过此回调通知。
                 *
                 * 可在此回调获取到 regid。
                 *
                 * @param responseCode    注册的结果，0 为成功
                 *
                 *
                 * @param registerID 推送token
                 */
                override fun onRegister(responseCode: Int, registerID: String?, pm: String?, mi: String?) {
                    // Only responseCode 0 counts as success; every other code takes the
                    // getRegister branch.
                    if (responseCode == 0) {
                        // A null registerID is forwarded as an empty string, since this path has
                        // no emptiness check like the one in HuaweiPush.
                        onGetToken(registerID ?: "")
                        QNLoggerUtils.recordLog(tag, "oppo push regId: ${registerID}")
                    } else {
                        // getRegister asks the SDK for the register ID again, so onRegister may be
                        // called once more; the failure code is logged either way.
                        HeytapPushManager.getRegister();
                        QNLoggerUtils.recordLog(tag,"oppo push register failed, code: $responseCode")
                    }
                }

                override fun onError(responseCode: Int, errorMessage: String?, pm: String?, mi: String?) {

                }

                override fun onGetNotificationStatus(responseCode: Int, status: Int) {

                }

                override fun onGetPushStatus(responseCode: Int, status: Int) {

                }

                override fun onSetPushTime(responseCode: Int, pushTime: String?) {

                }

                override fun onUnRegister(responseCode: Int, pm: String?, mi: String?) {

                }
            })
        }
    }

    /**
     * Gate used by init: when false, the SDK is neither initialized nor registered.
     */
    override fun isSupport(context: Context): Boolean {
        return HeytapPushManager.isSupportPush(context)
    }

    override fun onGetToken(token: String) {
        super.onGetToken(token)
    }
}
