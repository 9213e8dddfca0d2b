/*
 * Error handler for saving an elaborate weight; any throwable reports false.
 */
package com.yolanda.health.qingniuplus.provider

class SaveElaborateWeightFailure(private val callback: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { callback(false) }
}
