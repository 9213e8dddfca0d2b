package com.yolanda.health.qingniuplus.util.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.torravel.health.databinding.LayoutLoadingDialogBinding
import com.dravanex.plus.R

/**
 * An alpha of 0 keeps the theme's dim. Any other value overrides the window dim while the dialog
 * is shown. canLoop repeats the animation; cancel = false keeps the dialog from closing on an
 * outside touch.
 */
class LoadingDialog(context: Context, val alpha: Float = 0f, val isOutsideTouched: Boolean = true, val canLoop: Boolean = true, val cancel: Boolean = true) : Dialog(context, R.style.loadingDialog) {
    private lateinit var viewBinding: LayoutLoadingDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = LayoutLoadingDialogBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // A touch outside turns cancelable back on, so a dialog made with cancel = false keeps
        // outside touches off.
        setCanceledOnTouchOutside(isOutsideTouched && cancel)
        viewBinding.loadingIv.apply {
            clearAnimation()
            // 此时动画资源文件夹，必须在assets目录下
            imageAssetsFolder = "loading_images/"
            setAnimation("loading.json")
            loop(canLoop)
        }
    }

    override fun show() {
        super.show()
        if (alpha != 0f) {
            setDim(alpha)
        }
        // Posted so playback starts after show() has attached the view.
        viewBinding.loadingIv.post {
            viewBinding.loadingIv.playAnimation()
        }
    }

    override fun hide() {
        // hide() or dismiss() may run before onCreate, when viewBinding is still unset and reading
        // it would throw.
        if (this::viewBinding.isInitialized) {
            viewBinding.loadingIv.post {
                viewBinding.loadingIv.cancelAnimation()
            }
        }
        super.hide()
    }

    override fun dismiss() {
        // Resets the dim to 0 before closing, but only when a custom alpha was applied.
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

    private fun setDim(alpha: Float) {
        // With no window, params is null and nothing changes.
        val params = window?.attributes;
        params?.apply {
            dimAmount = alpha
        }
        window?.attributes = params
    }
}
