/*
 * Verifies the user's phone number by sending a verification code and checking what the user
 * types, then opens PasswordSettingActivity. initData takes the phone number from the launch
 * intent and the region code from the current user. Tapping the code button starts a 60-second
 * countdown, asks the server whether to use Mob, and then has the presenter request a code from
 * Mob or from the server. The presenter answers through the VerifyView callbacks, which unlock the
 * next button, show toasts or fall back to the server. isValidateCodeFromMob is shared by the send
 * and validate paths, so a code is checked by the source that sent it; once it is false, nothing
 * sets it back to true.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.torravel.health.databinding.VerifyAccountActivityBinding
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.login.mvp.presenter.VerifyPresenterImpl
import com.yolanda.health.qingniuplus.login.mvp.view.VerifyView
import com.yolanda.health.qingniuplus.system.api.impl.SystemNetRequest
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils

class VerifyAccountActivity : BaseTopBarActivityWithPresenter<VerifyPresenterImpl, VerifyView>(),
    VerifyView, View.OnClickListener {

    /**
     * 密码设置页面（第一步）
     */
    private lateinit var viewBinding: VerifyAccountActivityBinding

    // 手机号码
    lateinit var mPhone: String

    /**
     * 获取验证码后，60s内不允许再次点击
     */
    private var isSendingCode: Boolean = false
    /**
     * The presenter gets this activity as its VerifyView, so every result comes back through the
     * callbacks below.
     */
    override val createPresenter: () -> VerifyPresenterImpl = {
        VerifyPresenterImpl(this)
    }

    /**
     * 要登录的用户的区号
     */
    private var mExtraPhoneCode = ""

    /**
     * 是否从Mob验证
     */
    private var isValidateCodeFromMob = true

    /**
     * 用于切换到主线程执行
     */
    private val mHandler = Handler(Handler.Callback {
        // Returning false leaves messages to the handler's own handling; this screen only posts
        // Runnables, which skip the callback and run on the looper of the thread that built the
        // activity.
        false
    })

    /**
     * 60s倒计时
     */
    private val timer = object : CountDownTimer(60000L, 1000) {
        // Runs when the countdown ends and is also called directly by the failure callbacks. In
        // both cases it unlocks the code button so the user can ask again.
        override fun onFinish() {
            isSendingCode = false
            viewBinding?.verifyAccountCodeBtn?.isEnabled = true
            viewBinding?.verifyAccountCodeBtn?.text = getString(R.string.get_verify)
            viewBinding?.verifyAccountCodeBtn?.setTextColor(resources.getColor(R.color.MB))

        }

        override fun onTick(millisUntilFinished: Long) {
            // The lock flag is set by the ticks, not by the click, so it is the running timer that
            // makes later taps show the "already sent" toast.
            isSendingCode = true
            viewBinding?.verifyAccountCodeBtn?.isEnabled = false
            viewBinding?.verifyAccountCodeBtn?.text =
                "重新获取(" + (millisUntilFinished / 1000) + ")"
            viewBinding?.verifyAccountCodeBtn?.setTextColor(resources.getColor(R.color.CT3))

        }
    }

    override fun initData() {
        intent?.let {
            // A missing extra gives an empty phone number rather than null.
            mPhone = it.getStringExtra("user_phone_number") ?: ""
        }
        // The phone number is placed into the formatted description string.
        viewBinding.verifyAccountPhoneTv.text = getString(R.string.verify_account_desc, mPhone)
        UserManager.getCurUser()?.let {
            // With no current user the region code stays empty, and the send and validate steps
            // then use their empty-region branches.
            mExtraPhoneCode = it.regionCode
        }
    }

    override fun initView() {
        setTitleText(R.string.password_setting_text_title)
        setBackImage(R.drawable.icon_back_black)
        viewBinding.verifyAccountCodeBtn.setOnClickListener(this)
        viewBinding.verifyAccountNextBtn.setOnClickListener(this)
        viewBinding.verifyAccountCodeTv.setOnClickListener(this)
        // The next button stays disabled until a code is reported as sent, in
        // onGetVerifyCodeFromMobSuccess or onVerifyCodeSuccess.
        viewBinding.verifyAccountNextBtn.isEnabled = false
    }

    override fun initViewBinding() {
        setMViewBinding(VerifyAccountActivityBinding.inflate(layoutInflater))
        // Keeps a typed reference to the binding that the base class holds.
        viewBinding = getMViewBinding() as VerifyAccountActivityBinding
    }

    override fun simulateClick() {
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.verify_account_code_btn -> {
                    /**
                     * 当倒计时正在进行的时候，用户点击获取验证码，直接提示即可
                     */
                    if (!isSendingCode) {
                        // The countdown starts at once, before the Mob switch request below
                        // answers.
                        timer.start()
                        SystemNetRequest.checkVerifyUseWhere {
                            QNLoggerUtils.recordLog(TAG, "从服务器获取到mob开关 $it")
                            // A false switch moves this send and all later ones to the server. A
                            // true switch does not bring Mob back once a failure has turned it
                            // off.
                            if (!it) {
                                isValidateCodeFromMob = false
                            }
                            // 如果要登录的账号的区号是空字符串
                            if (mExtraPhoneCode.isEmpty()) {
                                // An empty region code always uses the server, whatever the switch
                                // says.
                                presenter.fetchVerifyCodeFromServer(
                                    mExtraPhoneCode,
                                    mPhone,
                                    "0",
                                    "0",
                                    null
                                )
                            } else if (isValidateCodeFromMob) {
                                presenter.fetchVerifyCodeFromMob(mExtraPhoneCode, mPhone)
                            } else{
                                presenter.fetchVerifyCodeFromServer(
                                    mExtraPhoneCode,
                                    mPhone,
                                    "0",
                                    "0",
                                    null
                                )
                            }
                        }
                    } else {
                        ToastUtils.showMsg(R.string.already_send_verify_code, 0)
                    }
                }
                // The trimmed input is checked along the same route used for sending. An empty
                // region goes to the server with the fixed region "86". Otherwise the code goes to
                // Mob while the flag is true, or to the server with the user's region code.
                R.id.verify_account_next_btn -> {
                    // 验证验证码是否合法
                    val verifyCode = viewBinding.verifyAccountCodeTv.text.toString().trim()
                    // 如果要登录的账号的区号是空字符串
                    if (mExtraPhoneCode.isEmpty()) {
                        // 验证验证码是否合法
                        presenter.validateCodeFromServer(
                            mPhone,
                            "0",
                            verifyCode,
                            "86"
                        )
                    } else if (isValidateCodeFromMob) {
                        presenter.validateCodeFromMob(mExtraPhoneCode, mPhone, verifyCode)
                    } else {
                        presenter.validateCodeFromServer(
                            mPhone,
                            "0",
                            verifyCode,
                            mExtraPhoneCode
                        )
                    }
                }
                R.id.verify_account_code_tv -> {
                    // Tapping the code field shows its cursor.
                    viewBinding?.verifyAccountCodeTv?.setCursorVisible(true)
                }
            }
        }
    }

    /**
     * The VerifyView callbacks with empty bodies are not used by this screen.
     */
    override fun onUpdateBindPhone(isSucc: Boolean, msg: String) {
    }

    override fun onGetVerifyCodeFromMobSuccess() {
        QNLoggerUtils.d(TAG, "从Mob获取验证码成功")
        // The update is wrapped in runOnUiThread, so this callback may arrive on any thread.
        runOnUiThread {
            viewBinding.verifyAccountNextBtn.isEnabled = true
            ToastUtils.showMsg(R.string.get_verify_success, 1)
        }
    }

    override fun onGetVoiceVerifyCodeFromMobSuccess() {
    }

    override fun onGetVerifyCodeFromMobFailure() {
        QNLoggerUtils.d(TAG, "从Mob获取验证码失败")
        // 让倒计时停止，倒计时停止的时候，就会解锁，相应的就支持走从服务器获取验证码的逻辑
        isValidateCodeFromMob = false
        // cancel() does not call onFinish, so onFinish is called by hand below to unlock the
        // button right away. Because the flag is now false, the next tap uses the server.
        timer.cancel()
        runOnUiThread {
            timer.onFinish()
            if (!NetworkUtils.hasNetwork(this)) {
                ToastUtils.showMsg(resources.getString(R.string.network_exceptional), 0)
            } else {
                ToastUtils.showMsg(R.string.plz_get_verify_again, 0)
            }
        }
    }

    override fun onValidateCodeFromMobSuccess() {
        // Posted through mHandler so the navigation runs on the handler's looper and not on the
        // callback's thread.
        mHandler.post {
            navigateAndFinish(PasswordSettingActivity.getCallIntent(this))
        }
    }

    override fun onValidateCodeFromMobFailure(msg: String) {
        mHandler.post {
            if (!NetworkUtils.hasNetwork(this)) {
                ToastUtils.showMsg(resources.getString(R.string.network_exceptional), 0)
            } else {
                // An empty message from Mob is replaced by the generic invalid-code string.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showMsg(R.string.verify_code_invalidate_new, 0)
                } else {
                    ToastUtils.showMsg(msg, 0)
                }
            }
        }
    }

    override fun onValidateCodeFromServerSuccess() {
        QNLoggerUtils.d(TAG, "从服务器验证验证码成功")
        // The server callbacks change views and navigate without switching threads.
        navigateAndFinish(PasswordSettingActivity.getCallIntent(this))
    }

    override fun onValidateCodeFromServerFailure(msg: String) {
        // The network check comes first, so with no connection the server's message is not shown.
        if (!NetworkUtils.hasNetwork(this)) {
            ToastUtils.showMsg(resources.getString(R.string.network_exceptional), 0)
        } else {
            ToastUtils.showMsg(msg, 0)
        }
    }

    override fun onVerifyCodeSuccess() {
        QNLoggerUtils.d(TAG, "从服务器获取验证码成功")
        viewBinding.verifyAccountNextBtn.isEnabled = true
        ToastUtils.showMsg(R.string.get_verify_success, 1)
    }

    override fun onVerifyCodeFailure(msg: String) {
        QNLoggerUtils.d(TAG, "从服务器获取验证码失败")
        // 让倒计时停止，倒计时停止的时候，就会解锁，相应的就支持走从服务器获取验证码的逻辑
        isValidateCodeFromMob = false
        // Same fallback as onGetVerifyCodeFromMobFailure: stop the timer, unlock the button at
        // once and route later requests to the server.
        timer.cancel()
        runOnUiThread {
            timer.onFinish()
        }
        if (!NetworkUtils.hasNetwork(this)) {
            ToastUtils.showMsg(resources.getString(R.string.network_exceptional), 0)
        } else {
            ToastUtils.showMsg(msg, 0)
        }
    }

    override fun onSyncData() {
    }

    override fun onQNPLoginSuccess() {
    }

    override fun onQNPLoginFailure(msg: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no ticks reach the views after the activity is destroyed.
        timer.cancel()
    }

    override fun getLayoutId(): Int {
        return R.layout.verify_account_activity
    }

    override fun getMContext(): Context {
        return this
    }

    companion object {
        /**
         * 进入当前页面的 Intent
         *
         * @param context Context 上下文对象
         * @param phone String 注册的手机号码
         */
        fun getCallIntent(context: Context, phone: String): Intent {
            // The extra key must match the one read in initData, or the phone number arrives
            // empty.
            return Intent(
                context,
                VerifyAccountActivity::class.java
            ).putExtra("user_phone_number", phone)
        }
    }
}
