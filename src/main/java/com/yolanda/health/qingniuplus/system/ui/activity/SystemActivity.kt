/*
 * Settings screen: it shows a vertical list of SystemItemBean rows rendered through SystemHolder
 * and a logout button. Loading the list, logout and run-log upload are delegated to
 * SystemPresenterImpl, which reports back through the SystemView callbacks implemented here.
 * initData registers a local broadcast receiver, so anything in the process that sends
 * broadcast_system_setting_finish can close this screen, and onDestroy unregisters it. Taps on the
 * title are counted to open a hidden link page.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.imagepicker.util.Utils
import com.torravel.health.databinding.ActivitySystemBinding
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.h5.ui.activity.SettingH5UrlActivity
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity
import com.yolanda.health.qingniuplus.system.adapter.holder.SystemHolder
import com.yolanda.health.qingniuplus.system.bean.SystemItemBean
import com.yolanda.health.qingniuplus.system.mvp.presenter.SystemPresenterImpl
import com.yolanda.health.qingniuplus.system.mvp.view.SystemView
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class SystemActivity : BaseTopBarActivityWithPresenter<SystemPresenterImpl, SystemView>(), SystemView {
    private lateinit var viewBinding: ActivitySystemBinding
    private lateinit var mAdapter: MultiItemTypeAdapter<SystemItemBean>
    /**
     * Only the broadcast_system_setting_finish action is handled, by calling finishView; other
     * actions are ignored. Because it is registered through LocalBroadcastManager, only broadcasts
     * sent inside this process reach it.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "broadcast_system_setting_finish" -> {
                    finishView()
                }
            }
        }
    }

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, SystemActivity::class.java)
        }
    }

    /**
     * Title tap counter. It is never reset, so the link page opens at taps 10, 20, 30 and so on,
     * and the count starts again at zero only in a new instance of the activity.
     */
    private var clickCount = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_system
    }

    override fun getMContext(): Context = this

    override val createPresenter: () -> SystemPresenterImpl = { SystemPresenterImpl(this) }

    override fun initData() {
        val filter = IntentFilter("broadcast_system_setting_finish")
        // Registered and later unregistered with the same mContext and receiver instance;
        // presenter.initData runs only after the receiver is in place.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter)
        presenter.initData()
    }

    override fun initView() {
        toolbar!!.setBackgroundColor(resources.getColor(R.color.color9))
        val gd = GradientDrawable()
        gd.setCornerRadius(Utils.dp2px(mContext, 22f).toFloat())
        gd.setColor(mContext.resources.getColor(R.color.W))
        viewBinding.sysLogoutBtn.background = gd
        // Every tenth tap on the title opens the H5 online link page
        setTitleText(R.string.setting) {
            // Pre-increment: the first tap makes the counter 1, and the tenth makes it 10, where
            // 10 % 10 == 0.
            if (++clickCount % 10 == 0) {
                startActivity(H5OnlineLinkActivity.getCallIntent(mContext))
            }
        }
        showBackImageDefault()
        viewBinding.sysLogoutBtn.setOnClickListener { presenter.userLogout() }
        // The adapter starts with an empty list, and renderRv later replaces its contents;
        // SystemHolder is given the presenter as its only delegate.
        mAdapter = MultiItemTypeAdapter<SystemItemBean>(this, ArrayList())
        mAdapter.addItemViewDelegate(SystemHolder(presenter))
        viewBinding.systemRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.systemRecycler.adapter = mAdapter
    }

    private fun openSettingH5Url(view: View) {
        navigate(SettingH5UrlActivity.getCallIntent(this))
    }

    override fun initViewBinding() {
        mViewBinding = ActivitySystemBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivitySystemBinding
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver)
    }

    override fun onLogoutFailure() {
        QNLoggerUtils.d("onLogoutFailure", "onLogoutFailure")
    }

    override fun onLogoutSuccess() {
        val intent = Intent(NewLoginActivity.getCallIntent(this))
        // NEW_TASK together with CLEAR_TASK starts the login screen in a fresh task and removes
        // every existing activity of that task, so Back cannot return to settings after logout.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        navigate(intent)
    }

    override fun onUploadRunTimeLogFailure() {
        // runOnUiThread posts the toast to the main thread, whichever thread the presenter reports
        // from.
        runOnUiThread { ToastUtils.showMsg(getString(R.string.upload_run_log_failure), 0) }
    }

    override fun onUploadRunTimeLogSuccess() {
        runOnUiThread { ToastUtils.showMsg(getString(R.string.upload_run_log_success), 1) }
    }

    override fun renderRv(list: ArrayList<SystemItemBean>) {
        // The contents are replaced rather than appended to, so two calls with the same list show
        // it once; notifyDataSetChanged then redraws every row.
        mAdapter.datas.clear()
        mAdapter.datas.addAll(list)
        mAdapter.notifyDataSetChanged()
    }
}
