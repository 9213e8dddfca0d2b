package com.yolanda.health.qingniuplus.login.fragment

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.base.qnbaselibrary.utils.QNKeyboardUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.torravel.health.databinding.FragmentPhoneLoginBinding
import com.yolanda.health.qingniuplus.base.view.BaseFragmentWithPresenter
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.login.mvp.presenter.NewLoginPresenterImpl
import com.yolanda.health.qingniuplus.login.mvp.presenter.VerifyPresenterImpl
import com.yolanda.health.qingniuplus.login.mvp.view.NewLoginView
import com.yolanda.health.qingniuplus.login.mvp.view.VerifyView
import com.yolanda.health.qingniuplus.login.ui.activity.NewBindPhoneActivity
import com.yolanda.health.qingniuplus.login.ui.activity.UserDataSyncActivity
import com.yolanda.health.qingniuplus.login.utils.OneKeyLogin
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.user.widget.dialog.SimplePrivicyDialog
import com.yolanda.health.qingniuplus.util.SpaceTextWatcher
import com.yolanda.health.qingniuplus.util.ThrottleClickListener
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils

/**
 * 手机号验证码登录；在绑定手机页里用来给第三方登录的账号绑定手机号
 */
class PhoneLoginFragment : BaseFragmentWithPresenter<VerifyPresenterImpl, VerifyView>(), VerifyView, NewLoginView,
    View.OnClickListener, TextWatcher {

    private lateinit var viewBinding: FragmentPhoneLoginBinding

    /** Binding a phone after a third-party login goes on through the login presenter. */
    private val newLoginPresenter by lazy { NewLoginPresenterImpl(this) }

    private var isSendingCode = false

    override val createPresenter: () -> VerifyPresenterImpl = { VerifyPresenterImpl(this) }

    override fun getMContext(): Context = context!!

    override fun onPreInflate() {
        mViewBinding = FragmentPhoneLoginBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as FragmentPhoneLoginBinding
    }

    override fun getLayoutId(): Int = R.layout.fragment_phone_login

    override fun initView() {
        viewBinding.tvPhoneCode.text = "+86"
        // 3-4-4 groups for a mainland number, so 11 digits fill 13 characters
        SpaceTextWatcher(viewBinding.etPhoneNumber, 13, object : SpaceTextWatcher.OnAfterChangeListener {
            override fun onAfterChange(s: Editable) {
                checkSignInState()
            }
        })
        viewBinding.etVerifyCode.addTextChangedListener(this)
        viewBinding.tvGetVerify.setOnClickListener(this)
        viewBinding.btnSignIn.setOnClickListener(this)
        viewBinding.oneKeyBtn.setOnClickListener(this)
        viewBinding.btnSignIn.isEnabled = false
        if (isBindPhone()) {
            viewBinding.tvTitle.setText(R.string.phone_number_bind_sec)
            viewBinding.oneKeyBtn.visibility = View.GONE
        }
    }

    override fun initData() {
    }

    override fun initImmersionBar() {
    }

    private fun isBindPhone() = activity is NewBindPhoneActivity

    private fun regionCode() = viewBinding.tvPhoneCode.text.toString().replace("+", "")

    private fun phone() = viewBinding.etPhoneNumber.text.toString().replace(" ", "")

    private fun code() = viewBinding.etVerifyCode.text.toString().replace(" ", "")

    private fun isPhoneStringEnable(): Boolean {
        val phoneString = viewBinding.etPhoneNumber.text?.toString() ?: ""
        return if (regionCode() == "86") phoneString.length == 13 && phoneString.startsWith("1") else phoneString.isNotEmpty()
    }

    private fun checkSignInState() {
        viewBinding.btnSignIn.isEnabled = isPhoneStringEnable() && code().length == 4
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_get_verify -> {
                if (!isPhoneStringEnable()) {
                    ToastUtils.showMsg(R.string.error_phone, 0)
                } else if (isSendingCode) {
                    ToastUtils.showMsg(R.string.already_send_verify_code, 0)
                } else {
                    timer.start()
                    presenter.fetchVerifyCodeFromServer(regionCode(), phone(), "0", "-1", null)
                }
            }
            R.id.btn_sign_in -> {
                ThrottleClickListener.shouldExecute(v.id) {
                    QNKeyboardUtils.hideSoftInput(activity)
                    if (!isPhoneStringEnable()) {
                        ToastUtils.showMsg(R.string.error_phone, 0)
                        return@shouldExecute
                    }
                    if (!isBindPhone() && !SystemConfigRepositoryImpl.getBooleanValue("agree_gdpr", false, "")) {
                        // 没有同意的时候弹框
                        SimplePrivicyDialog(mContext).show()
                        return@shouldExecute
                    }
                    viewBinding.btnSignIn.isEnabled = false
                    presenter.validateCodeFromServer(phone(), "0", code(), regionCode())
                }
            }
            R.id.oneKeyBtn -> {
                OneKeyLogin.preLogin({
                    OneKeyLogin.login(false) { ToastUtils.showMsg(R.string.one_key_login_failed, 0) }
                }, {
                    ToastUtils.showMsg(R.string.one_key_login_failed, 0)
                })
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        checkSignInState()
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onValidateCodeFromServerSuccess() {
        if (isBindPhone()) {
            newLoginPresenter.newLoginWithWX(phone(), regionCode())
        } else {
            presenter.loginWithQNPCode(phone(), code(), "code", regionCode())
        }
    }

    override fun onValidateCodeFromServerFailure(msg: String) {
        ToastUtils.showMsg(msg, 0)
        checkSignInState()
    }

    override fun onVerifyCodeSuccess() {
        ToastUtils.showMsg(R.string.get_verify_success, 1)
    }

    override fun onVerifyCodeFailure(msg: String) {
        timer.cancel()
        timer.onFinish()
        ToastUtils.showMsg(msg, 0)
    }

    /** The code is checked by the server, so the SMS SDK's own callbacks are not used here. */
    override fun onGetVerifyCodeFromMobSuccess() {
    }

    override fun onGetVerifyCodeFromMobFailure() {
    }

    override fun onValidateCodeFromMobSuccess() {
    }

    override fun onValidateCodeFromMobFailure(msg: String) {
    }

    override fun onGetVoiceVerifyCodeFromMobSuccess() {
    }

    override fun simulateClick() {
    }

    override fun onUpdateBindPhone(isSucc: Boolean, msg: String) {
    }

    override fun onSyncData() {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_login_success"))
        navigateAndFinish(UserDataSyncActivity.getCallIntent(mContext))
    }

    override fun onQNPLoginSuccess() {
        MineApiStore().fetchUserConfig()
            .subscribe({
                QNLogUtils.logAndWrite("获取用户配置项 $it")
                try {
                    it.convertToGuideList().forEach { item ->
                        if (SystemConfigRepositoryImpl.checkAllowSave(item)) {
                            SystemConfigRepositoryImpl.saveValue(item.name, item.value, item.userId, 1, 1, 1)
                        }
                    }
                } catch (e: Exception) {
                    QNLogUtils.logAndWrite("获取用户配置项 出错 $e")
                } finally {
                    navigateAfterLogin()
                }
            }, {
                QNLogUtils.logAndWrite("获取用户配置项 出错 $it")
                navigateAfterLogin()
            })
    }

    private fun navigateAfterLogin() {
        if (!isAdded) return
        UserManager.initMasterUser()
        if (SystemConfigRepositoryImpl.getBooleanValue("is_qn_user", false) && !UserManager.masterUser.hasInitialize()) {
            navigateAndFinish(UserDataSyncActivity.getCallIntent(mContext))
        } else {
            // 回到首页
            MainComposeActivity.checkUserInitAndNavigate(mContext)
            requireActivity().finish()
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_login_success"))
    }

    override fun onQNPLoginFailure(msg: String) {
        checkSignInState()
    }

    override fun onShowWxLoginFailed(sourceMsg: String) {
        ToastUtils.showMsg(sourceMsg, 0)
    }

    override fun onDestroy() {
        timer.cancel()
        newLoginPresenter.detachView()
        super.onDestroy()
    }

    // 60 s before another code may be asked for
    private val timer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            isSendingCode = true
            viewBinding.tvGetVerify.isEnabled = false
            viewBinding.tvGetVerify.text = "${millisUntilFinished / 1000}s"
        }

        override fun onFinish() {
            viewBinding.tvGetVerify.isEnabled = true
            viewBinding.tvGetVerify.text = getString(R.string.get_verify)
            isSendingCode = false
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): PhoneLoginFragment {
            return PhoneLoginFragment()
        }
    }
}
