/*
 * Shows the "mine" screen as a RecyclerView whose rows come from the presenter through
 * onRvDataInit and are drawn by a header delegate and a body delegate. initData registers a
 * local-broadcast receiver and a system Bluetooth-state receiver, then asks the presenter to build
 * the rows; onDestroy unregisters both receivers. Broadcasts refresh single rows by fixed adapter
 * positions 0, 2 and 4, so those positions must match the order of the list the presenter
 * delivers. mAdapter is lateinit and set only in initView, so no notify call may run before
 * initView has completed.
 */
package com.yolanda.health.qingniuplus.mine.ui.fragment

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarFragmentWithPresenter
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.mine.adapter.mine.MineBodyWidget
import com.yolanda.health.qingniuplus.mine.adapter.mine.MineHeaderWidget
import com.yolanda.health.qingniuplus.mine.bean.MineSettingBean
import com.yolanda.health.qingniuplus.mine.mvp.presenter.NewMinePresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.NewMineView
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class NewMineFragment : BaseTopBarFragmentWithPresenter<NewMinePresenterImpl, NewMineView>(), NewMineView {

    /**
     * Every notify call below reads this, so it must be assigned before any broadcast or presenter
     * callback reaches the fragment.
     */
    private lateinit var mAdapter: MultiItemTypeAdapter<MineSettingBean>

    companion object {
        @JvmStatic
        fun getInstance(): NewMineFragment {
            // The bundle is empty; it only makes sure arguments is non-null.
            val fragment = NewMineFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The presenter gets this fragment as its view and calls back into onRvDataInit.
     */
    override val createPresenter: () -> NewMinePresenterImpl = { NewMinePresenterImpl(this) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_mine;
    }

    /**
     * Throws if the fragment is not attached to a context.
     */
    override fun getMContext(): Context = context!!

    override fun initData() {
        val context = this.context
        if (context != null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("broadcast_update_user_info")
            intentFilter.addAction("action_ble_state")
            intentFilter.addAction("broadcast_unbind_wrist")
            intentFilter.addAction("action_unit_change")
            intentFilter.addAction("broadcast_weight_target")
            // Each of these app-internal actions maps to a row refresh in mReceiver.
            LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, intentFilter)

            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            // On API 33 and above, the overload that takes an export flag is used and marks the
            // receiver exported. Older releases have no such flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(mBluetoothReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(mBluetoothReceiver, filter)
            }
        }
        // Runs even when context is null, so the rows can still load without either receiver.
        presenter.initRvData()
    }


    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.color2)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initView() {
        // Returning here leaves mAdapter unassigned.
        val context = this.context ?: return
        toolbar.setBackgroundColor(resources.getColor(R.color.color2))
        setActionImage(R.drawable.icon_msg_white) {
            val url = "/message_center.html?user_id=" + UserManager.getMasterUser().userId
            navigate(Html5Activity.getCallIntent(context, url))
        }
        setTitleText(R.string.mine_title, context.resources.getColor(R.color.color9))
        showRedPoint(false)
        // Starts empty. For each item, MultiItemTypeAdapter picks whichever of the two delegates
        // claims that item's view type.
        mAdapter = MultiItemTypeAdapter(context, ArrayList())
        mAdapter.addItemViewDelegate(MineHeaderWidget(context))
        mAdapter.addItemViewDelegate(MineBodyWidget(context))
        // The view id comes from a different R class than the layout id.
        requireView().findViewById<RecyclerView>(com.torravel.health.R.id.mine_rv).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(com.torravel.health.R.id.mine_rv).adapter = mAdapter
    }

    override fun onClickSetWeightGoal() {
        // 根据用户的体重目标是否存在，决定跳转到设置页面还是主页
        val weightGoal = UserManager.getMasterUser().weightGoal
        var link = "/weight_target_home.html"
        // Only exactly 0.0 counts as no goal. For example, a goal of 0.0 opens the setting page,
        // while 65.0 opens the home page.
        if (weightGoal == 0.0) {
            link = "/weight_target_setting.html"
        }
        if (activity != null) {
            val url = link + "?user_id=" + UserManager.getMasterUser().userId
            // Launched from the host activity with request code 11, so the result arrives in the
            // activity's onActivityResult, not this fragment's.
            activity!!.startActivityForResult(Html5Activity.getCallIntent(activity!!, url), 11)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors initData, which registers both receivers only when context is non-null.
        if (context != null) {
            LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mReceiver)
            requireContext().unregisterReceiver(mBluetoothReceiver)
        }
    }

    // 添加广播接收器获取蓝牙状态变化
    private val mBluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return

            val action = intent.action
            if (action == null) return

            when (action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing extra yields 0, which matches neither branch. The turning-on and
                    // turning-off states are ignored as well.
                    val bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                    when (bluetoothState) {
                        BluetoothAdapter.STATE_OFF -> {
                            onBleStateRefresh()
                        }

                        BluetoothAdapter.STATE_ON -> {
                            onBleStateRefresh()
                        }
                    }
                }
            }
        }
    }

    // 监听用户信息、单位、体重目标、蓝牙状态和手环解绑的本地广播
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null)
                return
            when (intent.action) {
                "broadcast_update_user_info" -> {
                    // A user-info change redraws only position 0.
                    mAdapter.notifyItemChanged(0)
                }

                "action_unit_change", "broadcast_weight_target" -> {
                    // Unit and weight-goal changes both redraw position 2.
                    mAdapter.notifyItemChanged(2)
                }

                "action_ble_state" -> {
                    val state = intent.getIntExtra("extra_ble_state", 0)
                    // A missing extra defaults to 0 and therefore triggers a refresh; all other
                    // values are ignored.
                    if (state == 0 || state == 1) {
                        onBleStateRefresh()
                    }
                }

                "broadcast_unbind_wrist" -> {
                    onBleStateRefresh()
                }
            }
        }
    }

    private fun onBleStateRefresh() {
        // Receivers can call this, so the update is posted to the UI thread; with no activity
        // attached, nothing happens.
        activity?.runOnUiThread {
            val mineRv = view?.findViewById<RecyclerView>(com.torravel.health.R.id.mine_rv) ?: return@runOnUiThread
            // RecyclerView rejects adapter notifications during layout, so the update is skipped
            // and not retried.
            if (!mineRv.isComputingLayout) {
                mAdapter.notifyItemChanged(4)
            }
        }
    }

    override fun onRvDataInit(list: ArrayList<MineSettingBean>) {
        // Fills the adapter's own list in place rather than replacing the list reference.
        mAdapter.getDatas().clear()
        mAdapter.getDatas().addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Only calls super; both receivers stay registered until onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
