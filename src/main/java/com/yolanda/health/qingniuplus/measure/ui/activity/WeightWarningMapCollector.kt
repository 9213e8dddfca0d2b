/*
 * Adapts a Boolean collector to take ScaleRealtimeWeightState values, forwarding each state's
 * shouldShowWarning to it and suspending until it returns.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import com.yolanda.health.qingniuplus.measure.model.ScaleRealtimeWeightState

import kotlinx.coroutines.flow.FlowCollector

internal class WeightWarningMapCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<ScaleRealtimeWeightState> {
    override suspend fun emit(value: ScaleRealtimeWeightState) {
        collector.emit(value.shouldShowWarning)
    }
}
