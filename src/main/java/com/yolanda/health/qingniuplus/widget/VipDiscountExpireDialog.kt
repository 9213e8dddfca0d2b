/*
 * Shows a centred modal that cannot be cancelled and that joins a priority dialog queue through
 * PriorityDialog at LEVEL_15. Each show saves a persistent flag in SystemConfigRepositoryImpl. The
 * confirm button opens the member-centre page for the master user in Html5Activity. Both buttons
 * dismiss the dialog, and every dismiss calls hideDialog before the framework dismiss.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.torravel.health.databinding.DialogVipDiscountExpireBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class VipDiscountExpireDialog(context: Context, dialogTheme: Int = R.style.myDialogTheme) :
    Dialog(context, dialogTheme), PriorityDialog {

    private val mViewBinding by lazy {
        DialogVipDiscountExpireBinding.inflate(LayoutInflater.from(context), null, false)
    }

    private fun dp2px(value: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value,
            context.resources.displayMetrics
        )
    }

    private fun initDialog() {
        // A 47dp inset on each side of a MATCH_PARENT width makes the card 94dp narrower than the
        // screen.
        window?.decorView?.setPadding(dp2px(47f).toInt(), 0, dp2px(47f).toInt(), 0)
        val windowParams = window?.attributes
        windowParams?.gravity = Gravity.CENTER
        windowParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowParams?.dimAmount = 0.4f
        window?.attributes = windowParams
        // Turns off both the outside tap and the back key as ways to close the dialog, so only the
        // two buttons can dismiss it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun initView() {
        mViewBinding.tvConfirm.setOnClickListener {
            // The URL is built at click time, so it carries the userId of whoever is the master
            // user when the button is tapped.
            val url =
                "https://app-h5.example/qnplus-modules-online/modules/qn-plus-modules/modules-online/member-centre.html?user_id=${UserManager.getMasterUser().userId}"
            context.startActivity(Html5Activity.getCallIntent(context, url, false))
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

    override val priority: PriorityEnum get() = PriorityEnum.LEVEL_15

    /**
     * The flag is written on every show, after super.show(), so the dialog counts as seen even if
     * the user never taps confirm.
     */
    override fun show() {
        super.show()
        SystemConfigRepositoryImpl.saveValue(
            "IS_SHOWED_VIP_DISCOUNT_EXPIRE_DIALOG",
            true
        )
    }

    /**
     * Goes through the overridden show, so showing the dialog from the priority queue also records
     * the flag.
     */
    override fun showDialog() {
        show()
    }

    override fun dismiss() {
        // hideDialog runs for button taps and for any other dismiss call, always before the window
        // is removed.
        hideDialog()
        super.dismiss()
    }
}
