/*
 * Error handler for a target-weight request that ignores the throwable.
 */
package com.yolanda.health.qingniuplus.provider

class SetTargetWeightError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
    }
}
