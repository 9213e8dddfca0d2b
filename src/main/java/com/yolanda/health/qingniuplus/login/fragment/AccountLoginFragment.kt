/*
 * Handles account-and-password sign-in: it validates the typed fields, asks the presenter to log
 * in, and on success pulls the user's server-side config before choosing the next screen. Text
 * changes on both fields toggle the login button, and clicks run through a throttle before
 * validation. The presenter calls back into loginSuccess, which stores the allowed config items,
 * picks either the data-sync screen or the main screen, and then broadcasts a login-success
 * intent.
 */
package com.yolanda.health.qingniuplus.login.fragment

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityLoginBinding
import com.dravanex.base.qnbaselibrary.utils.QNEncryptUtils
import com.dravanex.base.qnbaselibrary.utils.QNKeyboardUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.view.BaseFragmentWithPresenter
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.login.mvp.presenter.LoginPresenterImpl
import com.yolanda.health.qingniuplus.login.mvp.view.LoginView
import com.yolanda.health.qingniuplus.login.ui.activity.UserDataSyncActivity
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.system.util.VerifyNumberUtils
import com.yolanda.health.qingniuplus.user.widget.dialog.SimplePrivicyDialog
import com.yolanda.health.qingniuplus.util.ThrottleClickListener
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

/**
 * @Description 登录页面
 */
class AccountLoginFragment : BaseFragmentWithPresenter<LoginPresenterImpl, LoginView>(), LoginView,
    View.OnClickListener, TextWatcher {

    /**
     * Typed alias of mViewBinding, assigned in onPreInflate, so every view access in initView and
     * the listeners depends on inflation having run first.
     */
    private lateinit var viewBinding: ActivityLoginBinding

    override fun onPreInflate() {
        mViewBinding = ActivityLoginBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityLoginBinding
    }

    override val createPresenter: () -> LoginPresenterImpl = {
        LoginPresenterImpl(this)
    }

    /**
     * Both the success and error callbacks end with the same navigation, so a failed config fetch
     * still completes the login flow.
     */
    override fun loginSuccess() {
        MineApiStore().fetchUserConfig()
            .subscribe({
                QNLogUtils.logAndWrite("获取用户配置项 $it")
                try {
                    val list = it.convertToGuideList()
                    list.forEach { item ->
                        if (SystemConfigRepositoryImpl.checkAllowSave(item)){
                            // Only items that pass checkAllowSave are persisted, each under its
                            // own name, value and userId.
                            SystemConfigRepositoryImpl.saveValue(item.name, item.value, item.userId, 1, 1, 1)
                        }
                    }
                }catch (e: Exception){
                    QNLogUtils.logAndWrite("获取用户配置项 出错 $e")
                }finally {
                    // Placed in finally so navigation runs even when convertToGuideList or a save
                    // throws, but it is skipped once the fragment is detached, because
                    // requireActivity and mContext would then fail.
                    if (!isAdded) return@subscribe
                    UserManager.initMasterUser()
                    // The sync screen opens only when the stored is_qn_user flag is true and the
                    // master user, just reloaded by initMasterUser, has not been initialized.
                    if(SystemConfigRepositoryImpl.getBooleanValue("is_qn_user",false) && !UserManager.masterUser.hasInitialize()){
                        navigateAndFinish(UserDataSyncActivity.getCallIntent(mContext))
                    }else{
                        // 回到首页
                        MainComposeActivity.checkUserInitAndNavigate(mContext)
                        requireActivity().finish()
                    }
                    // Sent after the navigation choice so that other local receivers learn of the
                    // login on either branch.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_login_success"))
                }
            },{
                QNLogUtils.logAndWrite("获取用户配置项 出错 $it")
                if (!isAdded) return@subscribe
                UserManager.initMasterUser()
                if(SystemConfigRepositoryImpl.getBooleanValue("is_qn_user",false) && !UserManager.masterUser.hasInitialize()){
                    navigateAndFinish(UserDataSyncActivity.getCallIntent(mContext))
                }else{
                    // 回到首页
                    MainComposeActivity.checkUserInitAndNavigate(mContext)
                    requireActivity().finish()
                }
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_login_success"))
            })
    }

    /**
     * Throws a NullPointerException if called while the fragment has no context.
     */
    override fun getMContext(): Context = context!!

    override fun initView() {
        viewBinding.loginBtn.setOnClickListener(this)
        viewBinding.forgetPswTv.setOnClickListener(this)
        viewBinding.loginUserNameEt.addTextChangedListener(this)
        viewBinding.loginUserPswEt.addTextChangedListener(this)
        // Starts disabled, and only onTextChanged turns it on.
        viewBinding.loginBtn.isEnabled = false
        // These caps of 11 and 16 characters sit above the enabling minimums of 8 and 6 used in
        // onTextChanged.
        viewBinding.loginUserNameEt.setMaxLength(11)
        viewBinding.loginUserPswEt.setMaxLength(16)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.login_btn -> {
                // Throttled by view id, so rapid repeat taps on the button run this block at most
                // once per throttle window.
                ThrottleClickListener.shouldExecute(v.id) {
                    QNKeyboardUtils.hideSoftInput(activity)
                    // Spaces are stripped here but not in onTextChanged, so a padded entry can
                    // enable the button and then fail these checks.
                    val userName = viewBinding.loginUserNameEt.text.toString().replace(" ", "")
                    val psw = viewBinding.loginUserPswEt.text.toString().replace(" ", "")
                    if (userName.isEmpty()) {
                        ToastUtils.showMsg(R.string.plz_input_account, 0)
                        return@shouldExecute
                    }
                    if (psw.isEmpty()) {
                        ToastUtils.showMsg(R.string.plz_input_psw, 0)
                        return@shouldExecute
                    }
                    if (!VerifyNumberUtils.verifyPassword(psw)) {
                        ToastUtils.showMsg(R.string.password_format_error, 0)
                        return@shouldExecute
                    }

                    // Checked last, after the format checks, so the consent dialog only appears
                    // for input that is otherwise valid, and login stops until consent is stored.
                    if (!(SystemConfigRepositoryImpl.getBooleanValue("agree_gdpr", false, ""))) {
                        // 没有同意的时候弹框
                        SimplePrivicyDialog(mContext).show()
                        return@shouldExecute
                    }
                    //友盟统计-登录页点击登陆点击次数
                    ThirdSdkUtil.mobclickAgentOnEvent(context, "Login_submit_if_AgreeUserAgreement")
                    // The password is sent as its lowercase MD5 hex digest, never in plain text,
                    // with "phone" as the login type.
                    presenter.login(userName, QNEncryptUtils.encryptMD5ToString(psw).lowercase(), "phone")
                }
            }
        }
    }

    /**
     * Counts raw lengths: for example, an 8-character account with a 5-character password keeps
     * the button disabled, while 8 and 6 enable it.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val userName = viewBinding.loginUserNameEt.text.toString().length
        val psw = viewBinding.loginUserPswEt.text.toString().length
        viewBinding.loginBtn.isEnabled = userName >= 8 && psw >= 6
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData() {
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun initImmersionBar() {
    }

    /**
     * Factory that returns a new instance with no arguments, so no state is carried between
     * instances.
     */
    companion object {
        @JvmStatic
        fun getInstance(): AccountLoginFragment {
            return AccountLoginFragment()
        }
    }

}
