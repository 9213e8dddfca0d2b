/*
 * Wraps a ComponentDialog as a no-argument function whose call dismisses that dialog.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import androidx.activity.ComponentDialog

internal class DismissComponentDialog(private val dialog: ComponentDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
