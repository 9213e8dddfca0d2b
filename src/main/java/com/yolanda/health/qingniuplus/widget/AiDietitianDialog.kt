/*
 * A centered, cancelable dialog that leads into the AI dietitian feature and takes part in the
 * PriorityDialog scheme through `priority`, `showDialog` and `dismiss`. `onCreate` sets the lazily
 * inflated binding as content, then sizes the window and wires the two buttons. Confirm reads the
 * stored "ai_user_agreement_checked" value to choose between an entry page and
 * `H5Api.AI_DIETITIAN`, then dismisses. Every `show()` records "IS_SHOWED_AI_DIETITIAN_DIALOG" as
 * true.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.torravel.health.databinding.DialogAiDietitianBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.net.H5Api
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class AiDietitianDialog(context: Context, dialogTheme: Int = R.style.myDialogTheme) :
    Dialog(context, dialogTheme), PriorityDialog {
    /**
     * Fixed rank handed to the PriorityDialog handling.
     */
    override val priority: PriorityEnum = PriorityEnum.LEVEL_14

    /**
     * Inflated with no parent on first access, which happens in `onCreate`, and reused afterwards.
     */
    private val mViewBinding: DialogAiDietitianBinding by lazy {
        DialogAiDietitianBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
    }

    //将以dp为单位的转换为px
    private fun dp2px(value: Float): Float {
        // Scales by the display density, e.g. 47dp on a density-2.0 screen gives 94px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value,
            context.resources.displayMetrics
        )
    }

    private fun initDialog() {
        // With MATCH_PARENT width below, this 47dp side padding on the decor view is what leaves
        // margins on both sides of the content.
        window?.decorView?.setPadding(dp2px(47f).toInt(), 0, dp2px(47f).toInt(), 0)
        // `apply` returns the same attributes object, and `let` assigns it back so the window
        // takes the edited values; with no window, neither step runs.
        window?.attributes?.apply {
            gravity = Gravity.CENTER
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            dimAmount = 0.4f
        }.let {
            window?.attributes = it
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    private fun initView() {
        mViewBinding.apply {
            ivConfirm.setOnClickListener {
                // A missing key falls back to "0", so a user with no stored value is sent to the
                // entry page instead of the feature page.
                if (SystemConfigRepositoryImpl.getStringValue(
                        "ai_user_agreement_checked",
                        "0"
                    ) == "0"
                ) {
                    // 去用户协议页面
                    NavigateBean("/modules/qn-plus-modules/modules-food/ai-dietitian-entry.html").loadByInsideBridge()
                } else {
                    // 去ai营养师页面
                    NavigateBean(H5Api.AI_DIETITIAN, closeCurrentPage = true).loadByInsideBridge()
                }
                // Runs after either navigation branch, so the dialog never stays open behind the
                // new page.
                dismiss()
            }
            ivCancel.setOnClickListener {
                dismiss()
            }
        }
    }


    /**
     * `hideDialog()` from PriorityDialog runs before the platform dismiss, for every close path
     * including outside touch and back.
     */
    override fun dismiss() {
        hideDialog()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)
        // Window setup comes after `setContentView`, so the decor view whose padding it sets
        // exists by then.
        initDialog()
        initView()
    }

    override fun show() {
        super.show()
        // Saved after `super.show()` on every call, including calls made through `showDialog()`.
        SystemConfigRepositoryImpl.saveValue(
            "IS_SHOWED_AI_DIETITIAN_DIALOG",
            true
        )
    }

    override fun showDialog() {
        show()
    }
}
