/*
 * Collects a phone number with a country-code picker and sends the user on to code verification,
 * password login, or QQ or WeChat login through the presenter. Picking a code maps it to a format
 * type in showPhoneType, which sets the input pattern and disables the next button;
 * afterTextChanged then re-enables it by the rule for that type. WeChat results arrive as local
 * broadcasts on a receiver registered in initData and unregistered in onDestroy. initData also
 * asks for image or storage permission before preparing the H5 image cache path.
 */
package com.yolanda.health.qingniuplus.login.ui.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mob.MobSDK
import com.mob.OperationCallback
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.tencent.tauth.Tencent
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.login.mvp.presenter.WelcomePresenterImpl
import com.yolanda.health.qingniuplus.login.mvp.view.WelcomeView
import com.yolanda.health.qingniuplus.mine.widget.BottomDialog
import com.yolanda.health.qingniuplus.util.image.FileUtils
import com.yolanda.health.qingniuplus.util.permission.PermissionTools
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.utils.QNKeyboardUtils
import android.widget.TextView
import com.dravanex.base.qnbaselibrary.ui.et.QNEditText

class WelcomeActivity : BaseTopBarActivityWithPresenter<WelcomePresenterImpl, WelcomeView>(),
    View.OnClickListener, WelcomeView,
    TextWatcher {

    private val welcome_phone_et: QNEditText by lazy { findViewById(R.id.welcome_phone_et) }
    private val phone_code_tv: TextView by lazy { findViewById(R.id.phone_code_tv) }
    private val btn_welcome_next: View by lazy { findViewById(R.id.btn_welcome_next) }
    private val qq_login: View by lazy { findViewById(R.id.qq_login) }
    private val weibo_login: View by lazy { findViewById(R.id.weibo_login) }
    private val weixin_login: View by lazy { findViewById(R.id.weixin_login) }
    private val login_with_pwd_tv: TextView by lazy { findViewById(R.id.login_with_pwd_tv) }

    private lateinit var welcomePhone: String

    private val mEightLengthFilter: Array<InputFilter> by lazy {
        arrayOf(InputFilter.LengthFilter(8))
    }

    private val mTenLengthFilter: Array<InputFilter> by lazy {
        arrayOf(InputFilter.LengthFilter(10))
    }

    /**
     * Format type last applied by showPhoneType; starts as 1 (mainland) and afterTextChanged reads
     * it to choose the validation rule.
     */
    private var currentCodeIndex: Int = 1

    private fun clearAllEt() {
        welcome_phone_et.setText("")
    }

    /**
     * Types 3 and 5 both store 3, so afterTextChanged treats them alike; a type not listed leaves
     * the pattern and index unchanged but still disables the button.
     */
    private fun showPhoneType(type: Int) {
        when (type) {
            0 -> {
                // 0 中国(香港) 中国(澳门) 新加坡
                currentCodeIndex = 0
                welcome_phone_et.setPattern(intArrayOf(), "")
            }

            1 -> {
                // 1 中国(大陆)
                currentCodeIndex = 1
                // With the 3-4-4 grouping and a space separator, a full 11-digit number shows as
                // 13 characters, e.g. "138 0013 8000", the length afterTextChanged checks for.
                welcome_phone_et.setPattern(intArrayOf(3, 4, 4), " ")
            }

            2 -> {
                currentCodeIndex = 2
                welcome_phone_et.setPattern(intArrayOf(), " ")
            }

            3, 5 -> {
                // 3 马来西亚 中国(台湾)
                currentCodeIndex = 3
                welcome_phone_et.setPattern(intArrayOf(), " ")
            }

            6 -> {
                // 6 澳大利亚
                currentCodeIndex = 6
                welcome_phone_et.setPattern(intArrayOf(), " ")
            }
        }
        // The field was just cleared or reformatted, so the button stays off until the next text
        // change re-checks it.
        btn_welcome_next.isEnabled = false
    }

    override fun afterTextChanged(s: Editable?) {
        // Type 1 needs exactly 13 characters (11 digits plus two spaces) starting with "1"; every
        // other type only needs non-empty text.
        if (currentCodeIndex == 1) {
            btn_welcome_next.isEnabled = s.toString().length == 13 && s.toString().startsWith("1")
        } else {
            btn_welcome_next.isEnabled = s.toString().isNotEmpty()
        }
    }

    override fun initData() {
        ThirdSdkUtil.mobclickAgentOnEvent(mContext, "sing_up_enter")
        // 是否是 Token 失效的跳转
        if (intent.getBooleanExtra(EXTRA_TOKEN_TIP, false)) {
            ToastUtils.showMsg(R.string.token_invalid, 0)
        }

        // The value must contain "+"; the text after the first "+" is the dialing code, e.g. a
        // value ending in "+852" shows "+852" and selects type 0.
        mPhoneCodePicker.setOnBottomDialogConfirmListener { value ->
            val split = value.split("+")
            phone_code_tv.text = "+" + split[1]
            // Cleared first so no number typed for the previous code stays under the new pattern.
            clearAllEt()
            when (split[1]) {
                "60" -> {
                    showPhoneType(3)
                }

                "61" -> {
                    showPhoneType(6)
                }

                "65" -> {
                    showPhoneType(0)
                }

                "86" -> {
                    showPhoneType(1)
                }

                "852" -> {
                    showPhoneType(0)
                }

                "853" -> {
                    showPhoneType(0)
                }

                "886" -> {
                    showPhoneType(3)
                }

                else -> {
                    // Unlisted codes fall back to the mainland type, so they must also pass the
                    // 13-character rule.
                    showPhoneType(1)
                }
            }
        }
        // 默认大陆
        showPhoneType(1)
        // Added after the default pattern is set; from here every edit re-runs afterTextChanged.
        welcome_phone_et.addTextChangedListener(this)

        val intentFilter = IntentFilter().apply {
            addAction("LoginConstaction_wx_login")
            addAction("broadcast_login_success")
        }
        // Both actions are handled by mWxLoginReceiver; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWxLoginReceiver, intentFilter)

        btn_welcome_next.apply {

            // 默认不可点击
            isEnabled = false
            setOnClickListener(this@WelcomeActivity)
        }

        qq_login.setOnClickListener(this)
        weibo_login.setOnClickListener(this)
        weixin_login.setOnClickListener(this)
        login_with_pwd_tv.setOnClickListener(this)

        // Matches the default type 1 set above; the picker listener replaces it later.
        phone_code_tv.text = "+86"
        phone_code_tv.setOnClickListener(this)

        // From API 33 image access uses READ_MEDIA_IMAGES instead of the storage write permission.
        val permission =
            if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE
        // When already granted the cache path is made at once; otherwise only after a grant, while
        // a denial or a stream error shows a toast.
        if (!PermissionTools.rxGranted(this, permission)) {
            PermissionTools.rxPermission(
                this, permission
            ).subscribe({ t ->
                if (t.isGranted) {
                    // 预先生成 H5 图片缓存路径
                    FileUtils.generateH5ImageCachePath(true, mContext)
                } else {
                    ToastUtils.showMsg(R.string.storage_permission_deny, 0)
                }
            }, { ToastUtils.showMsg(R.string.storage_permission_deny, 0) })
        } else {
            // 预先生成 H5 图片缓存路径
            FileUtils.generateH5ImageCachePath(true, mContext)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_welcome

    override fun initView() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only these two request codes are passed to the Tencent SDK so it can deliver a QQ login
        // result; all codes still reach super.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        // Runs for every click before dispatch, so the keyboard is hidden whichever control was
        // tapped.
        QNKeyboardUtils.hideSoftInput(this)
        when (v?.id) {
            R.id.btn_welcome_next -> {
                ThirdSdkUtil.mobclickAgentOnEvent(mContext, "sing_up_continue")
                // Removes the spaces the pattern inserts, e.g. "138 0013 8000" becomes
                // "13800138000".
                welcomePhone = welcome_phone_et.text.toString().replace(" ", "")
                // "+86" becomes "86".
                val phoneCode = phone_code_tv.text.toString().replace("+", "")
                val bundle = Bundle().apply {
                    putString("bundle_phone_code", phoneCode)
                    putString("bundle_phone", welcomePhone)
                }
                // Navigation happens only in onComplete; on failure nothing is shown and the user
                // stays on this screen.
                MobSDK.submitPolicyGrantResult(true, object : OperationCallback<Void>() {
                    override fun onComplete(t: Void?) {
                        navigate(LoginVerifyActivity.getCallIntent(mContext, bundle))
                    }

                    override fun onFailure(throwable: Throwable?) {
                    }
                })
            }

            R.id.login_with_pwd_tv -> {
                welcomePhone = welcome_phone_et.text.toString().replace(" ", "")
                // Passes only the stripped number; the selected country code is not sent to
                // LoginActivity.
                navigate(LoginActivity.getCallIntent(mContext, welcomePhone))
            }

            R.id.qq_login -> {
                presenter.login()
            }

            R.id.weibo_login -> {
                // 微博登录
            }

            R.id.weixin_login -> {
                ThirdSdkUtil.mobclickAgentOnEvent(mContext, "sing_up_wechat_login")
                presenter.getWXCode()
            }

            R.id.phone_code_tv -> {
                mPhoneCodePicker.show()
            }
        }
    }

    /**
     * Built on first access, which is initData setting its confirm listener, so show() in onClick
     * reuses that instance.
     */
    private val mPhoneCodePicker: BottomDialog by lazy {
        BottomDialog(this, 2)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so the dialog window is not left attached to a destroyed activity.
        if (mPhoneCodePicker.isShowing) {
            mPhoneCodePicker.dismiss()
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWxLoginReceiver)
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {

        const val EXTRA_TOKEN_TIP = "extra_token_tip"
        /**
         * Passing true makes initData show the token_invalid toast when the screen opens.
         */
        fun getCallIntent(context: Context, isTokenInValidTip: Boolean = false): Intent {
            return Intent(context, WelcomeActivity::class.java)
                .putExtra(EXTRA_TOKEN_TIP, isTokenInValidTip)
        }
    }

    override fun getMContext(): Context = this

    /**
     * Called by the base class to build the presenter bound to this view.
     */
    override val createPresenter: () -> WelcomePresenterImpl = {
        WelcomePresenterImpl(this)
    }

    override fun onShowWxLoginFailed(sourceMsg: String) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * For the WeChat action the code extra is logged only as having arrived, and is handed to
     * presenter.wxLogin even when null; a login-success broadcast closes this screen.
     */
    private val mWxLoginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "LoginConstaction_wx_login" -> {
                    val wxToken = intent.getStringExtra("LoginConstextra_wx_code")
                    wxToken?.let { QNLoggerUtils.d(TAG, "wx login code received") }
                    presenter.wxLogin(wxToken)
                }

                "broadcast_login_success" -> finish()
            }
        }
    }
}
