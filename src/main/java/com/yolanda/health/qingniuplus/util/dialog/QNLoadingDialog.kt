/*
 * Shows a loading dialog with a looping animation loaded from assets and an optional message.
 * onCreate inflates the layout once. show plays the animation and sets the message text. hide and
 * dismiss stop the animation. isOutsideTouched controls whether an outside touch or Back can close
 * the dialog.
 */
package com.yolanda.health.qingniuplus.util.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import com.torravel.health.databinding.LayoutQnLoadingDialogBinding
import com.dravanex.plus.R

class QNLoadingDialog(context: Context,
                      private val isOutsideTouched: Boolean = true,
                      var msg: String? = null): Dialog(context, R.style.loadingDialog) {

    private lateinit var viewBinding: LayoutQnLoadingDialogBinding

    /**
     * At 0 the theme's dim is kept; any other value sets the window dimAmount while shown. Only
     * this class can change it.
     */
    var alpha = 0.0f
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = LayoutQnLoadingDialogBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(isOutsideTouched)
        viewBinding.loadingIv.apply {
            clearAnimation()
            // 此时动画资源文件夹，必须在assets目录下
            imageAssetsFolder = "loading_images/"
            setAnimation("loading.json")
            loop(true)
        }
    }

    /**
     * When isOutsideTouched is false, Back is ignored, so only code can close the dialog.
     */
    override fun onBackPressed() {
        if (isOutsideTouched) {
            super.onBackPressed()
        }
    }

    override fun show() {
        // super.show() runs onCreate on the first show, so the binding exists before the views
        // below are used.
        super.show()
        if (alpha != 0f) {
            setDim(alpha)
        }
        // msg is read on every show, so a new value set between shows takes effect; null or empty
        // hides the text view.
        if (msg.isNullOrEmpty()) {
            viewBinding.tvMsg.visibility = View.GONE
        } else {
            viewBinding.tvMsg.visibility = View.VISIBLE
            viewBinding.tvMsg.text = msg
        }
        // Posting defers playback to the view's queue, after the dialog's show pass.
        viewBinding.loadingIv.post {
            viewBinding.loadingIv.playAnimation()
        }
    }

    override fun hide() {
        // hide or dismiss can run before onCreate, when the binding is not yet set.
        if (this::viewBinding.isInitialized) {
            viewBinding.loadingIv.post {
                viewBinding.loadingIv.cancelAnimation()
            }
        }
        super.hide()
    }

    override fun dismiss() {
        if (alpha != 0f) {
            setDim(0f)
        }
        if (this::viewBinding.isInitialized) {
            viewBinding.loadingIv.post {
                viewBinding.loadingIv.cancelAnimation()
            }
        }
        super.dismiss()
    }

    /**
     * The attributes are assigned back to the window, because changing the returned object alone
     * does not update the window.
     */
    private fun setDim(alpha: Float) {
        val params = window?.attributes
        params?.apply {
            dimAmount = alpha
        }
        window?.attributes = params
    }

}
