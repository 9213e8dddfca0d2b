/*
 * Opens the record-weight page through the inside bridge, passing the activity's userId2 and
 * isFromHabit as query values, then finishes that activity.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

internal class RecordWeightNavigator(
    private val activity: MeasureTipsActivity,
) : () -> Unit {
    override fun invoke() {
        loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-chronic-disease/record-weight.html?user_id=${activity.userId2}&is_from_habit=${activity.isFromHabit}"))
        activity.finish()
    }
}
