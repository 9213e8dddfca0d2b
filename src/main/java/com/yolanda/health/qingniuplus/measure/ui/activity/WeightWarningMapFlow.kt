/*
 * Presents a ScaleRealtimeWeightState flow as a Boolean flow; collecting it collects the source
 * via WeightWarningMapCollector, turning each state into shouldShowWarning.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import com.yolanda.health.qingniuplus.measure.model.ScaleRealtimeWeightState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WeightWarningMapFlow(
    private val source: Flow<ScaleRealtimeWeightState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(WeightWarningMapCollector(collector))
    }
}
