/*
 * Click action that closes the given dialog, then asks the activity to restart the measurement
 * with the abnormal data.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import androidx.activity.ComponentDialog

private class DismissAndRestartMeasureClick(
    private val dialog: ComponentDialog,
    private val activity: MeasureDataExceptionActivity
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        activity.restartMeasureWithAbnormalData()
    }
}
