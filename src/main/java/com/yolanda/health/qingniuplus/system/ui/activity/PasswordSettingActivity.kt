/*
 * Screen where the master user sets a new password: it shows the user's phone number in a hint,
 * reads the password twice, checks its format and that both entries match, then hands the
 * password's lowercase MD5 hex string to the presenter. The presenter reports success through
 * onPasswordSettingSuccess, which shows a dialog whose button closes the screen. The presenter is
 * built with this activity as its view. viewBinding is only assigned in initViewBinding, so
 * initView and initData depend on that having run first.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.torravel.health.databinding.PasswordSettingActivityBinding
import com.dravanex.base.qnbaselibrary.utils.QNEncryptUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.system.mvp.presenter.PasswordSettingPresenterImpl
import com.yolanda.health.qingniuplus.system.mvp.view.PasswordSettingView
import com.yolanda.health.qingniuplus.system.util.VerifyNumberUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.widget.ToastUtils

@StabilityInferred(parameters = 0)
class PasswordSettingActivity : BaseTopBarActivityWithPresenter<PasswordSettingPresenterImpl, PasswordSettingView>(), PasswordSettingView,
    View.OnClickListener {

    override val createPresenter: () -> PasswordSettingPresenterImpl = {
        PasswordSettingPresenterImpl(this)
    }
    /**
     * Typed view of the base class's mViewBinding; reading it before initViewBinding throws.
     */
    private lateinit var viewBinding: PasswordSettingActivityBinding

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, PasswordSettingActivity::class.java)
        }
    }

    override fun initData() {
        // When the phone is null the hint keeps whatever text the layout gives it.
        UserManager.getMasterUser().phone?.let {
            viewBinding.tipPhoneTv.text = getString(R.string.verify_account_desc, it)
        }
    }

    override fun initView() {
        setTitleText(R.string.password_setting_text_title)

        setBackImage(R.drawable.icon_back_black)

        // Both fields get the same limit of 16, so a match check never compares entries cut at
        // different lengths.
        viewBinding.newPasswordVerifyEdt.setMaxLength(16)
        viewBinding.newPasswordEdt.setMaxLength(16)

        viewBinding.passwordSettingNextBtn.setOnClickListener(this)
        viewBinding.newPasswordVerifyEdt.setOnClickListener(this)
        viewBinding.newPasswordEdt.setOnClickListener(this)
    }

    override fun initViewBinding() {
        mViewBinding = PasswordSettingActivityBinding.inflate(layoutInflater)
        // The cast succeeds because the line above just stored this binding type.
        viewBinding = mViewBinding as PasswordSettingActivityBinding
    }


    /**
     * Taps on the two fields only show their cursors; only the button starts validation.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.new_password_verify_edt -> {
                viewBinding.newPasswordVerifyEdt.isCursorVisible = true
            }
            R.id.new_password_edt -> {
                viewBinding.newPasswordEdt.isCursorVisible = true
            }
            R.id.password_setting_next_btn -> {
                // Both entries are trimmed before checking and hashing, so " abc123 " is treated
                // as "abc123".
                val password = viewBinding.newPasswordEdt.text.toString().trim()
                val secondPassword = viewBinding.newPasswordVerifyEdt.text.toString().trim()
                // Format is checked before the match, so only the first failing check shows a
                // toast.
                if (!VerifyNumberUtils.verifyPassword(password)) {
                    ToastUtils.showMsg(R.string.password_format_error, 0)
                } else if (password != secondPassword) {
                    ToastUtils.showMsg(R.string.password_input_different, 0)
                } else {
                    // Lowercasing makes sure the hex digits sent on are lowercase.
                    presenter.passwordSetting(QNEncryptUtils.encryptMD5ToString(password).lowercase())
                }
            }
            else -> {

            }
        }
    }

    override fun onPasswordSettingSuccess() {
        val messageDialog = SimpleMessageDialog.Builder(this)
            .setTitle(getString(R.string.tips))
            .setMessage("密码设置成功！")
            .setPositive("确定", object : BaseDialog.ItemOnClickListener {
                override fun onItemClick() {
                    // Closing the screen happens only after the user confirms the dialog, not when
                    // the presenter reports success.
                    finish()
                }
            }).setOkButtonBgColor(R.color.MB)
            .build()
        messageDialog.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.password_setting_activity
    }

    override fun getMContext(): Context {
        return this
    }
}
