/*
 * Shows a centered prompt that back and outside touches cannot cancel, in one of two modes chosen
 * by isDataSync: data sync or account binding. onCreate sets the inflated binding as content,
 * sizes the window, then fills the title, description and button text for the mode. showDialog
 * displays the dialog and then stores a flag for the master user, under a key that depends on the
 * mode. Both buttons end in dismiss, which calls hideDialog before the window closes.
 */
package com.yolanda.health.qingniuplus.widget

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
import com.torravel.health.databinding.LayoutDravaNexDataSyncDialogBinding
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.base.qnbaselibrary.utils.QNStringUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class DravaNexDataAndAccountSyncDialog(
    context: Context,
    val isDataSync: Boolean,
    dialogTheme: Int = R.style.myDialogTheme
) : Dialog(context, dialogTheme), PriorityDialog {

    /**
     * Fixed level reported through PriorityDialog; it is the same in both modes.
     */
    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_18

    /**
     * Inflated without a parent on first access, which is the setContentView call in onCreate;
     * every later view lookup reuses that same tree.
     */
    private val mViewBinding : LayoutDravaNexDataSyncDialogBinding by lazy {
        LayoutDravaNexDataSyncDialogBinding.inflate(LayoutInflater.from(context), null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)
        // initDialog runs after setContentView, so the window attributes and the card background
        // apply to the view that is now attached.
        initDialog()
        initView()
    }

    /**
     * The flag is written only after super.show() returns, under has_eject_data_sync_dialog or
     * has_eject_account_bind_dialog for the current master user's id.
     */
    override fun showDialog() {
        super.show()
        if (isDataSync){
            SystemConfigRepositoryImpl.saveValue(
                "has_eject_data_sync_dialog",
                true,
                UserManager.masterUser.userId,
                1
            )
        }else{
            SystemConfigRepositoryImpl.saveValue(
                "has_eject_account_bind_dialog",
                true,
                UserManager.masterUser.userId,
                1
            )
        }
    }

    override fun dismiss() {
        // hideDialog runs before the window closes; the action button and the close icon both
        // reach it through this override.
        hideDialog()
        super.dismiss()
    }

    private fun initView(){
        if (isDataSync){
            mViewBinding.tvTitle.text = QNStringUtils.getString(R.string.qing_niu_data_sync_title_tv)
            mViewBinding.tvDesc.text = QNStringUtils.getString(R.string.qing_niu_data_sync_tip_tv)
            mViewBinding.tvSyce.text = QNStringUtils.getString(R.string.sync_data)
        }else{
            mViewBinding.tvTitle.text = QNStringUtils.getString(R.string.qing_niu_account_bind_title_tv)
            mViewBinding.tvDesc.text = QNStringUtils.getString(R.string.qing_niu_account_bind_tip_tv)
            mViewBinding.tvSyce.text = QNStringUtils.getString(R.string.qing_niu_account_bind_btn)
        }
        // In both modes the button opens the same data-synchronization page through
        // loadByInsideBridge, then dismisses the dialog.
        mViewBinding.tvSyce.setOnClickListener {
            if (isDataSync){
                loadByInsideBridge(
                    NavigateBean(
                        "/modules/qn-plus-modules/modules-app/ttq-data-synchronization.html"
                    )
                )
            }else{
                loadByInsideBridge(
                    NavigateBean(
                        "/modules/qn-plus-modules/modules-app/ttq-data-synchronization.html"
                    )
                )
            }
            dismiss()
        }

        mViewBinding.ivCancel.setOnClickListener {
            dismiss()
        }
    }


    private fun initDialog() {
        // The 47dp side padding on the decor view, combined with the MATCH_PARENT width below,
        // leaves the card 94dp narrower than the window.
        window?.decorView?.setPadding(QNSizeUtils.dp2px(47f), 0, QNSizeUtils.dp2px(47f), 0)
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.dimAmount = 0.4f
        window?.attributes = layoutParams

        // The radius is given in dp and converted inside setViewBackgroundDirect, e.g. 15dp
        // becomes 30px at a density of 2.0.
        setViewBackgroundDirect(mViewBinding.cvContent,Color.WHITE, 15f)

        setCanceledOnTouchOutside(false)
        // With both cancel paths turned off, only ivCancel or tvSyce can close the dialog.
        setCancelable(false)
    }

    protected fun setViewBackgroundDirect(view: View, @ColorInt fillColor: Int = Color.WHITE, cornerRadius: Float = 0f, strokeWight: Int = 0, @ColorInt strokeColor: Int = Color.WHITE) {
        val drawable = GradientDrawable()
        drawable.setColor(fillColor)
        // Only the corner radius is converted from dp; strokeWight is passed to setStroke
        // unchanged, as pixels.
        drawable.cornerRadius = dp2px(cornerRadius)
        drawable.setStroke(strokeWight, strokeColor)
        view.background = drawable
    }

    private fun dp2px(dp: Float): Float {
        // Uses the display metrics of the dialog's context; applyDimension multiplies the dp value
        // by the screen density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
}
