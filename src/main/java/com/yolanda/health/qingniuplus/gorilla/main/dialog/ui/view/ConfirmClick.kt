/*
 * Passes a confirm tap to the view model's click callback as the event "confirm"; nothing happens
 * while that callback is null.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.view

import com.yolanda.health.qingniuplus.gorilla.main.dialog.viewmodel.UserRetentionGuideDialogViewModel

private class ConfirmClick(
    private val viewModel: UserRetentionGuideDialogViewModel
): () -> Unit {
    override fun invoke() {
        viewModel.onClickEvent?.invoke("confirm")
    }
}
