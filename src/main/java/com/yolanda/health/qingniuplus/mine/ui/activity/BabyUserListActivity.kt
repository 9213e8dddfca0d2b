/*
 * Shows the baby users in a list backed by BabyUserListAdapter, with an empty-state layout in
 * place of the list when it has no rows. The presenter owns the data. initData registers a local
 * broadcast receiver, disconnects the scale and calls showBabyList, and onResume calls
 * initBabyList each time the screen comes back. Results return through initBabyUserList, which
 * hands them to the adapter. The receiver registered in initData is removed in onDestroy, so those
 * two calls must stay paired.
 */
package com.yolanda.health.qingniuplus.mine.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.main.utils.ScaleUtils
import com.yolanda.health.qingniuplus.mine.adapter.BabyUserListAdapter
import com.yolanda.health.qingniuplus.mine.itemdecoration.UseScaleItemDecoration
import com.yolanda.health.qingniuplus.mine.mvp.presenter.BabyUserListPresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyUserListView
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean

class BabyUserListActivity: BaseTopBarActivityWithPresenter<BabyUserListPresenterImpl, BabyUserListView>(), BabyUserListView {
    private val baby_user_add_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.baby_user_add_tv) }
    private val baby_introduce: android.view.View by lazy { findViewById<android.view.View>(R.id.baby_introduce) }
    private val baby_user_list_rv: com.yolanda.health.qingniuplus.mine.widget.RecyclerViewForEmpty by lazy { findViewById<com.yolanda.health.qingniuplus.mine.widget.RecyclerViewForEmpty>(R.id.baby_user_list_rv) }
    private val empty_baby_background_rly: android.widget.LinearLayout by lazy { findViewById<android.widget.LinearLayout>(R.id.empty_baby_background_rly) }

    companion object {
        /**
         * Builds an explicit intent with no extras, so callers need to pass nothing but a context
         * to open this screen.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, BabyUserListActivity::class.java)
        }
    }

    /**
     * The presenter is built from this factory with the activity as its view, which is how
     * initBabyUserList receives its data.
     */
    override val createPresenter: () -> BabyUserListPresenterImpl = { BabyUserListPresenterImpl(this) }

    private val mAdapter: BabyUserListAdapter by lazy { BabyUserListAdapter(this) }

    private val mLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this) }

    private var mNeedNetData = true

    /**
     * Only the new-measurement action produces a visible effect here, a debug log line; the three
     * baby actions match the filter but run an empty branch.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.let {
                when (it) {
                    "MeasureConstbroadcast_new_measure_data" -> {
                        QNLoggerUtils.d("BabyUserListActivity", "有新的测量数据")
                    }
                    "action_add_baby_success",
                    "broadcast_update_baby_info",
                    "broadcast_delete_baby" -> {
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.baby_user_list_activity
    }

    override fun getMContext(): Context {
        return this
    }

    /**
     * Passes the presenter's list straight to the adapter, which holds the rows that are shown.
     */
    override fun initBabyUserList(list: List<BabyUserInfoBean>) {
        mAdapter.initBabyUserData(list)
    }

    override fun initData() {
        //注册广播接口
        val filter = IntentFilter()
        filter.addAction("MeasureConstbroadcast_new_measure_data")
        filter.addAction("action_add_baby_success")
        filter.addAction("broadcast_update_baby_info")
        filter.addAction("broadcast_delete_baby")
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter)

        // The scale is disconnected before the baby list is requested, so no scale connection
        // stays open while this screen is in front.
        ScaleUtils.disconnectScale(this)
        presenter.showBabyList()
    }

    override fun initView() {
        showBackImageDefault()
        setTitleText(R.string.baby_model)
        //到H5宝宝介绍页
        baby_user_add_tv.setOnClickListener {
            navigate(Html5Activity.getCallIntent(this, "/baby_introduce.html"))
        }
        //设置数据
        baby_user_list_rv.layoutManager = mLayoutManager
        // The empty-background layout is given to the list as its empty view before the adapter is
        // attached.
        baby_user_list_rv.setEmptyView(empty_baby_background_rly)
        baby_user_list_rv.adapter = mAdapter
        // The divider decoration is created with a new empty list.
        val divider = UseScaleItemDecoration(mContext, ArrayList())
        baby_user_list_rv.addItemDecoration(divider)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver that initData registered, so it stops getting broadcasts once
        // the activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
    }

    override fun onResume() {
        super.onResume()
        presenter.initBabyList()
    }
}
