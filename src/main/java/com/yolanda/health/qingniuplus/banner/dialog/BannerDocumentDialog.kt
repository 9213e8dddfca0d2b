/*
 * Shows a document advertisement as a centred 280dp dialog with a title, body text and two
 * buttons, and records each display so frequency rules can be checked later. The secondary
 * constructor must set advertisements, because show() reads it before the window opens, and
 * super.show() then triggers onCreate, which inflates the binding and wires the buttons. Each
 * button may forward to documentBannerButtonClick and then dismisses. dismiss() calls hideDialog
 * before closing.
 */
package com.yolanda.health.qingniuplus.banner.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.annotation.ColorInt

import com.torravel.health.databinding.DialogBannerDocumentBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.NewBannerDisplayUtils
import com.yolanda.health.qingniuplus.banner.bannerShow
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.banner.consts.HomePageBannerConst
import com.yolanda.health.qingniuplus.banner.documentBannerButtonClick
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 *
 * 文档广告
 *
 */
class BannerDocumentDialog(context: Context, dialogTheme: Int = R.style.myDialogTheme) :
    Dialog(context, dialogTheme), PriorityDialog {

    /**
     * Only this constructor sets advertisements; with the primary constructor alone, reading the
     * lateinit property in show() throws.
     */
    constructor(
        context: Context,
        advertisements: AppBannerBean.Advertisements
    ) : this(context) {
        this.advertisements = advertisements

    }

    lateinit var advertisements: AppBannerBean.Advertisements

    /**
     * Inflated once, on first access from onCreate, with the dialog's themed context.
     */
    private val mViewBinding by lazy {
        DialogBannerDocumentBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Converts dp to pixels; 280dp at density 3.0 gives 840px.
     */
    private fun dp2px(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)

        initDialog()
        initView()
    }

    private fun initDialog() {
        window?.apply {
            // Clearing the decor padding lets the content span the full 280dp width.
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes.apply {
                gravity = Gravity.CENTER
                width = dp2px(280f).toInt()
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.4f
            }
            attributes = lp
        }

        // The back key and the framework's outside-tap cancel are off, but onTouchEvent below
        // still closes the dialog on a touch release.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun initView() {
        mViewBinding.apply {
            titleTv.text = advertisements.popupTitle
            contentTv.text = advertisements.content

            // With any count other than two, the title and content still show, but the buttons
            // keep their layout text and no listeners are set, including on allView.
            if (advertisements.appBannerButtonsBeanList.size != 2) {
                return
            }

            // Index 0 is used as the negative button and index 1 as the positive one.
            val negativeButton = advertisements.appBannerButtonsBeanList[0]
            val positiveButton = advertisements.appBannerButtonsBeanList[1]

            negativeBtn.text = negativeButton.buttonName
            positiveBtn.text = positiveButton.buttonName

            // 拦截内容区域的点击，避免触发外层的关闭
            allView.setOnClickListener {

            }

            negativeBtn.setOnClickListener {
                // A jumpFlag of 1 forwards the click; any other value only closes the dialog.
                if (negativeButton.jumpFlag == 1) { //根据开关决定要不要跳转
                    documentBannerButtonClick(
                        context,
                        negativeButton,
                        advertisements
                    )
                }
                dismiss()
            }

            positiveBtn.setOnClickListener {
                if (positiveButton.jumpFlag == 1) { //根据开关决定要不要跳转
                    documentBannerButtonClick(
                        context,
                        positiveButton,
                        advertisements
                    )
                }
                dismiss()
            }
        }
    }

    /**
     * 示例 设置背景（ 不设置xml）
     * @param fillColor 背景填充色
     * @param cornerRadius 背景框圆角
     * @param strokeWight 背景框粗细
     * @param strokeColor 背景框颜色
     */
    protected fun setViewBackgroundDirect(
        view: View,
        @ColorInt fillColor: Int = -1,
        cornerRadius: Float = 0f,
        strokeWight: Int = 0,
        @ColorInt strokeColor: Int = -1
    ) {
        // Only the radius passes through dp2px, so strokeWight is in raw pixels; a radius of 8
        // becomes 24px at density 3.0.
        val bg = GradientDrawable().apply {
            setColor(fillColor)
            setCornerRadius(dp2px(cornerRadius))
            setStroke(strokeWight, strokeColor)
        }
        view.background = bg
    }


    override fun showDialog() {
        show()
    }

    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_16

    override fun dismiss() {
        // Every close path, including button clicks and touch release, runs hideDialog before the
        // window is removed.
        hideDialog()
        super.dismiss()
    }

    override fun show() {
        bannerShow(advertisements)
        // The key is adId followed by placementId; "12" and "3" give "123". Every-time adverts get
        // only the in-memory flag, and every other frequency stores the current time under that
        // key for the master user.
        if (advertisements.frequency == HomePageBannerConst.FREQUENCY_EVERY_TIME) {
            //标示该banner已经展示过了
            NewBannerDisplayUtils.putBannerDisplayStatus(
                advertisements.adId + advertisements.placementId, true
            )
        } else {
            //保存当前的展示时间
            SystemConfigRepositoryImpl.saveValue(
                advertisements.adId + advertisements.placementId, System.currentTimeMillis(),
                UserManager.masterUser.userId, 0
            )
        }
        // The display is recorded before the window opens, once for each call to show().
        super.show()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches on allView are taken by its empty click listener and do not reach this method,
        // so only a release elsewhere closes the dialog.
        if (MotionEvent.ACTION_UP == event.action) {
            dismiss()
            return true
        }
        return super.onTouchEvent(event)
    }
}
