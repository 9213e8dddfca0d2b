/*
 * Implements Push for HMS devices. init first checks that HMS is available, then fetches the token
 * on a background thread and passes a non-empty one to onGetToken, which only defers to the Push
 * default. A token delivered later through HuaweiMessageReceiver.onNewToken reaches the same
 * onGetToken.
 */
package com.yolanda.health.qingniuplus.push.huawei

import android.content.Context
import android.text.TextUtils

import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessaging
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.push.Push

/**
 * @Description 华为推送
 */
object HuaweiPush : Push {
    private const val APP_ID = "YOUR_HUAWEI_APP_ID"
    private const val TOKEN_SCOPE = "HCM" //华为推送是给哪个平台的

    override val tag: String
        get() = super.tag

    override val manufacturer: String
        get() = "huawei"

    override fun init(context: Context) {
        if (isSupport(context)) {
            // HMS getToken must not run on the main thread, so each init call starts its own
            // thread for the token request.
            Thread {
                try {
                    HmsMessaging.getInstance(context).isAutoInitEnabled = true
                    val token = HmsInstanceId.getInstance(context).getToken(APP_ID, TOKEN_SCOPE)
                    QNLoggerUtils.recordLog(tag, "get token success")
                    if (!TextUtils.isEmpty(token)) {
                        onGetToken(token)
                    }
                } catch (e: ApiException) {
                    // On ApiException the thread logs the error and ends without calling
                    // onGetToken.
                    QNLoggerUtils.recordLog(tag, "get token failed, $e")
                }
            }.start()

        }
    }

    override fun isSupport(context: Context): Boolean {
        // 0 表示 HMS 可用
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == 0

    }

    override fun onGetToken(token: String) {
        super.onGetToken(token)
    }
}
