/*
 * Runs a screen that shows a live camera preview inside Compose content and sends a captured photo
 * off for an extended warranty review. initView embeds the preview in the Compose layout, keeps
 * the screen on, and starts the camera once permission is granted. A take-photo click shows a
 * loading dialog, captures an image, stores its Uri in the view model and passes the file path to
 * the view model's apply call. On success it opens a result page and closes the screen; on failure
 * a message dialog closes it, and the camera manager is released in onDestroy.
 */
package com.yolanda.health.qingniuplus.gorilla.camera.ui.activity

import android.net.Uri
import android.view.ViewGroup
import android.view.WindowManager
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.torravel.health.databinding.ActivityExtandedWarrantyCameraBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeActivity
import com.yolanda.health.qingniuplus.gorilla.camera.manager.CameraManager
import com.yolanda.health.qingniuplus.gorilla.camera.ui.view.ExtendedWarrantyCameraView
import com.yolanda.health.qingniuplus.gorilla.camera.viewmodel.ExtendedWarrantyCameraViewModel
import com.yolanda.health.qingniuplus.util.dialog.QNLoadingDialog
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class ExtendedWarrantyCameraActivity : BaseComposeActivity<ActivityExtandedWarrantyCameraBinding>() {

    /**
     * Lazy, so the same PreviewView object is returned to the AndroidView factory and passed to
     * startCamera, keeping the shown view and the camera target identical.
     */
    private val cameraPreView by lazy {
        PreviewView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    private val mCameraManager by lazy { CameraManager(this) }

    internal val mLoadingView by lazy {
        QNLoadingDialog(this, false)
    }

    /**
     * Created eagerly and handed to the Compose content in initView, so both sides share one
     * instance.
     */
    internal val mViewModel = ExtendedWarrantyCameraViewModel()

    /**
     * Keys come from the Compose view; any key other than these two matches no branch and does
     * nothing.
     */
    private val onClick: (String) -> Unit = { key ->
        when (key) {
            "back" -> finish()
            "take_photo" -> {
                mLoadingView.setMsg("系统审核需要10秒左右请勿离开此页面")
                mLoadingView.show()
                mCameraManager.takePhoto { uri: Uri?, path: String? ->
                    runOnUiThread {
                        // Both values are needed, the Uri for display and the path for upload; if
                        // either is null the dialog just closes with no message.
                        if (uri != null && path != null) {
                            mViewModel.photo.value = uri
                            mViewModel.applyExtendedWarranty(this@ExtendedWarrantyCameraActivity, path) { success, msg, extendedWarrantyBean ->
                                mLoadingView.hide()
                                if (success && extendedWarrantyBean != null) {
                                    // For example, review_status 1 and review_at 1700000000 give a
                                    // URL ending in status=1&timestamp=1700000000.
                                    val url =
                                        "/modules/qn-plus-modules/modules-app/extended-warranty-result.html?status=${extendedWarrantyBean.review_status}&timestamp=${extendedWarrantyBean.review_at}"
                                    loadByInsideBridge(NavigateBean(url))
                                    finish()
                                } else {
                                    // Outside taps are disabled, so only the confirm button closes
                                    // this dialog, and it also finishes the activity.
                                    SimpleMessageDialog.Builder(this@ExtendedWarrantyCameraActivity)
                                        .setTitle(getString(R.string.tips))
                                        .setMessage(msg)
                                        .setPositive("确认", object : BaseDialog.ItemOnClickListener {
                                            override fun onItemClick() {
                                                finish()
                                            }
                                        })
                                        .setOkButtonBgColor(R.color.MB)
                                        .setOutSideClickDismiss(false)
                                        .build()
                                        .show()
                                }
                            }
                        } else {
                            mLoadingView.hide()
                        }
                    }
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .init()
    }

    override fun initView() {
        mViewBinding?.cv?.setContent {
            ExtendedWarrantyCameraView(mViewModel, onClick) {
                AndroidView(
                    factory = { cameraPreView },
                    modifier = Modifier.fillMaxWidth(),
                    update = { }
                )
            }
        }
        // Keeps the display awake during preview and while the review request is pending.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        openCamera()
    }

    override fun initViewBinding() {
        mViewBinding = ActivityExtandedWarrantyCameraBinding.inflate(layoutInflater)
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onDestroy() {
        // Camera resources are released before the base class tears the activity down.
        mCameraManager.release()
        super.onDestroy()
    }

    private fun openCamera() {
        // The camera starts only when the check reports true; otherwise the preview stays empty.
        mCameraManager.checkPermission { result ->
            if (result) {
                mCameraManager.startCamera(cameraPreView)
            }
        }
    }

}
