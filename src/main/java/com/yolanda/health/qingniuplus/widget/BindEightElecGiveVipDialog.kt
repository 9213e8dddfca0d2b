/*
 * Shows a top-anchored dialog, 270dp wide, announcing a granted membership. It has a title and an
 * HTML-formatted message, which come from built-in defaults or from the secondary constructor.
 * onCreate attaches the binding, configures the window, then renders the text and wires the
 * buttons. The main button opens the member-centre page in Html5Activity for the master user. The
 * cancel button, the top view and ACTION_OUTSIDE events dismiss the dialog, and setMsg can replace
 * the message later.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.WindowManager
import com.torravel.health.databinding.DialogBindEightDlecGiveVipBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.util.user.UserManager

class BindEightElecGiveVipDialog(
    context: Context,
    dialogTheme: Int = R.style.myDialogTheme,
) : Dialog(context, dialogTheme), PriorityDialog {

    /**
     * These defaults are used when the primary constructor is called.
     */
    private var mTitle = "恭喜获得会员资格"
    private var mMsg = "首次绑定八电极设备可额外获赠1个月示例健康会员，让您享受更全面的健康管理服务。"
    /**
     * Calling setMsg before onCreate triggers inflation early. initView then renders the same mMsg
     * again, so the text stays consistent.
     */
    private val mBinding: DialogBindEightDlecGiveVipBinding by lazy {
        DialogBindEightDlecGiveVipBinding.inflate(LayoutInflater.from(context), null, false)
    }

    constructor(context: Context, title: String, msg: String) : this(context, R.style.myDialogTheme) {
        mTitle = title
        mMsg = msg
    }

    /**
     * dp转px
     */
    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    private fun initDialog() {
        window?.decorView?.setPadding(0, 0, 0, 0)

        val lp = window?.attributes
        lp?.gravity = Gravity.TOP
        lp?.width = dp2px(270f).toInt()
        // The height follows the content, so the message length decides how tall the dialog is.
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.dimAmount = 0.4f
        window?.attributes = lp

        setCanceledOnTouchOutside(false)
        // Back can close the dialog, but taps outside do not trigger cancel. Any outside close
        // relies on onTouchEvent.
        setCancelable(true)
    }

    private fun initView() {
        mBinding.tvTitle.text = mTitle
        // The two-argument fromHtml needs API 24 (N). Older versions fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBinding.tvMsg.text = Html.fromHtml(mMsg, Html.FROM_HTML_MODE_COMPACT)
        } else {
            mBinding.tvMsg.text = Html.fromHtml(mMsg)
        }

        mBinding.tvBtnGoMembersCenter.setOnClickListener {
            val url =
                "https://app-h5.example/modules-online/member-centre.html?user_id=${UserManager.masterUser.userId}"
            // Starts the page from the dialog's context, then closes through the overridden
            // dismiss.
            context.startActivity(Html5Activity.getCallIntent(context, url, false))
            dismiss()
        }

        mBinding.tvBtnCancel.setOnClickListener {
            dismiss()
        }
        mBinding.vTop.setOnClickListener {
            dismiss()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initDialog()
        initView()
    }

    /**
     * An ACTION_OUTSIDE event dismisses the dialog and is consumed. All other events get default
     * handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (MotionEvent.ACTION_OUTSIDE == event.action) {
            dismiss()
            return true
        }
        return super.onTouchEvent(event)
    }

    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_9

    override fun dismiss() {
        // hideDialog is called before the framework dismiss.
        hideDialog()
        super.dismiss()
    }

    /**
     * Stores the message so a later initView keeps it, and renders it at once with the same
     * API-level branch.
     */
    fun setMsg(msg: String) {
        mMsg = msg
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBinding.tvMsg.text = Html.fromHtml(mMsg, Html.FROM_HTML_MODE_COMPACT)
        } else {
            mBinding.tvMsg.text = Html.fromHtml(mMsg)
        }
    }

    override fun showDialog() {
        // Only shows the dialog. No request is sent here.
        show()
    }
}
