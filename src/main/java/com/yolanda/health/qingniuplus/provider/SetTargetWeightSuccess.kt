/*
 * Success handler for a target-weight request; it accepts the result and ignores it.
 */
package com.yolanda.health.qingniuplus.provider

import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult

class SetTargetWeightSuccess : (BaseStateResult) -> Unit {
    override fun invoke(result: BaseStateResult) {
    }
}
