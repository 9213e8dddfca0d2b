/*
 * Shows a two-thirds-height panel listing allocation entries and handles assigning one scale
 * measurement to a chosen entry. The measurement comes either as a BleScaleData or as the id of an
 * unknown measurement record. A non-empty record id makes ExpandUnknownPresenterImpl handle
 * clicks; otherwise AllocationDataPresenterImpl handles them with the BleScaleData. The screen
 * closes itself when a local "measure finish" broadcast arrives, and it sends that broadcast after
 * a direct assignment. A realtime weight warning view can be shown when the screen opens and, if a
 * second flag is set, updated from ScaleMeasureConnectionCenter events while the screen is
 * started.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.health.databinding.ActivityAllocationDataBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.base.view.BaseActivity
import com.yolanda.health.qingniuplus.measure.adapter.AllocationDataAdapter
import com.yolanda.health.qingniuplus.measure.bean.AllocationDataBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.AllocationDataPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandUnknownPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.mvp.view.AllocationDataView
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandUnknownView
import com.yolanda.health.qingniuplus.mine.ui.activity.CompleteUserInfoActivity
import com.yolanda.health.qingniuplus.system.util.SystemUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import java.util.ArrayList
import kotlinx.coroutines.launch

/**
 * Acts as the view for both presenters and as the click listener for the close icon.
 */
@StabilityInferred(parameters = 0)
class AllocationDataActivity : BaseActivity(), ExpandUnknownView, AllocationDataView, View.OnClickListener {
    private lateinit var viewBinding: ActivityAllocationDataBinding
    private val mExpandUnknownPresenterImpl: ExpandUnknownPresenterImpl by lazy { ExpandUnknownPresenterImpl(this) }
    private val mAllocationDataPresenterImpl: AllocationDataPresenterImpl by lazy { AllocationDataPresenterImpl(this) }
    private val mAdapter: AllocationDataAdapter by lazy { AllocationDataAdapter(this) }
    private val mLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this) }

    private var mBleScaleData: BleScaleData? = null
    /**
     * An empty string means there is no unknown record, so clicks and add-user go through the
     * BleScaleData path.
     */
    private var mUnknownMeasureDataId = ""

    /**
     * Registered in initData and unregistered in onDestroy. It also receives this activity's own
     * broadcast, so a direct assignment closes this screen.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "broadcast_measure_exception_measure_finish") {
                finish()
            }
        }
    }

    companion object {
        private const val EXTRA_SHOW_REALTIME_WEIGHT_WARNING = "extra_show_realtime_weight_warning"
        private const val EXTRA_INITIAL_SHOW_REALTIME_WEIGHT_WARNING = "extra_initial_show_realtime_weight_warning"

        /**
         * With the defaults, dataId "" selects the BleScaleData path and no warning is shown or
         * observed. The two flags are independent: one sets the warning's visibility when the
         * screen opens, the other turns on live updates.
         */
        fun getCallIntent(
            context: Context,
            data: BleScaleData? = null,
            dataId: String = "",
            showRealtimeWeightWarning: Boolean = false,
            initialShowRealtimeWeightWarning: Boolean = false
        ): Intent {
            return Intent(context, AllocationDataActivity::class.java).putExtra(
                "bundle_blescaledata", data
            ).putExtra("unknown_measure_data_id", dataId)
                .putExtra(EXTRA_SHOW_REALTIME_WEIGHT_WARNING, showRealtimeWeightWarning)
                .putExtra(EXTRA_INITIAL_SHOW_REALTIME_WEIGHT_WARNING, initialShowRealtimeWeightWarning)
        }
    }

    override fun initViewBinding() {
        viewBinding = ActivityAllocationDataBinding.inflate(layoutInflater)
        mViewBinding = viewBinding
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true).init()
    }

    override fun initData() {
        mBleScaleData = intent.getParcelableExtra("bundle_blescaledata")
        mUnknownMeasureDataId = intent.getStringExtra("unknown_measure_data_id") ?: ""
        val intentFilter = IntentFilter("broadcast_measure_exception_measure_finish")
        // Registered before any click can send the broadcast, so the activity can never miss its
        // own finish signal.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter)
        // The list reaches the adapter through the refreshData callback below.
        mAllocationDataPresenterImpl.initData()
        mAdapter.setOnAllocationDataListener(object : AllocationDataAdapter.OnAllocationDataListener {
            override fun OnClickItem(bean: AllocationDataBean, needCompute: Boolean) {
                // The record id wins over any BleScaleData passed in the same intent.
                if (mUnknownMeasureDataId.isNotEmpty()) {
                    mExpandUnknownPresenterImpl.assignClick(bean.userInfoBean, mUnknownMeasureDataId)
                } else {
                    val blescaleData = mBleScaleData
                    if (blescaleData != null) {
                        // The analytics event fires only when needCompute is true and the data
                        // reports isEightData.
                        if (needCompute && blescaleData.isEightData) {
                            ThirdSdkUtil.mobclickAgentOnEvent(this@AllocationDataActivity, "frequency_familys_of_alloting")
                        }
                        mAllocationDataPresenterImpl.doOnMeasureFinish(bean, blescaleData, needCompute)
                        // Sent after the presenter call. Every receiver of this action closes,
                        // this activity included.
                        LocalBroadcastManager.getInstance(this@AllocationDataActivity).sendBroadcast(
                            Intent("broadcast_measure_exception_measure_finish")
                        )
                    }
                }
            }

            override fun onAddUser() {
                if (mUnknownMeasureDataId.isNotEmpty()) {
                    // The id is saved in system config before navigating, so it outlives this
                    // screen.
                    SystemConfigRepositoryImpl.saveValue("user_unknown_allocationdata_id", mUnknownMeasureDataId)
                    navigate(CompleteUserInfoActivity.getCallIntent(mContext, "", true))
                } else {
                    val blescaleData = mBleScaleData
                    if (blescaleData != null) {
                        // If neither a record id nor BleScaleData was supplied, adding a user does
                        // nothing.
                        mAllocationDataPresenterImpl.doOnAddUser(blescaleData)
                    }
                }
            }
        })
    }

    override fun initView() {
        val window = window
        if (window != null) {
            // The window is full size and dims what lies behind it, so the panel looks like a
            // dialog.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.setGravity(Gravity.CENTER)
        }
        // The panel takes two thirds of the screen height
        val panelLayoutParams = viewBinding.allocationDataPanel.layoutParams
        // The multiplication runs before the integer division. For example, a height of 1920 gives
        // 1920 * 2 / 3 = 1280 pixels.
        panelLayoutParams.height = SystemUtils.initScreenSize(this)[1] * 2 / 3
        viewBinding.allocationDataPanel.layoutParams = panelLayoutParams
        viewBinding.allocationDataRv.layoutManager = mLayoutManager
        viewBinding.allocationDataRv.adapter = mAdapter
        viewBinding.allocationDataCloseIv.setOnClickListener(this)
        viewBinding.allocationDataOutside.setOnClickListener { finish() }
        // Making the view clickable lets it consume taps, so they do not fall through to the views
        // behind it.
        viewBinding.root.findViewById<View>(R.id.scale_realtime_weight_warning).apply {
            isClickable = true
            visibility = if (intent.getBooleanExtra(EXTRA_INITIAL_SHOW_REALTIME_WEIGHT_WARNING, false)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        observeRealtimeWeightWarning()
    }

    private fun observeRealtimeWeightWarning() {
        // Without this flag, the warning keeps the visibility it was given in initView.
        if (!intent.getBooleanExtra(EXTRA_SHOW_REALTIME_WEIGHT_WARNING, false)) return
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts when it returns,
            // so hidden screens never update the view.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                ScaleMeasureConnectionCenter.realtimeWeightEvents.collect { event ->
                    viewBinding.root.findViewById<View>(R.id.scale_realtime_weight_warning).visibility = if (event.shouldShowWarning) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_allocation_data
    }

    override fun getMContext(): Context {
        return this
    }

    /**
     * Left empty: this screen does not use the unknown-layout callback.
     */
    override fun onLayoutShow(dataId: String, title: String, colorSpan: SpannableStringBuilder) {
    }

    override fun refreshData(list: ArrayList<AllocationDataBean>) {
        mAdapter.initAllocationData(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.allocation_data_close_Iv) {
            finish()
        }
    }

    /**
     * Every close path goes through here and gets the bottom exit animation: the close icon, an
     * outside tap, the broadcast and a successful claim.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_exit)
    }

    override fun onDealUnknownMeasureDataSuccess(userId: String) {
        // After a successful claim, listeners are told through their own action, and then the
        // screen closes.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_unknown_measure_claim"))
        finish()
    }
}
