/*
 * Drives the second login step, in which the user enters a 4-digit SMS or voice code sent to a
 * phone number passed in from the previous screen. A code can be fetched and checked either
 * through SMSSDK or through the app server; isValidateCodeFromMob picks the path and drops to the
 * server path after a fetch failure. On a valid code it either logs in or, when opened from
 * third-party phone binding, calls welcomePresenter.newLoginWithWX. Presenter callbacks then
 * broadcast the outcome locally and move on to MainActivity or UserDataSyncActivity. A shared
 * 60-second CountDownTimer and isSendingCode block repeat code requests.
 */
package com.yolanda.health.qingniuplus.login.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.smssdk.SMSSDK

import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.login.mvp.presenter.BindPhonePresenterImpl
import com.yolanda.health.qingniuplus.login.mvp.presenter.NewLoginPresenterImpl
import com.yolanda.health.qingniuplus.login.mvp.presenter.VerifyPresenterImpl
import com.yolanda.health.qingniuplus.login.mvp.view.BindPhoneView
import com.yolanda.health.qingniuplus.login.mvp.view.NewLoginView
import com.yolanda.health.qingniuplus.login.mvp.view.VerifyView
import com.yolanda.health.qingniuplus.main.view.acitivty.MainActivity
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.bean.OnFetchGuideInfoBean
import com.yolanda.health.qingniuplus.util.SpaceTextWatcher
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils

import io.reactivex.functions.Consumer

import android.widget.EditText
import android.widget.TextView

/**
 * Serves as the view for three presenters: the main VerifyPresenterImpl from createPresenter, plus
 * the lazily built bind-phone and new-login presenters, whose callbacks all land here.
 */
class LoginVerifyActivity : BaseTopBarActivityWithPresenter<VerifyPresenterImpl, VerifyView>(), View.OnClickListener,
    VerifyView, BindPhoneView, NewLoginView {

    /**
     * Lazy view lookups resolve on first access, so they must not be read before the layout from
     * getLayoutId is inflated.
     */
    private val verify_code_et: EditText by lazy { findViewById(R.id.verify_code_et) }
    private val verify_ok_btn: TextView by lazy { findViewById(R.id.verify_ok_btn) }
    private val get_verify_btn: TextView by lazy { findViewById(R.id.get_verify_btn) }
    private val voice_verify_tv: TextView by lazy { findViewById(R.id.voice_verify_tv) }
    private val login_by_psw_tv: TextView by lazy { findViewById(R.id.login_by_psw_tv) }
    private val user_protocol_tv: TextView by lazy { findViewById(R.id.user_protocol_tv) }
    private val or_tv: TextView by lazy { findViewById(R.id.or_tv) }
    private val verify_phone_tv: TextView by lazy { findViewById(R.id.verify_phone_tv) }
    companion object {
        private const val IS_FROM_BIND_PHONE = "is_from_bind_phone"

        /**
         * @param isFromBindPhone 是否从绑定第三方Phone进行跳转的
         * */
        fun getCallIntent(context: Context, bundle: Bundle, isFromBindPhone: Boolean = false): Intent {
            // The phone number and country code travel inside the nested bundle under
            // "extra_welcome_bundle", which initData unpacks; the bind flag sits beside it as a
            // top-level extra.
            return Intent(context, LoginVerifyActivity::class.java).apply {
                putExtra("extra_welcome_bundle", bundle)
                putExtra(IS_FROM_BIND_PHONE, isFromBindPhone)
            }
        }
    }

    /**
     * isSendingCode is true while the countdown runs and gates both the text-code and voice-code
     * buttons.
     */
    private var isFromBindPhone = false
    private var isSendingCode = false
    private var extraPhone: String = ""
    /**
     * Falls back to "86" whenever the bundle or its "bundle_phone_code" entry is missing, so the
     * displayed prefix and the presenter calls always get a country code.
     */
    private var extraPhoneCode: String = "86"

    override val createPresenter: () -> VerifyPresenterImpl = { VerifyPresenterImpl(this) }
    private val bindPhonePresenter: BindPhonePresenterImpl by lazy { BindPhonePresenterImpl(this) }
    private val welcomePresenter by lazy { NewLoginPresenterImpl(this) }

    override fun getLayoutId(): Int = R.layout.activity_login_verify

    override fun getMContext(): Context = this

    override fun initView() {
        // The OK button stays disabled until the field holds exactly four characters: "123" leaves
        // it off, "1234" turns it on.
        SpaceTextWatcher(verify_code_et, 4, object : SpaceTextWatcher.OnAfterChangeListener {
            override fun onAfterChange(s: Editable) {
                verify_ok_btn.isEnabled = s.toString().length == 4
            }
        })
        get_verify_btn.setOnClickListener(this)
        verify_ok_btn.setOnClickListener(this)
        voice_verify_tv.setOnClickListener(this)
        login_by_psw_tv.setOnClickListener(this)
        user_protocol_tv.setOnClickListener(this)
        // Starts the countdown before initData requests the first code, so the resend button is
        // locked for the first 60 seconds.
        timer.start()
        isSendingCode = true
    }

    override fun initData() {
        ThirdSdkUtil.mobclickAgentOnEvent(mContext, "verification_code_enter")

        val extras = intent.getBundleExtra("extra_welcome_bundle")
        extraPhone = extras?.getString("bundle_phone") ?: ""
        extraPhoneCode = extras?.getString("bundle_phone_code") ?: "86"
        // In the bind-phone flow the password-login alternative and its "or" separator are hidden,
        // since that flow has no password login.
        isFromBindPhone = intent.getBooleanExtra(IS_FROM_BIND_PHONE, false)
        if (isFromBindPhone) {
            or_tv.visibility = View.GONE
            login_by_psw_tv.visibility = View.GONE
        } else {
            or_tv.visibility = View.VISIBLE
            login_by_psw_tv.visibility = View.VISIBLE
        }
        QNLoggerUtils.d(TAG, "$extraPhoneCode----$extraPhone")
        // Builds the label from the string resource followed by "+", the country code, a space and
        // the number, e.g. "+86 13800000000" after the resource text.
        verify_phone_tv.setText(R.string.verify_send_to)
        verify_phone_tv.append("+")
        verify_phone_tv.append(extraPhoneCode)
        verify_phone_tv.append(" ")
        verify_phone_tv.append(extraPhone)
        if (extraPhone != "12345678910")//测试的账号不从Mob去请求验证码
            presenter.fetchVerifyCodeFromMob(extraPhoneCode, extraPhone)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.get_verify_btn -> {
                // A running countdown means a code was just sent, so the tap only shows a toast.
                if (isSendingCode) {
                    ToastUtils.showMsg(R.string.already_send_verify_code, 0)
                } else {
                    timer.start()
                    // Re-requests the code from whichever source is current: SMSSDK until a fetch
                    // fails, then the server.
                    if (isValidateCodeFromMob) {
                        presenter.fetchVerifyCodeFromMob(extraPhoneCode, extraPhone)
                    } else {
                        presenter.fetchVerifyCodeFromServer(extraPhoneCode, extraPhone, "0", "-1", null)
                    }
                }
            }
            R.id.verify_ok_btn -> {
                ThirdSdkUtil.mobclickAgentOnEvent(mContext, "verification_code_finish")

                // Validation must use the same source that sent the code, hence the same
                // isValidateCodeFromMob branch as the fetch.
                val code = verify_code_et.text.toString()
                if (isValidateCodeFromMob) {
                    presenter.validateCodeFromMob(extraPhoneCode, extraPhone, code)
                } else {
                    presenter.validateCodeFromServer(extraPhone, "0", code, extraPhoneCode)
                }
                // Disabled so the code cannot be submitted twice; every validate and login
                // callback below turns it back on.
                verify_ok_btn.isEnabled = false
            }
            R.id.voice_verify_tv -> {
                ThirdSdkUtil.mobclickAgentOnEvent(mContext, "verification_code_voice")
                if (isSendingCode) {
                    ToastUtils.showMsg(R.string.already_send_verify_code, 0)
                } else {
                    timer.start()
                    // A voice code always comes from SMSSDK, so later validation switches back to
                    // the SMSSDK path.
                    isValidateCodeFromMob = true
                    presenter.fetchVoiceVerifyCodeFromMob(extraPhoneCode, extraPhone)
                }
            }
            R.id.login_by_psw_tv -> {
                ThirdSdkUtil.mobclickAgentOnEvent(mContext, "verification_code_Password_login")
                navigate(LoginActivity.getCallIntent(this, extraPhone))
            }
            R.id.user_protocol_tv -> {
                navigate(Html5Activity.getCallIntent(this, "https://app-h5.scaleco.example/privacy_agreement.html"))
            }
        }
    }

    override fun onDestroy() {
        // Removes SMSSDK event handlers and stops the timer so neither calls back into this
        // destroyed activity.
        SMSSDK.unregisterAllEventHandler()
        timer.cancel()
        bindPhonePresenter.detachView()
        super.onDestroy()
    }

    override fun simulateClick() {}


    /**
     * The body is posted through mHandler so the presenter and view work runs on the main looper
     * the handler was built on.
     */
    override fun onValidateCodeFromMobSuccess() {
        mHandler.post {
            if (isFromBindPhone) {
                welcomePresenter.newLoginWithWX(extraPhone, extraPhoneCode)
            } else {
                // Reads the code again from the field at this point, rather than keeping the value
                // captured at submit time.
                presenter.loginWithMobCode(extraPhone, verify_code_et.text.toString(), "code", "0", extraPhoneCode)
            }
            verify_ok_btn.isEnabled = true
        }
    }

    override fun onValidateCodeFromMobFailure(msg: String) {
        mHandler.post {
            ToastUtils.showMsg(R.string.verify_code_invalidate, 0)
            verify_ok_btn.isEnabled = true
        }
    }

    /**
     * Server-side twin of onValidateCodeFromMobSuccess; it touches views directly, without going
     * through mHandler.
     */
    override fun onValidateCodeFromServerSuccess() {
        if (isFromBindPhone) {
            welcomePresenter.newLoginWithWX(extraPhone, extraPhoneCode)
        } else {
            presenter.loginWithQNPCode(extraPhone, verify_code_et.text.toString(), "code", extraPhoneCode)
        }
        verify_ok_btn.isEnabled = true
    }

    override fun onValidateCodeFromServerFailure(msg: String) {
        ToastUtils.showMsg(msg, 0)
        verify_ok_btn.isEnabled = true
    }

    override fun onVerifyCodeSuccess() {
        QNLoggerUtils.d(TAG, "从服务器获取验证码成功")
        ToastUtils.showMsg(R.string.get_verify_success, 1)
    }

    /**
     * A server fetch failure clears isValidateCodeFromMob, cancels the countdown, and runs
     * onFinish by hand on the UI thread so the resend button unlocks at once.
     */
    override fun onVerifyCodeFailure(msg: String) {
        QNLoggerUtils.d(TAG, "从服务器获取验证码失败")
        isValidateCodeFromMob = false
        timer.cancel()
        runOnUiThread {
            timer.onFinish()
        }
        ToastUtils.showMsg(msg, 0)
    }

    override fun onGetVerifyCodeFromMobSuccess() {
        QNLoggerUtils.d(TAG, "从Mob获取验证码成功")
        runOnUiThread {
            ToastUtils.showMsg(R.string.get_verify_success, 1)
        }
    }

    /**
     * A failed SMSSDK fetch moves later fetches and validations to the server path and resets the
     * countdown UI, so the user can ask again right away.
     */
    override fun onGetVerifyCodeFromMobFailure() {
        QNLoggerUtils.d(TAG, "从Mob获取验证码失败")
        isValidateCodeFromMob = false
        timer.cancel()
        runOnUiThread {
            timer.onFinish()
            ToastUtils.showMsg(R.string.plz_get_verify_again, 0)
        }
    }

    override fun onGetVoiceVerifyCodeFromMobSuccess() {
        QNLoggerUtils.d(TAG, "从Mob获取语音验证码成功")
        runOnUiThread {
            ToastUtils.showMsg(R.string.voice_verify_code_send_success, 1)
        }
    }

    override fun onUpdateBindPhone(isSucc: Boolean, msg: String) {

    }

    /**
     * Created during construction on the main thread, so posted blocks run there; the callback
     * returns false and adds no message handling of its own.
     */
    private val mHandler = Handler({ false })

    /**
     * Announces the phone binding to local receivers, then replaces this screen with the data sync
     * screen.
     */
    override fun onNeedSyncData() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_bind_phone_success"))
        navigateAndFinish(UserDataSyncActivity.getCallIntent(this))
    }

    override fun onSyncData() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_login_success"))
        navigateAndFinish(UserDataSyncActivity.getCallIntent(this))
        verify_ok_btn.isEnabled = true
    }

    override fun onBindSuccess() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_bind_phone_success"))
        // If MainActivity is already running, this screen just closes and returns to it; otherwise
        // it starts MainActivity and finishes.
        if (QNActivityUtils.isActivityLaunch(MainActivity::class.java.name)) {
            finishView()
        } else {
            navigateAndFinish(MainActivity.getCallIntent(this))
        }
    }

    /**
     * Fetches user config switches before leaving; the success and error consumers both navigate
     * to MainActivity, re-enable the button and broadcast "broadcast_login_success", so login
     * completes even when the fetch fails.
     */
    override fun onQNPLoginSuccess() {
        //获取用户配置项（开关）
        MineApiStore().fetchUserConfig().subscribe(object : Consumer<OnFetchGuideInfoBean> {
            override fun accept(data: OnFetchGuideInfoBean?) {
                QNLogUtils.logAndWrite("获取用户配置项 $data")
                data.let {
                    try {
                        for (guide in data!!.convertToGuideList()) {
                            // Each guide entry is stored only if checkAllowSave accepts it;
                            // rejected entries are skipped without stopping the loop.
                            if (SystemConfigRepositoryImpl.checkAllowSave(guide)) {
                                SystemConfigRepositoryImpl.saveValue(guide.name, guide.value, guide.userId, 1, 1, 1)
                            }
                        }
                    } catch (e: Exception) {
                        QNLogUtils.logAndWrite("获取用户配置项 出错 $e")
                    } finally {
                        navigateAndFinish(MainActivity.getCallIntent(this@LoginVerifyActivity))
                        verify_ok_btn.isEnabled = true
                        LocalBroadcastManager.getInstance(this@LoginVerifyActivity).sendBroadcast(Intent("broadcast_login_success"))
                    }
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(e: Throwable?) {
                QNLogUtils.logAndWrite("获取用户配置项 出错 $e")
                navigateAndFinish(MainActivity.getCallIntent(this@LoginVerifyActivity))
                verify_ok_btn.isEnabled = true
                LocalBroadcastManager.getInstance(this@LoginVerifyActivity).sendBroadcast(Intent("broadcast_login_success"))
            }
        })

    }

    override fun onQNPLoginFailure(msg: String) {
        verify_ok_btn.isEnabled = true
    }

    override fun onCheckPhoneStatusSuccess(phoneStatus: Int) {
    }

    /**
     * Closes this screen, then sends the source message in a local broadcast so another screen can
     * show the WeChat login failure.
     */
    override fun onShowWxLoginFailed(sourceMsg: String) {
        finishView()
        val intent = Intent("show_wx_login_failed")
        intent.putExtra("show_wx_login_failed_msg", sourceMsg)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }


    /**
     * Starts on SMSSDK; onVerifyCodeFailure and onGetVerifyCodeFromMobFailure set it false, and
     * only the voice-code button sets it back to true.
     */
    private var isValidateCodeFromMob = true

    /**
     * Counts down 60 seconds in 1-second ticks; at 42,300 ms left the button text shows 42, from
     * integer division by 1000.
     */
    private val timer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            isSendingCode = true
            get_verify_btn?.isEnabled = false
            get_verify_btn?.text = "重新获取(${millisUntilFinished / 1000})"
        }

        // Also called directly from the failure callbacks, so it must stay safe to run while the
        // timer is cancelled.
        override fun onFinish() {
            get_verify_btn?.isEnabled = true
            get_verify_btn?.text = getString(R.string.get_verify)
            isSendingCode = false
        }
    }
}
