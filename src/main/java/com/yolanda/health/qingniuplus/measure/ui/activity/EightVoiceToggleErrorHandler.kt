/*
 * Accepts a Throwable and discards it, with no logging or rethrow.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

internal object EightVoiceToggleErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = Unit
}
