/*
 * Runs the login screen: it holds two login fragments in one container, keeps an agreement flag
 * saved under agree_gdpr through SystemConfigRepositoryImpl, and sends each tap either to the
 * presenter or to an in-app web page through loadByInsideBridge. initData acts on the launch
 * extras, which can trigger a logout or a token toast, registers a local broadcast receiver and
 * copies qn_user_id from the launch URI into CacheVariables. That receiver passes a wx code to
 * presenter.wxLogin and closes the screen on a login-success broadcast, and onDestroy unregisters
 * it. A non-empty qn_user_id hides the password toggle, skips the migration page and blocks the
 * back button.
 */
package com.yolanda.health.qingniuplus.login.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.util.SparseArray
import android.view.View
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityNewLoginBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.rw.keyboardlistener.KeyboardUtils
import com.tencent.tauth.Tencent
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.h5.ui.activity.SettingH5UrlActivity
import com.yolanda.health.qingniuplus.login.fragment.AccountLoginFragment
import com.yolanda.health.qingniuplus.login.fragment.PhoneLoginFragment
import com.yolanda.health.qingniuplus.login.mvp.presenter.NewLoginPresenterImpl
import com.yolanda.health.qingniuplus.login.mvp.view.NewLoginView
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.user.widget.dialog.ProtocolAndPrivicyDialog
import com.yolanda.health.qingniuplus.util.ThrottleClickListener
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class NewLoginActivity() : BaseTopBarActivityWithPresenter<NewLoginPresenterImpl, NewLoginView>(),
    View.OnClickListener, NewLoginView {
    /**
     * Index 0 holds the phone fragment and index 1 the account fragment, and onClick relies on
     * these indices. The array is null until initData fills it, which is why the later uses need
     * !!.
     */
    private var fragmentArray: SparseArray<Fragment>? = null
    /**
     * Kept only so onDestroy can dismiss it. It stays null when the dialog was shown on an earlier
     * launch.
     */
    private var protocolDialog: ProtocolAndPrivicyDialog? = null
    /**
     * Overrides the presenter factory and passes this activity in as the NewLoginView.
     */
    override val createPresenter: () -> NewLoginPresenterImpl =
        fun(): NewLoginPresenterImpl = NewLoginPresenterImpl(this)

    override fun getLayoutId(): Int = R.layout.activity_new_login

    override fun getMContext(): Context = this

    override fun initData() {
        ThirdSdkUtil.mobclickAgentOnEvent(getMContext(), "Login_page_times")
        // For a clean start, the push alias and push delivery are stopped before
        // BaseApplication.doLogout runs.
        val needClean = getIntent().getBooleanExtra(EXTRA_NEED_CLEAN, false)
        if (needClean) {
            ThirdSdkUtil.jPushInterfaceDeleteAlias(this, 1)
            ThirdSdkUtil.jPushInterfaceStopPush(this)
            BaseApplication.doLogout()
            QNLogUtils.logAndWrite("token失效 needClean")
        }
        val tokenTip = getIntent().getBooleanExtra(EXTRA_TOKEN_TIP, false)
        if (tokenTip) {
           ToastUtils.showMsg(R.string.token_invalid, 0)
        }
        // Both actions go to mWxLoginReceiver. Because it is registered through
        // LocalBroadcastManager, only in-process local broadcasts reach it.
        val intentFilter = IntentFilter().apply {
            addAction("LoginConstaction_wx_login")
            addAction("broadcast_login_success")
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mWxLoginReceiver, intentFilter)
        // Both fragments are added once and then toggled with show and hide rather than replaced,
        // so each keeps its views and input while hidden.
        fragmentArray = SparseArray<Fragment>().apply {
            append(0, PhoneLoginFragment.getInstance())
            append(1, AccountLoginFragment.getInstance())
        }
        // 开启事务
        supportFragmentManager.beginTransaction().run {
            // 添加默认Fragment，默认显示第一页
            add(R.id.frame_layout, fragmentArray!![0]).show(fragmentArray!![0])
                .add(R.id.frame_layout, fragmentArray!![1]).hide(fragmentArray!![1]).commit()
        }
        // BaseApplication.initSDK is called here only when the protocol dialog has been shown
        // before. On a first launch, the dialog is shown instead.
        var flag = SystemConfigRepositoryImpl.getBooleanValue("protocol_privicy_dialog_showed", false)
        if (!flag) {
            protocolDialog = ProtocolAndPrivicyDialog(mContext).apply { show() }
        } else {
            BaseApplication.initSDK()
        }
        // The flag is forced to false on each creation, and checkStatus also writes false to
        // agree_gdpr, overwriting any agreement saved on an earlier visit.
        isChecked = false
        checkStatus(isChecked)
        // The keyboard state goes into the companion field, so its value is shared by every
        // instance of this activity.
        KeyboardUtils.addKeyboardToggleListener(this) { isShow -> NOW_KEY_BORAD_SHOW = isShow }
        // 获取用户信息
        CacheVariables.qnUserId = ""
        intent?.data?.run {
            if (getBooleanQueryParameter("qn_user_id", false)) {
                CacheVariables.qnUserId = getQueryParameter("qn_user_id") ?: ""
            }
        }

        // 判断如果有迁移的地址则跳转
        var jumpWebViewUrl = SystemConfigRepositoryImpl.getStringValue("MIGRATE_PAGE_URL", "")
        // The page opens only when MIGRATE_PAGE_URL is non-empty (the default is empty) and the
        // launch carries no qn_user_id.
        if (jumpWebViewUrl != "" && CacheVariables.qnUserId == "") {
            val nav = NavigateBean(jumpWebViewUrl)
            loadByInsideBridge(nav)
        }

        // With a qn_user_id present, the toggle is hidden, so the phone fragment shown by default
        // stays on screen.
        if (CacheVariables.qnUserId != "") {
            viewBinding.tvLoginWithPwd.visibility = View.GONE
        }
    }

    /**
     * Set in initViewBinding, which must run before initView, initData, onResume or onDestroy read
     * it, or they fail with an uninitialized-property error.
     */
    private lateinit var viewBinding: ActivityNewLoginBinding

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initView() {
        viewBinding.tvUserProtocol.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        viewBinding.tvPrivacyPolicy.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Started here and stopped in onDestroy.
        viewBinding.rlScrollBg.startScroll()
        // Each of these views sends its taps to onClick, which picks its action by view id.
        viewBinding.tvLoginWithPwd.setOnClickListener(this)
        viewBinding.weixinLogin.setOnClickListener(this)
        viewBinding.dravaNexLogin.setOnClickListener(this)
        viewBinding.ttqLogin.setOnClickListener(this)
        viewBinding.tvUserProtocol.setOnClickListener(this)
        viewBinding.tvPrivacyPolicy.setOnClickListener(this)
        viewBinding.agree.setOnClickListener(this)
    }

    override fun initViewBinding() {
        // mViewBinding is the base class field; the cast gives this screen a typed reference to
        // its own views.
        mViewBinding = ActivityNewLoginBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityNewLoginBinding
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ 登录/接口的回调
        if (requestCode == 10102 ||
            requestCode == 11101
        ) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null)
        }
        // Runs for every request code, including the two passed to Tencent.onActivityResultData
        // above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // 带有青牛用户ID时不允许返回
        if (CacheVariables.qnUserId != "") {
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.localH5SetTv -> {
                navigate(SettingH5UrlActivity.getCallIntent(this))
            }
            R.id.tv_login_with_pwd -> {
                supportFragmentManager.beginTransaction().run {
                    // The label doubles as the toggle's state. For example, a tap while it reads
                    // phone_login shows fragment 0, hides fragment 1 and changes the label to
                    // account_login; the next tap reverses all three.
                    if (viewBinding.tvLoginWithPwd.text == resources.getText(R.string.phone_login)) {
                        viewBinding.tvLoginWithPwd.text = resources.getText(R.string.account_login)
                        show(fragmentArray!![0]).hide(fragmentArray!![1]).commit()
                    } else {
                        viewBinding.tvLoginWithPwd.text = resources.getText(R.string.phone_login)
                        show(fragmentArray!![1]).hide(fragmentArray!![0]).commit()
                    }
                }
            }
            R.id.weixin_login -> {
                // The view id is passed as the key to ThrottleClickListener.shouldExecute, which
                // decides whether the block runs.
                ThrottleClickListener.shouldExecute(v.id) {
                    ThirdSdkUtil.mobclickAgentOnEvent(this, "sing_up_wechat_login")
                    presenter.getWXCode()
                }
            }
            R.id.qing_niu_login -> {
                ThrottleClickListener.shouldExecute(v.id) {
                    // The qing_niu_login and ttq_login taps open the same page and differ only in
                    // the page_type=ttq query on the ttq one.
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/match-data-instruction.html", "", 0, 1))
                }
            }
            R.id.ttq_login -> {
                ThrottleClickListener.shouldExecute(v.id) {
                    run {
                        loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/match-data-instruction.html?page_type=ttq", "", 0, 1))
                    }
                }
            }

            R.id.tv_privacy_policy -> {
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_USER_PRIVACY_POLICY"))
            }

            R.id.tv_user_protocol -> {
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_USER_PROTOCOL"))
            }
            R.id.agree -> {
                // Each tap flips the flag, and checkStatus saves it at once, so onResume later
                // redraws from the stored value.
                isChecked = !isChecked
                checkStatus(isChecked)
            }
        }
    }

    /**
     * Picks the checked or unchecked background and saves the flag under agree_gdpr, the same key
     * onResume reads.
     */
    private fun checkStatus(isChecked: Boolean) {
        if (isChecked) {
            viewBinding.agreeLl.background = mContext.resources.getDrawable(R.drawable.new_login_gdpr_bg_checked)
        } else {
            viewBinding.agreeLl.background = mContext.resources.getDrawable(R.drawable.new_login_gdpr_bg_unchecked)
        }
        SystemConfigRepositoryImpl.saveValue("agree_gdpr", isChecked, "", 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding.rlScrollBg.stopScroll()
        // Undoes the registration made in initData. Dismissing the dialog keeps its window from
        // outliving the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWxLoginReceiver)
        protocolDialog?.dismiss()
    }

    /**
     * An action_agree_protocol bus event marks the box as checked and saves true. Other actions
     * are ignored.
     */
    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        when (event.action) {
            "action_agree_protocol" -> {
                isChecked = true
                checkStatus(isChecked)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The background is drawn from the stored agree_gdpr value, so a value saved while the
        // screen was paused shows on return.
        var agree = SystemConfigRepositoryImpl.getBooleanValue("agree_gdpr", false, "")
        if (agree) {
            viewBinding.agreeLl.background = mContext.resources.getDrawable(R.drawable.new_login_gdpr_bg_checked)
        } else {
            viewBinding.agreeLl.background = mContext.resources.getDrawable(R.drawable.new_login_gdpr_bg_unchecked)
        }
    }


    /**
     * Created when the activity is constructed, so it already exists by the time initData
     * registers it.
     */
    private val mWxLoginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "LoginConstaction_wx_login" -> {
                    // When the extra is missing, wxCode is null, so logging is skipped but
                    // presenter.wxLogin is still called with null.
                    var wxCode = intent?.getStringExtra("LoginConstextra_wx_code")
                    wxCode?.run {
                        QNLoggerUtils.d(TAG, wxCode)
                    }
                    presenter.wxLogin(wxCode)
                }
                "broadcast_login_success" -> {
                    // Any login-success broadcast closes this screen, whichever path performed the
                    // login.
                    finish()
                }
            }
        }

    }

    override fun onShowWxLoginFailed(sourceMsg: String) {

    }

    companion object {
        const val EXTRA_TOKEN_TIP = "extra_token_tip"
        const val EXTRA_NEED_CLEAN = "extra_need_clean"
        /**
         * Static, so the value reflects the most recent keyboard toggle from any instance.
         */
        var NOW_KEY_BORAD_SHOW = false
        /**
         * Both extras are always written, defaulting to false. For example, getCallIntent(ctx,
         * true) gives a launch that shows the token toast without logging out.
         */
        fun getCallIntent(context: Context, isTokenInValidTip: Boolean = false, needClean: Boolean = false): Intent {
            return Intent(context, NewLoginActivity::class.java).putExtra(EXTRA_TOKEN_TIP, isTokenInValidTip)
                .putExtra(EXTRA_NEED_CLEAN, needClean)
        }
    }

    private var isChecked: Boolean = false
}
