/*
 * Shows account and safety settings as one list of three row kinds: account info, third-party
 * logins and other settings, each drawn by its own delegate. Bind and unbind results refresh only
 * the third-party row, found by its fixed position. A local receiver is registered in initData and
 * removed in onDestroy. It hands wx_login codes to the presenter and refreshes the account row
 * after a phone number is bound.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torravel.health.databinding.ActivityAccountAndSafeBinding
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.tencent.tauth.Tencent
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.system.adapter.holder.AccountInfoHolder
import com.yolanda.health.qingniuplus.system.adapter.holder.OtherSettingHolder
import com.yolanda.health.qingniuplus.system.adapter.holder.ThirdInfoHolder
import com.yolanda.health.qingniuplus.system.mvp.presenter.AccountSafePresenterImpl
import com.yolanda.health.qingniuplus.system.mvp.view.AccountSafeView
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import java.util.ArrayList

class AccountAndSafeActivity: BaseTopBarActivityWithPresenter
<AccountSafePresenterImpl, AccountSafeView>(), AccountSafeView {

    private lateinit var viewBinding: ActivityAccountAndSafeBinding
    private lateinit var mAdapter: MultiItemTypeAdapter<UserInfoBean>

    // Gives the presenter this activity as its AccountSafeView.
    override val createPresenter: () -> AccountSafePresenterImpl = { AccountSafePresenterImpl(this) }

    override fun initData() {
        presenter.initRvList()

        // 微信登录观察者
        val filter = IntentFilter().apply {
            addAction("LoginConstaction_wx_login")
            addAction("broadcast_bind_phone_success")
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mWxLoginReceiver, filter)

    }

    override fun initView() {
        setTitleText(R.string.account_safe)
        showBackImageDefault()

        // The adapter starts empty. renderRv and the notify callbacks use mAdapter, which is
        // assigned only here, so they must not run before initView.
        mAdapter = MultiItemTypeAdapter(mContext, ArrayList<UserInfoBean>())
        // Each delegate claims the rows it draws, and all three receive this activity and the
        // presenter.
        mAdapter.addItemViewDelegate(AccountInfoHolder(this,presenter))
        mAdapter.addItemViewDelegate(ThirdInfoHolder(this,presenter))
        mAdapter.addItemViewDelegate(OtherSettingHolder(this,presenter))

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        viewBinding.recyclerView.adapter = mAdapter
    }

    override fun initViewBinding() {
        // Sets the base class's mViewBinding and keeps a typed copy, which initView needs for
        // recyclerView.
        mViewBinding = ActivityAccountAndSafeBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityAccountAndSafeBinding
    }

    override fun getLayoutId(): Int =
        R.layout.activity_account_and_safe

    override fun getMContext(): Context = this@AccountAndSafeActivity

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Tencent login result codes
        if (requestCode == 10102
            || requestCode == 11101) {
            // No listener is passed, so no result callback is handled here.
            Tencent.onActivityResultData(requestCode, resultCode, data, null)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun renderRv(list: java.util.ArrayList<UserInfoBean>) {
        // Clears and refills the adapter's own list and then redraws every row, so the caller's
        // list object is not kept.
        mAdapter.datas.clear()
        mAdapter.datas.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun onBindThirdSuccess() {
        // Refreshes only position INDEX_THIRD_INFO, so the list given to renderRv must keep the
        // third-party row at index 1.
        mAdapter.notifyItemChanged(INDEX_THIRD_INFO)
    }

    // 绑定失败,恢复三方登录按钮
    override fun onBindThirdFail(errMsg:String) {
        mAdapter.notifyItemChanged(INDEX_THIRD_INFO)
    }

    override fun onUnbindThirdSuccess() {
        mAdapter.notifyItemChanged(INDEX_THIRD_INFO)
    }
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWxLoginReceiver)
        super.onDestroy()
    }

    private val mWxLoginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "LoginConstaction_wx_login" -> {
                    // The code may be null. It is logged only when present, but it is passed to
                    // wxLogin either way.
                    val code = intent.getStringExtra("LoginConstextra_wx_code")
                    code?.let {
                        QNLoggerUtils.d(TAG,it)
                    }
                    presenter.wxLogin(code)
                }
                "broadcast_bind_phone_success"->{
                    QNLoggerUtils.d(TAG,"绑定手机号码成功广播")
                    // Refreshes position 0, which must hold the account row for the newly bound
                    // phone number to show.
                    mAdapter.notifyItemChanged(INDEX_ACCOUNT_INFO)
                }
            }
        }
    }

    companion object {

        /**
         * Adapter positions of the three row kinds, which must match the order of the rows given
         * to renderRv.
         */
        const val INDEX_ACCOUNT_INFO = 0

        const val INDEX_THIRD_INFO = 1

        const val INDEX_OTHER_SETTING = 2

        /**
         * Builds an explicit intent for this screen, which the caller then starts.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, AccountAndSafeActivity::class.java)
        }
    }
}
