// Stand-in for the OPPO (HeyTap) push SDK (a push service, not rebuilt): this is no OPPO device, so push is
// unsupported and registering reports an error.
package com.heytap.msp.push

import android.content.Context
import com.heytap.msp.push.callback.ICallBackResultService

object HeytapPushManager {
    const val UNSUPPORTED = -1
    private var registerId: String? = null

    @JvmStatic fun init(context: Context, debug: Boolean) {}
    @JvmStatic fun isSupportPush(context: Context): Boolean = false
    @JvmStatic fun register(context: Context, appKey: String, appSecret: String, callback: ICallBackResultService) {
        callback.onError(UNSUPPORTED, "push unsupported", null, null)
    }
    @JvmStatic fun getRegister(): String? = registerId
}
