/*
 * Click action that opens the eight_electric_use_guide page in Html5Activity, passing the tips
 * dialog's showType as device_type, then dismisses the given dialog.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import androidx.activity.ComponentDialog
import androidx.compose.ui.platform.ComposeView
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity

private class ShowElectricUseGuideClick(
    private val view: ComposeView,
    private val activity: MeasureDataExceptionActivity,
    private val dialog: ComponentDialog
) : () -> Unit {
    override fun invoke() {
        view.context.startActivity(
            Html5Activity.getCallIntent(
                view.context,
                "/eight_electric_use_guide.html?device_type=${activity.tipsDialog.showType}"
            )
        )
        // The dialog is dismissed only after startActivity has been called.
        dialog.dismiss()
    }
}
