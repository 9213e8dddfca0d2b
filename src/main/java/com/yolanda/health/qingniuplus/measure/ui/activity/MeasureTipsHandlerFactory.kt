/*
 * Each call returns a fresh Handler whose posted work runs on the main thread.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import android.os.Handler
import android.os.Looper

internal object MeasureTipsHandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
