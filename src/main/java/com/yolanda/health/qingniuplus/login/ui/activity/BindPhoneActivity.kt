/*
 * Lets the signed-in user attach a phone number. A dial-code picker sets the region, and the
 * region sets both the input's digit grouping and the rule that enables the next button; on next,
 * the region becomes a dial code. In guide mode the number goes to the presenter, whose
 * onCheckPhoneStatusSuccess callback chooses between verification, logout and a form reset;
 * otherwise it goes straight to LoginVerifyActivity. currentCodeIndex is the state shared by the
 * picker listener, showPhoneType, afterTextChanged and the click handler. A local broadcast
 * receiver, registered in initData and removed in onDestroy, closes the screen on bind success and
 * shows delayed login-failure messages.
 */
package com.yolanda.health.qingniuplus.login.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.login.mvp.presenter.BindPhonePresenterImpl
import com.yolanda.health.qingniuplus.login.mvp.view.BindPhoneView
import com.yolanda.health.qingniuplus.main.view.acitivty.MainActivity
import com.yolanda.health.qingniuplus.mine.widget.BottomDialog
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.dialog.QNDialog
import com.dravanex.base.qnbaselibrary.utils.QNKeyboardUtils
import android.widget.TextView
import com.dravanex.base.qnbaselibrary.ui.et.QNEditText

class BindPhoneActivity : BaseTopBarActivityWithPresenter<BindPhonePresenterImpl, BindPhoneView>(), View.OnClickListener, BindPhoneView, TextWatcher {

    private val bind_later_btn: TextView by lazy { findViewById(R.id.bind_later_btn) }
    private val bind_next_btn: TextView by lazy { findViewById(R.id.bind_next_btn) }
    private val phone_code_tv: TextView by lazy { findViewById(R.id.phone_code_tv) }
    private val bind_phone_et: QNEditText by lazy { findViewById(R.id.bind_phone_et) }

    /**
     * Set from the intent in initData. It decides whether next goes through the presenter check,
     * and how back and skip behave.
     */
    private var mIsGuide = false

    override val createPresenter: () -> BindPhonePresenterImpl = {
        BindPhonePresenterImpl(this)
    }

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, intent: Intent?) {
            when (intent?.action) {
                "broadcast_bind_phone_success" -> {
                    finishView()
                }
                "show_wx_login_failed" -> {
                    val msg = intent.getStringExtra("show_wx_login_failed_msg")
                    // The message is toasted one second later; when the extra is missing, nothing
                    // is shown.
                    Handler().postDelayed({
                        msg?.let {
                            ToastUtils.showMsg(it, 0)
                        }
                    }, 1000)
                }
            }
        }
    }

    /**
     * Written by showPhoneType and the picker listener, and read on next click to pick the dial
     * code: 0 gives 852, 1 gives 86, 2 gives 853, 3 gives 886, 4 gives 65, 5 gives 60, 6 gives 61,
     * and any other value gives 86.
     */
    private var currentCodeIndex = 1  //1->中国国内，2->中国澳门,3->中国台湾,4->新加坡,5->马来西亚

    /**
     * The space-free number and its dial code are saved on next click, so
     * onCheckPhoneStatusSuccess can reuse them once the presenter answers.
     */
    private var mBindPhone: String = ""
    private var mPhoneCode: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_login_bind
    }

    override fun initView() {
        bind_later_btn.setOnClickListener(this)
        bind_next_btn.setOnClickListener(this)
        phone_code_tv.setOnClickListener(this)
        setBackImage(R.drawable.icon_back_black, View.OnClickListener {
            finish()
        })
        showKeyBoard(this)
    }

    override fun initData() {
        val intentFilter = IntentFilter("broadcast_bind_phone_success")
        intentFilter.addAction("show_wx_login_failed")
        // Both actions go to the same receiver, which stays registered until onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter)
        mIsGuide = intent.getBooleanExtra(EXTRA_IS_GUIDE, false)
        mPhoneCodePicker.setOnBottomDialogConfirmListener(object : BottomDialog.OnBottomDialogConfirmListener {
            override fun onConfirmClick(content: String?) {
                // The picked text must contain a '+'. The part after the first '+' is taken as the
                // dial code, so 'X+853' yields '853'.
                val s = content!!.split("+")
                phone_code_tv.text = "+" + s[1]
                // Old input is cleared because its grouping may not fit the new region.
                clearAllEt()
                when (s[1]) {
                    // 中国香港
                    "852" ->
                        showPhoneType(0)
                    // 中国澳门
                    "853" -> {
                        showPhoneType(0)
                        // showPhoneType(0) has just set the index to 0, so this assignment must
                        // come after it for the next click to send 853.
                        currentCodeIndex = 2
                    }
                    // 中国台湾
                    "886" ->
                        showPhoneType(3)
                    // 大陆地区
                    "86" ->
                        showPhoneType(1)
                    // 新加坡
                    "65" -> {
                        showPhoneType(0)
                        // Singapore reuses the ungrouped style of index 0, then switches to 4 so
                        // that 65 is sent.
                        currentCodeIndex = 4
                    }
                    // 马来西亚
                    "60" -> {
                        // Malaysia shares Taiwan's input style (index 3) but is then set to 5 so
                        // that the dial code sent is 60.
                        showPhoneType(3)
                        currentCodeIndex = 5
                    }
                    // 澳大利亚
                    "61" ->
                        showPhoneType(6)
                    else -> {
                        // Unknown codes fall back to the mainland style and index 1, so 86 is sent
                        // whatever the label shows.
                        showPhoneType(1)
                    }
                }
            }
        })
        //初始化UI样式
        showPhoneType(1)
        bind_phone_et.addTextChangedListener(this)
        phone_code_tv.text = "+86"
        phone_code_tv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        QNKeyboardUtils.hideSoftInput(this)
        when (v?.id) {
            R.id.bind_later_btn -> {
                QNKeyboardUtils.hideSoftInput(this)
                judgeToStartActivity()
                // The skip choice is stored for the master user after navigation has already been
                // started.
                SystemConfigRepositoryImpl.saveValue("bind_phone_later", true, UserManager.masterUser.userId, 0)
            }
            R.id.bind_next_btn -> {
                // Spaces inserted by the grouping pattern are removed, so '138 1234 5678' becomes
                // '13812345678'.
                mBindPhone = bind_phone_et.text.toString().replace(" ", "")
                val phoneNum = mBindPhone

                mPhoneCode = when (currentCodeIndex) {
                    0 -> {
                        "852"
                    }
                    1 -> {
                        "86"
                    }
                    2 -> {
                        "853"
                    }
                    3 -> {
                        "886"
                    }
                    4 -> {
                        "65"
                    }
                    5 -> {
                        "60"
                    }
                    6 -> {
                        "61"
                    }
                    else -> {
                        "86"
                    }
                }

                QNLoggerUtils.d("bindPhone", phoneNum)

                // In guide mode the presenter checks the number first; its answer arrives in
                // onCheckPhoneStatusSuccess.
                if (mIsGuide) {
                    presenter.checkPhoneStatus(phoneNum, mPhoneCode)
                } else {
                    val bundle = Bundle()
                    bundle.putString("bundle_phone", phoneNum)
                    bundle.putString("bundle_phone_code", mPhoneCode)
                    navigate(LoginVerifyActivity.getCallIntent(this, bundle, true))
                }
            }
            R.id.phone_code_tv -> {
                mPhoneCodePicker.show()
            }
            else -> {
            }
        }
    }

    override fun getMContext(): Context {
        return this
    }

    override fun onBindSuccess() {
    }

    override fun onNeedSyncData() {
    }

    /**
     * Status 0 sends the saved number to verification when one was entered. Status 1 asks whether
     * to log out, and cancelling resets the form. Status 2 resets the form and shows a toast. Any
     * other value does nothing.
     */
    override fun onCheckPhoneStatusSuccess(phoneStatus: Int) {
        when (phoneStatus) {
            0 -> {
// 0 用户未注册
                if (mBindPhone.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("bundle_phone", mBindPhone)
                    bundle.putString("bundle_phone_code", mPhoneCode)
                    navigate(LoginVerifyActivity.getCallIntent(this, bundle, true))
                }
            }
            1 -> {
// 1 当前用户未绑定手机时已注册，返回是否退出该账号
                QNDialog.Builder(this)
                    .setMsg(resources.getString(R.string.logout_phone))
                    .setPositiveButton(resources.getString(R.string.sure), {
                        doLogout()
                    }, R.color.color2)
                    .setNegativeButton(resources.getString(R.string.cancel), {
                        initBaseStatus()
                    }, R.color.color1).build().show()
            }
            2 -> {
// 2 手机号已经被其他用户注册
                initBaseStatus()
                ToastUtils.showMsg(resources.getString(R.string.phone_registered), 0)
            }
        }
    }

    /**
     * Returns the form to mainland style: +86 label, currentCodeIndex 1, empty input and a
     * disabled next button.
     */
    fun initBaseStatus() {
        showPhoneType(1)
        phone_code_tv.text = "+86"
        clearAllEt()
        bind_next_btn.isEnabled = false
    }


    private fun clearAllEt() {
        bind_phone_et.setText("")
    }

    /**
     * 退出主流程并到登录界面
     */
    fun doLogout() {
        // Push alias and push delivery are stopped before the app-wide logout runs.
        ThirdSdkUtil.jPushInterfaceDeleteAlias(applicationContext, 1)
        ThirdSdkUtil.jPushInterfaceStopPush(applicationContext)
        BaseApplication.doLogout()
        val loginIntent = Intent(NewLoginActivity.getCallIntent(this))
        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so the login screen
        // becomes its only one.
        loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        navigateAndFinish(loginIntent)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed. In guide mode it closes the screen; otherwise it does nothing,
        // and the user leaves through the top-bar back image, which calls finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsGuide) {
                finishView()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
    }

    private val mPhoneCodePicker: BottomDialog by lazy {
        BottomDialog(this, 2)
    }

    private val mEightLengthFilter: Array<InputFilter> by lazy {
        arrayOf(
            InputFilter.LengthFilter(8)
        )
    }

    private val mTenLengthFilter: Array<InputFilter> by lazy {
        arrayOf(
            InputFilter.LengthFilter(10)
        )
    }

    /**
     * Each type sets currentCodeIndex and the input's grouping pattern, then disables next until a
     * text change re-enables it. Type 1 groups digits as 3-4-4 with spaces, and type 0 uses no
     * separator. Types 3 and 5 both give index 3. An unknown type only disables next.
     */
    private fun showPhoneType(type: Int) {
        when (type) {
            0 -> {
                currentCodeIndex = 0
                bind_phone_et.setPattern(intArrayOf(), "")
            }
            1 -> {
                currentCodeIndex = 1
                bind_phone_et.setPattern(intArrayOf(3, 4, 4), " ")
            }
            2 -> {
                currentCodeIndex = 2
                bind_phone_et.setPattern(intArrayOf(), " ")
            }

            3, 5 -> {
                //台湾和马来西亚的显示
                currentCodeIndex = 3
                bind_phone_et.setPattern(intArrayOf(), " ")
            }

            6 -> {
                //澳大利亚
                currentCodeIndex = 6
                bind_phone_et.setPattern(intArrayOf(), " ")
            }

            else -> {
            }
        }
        bind_next_btn.isEnabled = false
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (currentCodeIndex) {
            //默认校验为中国格式的手机号
            1 -> {
                // The mainland rule needs exactly 13 characters, which under the 3-4-4 pattern
                // means 11 digits plus two spaces, e.g. '138 1234 5678'.
                bind_next_btn.isEnabled = s.toString().length == 13
            }
            else -> {
                // Every other region only needs non-empty text.
                bind_next_btn.isEnabled = s.toString().isNotEmpty()
            }

        }
    }

    /**
     * 如果是引导页，关闭当前界面
     * 如果不是引导页，到首页
     */
    private fun judgeToStartActivity() {
        // In guide mode only this screen closes; otherwise the main screen opens and this one
        // finishes.
        if (mIsGuide) {
            finishView()
        } else {
            //到首页
            navigateAndFinish(MainActivity.getCallIntent(this))
        }
    }

    companion object {
        private const val EXTRA_IS_GUIDE = "extra_is_guide"
        fun getCallIntent(context: Context, isGuide: Boolean): Intent {
            // initData reads this flag back into mIsGuide.
            return Intent(context, BindPhoneActivity::class.java).putExtra(EXTRA_IS_GUIDE, isGuide)
        }
    }
}
