/*
 * Target-weight error handler that reports false to the callback for any throwable.
 */
package com.yolanda.health.qingniuplus.provider

class SetTargetWeightFailure(private val callback: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        callback(false)
    }
}
