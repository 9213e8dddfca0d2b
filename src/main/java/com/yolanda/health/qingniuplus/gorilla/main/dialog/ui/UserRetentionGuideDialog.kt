/*
 * Bottom-anchored Compose dialog for entering a weight on an on-screen keypad. One view model
 * holds the weight text and the display mode for both the UI and the click handler. The UI reports
 * each tap as a string event, and onCreate routes that event into the view model. showDialog
 * records per user that the dialog was shown and resets the view model. dismiss clears any dim
 * that showDialog applied.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.compose.ui.platform.ComposeView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.view.UserRetentionGuideDialogUI
import com.yolanda.health.qingniuplus.gorilla.main.dialog.viewmodel.UserRetentionGuideDialogViewModel
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class UserRetentionGuideDialog(context: Context, val alpha: Float = 0f): ComponentDialog(context, R.style.myDialogTheme), PriorityDialog {

    /**
     * The event handler and the Compose UI share this one instance, so edits from either side
     * reach the other.
     */
    private val mViewModel = UserRetentionGuideDialogViewModel()

    /**
     * If the dialog has no window yet, every step is skipped.
     */
    private fun setDim(dimAmount: Float) {
        val params = window?.attributes
        params?.dimAmount = dimAmount
        window?.attributes = params
    }

    override fun dismiss() {
        // An alpha of 0 means showDialog applied no dim, so there is none to clear.
        if (alpha != 0f) {
            setDim(0f)
        }
        hideDialog()
        super.dismiss()
    }

    override fun hide() {
        super.hide()
    }

    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_22

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewModel.setOnClickEvent {
            if (it.startsWith("keyboard_view_")) {
                //键盘点击
                val key = it.replace("keyboard_view_", "").toInt()
                // Key 9 is the decimal point and key 11 is backspace. Other keys above 8, except
                // 10, match no branch and are ignored. Keys 0–8 type the digits 1–9, and key 10
                // types 0.
                if (key > 8 && key != 10) {
                    when (key) {
                        9 -> {
                            // Only one decimal point is ever added.
                            if (!mViewModel.weightStr.value.contains('.')) {
                                mViewModel.weightStr.value += "."
                            }
                        }
                        11 -> {
                            val length = mViewModel.weightStr.value.length
                            if (length > 0) {
                                mViewModel.weightStr.value = mViewModel.weightStr.value.substring(0, length - 1)
                            }
                        }
                    }
                } else {
                    //按键位置对应的数字，10号键为0
                    val digit = if (key == 10) 0 else key + 1
                    // Only one digit is kept after the point: "65." plus 3 becomes "65.3", and a
                    // further 4 is dropped because the text no longer ends with '.'.
                    if (mViewModel.weightStr.value.contains('.')) {
                        //小数点后最多一位
                        if (mViewModel.weightStr.value.endsWith('.')) {
                            mViewModel.weightStr.value += digit
                        }
                    } else {
                        mViewModel.weightStr.value += digit
                    }
                }
                // Keypad events stop here, so they never reach the command dispatch below.
                return@setOnClickEvent
            }
            when(it) {
                "close" -> {
                    dismiss()
                }
                "show_type_0" -> {
                    mViewModel.showType.value = 0
                }
                "show_type_1" -> {
                    mViewModel.showType.value = 1
                }
                "show_type_2" -> {
                    mViewModel.showType.value = 2
                }
                "confirm" -> {
                    // If the save returns false, the dialog stays open with the entered value.
                    if (mViewModel.createAndSaveMeasureData()) {
                        dismiss()
                    }
                }
            }
        }
        val view = ComposeView(context)
        view.setContent {
            UserRetentionGuideDialogUI(mViewModel)
        }

        setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        setCanceledOnTouchOutside(true)
        // The dialog is shown full-width at the bottom, its height follows the content, and a tap
        // outside cancels it.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun showDialog() {
        super.show()
        // Every showDialog call writes the shown flag for the master user, then clears the
        // previous entry.
        SystemConfigRepositoryImpl.saveValue("SHOWED_USER_RETENTION_GUIDE_DIALOG", true, UserManager.masterUser.userId)
        mViewModel.reset()
        if (alpha != 0f) {
            // The dim is set after show, once the window is on screen.
            setDim(alpha)
        }
    }
}
