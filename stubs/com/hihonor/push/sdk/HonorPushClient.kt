// Stand-in for the Honor push SDK (a push service, not rebuilt): this is no Honor device, so push is
// unsupported and each request answers onFailure.
package com.hihonor.push.sdk

import android.app.Service
import android.content.Intent
import android.os.IBinder

class HonorPushClient private constructor() {
    fun init(context: android.content.Context, autoInit: Boolean) {}
    fun checkSupportHonorPush(context: android.content.Context): Boolean = false
    fun getPushToken(callback: HonorPushCallback<String>) = callback.onFailure(UNSUPPORTED, "push unsupported")
    fun getNotificationCenterStatus(callback: HonorPushCallback<Boolean>) = callback.onFailure(UNSUPPORTED, "push unsupported")
    fun turnOnNotificationCenter(callback: HonorPushCallback<Void>) = callback.onFailure(UNSUPPORTED, "push unsupported")

    companion object {
        const val UNSUPPORTED = 8001001
        private val client = HonorPushClient()

        @JvmStatic fun getInstance(): HonorPushClient = client
    }
}

interface HonorPushCallback<T> {
    fun onSuccess(result: T?)
    fun onFailure(code: Int, message: String)
}

class HonorPushDataMsg {
    var msgId: Long = 0
    var type: Int = 0
    var data: String? = null
}

open class HonorMessageService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
    open fun onMessageReceived(msg: HonorPushDataMsg?) {}
    open fun onNewToken(token: String?) {}
}
