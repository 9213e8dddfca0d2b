/*
 * Lets the signed-in user bind a new phone number: they pick a dialing code in a bottom dialog,
 * type a number, request a code, then submit the four-digit code. A code request first reads a
 * server switch through SystemNetRequest, then asks the presenter to send the code either through
 * the Mob/SMSSDK path or the server path. isValidateCodeFromMob records that choice so the submit
 * button validates with the same provider. A successful validation calls updateBindPhone; when
 * that succeeds, the push alias is removed, the user is logged out and the login screen starts in
 * a fresh task. currentCodeIndex, set by showPhoneType, controls number formatting and validation,
 * and the 60-second timer blocks resends.
 */
package com.yolanda.health.qingniuplus.login.ui.activity

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import cn.smssdk.SMSSDK
import com.torravel.health.databinding.ActivityPhoneChangeBinding
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.login.mvp.presenter.VerifyPresenterImpl
import com.yolanda.health.qingniuplus.login.mvp.view.VerifyView
import com.yolanda.health.qingniuplus.mine.widget.BottomDialog
import com.yolanda.health.qingniuplus.system.api.impl.SystemNetRequest
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.SpaceTextWatcher
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

class ChangePhoneActivity : BaseTopBarActivityWithPresenter<VerifyPresenterImpl, VerifyView>(),
    VerifyView, TextWatcher {
    private lateinit var viewBinding: ActivityPhoneChangeBinding
    /**
     * Format mode set only by showPhoneType: 1 means the 3-4-4 spaced format with the 13-character
     * check in isPhoneStringEnable; any other value only requires non-empty input.
     */
    private var currentCodeIndex = 1
    /**
     * True while the countdown runs (set in onTick, cleared in onFinish); the get-code click
     * handler uses it to refuse a second request.
     */
    private var isSendingCode = false
    private val phoneCodePicker: BottomDialog by lazy {
        BottomDialog(
            this,
            2
        )
    }
    /**
     * Picks the provider used at submit time. showPhoneType resets it to true; it becomes false
     * for a non-1 format, when the server switch is off, or after any failed code request, and
     * stays false until showPhoneType runs again.
     */
    private var isValidateCodeFromMob = true
    /**
     * 60,000 ms countdown with 1,000 ms ticks; the label shows whole seconds left, e.g. 42,500 ms
     * remaining shows "42s".
     */
    private val timer = object : CountDownTimer(60000, 1000) {
        // Also called directly by both fetch-failure callbacks, so the button is restored at once
        // instead of after the full minute.
        override fun onFinish() {
            viewBinding.tvGetVerify.isEnabled = true
            viewBinding.tvGetVerify.text = getString(R.string.reacquire)
            viewBinding.tvGetVerify.setTextColor(resources.getColor(R.color.MB))
            isSendingCode = false
        }

        override fun onTick(millisUntilFinished: Long) {
            isSendingCode = true
            viewBinding.tvGetVerify.isEnabled = false
            viewBinding.tvGetVerify.text = "${millisUntilFinished / 1000}s"
            viewBinding.tvGetVerify.setTextColor(resources.getColor(R.color.CT3))
        }
    }

    override val createPresenter: () -> VerifyPresenterImpl = { VerifyPresenterImpl(this) }

    override fun onGetVoiceVerifyCodeFromMobSuccess() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_change
    }

    override fun getMContext(): Context = this

    override fun simulateClick() {

    }


    override fun initData() {
        phoneCodePicker.setOnBottomDialogConfirmListener {
            // The text after the first "+" is the dialing code, e.g. a label ending "+852" gives
            // "852". The number field is cleared before showPhoneType swaps its pattern.
            viewBinding.tvPhoneCode.text = "+" + it.split("+")[1]
            clearAllEt()
            // 86 and any unlisted code use mode 1; 852, 853 and 65 use 0; 886 and 60 use 3; 61
            // uses 6.
            when (it.split("+")[1]) {
                "86" -> showPhoneType(1)
                "852" -> showPhoneType(0)
                "853" -> showPhoneType(0)
                "886" -> showPhoneType(3)
                "60" -> showPhoneType(3)
                "65" -> showPhoneType(0)
                "61" -> showPhoneType(6)
                else -> showPhoneType(1)
            }
        }
        // The watcher instance isn't stored, and its listener does nothing after edits.
        SpaceTextWatcher(
            viewBinding.verifyCodeEt,
            4,
            object : SpaceTextWatcher.OnAfterChangeListener {
                override fun onAfterChange(s: Editable) {
                }
            })
        // Starts in mode 1 to match the "+86" label set below, with submit disabled until both
        // fields are valid.
        showPhoneType(1)
        viewBinding.changePhoneBtn.isEnabled = false
        viewBinding.tvPhoneCode.text = "+86"
    }

    override fun initView() {
        setBackImage(R.drawable.icon_back_black) { finish() }
        setTitleText(R.string.phone_number_bind_sec)
        showKeyBoard(this)
        val curUser = UserManager.getCurUser()
        viewBinding.phoneNumberEt.addTextChangedListener(this)
        viewBinding.verifyCodeEt.addTextChangedListener(this)
        viewBinding.tvPhoneCode.setOnClickListener {
            phoneCodePicker.show()
        }
        viewBinding.nowBindPhoneTv.text = getString(R.string.nowBindPhone, curUser.phone)
        viewBinding.tvGetVerify.setOnClickListener {
            if (!isPhoneStringEnable()) {
                ToastUtils.showMsg(this, R.string.error_phone, 0)
            } else if (isSendingCode) {
                ToastUtils.showMsg(this, R.string.already_send_verify_code, 0)
            } else {
                // The countdown starts before the server switch is queried, so the button is
                // locked during the whole request; the failure callbacks cancel it.
                timer.start()
                val countryCode =
                    viewBinding.tvPhoneCode.text.toString().replace("+", "")
                // Any format other than mode 1 forces the server path, whatever the switch
                // returns.
                if (currentCodeIndex != 1) {
                    isValidateCodeFromMob = false
                }
                SystemNetRequest.checkVerifyUseWhere { result: Boolean ->
                    QNLoggerUtils.recordLog(TAG, "从服务器获取到mob开关 $result")
                    if (!result) {
                        isValidateCodeFromMob = false
                    }
                    if (isValidateCodeFromMob) {
                        presenter.fetchVerifyCodeFromMob(
                            countryCode,
                            viewBinding.phoneNumberEt.text.toString().replace(" ", "")
                        )
                    } else {
                        presenter.fetchVerifyCodeFromServer(
                            countryCode,
                            viewBinding.phoneNumberEt.text.toString().replace(" ", ""),
                            "0",
                            "-1",
                            null
                        )
                    }
                }
            }
        }
        viewBinding.changePhoneBtn.setOnClickListener {
            // Spaces are stripped from the code before validation.
            val verifyCode = viewBinding.verifyCodeEt.text.toString().replace(" ", "")
            // Uses the provider chosen when the code was requested, because a code sent by one
            // provider is checked by that same provider.
            if (isValidateCodeFromMob) {
                presenter.validateCodeFromMob(
                    viewBinding.tvPhoneCode.text.toString().replace("+", ""),
                    viewBinding.phoneNumberEt.text.toString().replace(" ", ""),
                    verifyCode
                )
            } else {
                presenter.validateCodeFromServer(
                    viewBinding.phoneNumberEt.text.toString().replace(" ", ""),
                    "0",
                    verifyCode,
                    viewBinding.tvPhoneCode.text.toString().replace("+", "")
                )
            }
        }

    }

    override fun initViewBinding() {
        mViewBinding = ActivityPhoneChangeBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityPhoneChangeBinding
    }

    private fun clearAllEt() {
        viewBinding.phoneNumberEt.setText("")
    }

    private fun checkBottomBtnState() {
        val phoneEnable = isPhoneStringEnable()
        // Exactly four characters are required; null text gives null, which never equals 4.
        val codeEnable = (viewBinding.verifyCodeEt.text?.toString()?.length) == 4
        viewBinding.changePhoneBtn.isEnabled = if (phoneEnable && codeEnable) {
            true
        } else {
            false
        }
    }

    /**
     * In mode 1 the spaced text is checked, e.g. "138 0013 8000" is 13 characters, starts with
     * "1", and passes; other modes accept any non-empty text.
     */
    private fun isPhoneStringEnable(): Boolean {
        val phoneString = viewBinding.phoneNumberEt.text?.toString() ?: ""
        if (currentCodeIndex == 1) {
            return phoneString.length == 13 && phoneString.startsWith("1")
        } else {
            return phoneString.isNotEmpty()
        }
    }

    /**
     * Index 5 shares mode 3's settings, and index 0 is the only one with an empty separator. Every
     * call disables submit and resets the provider to Mob, because the old input no longer
     * applies.
     */
    private fun showPhoneType(selectIndex: Int) {
        when (selectIndex) {
            0 -> {
                currentCodeIndex = 0
                viewBinding.phoneNumberEt.setPattern(intArrayOf(), "")
            }
            1 -> {
                currentCodeIndex = 1
                viewBinding.phoneNumberEt.setPattern(intArrayOf(3, 4, 4), " ")
            }
            2 -> {
                currentCodeIndex = 2
                viewBinding.phoneNumberEt.setPattern(intArrayOf(), " ")
            }
            3, 5 -> {
                currentCodeIndex = 3
                viewBinding.phoneNumberEt.setPattern(intArrayOf(), " ")
            }
            6 -> {
                currentCodeIndex = 6
                viewBinding.phoneNumberEt.setPattern(intArrayOf(), " ")
            }
        }
        viewBinding.changePhoneBtn.isEnabled = false
        isValidateCodeFromMob = true
    }


    /**
     * Both the number and code fields share this watcher, so an edit to either one re-checks the
     * submit button.
     */
    override fun afterTextChanged(s: Editable?) {
        checkBottomBtnState()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onDestroy() {
        // Unregisters SMSSDK handlers and cancels the timer so no tick reaches the views after the
        // activity is gone.
        SMSSDK.unregisterAllEventHandler()
        timer.cancel()
        if (phoneCodePicker.isShowing) {
            phoneCodePicker.dismiss()
        }
        super.onDestroy()
    }

    override fun onQNPLoginSuccess() {
    }


    override fun onQNPLoginFailure(msg: String) {
    }


    /**
     * Sends the new number without spaces and the dialing code without "+", with an empty string
     * as the third argument.
     */
    private fun updateBindPhone() {
        val phone = viewBinding.phoneNumberEt.text.toString().replace(" ", "")
        val countryCode = viewBinding.tvPhoneCode.text.toString().replace("+", "")
        presenter.updateBindPhone(phone, countryCode, "")
    }

    /**
     * On success the user is logged out and the login screen is started from the application
     * context. NEW_TASK is needed there, and CLEAR_TASK removes the whole back stack, including
     * this screen. If getInstance returns null, nothing happens. On failure, only a non-empty
     * message is shown.
     */
    override fun onUpdateBindPhone(isSucc: Boolean, msg: String) {
        if (isSucc) {
            //跳转登录
            BaseApplication.getInstance()?.let {
                ThirdSdkUtil.jPushInterfaceDeleteAlias(it, 1)
                ThirdSdkUtil.jPushInterfaceStopPush(it)
                BaseApplication.doLogout()
                val context = BaseApplication.getInstance()
                val intent = Intent(NewLoginActivity.getCallIntent(context))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(intent)
            }
        } else {
            if (msg.isNotEmpty()) {
                runOnUiThread {
                    ToastUtils.showMsg(this, msg, 0)
                }
            }
        }
    }

    /**
     * Runs updateBindPhone on the UI thread because it reads the input views.
     */
    override fun onValidateCodeFromMobSuccess() {
        runOnUiThread {
            updateBindPhone()
        }
    }

    override fun onSyncData() {
    }

    /**
     * Message priority: no network shows the network error; an empty message shows a generic
     * invalid-code text; otherwise the message itself is shown. Submit is re-enabled so the user
     * can retry.
     */
    override fun onValidateCodeFromMobFailure(msg: String) {
        runOnUiThread {
            Log.e("onValidateCodeFromMobFailure", "onValidateCodeFromMobFailure   1")
            if (!NetworkUtils.hasNetwork(this)) {
                ToastUtils.showMsg(resources.getString(R.string.network_exceptional), 0)
            } else if (TextUtils.isEmpty(msg)) {
                ToastUtils.showMsg(R.string.verify_code_invalidate_new, 0)
            } else {
                ToastUtils.showMsg(msg, 0)
            }
        }
        viewBinding.changePhoneBtn.isEnabled = true

    }

    override fun onValidateCodeFromServerSuccess() {
        updateBindPhone()
    }

    /**
     * Re-enables submit after a server rejection; without a network the network error is shown
     * instead of the server's message.
     */
    override fun onValidateCodeFromServerFailure(msg: String) {
        runOnUiThread {
            if (!NetworkUtils.hasNetwork(this)) {
                ToastUtils.showMsg(resources.getString(R.string.network_exceptional), 0)
            } else {
                ToastUtils.showMsg(msg, 0)
            }
        }
        viewBinding.changePhoneBtn.isEnabled = true
    }

    override fun onGetVerifyCodeFromMobSuccess() {
        QNLoggerUtils.recordLog(TAG, "从Mob获取验证码成功")
        runOnUiThread { ToastUtils.showMsg(this, R.string.get_verify_success, 1) }
    }

    /**
     * Switches the next request to the server path, then cancels the countdown and calls onFinish
     * on the UI thread so the "reacquire" label returns at once.
     */
    override fun onGetVerifyCodeFromMobFailure() {
        QNLoggerUtils.recordLog(TAG, "从Mob获取验证码失败")
        isValidateCodeFromMob = false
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

    override fun onVerifyCodeSuccess() {
        QNLoggerUtils.recordLog(TAG, "从服务器获取验证码成功")
        runOnUiThread { ToastUtils.showMsg(this, R.string.get_verify_success, 1) }
    }

    /**
     * Same recovery as the Mob failure: the provider flag falls back to the server path and the
     * get-code button is restored immediately.
     */
    override fun onVerifyCodeFailure(msg: String) {
        QNLoggerUtils.recordLog(TAG, "从服务器获取验证码失败")
        isValidateCodeFromMob = false
        timer.cancel()
        runOnUiThread {
            timer.onFinish()
            if (!NetworkUtils.hasNetwork(this)) {
                ToastUtils.showMsg(resources.getString(R.string.network_exceptional), 0)
            } else {
                ToastUtils.showMsg(msg, 0)
            }
        }
    }

    companion object {
        /**
         * Builds a plain explicit intent with no extras; the screen reads the current number from
         * UserManager itself.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, ChangePhoneActivity::class.java)
        }
    }
}
