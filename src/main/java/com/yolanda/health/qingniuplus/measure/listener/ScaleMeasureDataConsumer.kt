/*
 * Consumer of scale data that keeps live weight callbacks apart from the complete result. Only
 * onScaleMeasureCompleted must be implemented, because the other callbacks default to doing
 * nothing.
 */
package com.yolanda.health.qingniuplus.measure.listener

import com.yolanda.health.qingniuplus.measure.model.ScaleMeasureCompletionEvent

/**
 * 秤测量数据消费者能力。
 *
 * 这里区分“称体重中的重量回调”和“完整测量结果”。
 */
interface ScaleMeasureDataConsumer {
    /**
     * Defaults to true, so a consumer accepts data unless it overrides this.
     */
    fun canConsumeScaleMeasureData(): Boolean = true
    fun onScaleRealtimeWeight(weight: Double, accuracyFlag: Int, isScaleOkOkYoda0Device: Boolean) {}
    fun onScaleStableWeight(mac: String, weight: Double, accuracyFlag: Int) {}
    fun onScaleMeasureState(state: Int, mac: String) {}
    fun onScaleMeasureCompleted(event: ScaleMeasureCompletionEvent)
}
