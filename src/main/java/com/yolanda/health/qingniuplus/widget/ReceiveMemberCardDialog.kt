package com.yolanda.health.qingniuplus.widget

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.compose.ui.platform.ComposeView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class ReceiveMemberCardDialog(
    context: Context,
    sendFrom: String
) : ComponentDialog(context, R.style.myDialogTheme), PriorityDialog {
    /**
     * The view model gets ::dismiss so the Compose content can close the dialog through onDismiss.
     */
    private val viewModel = ReceiveMemberCardViewModel(context, sendFrom, ::dismiss)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val composeView = ComposeView(context)
        composeView.setContent {
            ReceiveMemberCardView(viewModel = viewModel)
        }
        // The Compose content fills the whole window and does its own placement.
        setContentView(composeView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))

        // Only outside touches are blocked, so back still cancels this dialog.
        setCanceledOnTouchOutside(false)
        val window = getWindow()
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT)
    }

    /**
     * After showing, the master user's flag is set to false, so the card prompt is no longer
     * pending.
     */
    override fun showDialog() {
        super.show()
        SystemConfigRepositoryImpl.saveValue(
            "key_show_receive_member_card_flag",
            false,
            UserManager.masterUser.userId,
            1
        )
    }

    /**
     * Here hideDialog runs after super.dismiss.
     */
    override fun dismiss() {
        super.dismiss()
        hideDialog()
    }

    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_23
}
