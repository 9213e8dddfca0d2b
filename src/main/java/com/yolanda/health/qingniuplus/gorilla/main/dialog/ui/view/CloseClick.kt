/*
 * Passes a close tap to the view model's click callback as the event "close"; nothing happens
 * while that callback is null.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.view

import com.yolanda.health.qingniuplus.gorilla.main.dialog.viewmodel.UserRetentionGuideDialogViewModel

private class CloseClick(
    private val viewModel: UserRetentionGuideDialogViewModel
): () -> Unit {
    override fun invoke() {
        viewModel.onClickEvent?.invoke("close")
    }
}
