/*
 * Error handler for an elaborate-weight delete request; any throwable reports false to the
 * callback.
 */
package com.yolanda.health.qingniuplus.provider

class DeleteElaborateWeightFailure(private val callback: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { callback(false) }
}
