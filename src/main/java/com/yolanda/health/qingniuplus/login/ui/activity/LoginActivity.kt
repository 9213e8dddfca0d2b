/*
 * Login screen that fills the account field from an optional phone extra and keeps the login
 * button disabled until both fields are long enough. On tap, it strips spaces from the inputs,
 * validates them and passes the account with an MD5 hash of the password to the presenter. When
 * the presenter calls loginSuccess, it fetches the user's config and stores the entries that are
 * allowed to be saved. Whether that fetch succeeds or fails, it then replaces the task with the
 * main screen and sends a local login-success broadcast.
 */
package com.yolanda.health.qingniuplus.login.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.login.mvp.presenter.LoginPresenterImpl
import com.yolanda.health.qingniuplus.login.mvp.view.LoginView
import com.yolanda.health.qingniuplus.main.view.acitivty.MainActivity
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.bean.OnFetchGuideInfoBean
import com.yolanda.health.qingniuplus.system.util.VerifyNumberUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.dravanex.base.qnbaselibrary.utils.QNEncryptUtils
import com.dravanex.base.qnbaselibrary.utils.QNKeyboardUtils

import io.reactivex.functions.Consumer

import android.widget.EditText
import android.widget.TextView

/**
 * 登录界面
 */
class LoginActivity : BaseTopBarActivityWithPresenter<LoginPresenterImpl, LoginView>(), LoginView,
    View.OnClickListener, TextWatcher {

    /**
     * Each view is looked up with findViewById on first access and cached after that.
     */
    private val login_user_name_et: EditText by lazy { findViewById(R.id.login_user_name_et) }
    private val login_user_psw_et: EditText by lazy { findViewById(R.id.login_user_psw_et) }
    private val login_btn: TextView by lazy { findViewById(R.id.login_btn) }
    private val forget_psw_tv: TextView by lazy { findViewById(R.id.forget_psw_tv) }

    override val createPresenter: () -> LoginPresenterImpl = { LoginPresenterImpl(this) }

    override fun getMContext(): Context = this

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData() {
        // The extra is missing when the screen was started without getCallIntent, and then the
        // field stays empty.
        val phone = intent.getStringExtra(KEY_PHONE)
        if (!TextUtils.isEmpty(phone)) {
            login_user_name_et.setText(phone)
            // TextUtils.isEmpty already excludes null, but Kotlin cannot smart-cast through it, so
            // this check is needed before reading phone.length; the selection places the cursor
            // after the prefilled text.
            if (phone != null) {
                login_user_name_et.setSelection(phone.length)
            }
        }
        showKeyBoard(this)
    }

    override fun initView() {
        showBackImageDefault()
        login_btn.setOnClickListener(this)
        forget_psw_tv.setOnClickListener(this)
        login_user_name_et.addTextChangedListener(this)
        login_user_psw_et.addTextChangedListener(this)
        // The button starts disabled, and onTextChanged is the only place that enables it.
        login_btn.isEnabled = false
    }

    override fun loginSuccess() {
        // Both consumers end the same way: navigate to the main screen and broadcast, so a failed
        // config fetch never blocks the user.
        MineApiStore().fetchUserConfig().subscribe(Consumer<OnFetchGuideInfoBean> { onFetchGuideInfoBean ->
            QNLogUtils.logAndWrite("获取用户配置项 $onFetchGuideInfoBean")
            try {
                val convertToGuideList = onFetchGuideInfoBean.convertToGuideList()
                for (onGetGuideInfoBean in convertToGuideList) {
                    // Entries that checkAllowSave rejects are skipped without being logged.
                    if (SystemConfigRepositoryImpl.checkAllowSave(onGetGuideInfoBean)) {
                        SystemConfigRepositoryImpl.saveValue(
                                onGetGuideInfoBean.name,
                                onGetGuideInfoBean.value,
                                onGetGuideInfoBean.userId, 1, 1, 1
                        )
                    }
                }
            } catch (e: Exception) {
                QNLogUtils.logAndWrite("获取用户配置项 出错 $e")
            } finally {
                val intent = MainActivity.getCallIntent(this)
                // CLEAR_TASK combined with NEW_TASK removes this screen and everything beneath it,
                // so Back cannot return to login.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                navigateAndFinish(intent)
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_login_success"))
            }
        }, Consumer { error: Throwable ->
            QNLogUtils.logAndWrite("获取用户配置项 出错 $error")
            val intent = MainActivity.getCallIntent(this)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            navigateAndFinish(intent)
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_login_success"))
        })

    }

    override fun onClick(view: View?) {
        // Only login_btn has a branch here, so clicks on any other view do nothing.
        when (view?.id) {
            R.id.login_btn -> {
                QNKeyboardUtils.hideSoftInput(this)
                login()
            }
            else -> {
            }
        }

    }

    private fun login() {
        // Spaces are removed anywhere in the text, for example "138 0000 0000" becomes
        // "13800000000".
        val userName = login_user_name_et.text.toString().replace(" ", "")
        val password = login_user_psw_et.text.toString().replace(" ", "")

        // Checks run in order, and only the first failing one shows a toast before returning.
        when {
            userName.isEmpty() -> {
                ToastUtils.showMsg(R.string.plz_input_account, 0)
                return
            }
            password.isEmpty() -> {
                ToastUtils.showMsg(R.string.plz_input_psw, 0)
                return
            }
            !VerifyNumberUtils.verifyPassword(password) -> {
                ToastUtils.showMsg(R.string.password_format_error, 0)
                return
            }
            else -> {
                // The password is sent as a lowercase MD5 hex string, never as plain text, and the
                // login type is fixed to "phone".
                presenter.login(userName, QNEncryptUtils.encryptMD5ToString(password).lowercase(), "phone")
            }

        }

    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Both fields share this listener, so each edit re-checks both lengths. The lengths count
     * spaces: "1234 678" is 8 characters and enables the button, though login strips it to 7.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val usernameLength = login_user_name_et.text.toString().length
        val passwordLength = login_user_psw_et.text.toString().length
        login_btn.isEnabled = usernameLength >= 8 && passwordLength >= 6
    }

    companion object {
        private const val KEY_PHONE = "phone"
        /**
         * The phone number is stored under KEY_PHONE, which initData reads back to prefill the
         * account field.
         */
        fun getCallIntent(context: Context, phone: String): Intent {
            return Intent(
                    context,
                    LoginActivity::class.java
            ).putExtra(KEY_PHONE, phone)
        }
    }
}
