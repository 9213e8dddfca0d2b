/*
 * Accepts a BaseStateResult and ignores it without reading any of its fields.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult

internal object EightVoiceToggleResultHandler : (BaseStateResult) -> Unit {
    override fun invoke(result: BaseStateResult) = Unit
}
