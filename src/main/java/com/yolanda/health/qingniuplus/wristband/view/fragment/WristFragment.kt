/*
 * Shows a wristband screen as a pull-to-refresh list of four rows, drawn by one header delegate
 * and one body delegate, and keeps those rows current from broadcasts. initData registers two
 * local receivers and one system Bluetooth receiver. Their handlers redraw the whole list or one
 * fixed position, and onDestroy unregisters all three. A manual pull starts a full health-data
 * sync and posts mRefreshOKRunnable to stop the spinner after a timeout, unless the wrist-data
 * broadcast cancels that runnable and stops the spinner first.
 */
package com.yolanda.health.qingniuplus.wristband.view.fragment

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarFragmentWithPresenter
import com.yolanda.health.qingniuplus.measure.mvp.presenter.WristPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.WristView
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.recyclerview.xrv.XRecyclerView
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.adapter.wrist.ExpandWristBodyWidget
import com.yolanda.health.qingniuplus.wristband.adapter.wrist.ExpandWristHeadWidget
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.wrist.app.WristSendManager
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class WristFragment : BaseTopBarFragmentWithPresenter<WristPresenterImpl, WristView>(), WristView {

    /**
     * Assigned only in initRv, and only when context is non-null; a receiver that touches it
     * before then throws an uninitialized-property error.
     */
    private lateinit var mAdapter: MultiItemTypeAdapter<String>

    /**
     * Hands this fragment to the presenter as its WristView.
     */
    override val createPresenter: () -> WristPresenterImpl = {
        WristPresenterImpl(this)
    }

    companion object {

        @JvmStatic
        fun getInstance(): WristFragment {
            // The arguments bundle is empty; no parameters are passed in.
            val fragment = WristFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        /**
         * 手环数据同步，头组件索引
         */
        const val INDEX_WRIST_HEADER_HOLDER = 1
        /**
         * 手环数据同步，体组件索引
         */
        const val INDEX_WRIST_HOLDER = 4

        /**
         * Milliseconds a manual pull may spin before mRefreshOKRunnable forces it to stop.
         */
        const val REFRESH_OVER_TIME = 30000L
        /**
         * Milliseconds the pull-refresh tip stays up before mRefreshOKRunnable ends it.
         */
        const val REFRESH_TIP = 3000L
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_wrist
    }

    /**
     * The callback returns false, so messages fall through to normal handling; the handler is only
     * used to post and cancel runnables. It binds to the looper of the thread that first reads it.
     */
    internal val mHandler: Handler by lazy {
        Handler(Handler.Callback { msg -> false })
    }

    /**
     * One shared instance for both the timeout and the tip paths, so removeCallbacks on it cancels
     * whichever is pending.
     */
    internal val mRefreshOKRunnable: Runnable by lazy { Runnable { view!!.findViewById<XRecyclerView>(R.id.wrist_rv)?.refreshComplete() } }

    override fun initView() {
        setTitleText(R.string.wrist, R.color.color9)
        toolbar.setBackgroundColor(
                resources.getColor(R.color.color21)
        )

        // Runs after the toolbar setup because initRv looks up the list in the fragment's view.
        initRv()
    }


    override fun initImmersionBar() {
        super.initImmersionBar()

        // The status bar gets the same colour as the toolbar, with light icons.
        ImmersionBar.with(this).statusBarColor(R.color.color21).statusBarDarkFont(false).init()
    }

    override fun initData() {
        context?.apply {
            // All four app-local actions go to mReceiver.
            val filter = IntentFilter("action_ble_state")
            filter.addAction("broadcast_fetch_wrist_data_success")
            filter.addAction("broadcast_unbind_wrist")
            filter.addAction("broadcast_set_goal_success")
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter)

            //注册蓝牙状态监听
            val bluetoothFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            // From API 33 a runtime-registered receiver must declare its export flag explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mBluetoothReceiver, bluetoothFilter, Context.RECEIVER_EXPORTED)
            } else {
                registerReceiver(mBluetoothReceiver, bluetoothFilter)
            }

            // Sync completion has its own receiver because it must also stop the refresh spinner.
            val wristFilter = IntentFilter("BROADCAST_SYNC_WRIST_DATA")
            LocalBroadcastManager.getInstance(this).registerReceiver(mWristDataReceiver, wristFilter)
        }
    }

    private val mReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            when (intent.action) {
                "broadcast_fetch_wrist_data_success" -> {
                    // RecyclerView rejects adapter notifications while it is computing a layout,
                    // so the refresh is skipped in that case rather than crashing.
                    if (view!!.findViewById<XRecyclerView>(R.id.wrist_rv) != null && !view!!.findViewById<XRecyclerView>(R.id.wrist_rv).isComputingLayout) {
                        mAdapter.notifyDataSetChanged()
                    }
                }
                "broadcast_unbind_wrist" -> {
                    onBleStateRefresh()
                }
                "action_ble_state" -> {
                    // A missing extra reads as 0 and so still triggers a refresh; values other
                    // than 0 and 1 are ignored.
                    val ble_state = intent.getIntExtra("extra_ble_state", 0)
                    if (ble_state == 0 || ble_state == 1) {
                        onBleStateRefresh()
                    }
                }
                "broadcast_set_goal_success" -> {
                    if (view!!.findViewById<XRecyclerView>(R.id.wrist_rv) != null && !view!!.findViewById<XRecyclerView>(R.id.wrist_rv).isComputingLayout) {
                        // A goal change redraws only the header position.
                        mAdapter.notifyItemChanged(INDEX_WRIST_HEADER_HOLDER)
                    }
                }
            }
        }
    }

    private val mBluetoothReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                //执行你的数据更新操作
                when (intent.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        val bluetoothState = intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE,
                            0
                        )
                        // Transitional states such as turning on or off are ignored; only the
                        // settled off and on states redraw the row.
                        if (bluetoothState == BluetoothAdapter.STATE_OFF) onBleStateRefresh()
                        if (bluetoothState == BluetoothAdapter.STATE_ON) onBleStateRefresh()
                    }
                }
            }
        }
    }

    private val mWristDataReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            //数据下载成功，停止刷新显示
            mHandler.removeCallbacks(mRefreshOKRunnable)
            if (view!!.findViewById<XRecyclerView>(R.id.wrist_rv) != null && !view!!.findViewById<XRecyclerView>(R.id.wrist_rv).isComputingLayout) {
                mAdapter.notifyDataSetChanged()
            }
            // Ends the spinner even when the notify was skipped because of a layout pass.
            view!!.findViewById<XRecyclerView>(R.id.wrist_rv)?.refreshComplete()
        }
    }

    private fun initRv() {
        // Row order fixes the adapter positions that the INDEX constants refer to.
        val listData = arrayListOf(
            "index_header",
            "index_body_sleep",
            "index_body_heart",
            "index_body_wrist"
        )

        context?.apply {
            mAdapter = MultiItemTypeAdapter(this, listData)
            mAdapter.addItemViewDelegate(ExpandWristHeadWidget(this))
            mAdapter.addItemViewDelegate(ExpandWristBodyWidget(this))
        }

        //2.创建布局管理器
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        view!!.findViewById<XRecyclerView>(R.id.wrist_rv)?.let {
            it.setArrowImageView(R.drawable.icon_header_down)
            it.layoutManager = layoutManager
            //3.设置适配器
            it.adapter = mAdapter
            // Matches the four data rows.
            it.setItemViewCacheSize(4)
            it.isNestedScrollingEnabled = false
            it.setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    ThirdSdkUtil.mobclickAgentOnEvent(it.context, "app_jiankang_shuaxin")

                    //手动下拉后不再显示下拉刷新提示，并同步数据
                    SystemConfigRepositoryImpl.saveValue(
                        "show_pull_refresh",
                        false,
                        UserManager.masterUser.userId
                    )
                    WristSendManager.getInstance(it.context).syncAllHeathData(false)
                    // Clearing the previous timeout first keeps only one pending. For example, a
                    // second pull at 10 s moves the stop time from 30 s to 40 s.
                    mHandler.removeCallbacks(mRefreshOKRunnable)
                    mHandler.postDelayed(mRefreshOKRunnable, REFRESH_OVER_TIME)
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending runnable, including the tip and the timeout, so none fires after
        // destruction.
        mHandler.removeCallbacksAndMessages(null)
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mReceiver)
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mWristDataReceiver)
            // The Bluetooth receiver was registered on the context itself, not through
            // LocalBroadcastManager, so it is removed here.
            it.unregisterReceiver(mBluetoothReceiver)
        }
    }

    /**
     * 切换到当前界面时，按配置显示下拉刷新提示
     * @param isVisibleToUser
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            // The flag defaults to true, so a user who has never pulled manually sees the tip.
            if (SystemConfigRepositoryImpl.getBooleanValue(
                    "show_pull_refresh",
                    true,
                    UserManager.masterUser.userId
                )
            ) {
                // The tip appears 500 ms after the page becomes visible.
                mHandler.postDelayed({ showRefreshTip() }, 500)
            }
        }
    }

    private fun onBleStateRefresh() {

        // Receivers may run off the main thread, so the redraw is posted to the UI thread. Nothing
        // happens when the fragment has no activity.
        activity?.runOnUiThread {
            if (view!!.findViewById<XRecyclerView>(R.id.wrist_rv) != null && !view!!.findViewById<XRecyclerView>(R.id.wrist_rv).isComputingLayout) {
                // Bluetooth and unbind changes redraw only the body position at
                // INDEX_WRIST_HOLDER.
                mAdapter.notifyItemChanged(INDEX_WRIST_HOLDER)
            }
        }
    }

    private fun showRefreshTip() {
        view!!.findViewById<XRecyclerView>(R.id.wrist_rv)?.showTip()
        // The tip is ended by the same runnable as a refresh. If a manual pull happens meanwhile,
        // its removeCallbacks replaces this delay with the longer timeout.
        mHandler.postDelayed(mRefreshOKRunnable, REFRESH_TIP)
    }

    override fun getMContext(): Context {
        // Throws when the fragment is not attached.
        return context!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
