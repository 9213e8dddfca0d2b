/*
 * Shows a message that the account has signed in on another device, in a dialog that an outside
 * touch cannot close, from an activity that an outside touch does not finish. Confirming logs out
 * and opens the login screen as a new task. The dialog is built when initData runs. getCallIntent
 * gives the launch intent.
 */
package com.yolanda.health.qingniuplus.util.dialog

import android.content.Context
import android.content.Intent

import com.dravanex.base.qnbaselibrary.dialog.QNDialog
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseActivity
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity

class CrowdOutDialogActivity: BaseActivity() {

    override fun getLayoutId(): Int {
        return com.dravanex.plus.R.layout.activity_crowd_out_dialog
    }

    override fun initView() {
        // The user must answer the dialog, because a touch outside this window does not close the
        // activity.
        setFinishOnTouchOutside(false)
    }

    override fun initData() {
        showLoginOnOtherDevice()
    }

    override fun onBackPressed() {
        // super is not called, so Back takes the alpha fade-out exit rather than the default one.
        finishView(ActivityAnimType.ANIM_ALPHA_OUT)
    }

    private fun showLoginOnOtherDevice() {
        val mActivity = this
        QNDialog.Builder(this).setMsg(getString(com.dravanex.plus.R.string.login_on_other_device)).setPositiveButton(
            getString(com.dravanex.plus.R.string.sure),
            {
                BaseApplication.doLogout()
                navigate(Intent(NewLoginActivity.getCallIntent(mActivity)).apply {
                    // CLEAR_TASK with NEW_TASK removes every activity in the current task, so Back
                    // from the login screen cannot return to screens of the logged-out session.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
            }, com.dravanex.plus.R.color.color2
        ).setOutSideCancelable(false).build().show()
    }

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, CrowdOutDialogActivity::class.java)
        }
    }
}
