/*
 * Shows a prize prompt whose tip text is formatted with a count given through setCount. Its button
 * opens the lottery page in Html5Activity, and its icon only closes the dialog. BaseDialog hooks
 * inflate the binding, fill in the text and attach the listeners. The count stays 0 unless
 * setCount is called before initData runs. Builder creates the dialog and passes it through
 * initDialog.
 */
package com.yolanda.health.qingniuplus.measure.widget

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.torravel.health.databinding.TakePrizeDialogBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity

class TakePrizeDialog(context: Context) : BaseDialog(context, R.style.dialogActivity) {
    private var count = 0


    private lateinit var viewBinding : TakePrizeDialogBinding
    fun setCount(count: Int) {
        this.count = count
    }

    override fun initView() {

    }

    override fun initPreContent() {
        mViewBinding = TakePrizeDialogBinding.inflate(layoutInflater)
        val binding: ViewBinding? = mViewBinding
        // Cast to the concrete binding type so the later hooks can reach changesTipTv, tryBtn and
        // dismissIv.
        viewBinding = binding as TakePrizeDialogBinding
    }

    override fun initData() {
        viewBinding.changesTipTv.text = String.format(
            context.getString(R.string.three_changes_tip),
            count
        )
    }

    override fun setLayoutId(): Int {
        return R.layout.take_prize_dialog
    }

    override fun initListener() {
        viewBinding.tryBtn.setOnClickListener{
            // The lottery page starts from the dialog's context before the dialog is dismissed.
            context.startActivity(
                Html5Activity.getCallIntent(
                    context, "/event_lottery.html", true
                )
            )
            dismiss()
        }
        viewBinding.dismissIv.setOnClickListener{
            dismiss()
        }
    }

    class Builder(context: Context) : BaseBuilder<Builder,TakePrizeDialog>(context) {

        /**
         * Returns this builder so chained calls keep the concrete Builder type.
         */
        override var dialogBuilder: Builder = this

        override fun build(): TakePrizeDialog {
            val dialog: TakePrizeDialog = TakePrizeDialog(context)
            initDialog(dialog)
            return dialog
        }
    }

}
