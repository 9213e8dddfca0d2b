/*
 * Shows a centered, non-cancelable dialog that greets the master user and colors part of a
 * description string. Its main button opens an in-app page through the inside bridge and then
 * closes. showDialog() stores the per-user flag has_show_professional_services_overdue_dialog as
 * "1" before showing. Every dismissal goes through hideDialog() before Dialog.dismiss().
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.torravel.health.databinding.DialogNutritionistProgramOverdueBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class NutritionistProgramOverdueDialog(context: Context, dialogTheme: Int = R.style.myDialogTheme) : Dialog(context, dialogTheme), PriorityDialog {

    private val mViewBinding: DialogNutritionistProgramOverdueBinding by lazy {
        DialogNutritionistProgramOverdueBinding.inflate(LayoutInflater.from(context), null, false)
    }

    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    private fun initDialog() {
        this.window?.decorView?.setPadding(0, 0, 0, 0)

        val lp: WindowManager.LayoutParams? = this.window?.attributes
        // Fixed at 280×320 dp with 40% dim; outside touches and the back key leave it open.
        lp?.width = (dp2px(280f).toInt())
        lp?.height = (dp2px(320f).toInt())
        lp?.gravity = (Gravity.CENTER)
        lp?.dimAmount = (0.4f)

        this.window?.attributes = lp
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val spanStr = SpannableString(context.getString(R.string.nutritionist_program_overdue_tv_describe))
        // This colors characters 14 through 16, because the end index 17 is exclusive; the
        // resource string must have at least 17 characters or setSpan throws.
        spanStr.setSpan(ForegroundColorSpan(context.getColor(R.color.MB)), 14, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mViewBinding.tvDescribe.text = spanStr
    }

    private fun initView() {
        mViewBinding.tvTitle.text = "尊贵的${UserManager.masterUser.nickName}"
        mViewBinding.tvCheck.setOnClickListener {
            // The query carries the master user's id and the current time in milliseconds, so the
            // URL differs on every tap; the dialog closes after the navigation is requested.
            NavigateBean("null?user_id=${UserManager.masterUser.userId}&timestamp=" + System.currentTimeMillis()).loadByInsideBridge()
            dismiss()
        }
        mViewBinding.ivCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)
        initDialog()
        initView()
    }

    override fun showDialog() {
        // The flag is recorded at show time, not when the dialog is dismissed.
        SystemConfigRepositoryImpl.saveValue("has_show_professional_services_overdue_dialog", "1", UserManager.masterUser.userId, 1)
        super.show()
    }

    override fun dismiss() {
        // Both the check and cancel buttons reach this override, so hideDialog() runs on either
        // path.
        hideDialog()
        super.dismiss()
    }

    override val priority: PriorityEnum get() = PriorityEnum.LEVEL_21
}
