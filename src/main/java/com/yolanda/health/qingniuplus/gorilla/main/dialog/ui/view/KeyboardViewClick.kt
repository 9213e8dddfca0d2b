/*
 * Passes a tap on an indexed keyboard view to the view model's click callback, and the index is
 * added to the event name.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.view

import com.yolanda.health.qingniuplus.gorilla.main.dialog.viewmodel.UserRetentionGuideDialogViewModel

private class KeyboardViewClick(
    private val viewModel: UserRetentionGuideDialogViewModel
): (Int) -> Unit  {
    override fun invoke(index: Int) {
        // Example: index 3 sends "keyboard_view_3"; nothing is sent while onClickEvent is null.
        viewModel.onClickEvent?.invoke("keyboard_view_$index")
    }
}
