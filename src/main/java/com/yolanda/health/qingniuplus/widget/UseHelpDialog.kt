/*
 * Shows a non-modal help banner at the top of the screen that leaves the app behind it usable.
 * onCreate sets the lazily inflated binding as content, then initDialog configures the window and
 * initView wires the clicks. Tapping the message area opens the help page through
 * loadByInsideBridge and then closes the banner, while the close icon only closes it.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.torravel.health.databinding.DialogUseHelpBinding
import com.dravanex.plus.R
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * 使用帮助弹窗
 */
class UseHelpDialog(context: Context, dialogTheme: Int = R.style.myDialogTheme3) :
    Dialog(context, dialogTheme) {

    /**
     * Inflated with no parent, so the root view gets its layout params only when setContentView
     * attaches it.
     */
    private val mBinding by lazy {
        DialogUseHelpBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Scales dp by the display density, so at density 3.0 a value of 14f gives 42f, which callers
     * truncate with toInt.
     */
    private fun dp2px(value: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value,
            context.resources.displayMetrics
        )
    }

    private fun initDialog() {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the transparent statusBarColor to take
        // effect.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = Color.TRANSPARENT
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Insets the full-width window by 14dp on each side.
        window?.decorView?.setPadding(dp2px(14f).toInt(), 0, dp2px(14f).toInt(), 0)
        val windowParams = window?.attributes
        windowParams?.gravity = Gravity.TOP
        windowParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // A dim amount of zero leaves the screen behind the banner undimmed.
        windowParams?.dimAmount = 0f
        window?.attributes = windowParams
        // FLAG_NOT_TOUCH_MODAL passes touches outside the window to the windows behind it, so the
        // page below keeps working while the banner shows.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        )
        // Consume every touch that reaches the decor view
        window?.decorView?.setOnTouchListener { _, _ -> true }
    }

    private fun initView() {
        mBinding.tvMsg.text = "遇到使用问题？点击快速获得帮助（入口：我的-问题反馈）"
        mBinding.llContent.setOnClickListener {
            loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-home.html"))
            dismiss()
        }
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dialog calls onCreate only on the first show, so the listeners are wired once for each
        // instance.
        setContentView(mBinding.root)
        initDialog()
        initView()
    }

}
