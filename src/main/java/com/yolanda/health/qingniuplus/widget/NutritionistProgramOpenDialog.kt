/*
 * Shows a centered, non-cancelable dialog that greets the master user by nickname, using the
 * PriorityDialog contract instead of plain show(). showDialog() first stores the per-user flag
 * has_show_professional_services_open_dialog as "1", then shows the dialog. Every dismissal goes
 * through hideDialog() before Dialog.dismiss().
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.torravel.health.databinding.DialogNutritionistProgramOpenBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class NutritionistProgramOpenDialog(context: Context, dialogTheme: Int = R.style.myDialogTheme) : Dialog(context, dialogTheme), PriorityDialog {

    private val mViewBinding: DialogNutritionistProgramOpenBinding by lazy {
        DialogNutritionistProgramOpenBinding.inflate(LayoutInflater.from(context), null, false)
    }

    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    private fun initDialog() {
        this.window?.decorView?.setPadding(0, 0, 0, 0)

        val lp: WindowManager.LayoutParams? = this.window?.attributes
        // Fixed at 280×370 dp with 40% dim; outside touches and the back key leave it open, so
        // only the two buttons close it.
        lp?.width = (dp2px(280f).toInt())
        lp?.height = (dp2px(370f).toInt())
        lp?.gravity = (Gravity.CENTER)
        lp?.dimAmount = (0.4f)

        this.window?.attributes = lp
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun initView() {
        // The nickname is read when onCreate builds the view, not when the dialog is constructed.
        mViewBinding.tvTitle.text = "尊贵的${UserManager.masterUser.nickName}"
        mViewBinding.tvCheck.setOnClickListener {
            dismiss()
        }
        mViewBinding.ivClose.visibility = View.VISIBLE
        mViewBinding.ivClose.setOnClickListener {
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
        // The flag is written when the dialog is shown, not when it is dismissed.
        SystemConfigRepositoryImpl.saveValue("has_show_professional_services_open_dialog", "1", UserManager.masterUser.userId, 1)
        super.show()
    }

    /**
     * Both buttons call dismiss(), so hideDialog() runs on either exit path.
     */
    override fun dismiss() {
        hideDialog()
        super.dismiss()
    }

    override val priority: PriorityEnum get() = PriorityEnum.LEVEL_21
}
