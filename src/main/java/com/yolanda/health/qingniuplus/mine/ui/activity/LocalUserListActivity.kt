/*
 * Lists the local family users who share the scale, using a MultiItemTypeAdapter with a single
 * FamilyListWidget delegate and an empty-state layout. initView must create the adapter before any
 * data arrives, and initData then registers a local broadcast receiver and asks the presenter for
 * the list. The presenter answers through rendCommonUserInfos. Broadcasts fall into two groups:
 * measurement and record events call initUserData, while user and baby profile changes call
 * initData for a full reload. onResume resets the measure type and disconnects the scale, and
 * onDestroy switches back to the master user and unregisters the receiver.
 */
package com.yolanda.health.qingniuplus.mine.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.main.utils.ScaleUtils
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.mine.adapter.together.FamilyListWidget
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.mine.mvp.presenter.LocalUserListPresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.LocalUserListView
import com.yolanda.health.qingniuplus.mine.widget.AddFamilyDialog
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class LocalUserListActivity: BaseTopBarActivityWithPresenter<LocalUserListPresenterImpl, LocalUserListView>(), LocalUserListView {
    private val user_scale_add_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.user_scale_add_tv) }
    private val user_scale_rv: com.yolanda.health.qingniuplus.mine.widget.RecyclerViewForEmpty by lazy { findViewById<com.yolanda.health.qingniuplus.mine.widget.RecyclerViewForEmpty>(R.id.user_scale_rv) }
    private val empty_user_background_rly: android.widget.LinearLayout by lazy { findViewById<android.widget.LinearLayout>(R.id.empty_user_background_rly) }


    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, LocalUserListActivity::class.java)
        }
    }

    override val createPresenter: () -> LocalUserListPresenterImpl = { LocalUserListPresenterImpl(this) }


    /**
     * Assigned only in initView. If rendCommonUserInfos ran before initView, reading this field
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: MultiItemTypeAdapter<ExpandFamilyBean>

    private lateinit var mLayoutManager: LinearLayoutManager

    /**
     * An action is handled only if it appears both in the filter built in initData and in a branch
     * below. An action that is in a branch but missing from the filter is never delivered.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.let {
                when(it) {
                    "MeasureConstbroadcast_new_measure_data",
                    "BROADCAST_MEASURE_DELETE",
                    "broadcast_height_measure_add",
                    "broadcast_height_measure_delete",
                    BabyConst.BROADCAST_RECORD_UPDATE,
                    BabyConst.BROADCAST_RECORD_JUMP-> {
                        // Measurement, height and record broadcasts call initUserData instead of
                        // the full initData reload.
                        presenter.initUserData()
                    }
                    "broadcast_update_user_info",
                    "broadcast_update_baby_info",
                    "action_add_common_user_success",
                    "action_add_baby_success",
                    "broadcast_delete_baby",
                    "action_delete_common_user_success"-> {
                        // Any add, update or delete of a common user or a baby reloads everything
                        // through initData.
                        presenter.initData()
                    }
                }
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_use_scale_together
    }

    override fun getMContext(): Context {
        return this
    }

    override fun initData() {
        //注册广播接口
        val filter = IntentFilter()
        filter.addAction("MeasureConstbroadcast_new_measure_data")
        filter.addAction("broadcast_update_user_info")
        filter.addAction("broadcast_update_baby_info")
        filter.addAction("action_add_common_user_success")
        filter.addAction("action_add_baby_success")
        filter.addAction("action_delete_common_user_success")
        filter.addAction("broadcast_delete_baby")
        filter.addAction("BROADCAST_MEASURE_DELETE")
        filter.addAction("broadcast_height_measure_add")
        filter.addAction("broadcast_height_measure_delete")
        filter.addAction(BabyConst.BROADCAST_RECORD_UPDATE)
        filter.addAction(BabyConst.BROADCAST_RECORD_JUMP)
        // Registration happens before the first data request, so changes broadcast while that
        // request is running can still trigger a reload.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter)

        //请求数据
        presenter.initData()
    }

    override fun initView() {
        showBackImageDefault()
        setTitleText(R.string.use_scale_together)

        user_scale_add_tv.setOnClickListener {
            // The add button only opens AddFamilyDialog. When a user is added, the list refreshes
            // through the matching broadcast, not through this click handler.
            AddFamilyDialog(this).show()

        }
        // The adapter starts with an empty list and is filled later by rendCommonUserInfos.
        mAdapter = MultiItemTypeAdapter(mContext, ArrayList())
        mAdapter.addItemViewDelegate(FamilyListWidget(mContext))
        mLayoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        user_scale_rv.layoutManager = mLayoutManager
        user_scale_rv.setEmptyView(empty_user_background_rly)
        user_scale_rv.adapter = mAdapter

    }

    override fun onDestroy() {
        super.onDestroy()
        //切换回主账号
        UserManager.switchMasterUser()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
    }

    override fun onResume() {
        super.onResume()
        //更新测量模式
        MeasureDataManager.MEASURE_TYPE = 0
        ScaleUtils.disconnectScale(this)
    }

    override fun rendCommonUserInfos(list: ArrayList<ExpandFamilyBean>) {
        // Clearing before addAll replaces the rows instead of appending to them. For example, two
        // reloads of three users show three rows, not six. The whole list is then redrawn with
        // notifyDataSetChanged.
        mAdapter.datas.clear()
        mAdapter.datas.addAll(list)
        mAdapter.notifyDataSetChanged()
    }
}
