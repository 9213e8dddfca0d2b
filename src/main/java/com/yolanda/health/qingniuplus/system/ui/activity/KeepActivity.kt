/*
 * Shows a switch for the Keep setting and keeps it in line with a flag stored per user. Turning it
 * on with no stored token calls KeepSetUtils.obtainConsent. An authorization code later delivered
 * to onNewIntent goes to KeepSetUtils.getKeepToken, and a local success or failure broadcast then
 * refreshes the switch. mIsOAuthing stops onResume from overwriting the switch while that exchange
 * is pending. The receiver is registered in initData and unregistered in onDestroy.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityKeepBinding
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.system.util.KeepSetUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * Keep设置界面
 */
class KeepActivity : BaseTopBarActivity() {

    companion object {
        /**
         * 获取启动该Activity的Intent
         */
        fun getCallIntent(context: Context): Intent {
            // Builds an explicit Intent with no extras or flags, and callers start it themselves.
            return Intent(context, KeepActivity::class.java)
        }
    }

    /**
     * 当前界面的ViewBinding
     */
    private lateinit var viewBinding: ActivityKeepBinding

    /**
     * 是否在进行OAuth
     */
    private var mIsOAuthing = false

    override fun getLayoutId(): Int {
        return R.layout.activity_keep
    }

    override fun initData() {
        //初始化广播
        val intentFilter = IntentFilter()
        // Both actions lead to the same refresh in mReceiver, so the switch follows the stored
        // status whatever the token outcome.
        intentFilter.addAction("action_keep_token_success")
        intentFilter.addAction("action_keep_token_failure")
        // Registration goes through LocalBroadcastManager, so only broadcasts sent through it in
        // this process reach mReceiver; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter)
    }

    override fun initView() {
        setTitleText(R.string.keep_set)
        showBackImageDefault()
        toolbar.setBackgroundColor(resources!!.getColor(R.color.color9))

        viewBinding.keepXsb.setThemeColor(viewBinding.keepXsb.resources!!.getColor(R.color.MB))

        //设置check改变监听
        viewBinding.keepXsb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                //没有token时请求授权
                if (!KeepSetUtils.hasKeepToken()) {
                    // When a token already exists nothing is called here, and the switch simply
                    // stays checked.
                    KeepSetUtils.obtainConsent(this)
                }
            } else {
                // Turning the switch off always revokes without asking, and the stored status is
                // not read back here.
                KeepSetUtils.revokeToken()
                viewBinding.keepXsb.isChecked = false
            }
        }
    }

    override fun initViewBinding() {
        // viewBinding is lateinit, so initView, the receiver and onNewIntent throw
        // UninitializedPropertyAccessException if they run before this assignment.
        this.mViewBinding = ActivityKeepBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityKeepBinding
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        super.onDestroy()
    }

    /**
     * 当前Keep的开启状态
     */
    private val mKeepStatus: Boolean
        get() {
            // The value is read again on every access rather than cached. With no initialized
            // master user it is false; otherwise it is the stored boolean under
            // key_keep_set_status for that user's id, defaulting to false.
            val initializedMasterUser = UserManager.getInitializedMasterUser()
            return if (initializedMasterUser != null) {
                SystemConfigRepositoryImpl.getBooleanValue(
                    "key_keep_set_status",
                    false,
                    initializedMasterUser.userId
                )
            } else {
                false
            }
        }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Either result ends the OAuth round, so the next onResume refreshes the switch again.
            mIsOAuthing = false
            //获取token成功或失败后刷新开关状态
            when (intent.action) {
                "action_keep_token_success" -> {
                    viewBinding.keepXsb.isChecked = mKeepStatus
                }
                "action_keep_token_failure" -> {
                    viewBinding.keepXsb.isChecked = mKeepStatus
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 获取返回的数据code，使用它来获取token
        if (intent != null) {
            // Three cases fall back to the stored status: no intent, no data URI, or no non-empty
            // code. For example, a returned URI carrying only state=xy leaves code null and resets
            // the switch. The isHierarchical check matters because Uri.getQueryParameter throws
            // UnsupportedOperationException on an opaque URI.
            val data = intent.data
            // 解析用户授权code
            if (data == null) {
                viewBinding.keepXsb.isChecked = mKeepStatus
            } else {
                // The code and the state are read from the query's parameters, in any order.
                // For example, "code=ab12&state=xy" gives the code "ab12" and the state "xy".
                val code = if (data.isHierarchical) data.getQueryParameter("code") else null
                //如果是授权code
                if (!code.isNullOrEmpty()) {
                    QNLogUtils.logAndWrite(KeepActivity::class.java.simpleName, "code = ", code)
                    // The flag is set before the token request, so the onResume that follows
                    // onNewIntent skips its refresh and doesn't flip the switch back while the
                    // exchange runs. The state argument is null when the URI has no state
                    // parameter.
                    mIsOAuthing = true
                    //获取Token
                    KeepSetUtils.getKeepToken(this, code, data.getQueryParameter("state"))
                } else {
                    viewBinding.keepXsb.isChecked = mKeepStatus
                }
            }
        } else {
            viewBinding.keepXsb.isChecked = mKeepStatus
        }
    }

    override fun onResume() {
        super.onResume()
        //如果不是进入了OAuth界面
        if (!mIsOAuthing) {
            // The switch refreshes every time the activity comes back, such as after the consent
            // screen, unless a code exchange is pending.
            viewBinding.keepXsb.isChecked = mKeepStatus
        }
    }
}
