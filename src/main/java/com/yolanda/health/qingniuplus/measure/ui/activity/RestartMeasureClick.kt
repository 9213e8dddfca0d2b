/*
 * Click action that restarts the measurement with the abnormal data and leaves any open dialog in
 * place.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

private class RestartMeasureClick(
    private val activity: MeasureDataExceptionActivity
) : () -> Unit {
    override fun invoke() {
        activity.restartMeasureWithAbnormalData()
    }
}
