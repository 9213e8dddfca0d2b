/*
 * Returns a new Handler per call, bound to the main looper, for main-thread callbacks.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import android.os.Handler
import android.os.Looper

internal object NewMeasureHandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
