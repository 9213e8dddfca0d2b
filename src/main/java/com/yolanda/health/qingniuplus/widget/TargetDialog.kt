/*
 * Shows a centered, dimmed card that reports whether a weight target was reached or missed. The
 * Builder copies its settings onto a new dialog, and the card is styled from those fields only
 * when onCreate first runs. Tapping the detail link opens the target summary page through the
 * inside bridge, and the close icon reports onCancel; both then dismiss. Through PriorityDialog it
 * carries a LEVEL_6 priority, showDialog shows it, and every dismiss runs hideDialog first.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.torravel.health.databinding.LayoutTargetDialogBinding
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class TargetDialog(
    context: Context, isTargetSuccess: Boolean = false, dialogTheme: Int = R.style.myDialogTheme
) : Dialog(context, dialogTheme), PriorityDialog {

    /**
     * Inflated on first access, which can happen in Builder.build() through setSuccessDesc before
     * onCreate; onCreate then attaches this same binding, so text set early is kept.
     */
    private val mViewBinding: LayoutTargetDialogBinding by lazy {
        LayoutTargetDialogBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Set only by the Builder; it stays null when the dialog is built directly, so the clicks
     * still dismiss but notify no one.
     */
    private var eventCallback: OnEventCallback? = null

    private fun initDialog() {
        // With 47dp of decor padding on each side and MATCH_PARENT width, the card is the window
        // width minus 94dp.
        window?.decorView?.setPadding(QNSizeUtils.dp2px(47f), 0, QNSizeUtils.dp2px(47f), 0)
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.dimAmount = 0.4f
        window?.attributes = lp
        // Back press and outside taps close the dialog without calling onCancel; only the close
        // icon notifies the callback.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    private fun initListener() {
        mViewBinding.tvLookDetail.setOnClickListener {
            // The navigation is started before the callback and before dismiss, so the page opens
            // even if the callback throws nothing back.
            NavigateBean("/modules/qn-plus-modules/modules-weight-mode/weight-target-summary.html").loadByInsideBridge()
            eventCallback?.onJumpToDetail()
            dismiss()
        }
        mViewBinding.ivCancel.setOnClickListener {
            eventCallback?.onCancel()
            dismiss()
        }
    }

    private fun initView() {
        // Read once here; changing hasCancelIv or isTargetSuccess after the first show has no
        // visible effect.
        mViewBinding.ivCancel.visibility = if (hasCancelIv) android.view.View.VISIBLE else android.view.View.GONE
        if (isTargetSuccess) {
            mViewBinding.cvContent.background = ContextCompat.getDrawable(context, R.drawable.bg_target_success_dialog)
            mViewBinding.ivBg.setImageResource(R.drawable.icon_target_success)
            mViewBinding.tvTitle.text = context.getString(R.string.target_success)
        } else {
            mViewBinding.cvContent.background = ContextCompat.getDrawable(context, R.drawable.bg_target_fail_dialog)
            mViewBinding.ivBg.setImageResource(R.drawable.icon_target_fail)
            mViewBinding.tvTitle.text = context.getString(R.string.target_fail)
            // Overwrites any success text that setSuccessDesc wrote during build, so a failed
            // target always shows the fixed failure text.
            mViewBinding.tvDesc.text = context.getString(R.string.dialog_target_failure)
        }
    }

    private fun setSuccessDesc(targetCompleteDays: Int) {
        // The day count is the single format argument; for example setTargetCompleteDay(30)
        // formats the success string with 30.
        mViewBinding.tvDesc.text = String.format(context.getString(R.string.dialog_target_success), targetCompleteDays)
    }

    interface OnEventCallback {
        fun onCancel()
        fun onJumpToDetail()
    }

    override val tag: String get() = super<PriorityDialog>.tag

    override val priority: PriorityEnum get() = PriorityEnum.LEVEL_6

    /**
     * Runs hideDialog before the platform dismiss, on every close path that reaches dismiss().
     */
    override fun dismiss() {
        hideDialog()
        super.dismiss()
    }

    override fun compareTo(other: PriorityDialog): Int {
        return super.compareTo(other)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)
        initDialog()
        initView()
        initListener()
    }

    override fun showDialog() {
        super.show()
    }

    override fun hideDialog() {
        super<PriorityDialog>.hideDialog()
    }


    /**
     * Backed by the constructor argument, which defaults to false, while the Builder defaults to
     * true.
     */
    var isTargetSuccess: Boolean = isTargetSuccess

    /** Whether the close icon shows; read in initView() like isTargetSuccess. */
    var hasCancelIv: Boolean = true

    class Builder(val context: Context) {
        var dialogBuilder: Builder
        private var targetCompleteDay = 0
        private var eventCallback: OnEventCallback? = null
        /**
         * Defaults to true, unlike the constructor, so a Builder without setIsTargetSuccess
         * produces the success card.
         */
        private var isTargetSuccess = true
        private var hasCancelIv = true

        init {
            dialogBuilder = this
        }

        fun build(): TargetDialog {
            val targetDialog = TargetDialog(context, isTargetSuccess)
            targetDialog.eventCallback = eventCallback
            targetDialog.hasCancelIv = hasCancelIv
            // Called for both outcomes; on the failure card initView replaces this text when the
            // dialog is created.
            targetDialog.setSuccessDesc(targetCompleteDay)
            return targetDialog
        }

        fun setEventCallback(callback: OnEventCallback): Builder {
            eventCallback = callback
            return dialogBuilder
        }

        fun setIsTargetSuccess(success: Boolean): Builder {
            isTargetSuccess = success
            return dialogBuilder
        }

        fun setHasCancelIv(hasCancelIv: Boolean): Builder {
            this.hasCancelIv = hasCancelIv
            return dialogBuilder
        }

        fun setTargetCompleteDay(day: Int): Builder {
            targetCompleteDay = day
            return dialogBuilder
        }

    }
}
