/*
 * Shows a full-width banner at the top of the screen asking the user to enable notifications, at
 * most once per 90 days and only while notifications are off. show() runs both checks and stores
 * the current time per master user before calling Dialog.show(). onCreate sets the binding as
 * content, then sizes the window and wires the buttons. The constructor context must be a
 * FragmentActivity, because the open button and the back key both cast it.
 */
package com.yolanda.health.qingniuplus.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import com.torravel.health.databinding.NoticeTipDialogBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.permission.PermissionCenter
import java.util.Date

class NoticeTipDialog : Dialog {
    /**
     * This is the raw constructor context, which the Activity casts rely on; Dialog.context is a
     * themed wrapper whenever a theme id is set.
     */
    var mContext: Context

    private val mViewBinding: NoticeTipDialogBinding by lazy {
        NoticeTipDialogBinding.inflate(LayoutInflater.from(context), null, false)
    }

    constructor(mContext: Context, dialogTheme: Int = R.style.myDialogTheme) : super(mContext, dialogTheme) {
        this.mContext = mContext
    }

    /**
     * Converts dp to pixels using the screen density, e.g. 12 dp at density 3.0 gives 36 px;
     * callers truncate the result with toInt().
     */
    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDialog() {
        this.window?.decorView?.setPadding(dp2px(12f).toInt(), 0, dp2px(12f).toInt(), 0)

        val lp: WindowManager.LayoutParams? = this.window?.attributes
        lp?.gravity = (Gravity.TOP)
        lp?.width = (WindowManager.LayoutParams.MATCH_PARENT)
        lp?.height = (WindowManager.LayoutParams.WRAP_CONTENT)
        // With TOP gravity, y is the distance down from the top edge, so the banner sits 34 dp
        // below it, and dimAmount 0 leaves the screen behind undimmed.
        lp?.y = (dp2px(34.0f).toInt())
        lp?.dimAmount = (0f)
        window?.attributes = lp
        // NOT_TOUCH_MODAL lets touches outside the banner reach the activity underneath, so the
        // screen stays usable while the banner is up.
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window?.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        // Consumes any touch on the decor view that no child handles, so taps on the banner
        // background do nothing.
        window?.decorView?.setOnTouchListener { _, _ -> true }
        setCancelable(false)
    }

    private fun initView() {
        mViewBinding.noticeTipDialogIvClose.setOnClickListener {
            dismiss()
        }
        mViewBinding.noticeTipDialogBnOpn.setOnClickListener {
            PermissionCenter.goNotificationSetting(mContext as FragmentActivity)
            dismiss()
        }
    }

    /**
     * 设置背景
     * @param fillColor     背景的填充色
     * @param cornerRadius  背景圆角
     * @param strokeWight   边线宽度
     * @param strokeColor   边线的颜色
     * @return  Unit
     */
    protected fun setViewBackgroundDirect(
        view: View,
        @ColorInt fillColor: Int = Color.WHITE,
        cornerRadius: Float = 0f,
        strokeWight: Int = 0,
        @ColorInt strokeColor: Int = Color.WHITE,
    ) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(fillColor)
        gradientDrawable.cornerRadius = dp2px(cornerRadius)
        gradientDrawable.setStroke(strokeWight, strokeColor)
        view.elevation = 24f
        view.background = gradientDrawable
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        dismiss()
        (mContext as Activity).finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)
        initDialog()
        initView()
    }

    override fun show() {
        //提示推送框：距离上一次弹出大于90天   && 当前为关闭状态
        val lastTime: Long = SystemConfigRepositoryImpl.getLongValue("RECORD_NOTICE_TIP_DIALOG_TIME", 0L, UserManager.masterUser.userId)
        // With no stored time the default 0 is the epoch. Example: last shown 100 days ago with
        // notifications off, it stores now and shows; last shown 30 days ago, it returns without
        // showing.
        if (!DateUtils.isWithinAppointDays(Date(), Date(lastTime), 90)) {
            if (!PermissionCenter.isSendNotificationSwitchOn(mContext)) {
                //存储当前时间为最后一次弹出时间
                SystemConfigRepositoryImpl.saveValue("RECORD_NOTICE_TIP_DIALOG_TIME", System.currentTimeMillis(), UserManager.masterUser.userId, 0)
                // The time is saved before showing, so the 90-day window restarts on every
                // display, whatever the user then taps.
                super.show()
            }
        }
    }
}
