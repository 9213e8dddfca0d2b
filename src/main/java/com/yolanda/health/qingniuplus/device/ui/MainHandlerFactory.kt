/*
 * Creates a new Handler bound to the main thread's looper on each call.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.os.Handler
import android.os.Looper

internal object MainHandlerFactory : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
