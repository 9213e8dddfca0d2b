/*
 * Shows a dialog with a looping wifi loading animation taken from its own assets folder and file.
 * show starts playback after super.show() has created the views. hide and dismiss queue a stop
 * before closing.
 */
package com.yolanda.health.qingniuplus.util.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.torravel.health.databinding.LayoutWifiLoadingDialogBinding
import com.dravanex.plus.R

class WifiLoadingDialog(context: Context) : Dialog(context, R.style.loadingDialog) {
    private lateinit var viewBinding: LayoutWifiLoadingDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = LayoutWifiLoadingDialogBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.loadingIv.apply {
            clearAnimation()
            // 此时动画资源文件夹，必须在assets目录下
            imageAssetsFolder = "loading_wifi/"
            setAnimation("loading_wifi.json")
            loop(true)
        }
    }

    override fun show() {
        super.show()
        // Posted so playback starts after the dialog's show pass.
        viewBinding.loadingIv.post {
            viewBinding.loadingIv.playAnimation()
        }
    }

    override fun hide() {
        // The stop is queued on the view, so it runs after any playback start posted earlier.
        viewBinding.loadingIv.post {
            viewBinding.loadingIv.cancelAnimation()
        }
        super.hide()
    }

    override fun dismiss() {
        viewBinding.loadingIv.post {
            viewBinding.loadingIv.cancelAnimation()
        }
        super.dismiss()
    }
}
