/*
 * Click action that shows the dialog returned by the activity's doubleCheckDialog().
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

private class ShowDoubleCheckDialogClick(
    private val activity: MeasureDataExceptionActivity
) : () -> Unit {
    override fun invoke() {
        activity.doubleCheckDialog().show()
    }
}
