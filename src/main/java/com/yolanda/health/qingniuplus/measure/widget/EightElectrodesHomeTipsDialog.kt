/*
 * Shows an eight-electrode tips popup with a tappable top image and a close button, and reports
 * priority LEVEL_8 through PriorityDialog. The Builder creates the dialog and hands over an
 * optional OnEventListener before initDialog runs. showType is set with setShowType before
 * showing. It picks the top image in show() and is sent as the device_type query value when the
 * image opens the guide page. Closing through the button or through cancel notifies the listener,
 * and every dismiss first calls hideDialog.
 */
package com.yolanda.health.qingniuplus.measure.widget

import android.content.Context
import com.torravel.health.databinding.DialogEightElectrodeHometipsBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity

class EightElectrodesHomeTipsDialog(context: Context) : BaseDialog(context, R.style.dialogActivity), PriorityDialog {


    //0:标准  1:va
    private var showType = 0
    private var mOnEventListener: OnEventListener? = null


    /**
     * Assigned in initBinding; the listeners and show() read it, so reaching them before
     * initBinding throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: DialogEightElectrodeHometipsBinding

    fun setShowType(showType: Int) {
        this.showType = showType
    }

    override fun initView() {

    }

    override fun setLayoutId(): Int {
        return R.layout.dialog_eight_electrode_hometips
    }

    override fun initBinding() {
        binding = DialogEightElectrodeHometipsBinding.inflate(layoutInflater)
        viewBinding = binding as DialogEightElectrodeHometipsBinding
    }

    override fun initListener() {
        viewBinding.topImg.setOnClickListener {
            // showType is read when the image is tapped, so a later setShowType(1) still yields
            // device_type=1.
            val url = "/eight_electric_use_guide.html?device_type=" + showType
            context.startActivity(Html5Activity.getCallIntent(context, url))
        }

        viewBinding.closeBtn.setOnClickListener {
            mOnEventListener?.onCancel()
            dismiss()
        }
    }


    override fun show() {
        super.show()
        // The image is chosen again on every show, and any non-zero value, not only 1, gives the
        // va image.
        if (showType == 0) {
            viewBinding.topImg.setImageResource(R.drawable.eight_electric_top_img)
        } else {
            viewBinding.topImg.setImageResource(R.drawable.eight_electric_top_va_img)
        }
    }


    interface OnEventListener {
        fun onCancel()
    }

    override fun initData() {

    }

    class Builder(context: Context) : BaseDialog.BaseBuilder<Builder, EightElectrodesHomeTipsDialog>(context) {

        override var dialogBuilder: Builder = this

        var onEventListener: OnEventListener? = null


        override fun build(): EightElectrodesHomeTipsDialog {
            val dialog = EightElectrodesHomeTipsDialog(context)
            // The listener must be copied before initDialog, so it is in place before the close
            // button or cancel can fire.
            dialog.mOnEventListener = onEventListener

            initDialog(dialog)
            return dialog
        }


        fun setOnEventListener(listener: OnEventListener): Builder {
            this.onEventListener = listener
            return dialogBuilder
        }
    }


    /**
     * The listener hears onCancel before the base cancel runs.
     */
    override fun cancel() {
        mOnEventListener?.onCancel()
        super.cancel()
    }

    override fun dismiss() {
        hideDialog()
        super.dismiss()
    }

    /**
     * Implements PriorityDialog's showDialog by showing at once, with no extra checks.
     */
    override fun showDialog() {
        show()
    }


    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_8
}
