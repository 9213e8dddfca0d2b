/*
 * Shows a priority dialog that plays a looping upload animation under a fixed matching message.
 * After 3 seconds it swaps in the tips text, and after 2 more seconds it dismisses itself. The
 * timed steps are two Runnables on a main-looper Handler, chained in order: show posts the first,
 * and the first posts the second. The final text lives in mTipsMsg, which is set by setTipsMsg or
 * by show's argument, and showDialog replays show with it. A non-zero alpha dims the window behind
 * while shown and sets the dim back to 0 on dismiss.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import com.torravel.health.databinding.DialogStoreDataUploadingBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum

class StoreDataUploadingDialog(
    context: Context,
    val alpha: Float = 0f,
    val isOutsideTouched: Boolean = false
) : Dialog(context, R.style.loadingDialog),
    PriorityDialog {
    private val viewBinding = DialogStoreDataUploadingBinding.inflate(LayoutInflater.from(context))
    private var mTipsMsg = ""
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private val mHideRunnable = Runnable {
        viewBinding.lvLoading.clearAnimation()
        this.dismiss()
    }

    private val mShowNextRunnable = Runnable {
        viewBinding.lvLoading.clearAnimation()
        viewBinding.lvLoading.visibility = View.GONE
        viewBinding.tvDesc.text = mTipsMsg
        // Second stage: the dialog closes 2 s after the tips text appears, so an uninterrupted
        // show lasts 5 s in total.
        mHandler.postDelayed(mHideRunnable, 2 * 1000)
    }

    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_4

    override fun dismiss() {
        if (alpha != 0f) {
            setDim(0f)
        }
        viewBinding.lvLoading.post {
            viewBinding.lvLoading.clearAnimation()
        }
        // Cancels a pending auto-close so that a manual dismiss is not followed later by a second
        // dismiss from the Handler.
        mHandler.removeCallbacks(mHideRunnable)
        hideDialog()
        super.dismiss()
    }

    override fun hide() {
        viewBinding.lvLoading.post {
            viewBinding.lvLoading.clearAnimation()
        }
        super.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(isOutsideTouched)
    }

    fun setTipsMsg(msg: String) {
        mTipsMsg = msg
    }

    private fun setDim(alpha: Float) {
        val params = this.window?.attributes
        params?.apply {
            dimAmount = alpha
        }
        // The attributes are assigned back to the window because changing the returned object
        // alone does not update the window.
        this.window?.attributes = params
    }

    fun show(msg: String = "") {
        super.show()
        // alpha=0表示不加背景层
        if (alpha != 0f) {
            setDim(alpha)
        }
        viewBinding.lvLoading.clearAnimation()
        viewBinding.lvLoading.setImageAssetsFolder("scale_store_data_uploading/")
        viewBinding.lvLoading.setAnimation("scale_store_data_uploading.json")
        viewBinding.lvLoading.loop(true)
        viewBinding.lvLoading.visibility = View.VISIBLE
        viewBinding.lvLoading.post { viewBinding.lvLoading.playAnimation() }
        // Overwrites any text from setTipsMsg, so calling show() with no argument leaves the final
        // tips text empty.
        mTipsMsg = msg
        viewBinding.tvDesc.text = "匹配设备存储数据中"
        // Clearing both callbacks first keeps repeated show calls from stacking timers, so each
        // call restarts the full 3 s countdown.
        mHandler.removeCallbacks(mShowNextRunnable)
        mHandler.removeCallbacks(mHideRunnable)
        mHandler.postDelayed(mShowNextRunnable, 3 * 1000)
    }

    override fun showDialog() {
        show(mTipsMsg)
    }
}
