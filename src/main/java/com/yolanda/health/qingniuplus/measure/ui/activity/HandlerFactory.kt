/*
 * Singleton function object that creates a new Handler on each invocation.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import android.os.Handler

internal object HandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler()
}
