/*
 * Shows a centered, dimmed advertisement image dialog for one AppBannerBean.Advertisements entry
 * and reports PriorityEnum.LEVEL_16 as its PriorityDialog priority. show() records the display
 * before the window appears: a shown flag when frequency is 1, otherwise the show time for the
 * master user, both keyed by adId followed by placementId. onCreate sizes the window and then
 * loads materialUrl with Glide. A failed load dismisses the dialog, and a successful one reveals
 * the close button.
 */
package com.yolanda.health.qingniuplus.banner.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.torravel.health.databinding.DialogBannerImageBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.NewBannerDisplayUtils
import com.yolanda.health.qingniuplus.banner.bannerClick
import com.yolanda.health.qingniuplus.banner.bannerShow
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class BannerImageDialog : Dialog, PriorityDialog {

    constructor(context: Context, dialogTheme: Int = R.style.myDialogTheme) : super(context, dialogTheme)

    /**
     * Only this constructor sets advertisements; the other leaves it uninitialized, so show() or
     * onCreate() would throw UninitializedPropertyAccessException until the field is assigned.
     */
    constructor(context: Context, advertisements: AppBannerBean.Advertisements) : this(context) {
        this.advertisements = advertisements
    }

    lateinit var advertisements: AppBannerBean.Advertisements

    /**
     * Inflated lazily on first use in onCreate, with no parent; its root becomes the content view.
     */
    private val mViewBinding: DialogBannerImageBinding by lazy {
        DialogBannerImageBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
    }

    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_16

    /**
     * Runs hideDialog() before the window is removed; the close button, an image tap, a failed
     * load and the touch handler all end up here.
     */
    override fun dismiss() {
        hideDialog()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)
        initDialog()
        initView()
    }

    /**
     * Dialog.onTouchEvent receives touches that no view consumed, so lifting a finger outside the
     * image and close button dismisses, even though touch-outside cancel is turned off in
     * initDialog.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (MotionEvent.ACTION_UP == event.action) {
            dismiss()
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun show() {
        //banner展示赋值,记录是否展示
        bannerShow(advertisements)
        // Example: adId 12 and placementId 7 give the key "127". With frequency 1 that key gets a
        // true flag, and with any other frequency it gets the current epoch milliseconds.
        if (advertisements.frequency == 1) {
            //只能展示一次，记录状态
            val bannerDisplayStatus =
                (advertisements?.adId.toString() + advertisements?.placementId.toString())
            NewBannerDisplayUtils.putBannerDisplayStatus(bannerDisplayStatus, true)
        } else {
            //展示一次，存储展示时间
            val bannerDisplayStatus =
                (advertisements?.adId.toString() + advertisements?.placementId.toString())
            SystemConfigRepositoryImpl.saveValue(
                bannerDisplayStatus,
                System.currentTimeMillis(),
                UserManager.masterUser.userId,
                0
            )
        }
        // The display is recorded before super.show(), so it stays saved even if the window closes
        // right away on a failed image load.
        super.show()
    }

    /**
     * Goes through show() so that this PriorityDialog entry point also records the display.
     */
    override fun showDialog() {
        show()
    }

    private fun initDialog() {
        window?.decorView?.setPadding(0, 0, 0, 0)
        //    dialog的位置
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.gravity = Gravity.CENTER
        params?.width = WindowManager.LayoutParams.WRAP_CONTENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        //    设置窗体后面的透明度 0-1 完全透明到不透明
        params?.dimAmount = 0.4f //黑暗度
        window?.attributes = params
        // Neither touch-outside nor the back key cancels, so the dialog closes only through the
        // close button, an image tap, a failed load or onTouchEvent.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun initView() {
        Glide.with(context)
            .load(advertisements.materialUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the dialog closes, and returning false lets Glide still pass the
                    // failure on to the target.
                    dismiss()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The close button appears only after the image has loaded; returning false
                    // lets Glide put the drawable into dialogBannerImage.
                    mViewBinding.dialogBannerClose.visibility = View.VISIBLE
                    return false
                }

            }).into(mViewBinding.dialogBannerImage)


        // A tap runs the banner's click action through bannerClick and then closes the dialog.
        mViewBinding.dialogBannerImage.setOnClickListener {
            bannerClick(context, advertisements)
            dismiss()
        }

        mViewBinding.dialogBannerClose.setOnClickListener {
            dismiss()
        }
    }
}
