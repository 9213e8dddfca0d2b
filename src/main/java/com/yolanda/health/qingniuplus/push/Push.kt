package com.yolanda.health.qingniuplus.push

import android.content.Context
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.push.api.impl.PushApiStore

interface Push {

    /**
     * 推送上传的厂商类型
     */
    val manufacturer: String

    /**
     * 日志标签
     */
    val tag: String
        get() = this::class.java.simpleName

    /**
     * init.
     *
     * @param context the context
     */
    fun init(context: Context)

    /**
     * 是否能正常使用通知
     * Is support boolean.
     *
     * @param context the context
     * @return the boolean
     */
    fun isSupport(context: Context): Boolean


    /**
     * On get token.
     *
     * @param token the token
     */
    fun onGetToken(token: String) {
        // Failures are logged through the second handler rather than thrown to the caller. The
        // subscription is not kept, so the upload cannot be cancelled and is never retried.
        PushApiStore.uploadPushToken(token, manufacturer).subscribe({
            if (it.isSucc){
                QNLoggerUtils.recordLog(tag, "上传推送token成功")
            } else {
                // A response can arrive without success, so its code is logged separately from
                // transport errors.
                QNLoggerUtils.recordLog(tag, "上传推送token失败: ${it.code}")
            }
        }, {
            QNLoggerUtils.recordLog(tag, "上传推送token失败: ${it.localizedMessage}")
        })
    }
}
