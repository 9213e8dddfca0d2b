/*
 * Dialog asking the master user to set or update a weight target. isUpdateTarget chooses the
 * title, the text, the button label and the page opened. The layout binding is inflated at
 * construction and attached in onCreate, which also wires the buttons. Both buttons end in
 * dismiss, which clears the dim that showDialog applies when alpha is nonzero.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import com.torravel.health.databinding.DialogWeightTargetRemindBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class WeightTargetRemindDialog(context: Context, val isUpdateTarget: Boolean, val alpha: Float = 0f): Dialog(context, R.style.myDialogTheme), PriorityDialog {

    /**
     * Inflated in the constructor, so the views exist before onCreate sets them as content.
     */
    private val mViewBinding: DialogWeightTargetRemindBinding = DialogWeightTargetRemindBinding.inflate(
        LayoutInflater.from(context))

    /**
     * Starts as false for each instance and is not read from storage, so the first tap on the
     * checkbox always saves true.
     */
    private var mIsCheckNotRemind = false

    private fun setDim(dimAmount: Float) {
        val params = window?.attributes
        params?.dimAmount = dimAmount
        window?.attributes = params
    }

    override fun dismiss() {
        if (alpha != 0f) {
            setDim(0f)
        }
        hideDialog()
        super.dismiss()
    }

    override fun hide() {
        super.hide()
    }

    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_17

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)
        // The bold typeface is set in code only on API levels below P.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            mViewBinding.tvTitle.setTypeface(Typeface.DEFAULT_BOLD)
        }
        mViewBinding.tvTitle.text = if (isUpdateTarget) "体重目标很久没更新啦" else "悦享提醒设置目标体重啦"

        mViewBinding.tvContent.text = if (isUpdateTarget) "为了给您推荐更准确的预算热量，确保计划更契合当前的您，我们建议您及时更新个人体重目标，是否前往更新？"
        else "为了给您推荐更准确的预算热量，确保计划更契合当前的您，我们建议您及时设置个人体重目标，是否前往设置？"

        mViewBinding.tvUpdate.text = if (isUpdateTarget) "立即更新" else "立即设置"

        mViewBinding.tvNoUpdate.setOnClickListener {
            dismiss()
        }

        mViewBinding.tvUpdate.setOnClickListener {
            // Both paths carry the master user's id as user_id. The detail page is opened when
            // updating and the guide page otherwise.
            val url = if (isUpdateTarget) {
                "/modules/qn-plus-modules/modules-weight-mode/weight-target-detail.html" +
                        "?user_id=${UserManager.masterUser.userId}"
            } else {
                "/modules/qn-plus-modules/modules-weight-mode/weight-target-guide.html" +
                        "?user_id=${UserManager.masterUser.userId}"
            }
            loadByInsideBridge(NavigateBean(url))
            // Navigation is requested before the dialog closes.
            dismiss()
        }

        mViewBinding.ivCheck.setOnClickListener {
            mIsCheckNotRemind = !mIsCheckNotRemind
            // Each toggle is saved at once under the master user's id, so unchecking writes false
            // back.
            SystemConfigRepositoryImpl.saveValue("NOT_SHOW_WEIGHT_TARGET_REMIND_DIALOG", mIsCheckNotRemind, UserManager.masterUser.userId, 1)
            if (mIsCheckNotRemind) {
                mViewBinding.ivCheck.setImageResource(R.drawable.icon_check_blue)
            } else {
                mViewBinding.ivCheck.setImageResource(R.drawable.icon_check_gray)
            }
        }

        setCanceledOnTouchOutside(true)
    }

    override fun showDialog() {
        // The dim is applied only after show.
        super.show()
        Log.e("qqzzxx", "WeightTargetRemindDialog  showDialog")
        if (alpha != 0f) {
            setDim(alpha)
        }
    }
}
