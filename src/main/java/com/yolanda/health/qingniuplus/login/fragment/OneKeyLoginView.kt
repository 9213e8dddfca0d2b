/*
 * Hosts a custom page shown inside a one-click phone-number login screen, adding its own layout
 * over the adapter's container and routing taps either to the adapter's built-in login button or
 * to WeChat and in-app web pages. Agreement to the terms lives in two places: the isChecked field
 * and the stored "agree_gdpr" value written by checkStatus. Login results arrive as local
 * broadcasts, which mWxLoginReceiver passes to the OAuth presenter. The presenter then calls
 * loginSuccess, which syncs user settings and picks the next screen. onCreate must build the views
 * before initLoginData runs, and onDestroy undoes each registration made there.
 */
package com.yolanda.health.qingniuplus.login.fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.fly.verify.ui.component.LoginAdapter

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.login.mvp.presenter.LoginPresenterImpl
import com.yolanda.health.qingniuplus.login.mvp.presenter.NewLoginPresenterImpl
import com.yolanda.health.qingniuplus.login.mvp.view.LoginView
import com.yolanda.health.qingniuplus.login.mvp.view.NewLoginView
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity
import com.yolanda.health.qingniuplus.login.ui.activity.UserDataSyncActivity
import com.yolanda.health.qingniuplus.login.utils.OneKeyLogin
import com.yolanda.health.qingniuplus.login.widget.SrcScrollRelativeLayout
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.user.widget.dialog.ProtocolAndPrivicyDialog
import com.yolanda.health.qingniuplus.user.widget.dialog.SimplePrivicyDialog
import com.yolanda.health.qingniuplus.util.ThrottleClickListener
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the adapter for the verify UI and as the view for both login presenters, so they reach
 * the Activity through getMContext.
 */
class OneKeyLoginView : LoginAdapter(), NewLoginView, LoginView {

    private val TAG = OneKeyLoginView::class.java.simpleName

    private lateinit var agreementLayout: LinearLayout

    private lateinit var otherLoginTv: TextView

    private lateinit var phoneNumberTv: TextView

    private lateinit var oneKeyLoginBtn: Button

    private lateinit var rlScrollBg: SrcScrollRelativeLayout

    private lateinit var privacyPolicyTv: TextView

    /**
     * Starts false on every creation and is not loaded from storage; only agreement taps and the
     * agree-protocol bus event set it.
     */
    private var isChecked: Boolean = false

    /**
     * Uptime of the last accepted or ignored tap on the one-key button; 0 means the next tap is
     * never throttled, since uptime is far above 1000 ms.
     */
    private var lastLoginTime: Long = 0

    /**
     * Handles logins that use the carrier token from the one-click broadcast.
     */
    private val oauthLoginPresenter = LoginPresenterImpl(this)

    /**
     * Handles WeChat login; it is internal so other classes in the module can reach it.
     */
    internal val thirdLoginPresenter = NewLoginPresenterImpl(this)


    /**
     * Keeps the agreement box's look and the stored flag in step; every change to the agreement
     * goes through here.
     */
    private fun checkStatus(check: Boolean) {
        if (check) {
            agreementLayout.background =
                activity.resources.getDrawable(R.drawable.new_login_gdpr_bg_checked)
        } else {
            agreementLayout.background =
                activity.resources.getDrawable(R.drawable.new_login_gdpr_bg_unchecked)
        }
        // The one-key button reads this stored value rather than isChecked, so this write decides
        // whether login may go ahead.
        SystemConfigRepositoryImpl.saveValue("agree_gdpr", check, "", 1)
    }

    /**
     * Runs after initLoginView, so the stored value it reads is the one initLoginView just saved
     * through checkStatus.
     */
    private fun initLoginData() {
        // One-shot flag: the toast appears once, then the flag is cleared so a later page does not
        // repeat it.
        if (OneKeyLogin.isTokenInValidTip) {
            OneKeyLogin.isTokenInValidTip = false
            ToastUtils.showMsg(R.string.token_invalid, 0)
        }

        // Guards against a second registration, which would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("broadcast_login_success")
        intentFilter.addAction("action_one_click_login_success")
        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mWxLoginReceiver, intentFilter)

        val agreeStatus = SystemConfigRepositoryImpl.getBooleanValue("agree_gdpr", false, "")
        checkStatus(agreeStatus)
    }

    /**
     * Finds the views, wires every click handler and builds the linked agreement text; the views
     * must exist before any checkStatus call.
     */
    private fun initLoginView(view: View) {
        this.agreementLayout = view.findViewById(R.id.agreeLl)
        this.otherLoginTv = view.findViewById(R.id.tv_login_with_other)
        this.phoneNumberTv = view.findViewById(R.id.tv_phone_number)
        this.oneKeyLoginBtn = view.findViewById(R.id.one_key_login_btn)
        this.rlScrollBg = view.findViewById(R.id.rl_scroll_bg)
        this.privacyPolicyTv = view.findViewById(R.id.tv_privacy_policy)
        val weixinLoginView = view.findViewById<ImageButton>(R.id.weixin_login)
        val dravaNexLoginView = view.findViewById<ImageButton>(R.id.qing_niu_login)
        val ttqLoginView = view.findViewById<ImageButton>(R.id.ttq_login)

        val agreeStatus = isChecked
        checkStatus(agreeStatus)

        rlScrollBg.startScroll()
        oneKeyLoginBtn.isEnabled = true
        // Shows the masked number supplied by the adapter's own view.
        phoneNumberTv.text = this.getSecurityPhoneText().text
        agreementLayout.setOnClickListener {
            isChecked = !isChecked
            checkStatus(isChecked)
        }

        otherLoginTv.setOnClickListener {
            // Finishes this screen, so going back from the other login page does not return here.
            activity.startActivity(NewLoginActivity.getCallIntent(activity))
            activity.finish()
        }

        weixinLoginView.setOnClickListener {
            // Taps closer together than the throttle allows are dropped for each view id, which
            // avoids starting two WeChat requests at once.
            ThrottleClickListener.shouldExecute(it.id)  {
                ThirdSdkUtil.mobclickAgentOnEvent(activity, "sing_up_wechat_login")
                thirdLoginPresenter.getWXCode()
            }
        }

        dravaNexLoginView.setOnClickListener {
            ThrottleClickListener.shouldExecute(it.id)  {
                loadByInsideBridge(
                    NavigateBean(
                        "/modules/qn-plus-modules/modules-app/match-data-instruction.html", "", 0, 1
                    )
                )
            }
        }

        ttqLoginView.setOnClickListener {
            ThrottleClickListener.shouldExecute(it.id)  {
                loadByInsideBridge(
                    NavigateBean(
                        "/modules/qn-plus-modules/modules-app/match-data-instruction.html?page_type=ttq", "", 0, 1
                    )
                )
            }
        }

        oneKeyLoginBtn.setOnClickListener {
            // Read from storage, so agreement given through the bus event or a tap counts even
            // when isChecked was never set here.
            val lastAgreeStatus = SystemConfigRepositoryImpl.getBooleanValue("agree_gdpr", false, "")

            val thisTime = SystemClock.uptimeMillis()
            // lastLoginTime is updated even when a tap is ignored, so taps at 5000, 5600 and 6400
            // ms give gaps of 600 and 800 and both later taps are dropped until there is a full
            // second's pause.
            val differentTime = thisTime - lastLoginTime
            lastLoginTime = thisTime

            // 1秒内的重复点击忽略
            if (differentTime < 1000) return@setOnClickListener
            if (!lastAgreeStatus) {
                SimplePrivicyDialog(mContext, R.string.fly_verify_privacy_content).show()
                // Clears the throttle, so a tap right after the user agrees in the dialog is not
                // dropped.
                lastLoginTime = 0
                return@setOnClickListener
            }
            // Ticks the adapter's own checkbox before clicking its button, so the adapter's check
            // passes and it starts the carrier login.
            agreementCheckbox.isChecked = true
            loginBtn.performClick()
        }

        val serviceText =
            "我已阅读并同意 统一认证服务条款 与示例应用 用户协议 和 隐私政策"
        // Spaces count in the index: "我已阅读并同意" is 7 characters and a space follows, so the term
        // starts at 8 and ends at 16, its 8-character length.
        val serviceStartIndex = serviceText.indexOf("统一认证服务条款")
        val serviceEndIndex = serviceStartIndex + 8
        val pactText =
            "我已阅读并同意 统一认证服务条款 与示例应用 用户协议 和 隐私政策"
        // Here the match is at 23 and the end at 27; the "用" in "应用" at 21 is followed by a space,
        // so it does not match.
        val pactStartIndex = pactText.indexOf("用户协议")
        val pactEndIndex = pactStartIndex + 4
        val secText =
            "我已阅读并同意 统一认证服务条款 与示例应用 用户协议 和 隐私政策"
        val secStartIndex = secText.indexOf("隐私政策")
        val secEndIndex = secStartIndex + 4
        // All three strings are the same text, so the indices worked out on each one are valid on
        // this builder; the policy spans 30 to 34, the end of the string.
        val spannableString = SpannableStringBuilder(secText)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                loadByInsideBridge(
                    NavigateBean(
                        url = "/modules/qn-plus-modules/modules-app/faq-detail.html?code=Unified_Authentication_Service_Terms"
                    )
                )
            }

            // Removes the default link underline here; the UnderlineSpan added next draws it
            // instead.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, serviceStartIndex, serviceEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            UnderlineSpan(),
            serviceStartIndex,
            serviceEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                loadByInsideBridge(
                    NavigateBean(
                        url = "/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_USER_PROTOCOL"
                    )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, pactStartIndex, pactEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            UnderlineSpan(),
            pactStartIndex,
            pactEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                loadByInsideBridge(
                    NavigateBean(
                        url = "/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_USER_PRIVACY_POLICY"
                    )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, secStartIndex, secEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(
            UnderlineSpan(),
            secStartIndex,
            secEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        privacyPolicyTv.text = spannableString
        // Without this movement method the ClickableSpans get no taps.
        privacyPolicyTv.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * The presenters use the Activity as their context.
     */
    override fun getMContext(): Context = activity

    @SuppressLint("CheckResult")
    override fun loginSuccess() {
        // Whether fetching settings succeeds or fails, the master user is set up, the next screen
        // is chosen and a success broadcast is sent; only success saves settings.
        MineApiStore().fetchUserConfig()
            .subscribe({
                QNLogUtils.logAndWrite("获取用户配置项 $it")
                try {
                    val result = it.convertToGuideList()
                    result.forEach { item ->
                        if (SystemConfigRepositoryImpl.checkAllowSave(item)) {
                            SystemConfigRepositoryImpl.saveValue(item.name, item.value, item.userId, 1, 1, 1)
                        }
                    }

                } catch (e: Exception) {
                    QNLogUtils.logAndWrite("获取用户配置项 出错 $e")
                } finally {
                    // Runs in finally, so a parse failure in the settings still moves the user on.
                    UserManager.initMasterUser()
                    //是该平台用户但对应编号的用户还未初始化，跳转数据同步校验页面
                    if (SystemConfigRepositoryImpl.getBooleanValue(
                            "is_qn_user",
                            false
                        ) && !UserManager.getMasterUser().hasInitialize()
                    ) {
                        activity.startActivity(UserDataSyncActivity.getCallIntent(mContext))
                        activity.finish()
                    } else {
                        MainComposeActivity.checkUserInitAndNavigate(mContext)
                        activity.finish()
                    }
                    // Sent after finish(); this page's own receiver also reacts to it by finishing
                    // the Activity.
                    LocalBroadcastManager.getInstance(mContext)
                        .sendBroadcast(Intent("broadcast_login_success"))
                }

            }, {
                // Same path as the finally block, minus saving settings: a network error does not
                // hold up login.
                QNLogUtils.logAndWrite("获取用户配置项 出错 $it")
                UserManager.initMasterUser()
                if (SystemConfigRepositoryImpl.getBooleanValue(
                        "is_qn_user",
                        false
                    ) && !UserManager.getMasterUser().hasInitialize()
                ) {
                    activity.startActivity(UserDataSyncActivity.getCallIntent(mContext))
                    activity.finish()
                } else {
                    MainComposeActivity.checkUserInitAndNavigate(mContext)
                    activity.finish()
                }
                LocalBroadcastManager.getInstance(mContext)
                    .sendBroadcast(Intent("broadcast_login_success"))
            })
    }

    private val mWxLoginReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Actions outside these two are ignored.
            when (intent?.action) {
                "broadcast_login_success" -> {
                    activity.finish()
                }

                "action_one_click_login_success" -> {
                    // Missing extras become empty strings before they reach the presenter.
                    val token = intent.getStringExtra("extra_token")
                    val userDesc = intent.getStringExtra("extra_operator")
                    val operatorToken = intent.getStringExtra("extra_operator_token")
                    oauthLoginPresenter.loginWithOauth(
                        token.orEmpty(),
                        operatorToken.orEmpty(),
                        userDesc.orEmpty()
                    )
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Inflated without a parent, then added as a full-size sibling of the adapter's container
        // so it covers the default UI.
        val view: View = activity.layoutInflater.inflate(R.layout.view_one_key_login, null)
        initLoginView(view)
        (containerView.parent as ViewGroup).addView(
            view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Must follow initLoginView, because checkStatus touches agreementLayout, which is
        // lateinit and throws if not yet set.
        initLoginData()
    }


    override fun onDestroy() {
        super.onDestroy()
        QNLoggerUtils.recordLog("OneKeyLogin", "OneKeyLoginView onDestroy")
        // rlScrollBg is lateinit, so this needs onCreate to have run first.
        rlScrollBg.stopScroll()
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mWxLoginReceiver)
        ProtocolAndPrivicyDialog(mContext).dismiss()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Tells other listeners that this login page is gone.
        EventBusHelper.post("action_one_key_login_destroy")
    }


    /**
     * WeChat failures cause no change on this page.
     */
    override fun onShowWxLoginFailed(sourceMsg: String) {
    }

    /**
     * Agreement given elsewhere arrives as this bus event on the main thread; it sets the field
     * and the stored flag together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFetchBusMsg(event: BusMsgModel<Any>) {
        if (event.action == "action_agree_protocol") {
            isChecked = true
            checkStatus(true)
        }
    }

}
