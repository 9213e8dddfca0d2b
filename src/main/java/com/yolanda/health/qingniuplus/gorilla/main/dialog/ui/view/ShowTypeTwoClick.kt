/*
 * Passes a tap on show type 2 to the view model's click callback as "show_type_2"; nothing happens
 * while that callback is null.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.view

import com.yolanda.health.qingniuplus.gorilla.main.dialog.viewmodel.UserRetentionGuideDialogViewModel

private class ShowTypeTwoClick(
    private val viewModel: UserRetentionGuideDialogViewModel
): () -> Unit {
    override fun invoke() {
        viewModel.onClickEvent?.invoke("show_type_2")
    }
}
