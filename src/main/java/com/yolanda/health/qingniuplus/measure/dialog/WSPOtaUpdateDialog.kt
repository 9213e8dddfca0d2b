/*
 * A dialog that announces an OTA update and takes part in PriorityDialog handling with the fixed
 * priority LEVEL_12. showDialog simply calls show, and the first show runs onCreate. onCreate
 * inflates the binding and gives the bottom panel and the button rounded solid backgrounds. The
 * only button closes the dialog, as does a touch outside it. dismiss is overridden so that
 * hideDialog runs before the platform dismiss on every dismissal made through it.
 */
package com.yolanda.health.qingniuplus.measure.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.torravel.health.databinding.WspOtaUpdateDialogBinding
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum

/**
 * desc 升级ota
 */
class WSPOtaUpdateDialog(context: Context) : Dialog(context, R.style.pickerDialog),
                                             PriorityDialog {

    private lateinit var viewBinding: WspOtaUpdateDialogBinding

    /**
     * A constant that PriorityDialog handling uses to rank this dialog against the others.
     */
    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_12

    override fun showDialog() {
        super.show()
    }

    /**
     * Both the button click and a cancel from an outside touch end up here, so hideDialog runs
     * before the window closes.
     */
    override fun dismiss() {
        hideDialog()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = WspOtaUpdateDialogBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(true)
        // The radii 15 and 20 are in dp; setViewBackground converts them to pixels.
        setViewBackground(viewBinding.bottomLl, R.color.color9, 15f)
        setViewBackground(viewBinding.wspOtaUpdateBtn, R.color.color2, 20f)
        viewBinding.wspOtaUpdateBtn.setOnClickListener { dismiss() }
    }

    /**
     * 设置背景 view
     */
    protected fun setViewBackground(
        view: View,
        fillColorResId: Int = R.color.color9,
        cornerRadius: Float = 0f,
        strokeWight: Int = 0,
        strokeColorResId: Int = R.color.color9
    ) {
        // cornerRadius goes through QNSizeUtils.dp2px, so 15f becomes that number of dp in pixels.
        // strokeWight is passed to setStroke as given, with no conversion.
        view.background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, fillColorResId))
            this.cornerRadius = QNSizeUtils.dp2px(cornerRadius).toFloat()
            setStroke(strokeWight, ContextCompat.getColor(context, strokeColorResId))
        }
    }
}
