/*
 * Live scale weight together with its connection flag.
 */
package com.yolanda.health.qingniuplus.measure.model

data class ScaleRealtimeWeightState(
    val weight: Double = 0.0,
    val connected: Boolean = false
) {
    /**
     * With 12.0 kg, the flag is true only while connected. Exactly 10.0 gives false.
     */
    val shouldShowWarning: Boolean
        get() = connected && weight > WARNING_WEIGHT_KG

    companion object {
        const val WARNING_WEIGHT_KG: Double = 10.0
    }
}
