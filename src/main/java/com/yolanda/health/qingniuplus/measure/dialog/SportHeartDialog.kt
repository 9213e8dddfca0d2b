/*
 * A full-screen error dialog with a top back button and a reload button; it reports the user's
 * choice through an optional OnReloadClickListener. Both back paths, the top bar button and the
 * system back key, go through sendBackFinish. That calls onClickBack, dismisses the dialog and
 * then sends the local broadcast "broadcast_measure_tips_finish". The reload button calls
 * onClickReload and dismisses without any broadcast. Set the listener before the user taps, or the
 * callbacks are skipped.
 */
package com.yolanda.health.qingniuplus.measure.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.LayoutSportHeartDialogBinding
import com.dravanex.plus.R

/**
 * desc:H5加载失败页面
 */
class SportHeartDialog(context: Context) : Dialog(context, R.style.pickerDialog) {

    /**
     * Assigned in onCreate, so touching it before the dialog is first created throws.
     */
    private lateinit var viewBinding: LayoutSportHeartDialogBinding

    /**
     * Stays null until setOnReloadClickListener is called; a null listener only skips the
     * callbacks, while dismissal and the broadcast still happen.
     */
    private var mOnReloadClickListener: OnReloadClickListener? = null

    private fun initDisplay() {
        // Clearing the decor padding and setting both sizes to MATCH_PARENT lets the dialog fill
        // the window instead of taking the theme's default size.
        window!!.run {
            decorView.setPadding(0, 0, 0, 0) //消除边距

            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            // Reassigning attributes is what applies the edited LayoutParams to the window.
            attributes = lp
        }
    }

    /**
     * Does not call super, so the default cancel is replaced by the same path as the top bar back
     * button.
     */
    override fun onBackPressed() {
        sendBackFinish()
    }

    private fun sendBackFinish() {
        mOnReloadClickListener?.onClickBack()
        dismiss()
        // Only the back path sends this broadcast, and it is sent after dismiss.
        val intent = Intent("broadcast_measure_tips_finish")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = LayoutSportHeartDialogBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Touches outside do nothing, so the user can leave only through back or reload.
        setCanceledOnTouchOutside(false)
        initDisplay()
        viewBinding.layoutTopBar.backLayout.setOnClickListener {
            sendBackFinish()
        }
        viewBinding.layoutTopBar.backIv.visibility = View.VISIBLE
        viewBinding.layoutTopBar.backIv.setImageResource(R.drawable.icon_back_black)
        viewBinding.layoutH5LoadError.h5ReloadBtn.text = context.getString(R.string.re_upload)
        // Reload notifies the listener and dismisses, but sends no broadcast.
        viewBinding.layoutH5LoadError.h5ReloadBtn.setOnClickListener {
            mOnReloadClickListener?.onClickReload()
            dismiss()
        }
    }

    fun setOnReloadClickListener(onReloadClickListener: OnReloadClickListener) {
        mOnReloadClickListener = onReloadClickListener
    }

    interface OnReloadClickListener {
        fun onClickBack()

        fun onClickReload()
    }
}
