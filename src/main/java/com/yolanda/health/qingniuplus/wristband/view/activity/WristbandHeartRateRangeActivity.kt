/*
 * Lists heart rate range rows from HeartRateRangeImpl in a RecyclerView and lets the user turn the
 * maximum heart rate setting on or off and pick its value in a WristbandSettingDialog. A picked
 * value is sent to the band at once but is held in mVaule. It is stored under key_max_heart_rate
 * only when setupSucceed reports type 2013, and setupFailed clears it. Each change, and any local
 * broadcast with action action_reterange_update, makes the presenter reload the list, which comes
 * back through refreshData. The receiver is registered in initData and unregistered in onDestroy.
 */
package com.yolanda.health.qingniuplus.wristband.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.health.databinding.ActivityWristbandHeartrateRangeBinding
import com.dravanex.plus.R
import com.dravanex.wrist.app.WristSendManager
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.adapter.HeartRateRangeAdapter
import com.yolanda.health.qingniuplus.wristband.bean.HeartRateRangeBean
import com.yolanda.health.qingniuplus.wristband.mvp.presenter.HeartRateRangeImpl
import com.yolanda.health.qingniuplus.wristband.mvp.view.HeartRateRangeView
import com.yolanda.health.qingniuplus.wristband.widget.WristbandSettingDialog
import java.util.ArrayList

/**
 * 心率区间设置
 */
class WristbandHeartRateRangeActivity : WristbandBaseTopBarActivity(), HeartRateRangeView,
    WristbandSettingDialog.OnBottomDialogConfirmListener {

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, WristbandHeartRateRangeActivity::class.java)
        }
    }

    override fun getMContext(): Context {
        return this
    }

    private lateinit var viewBinding: ActivityWristbandHeartrateRangeBinding

    /**
     * Built lazily, so it is first created when initData asks it to load the list.
     */
    private val presenter: HeartRateRangeImpl by lazy {
        HeartRateRangeImpl(this)
    }

    private val mAdapter: HeartRateRangeAdapter by lazy {
        HeartRateRangeAdapter(this)
    }

    private val mLinearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this)
    }

    private var mDialog: WristbandSettingDialog? = null

    /**
     * Holds the value chosen in the dialog that the band has not yet confirmed; an empty string
     * means nothing is pending.
     */
    private var mVaule: String = ""

    override fun getLayoutId() = R.layout.activity_wristband_heartrate_range

    override fun initViewBinding() {
        viewBinding = ActivityWristbandHeartrateRangeBinding.inflate(layoutInflater)
        mViewBinding = viewBinding
    }

    /**
     * Reloads the list whenever another screen sends the local broadcast action_reterange_update.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_reterange_update" -> {
                    presenter.initData()
                }
            }
        }

    }

    override fun initData() {
        super.initData()
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_reterange_update")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mReceiver, intentFilter)
        presenter.initData()
        mAdapter.setOnClickItemListener(object : HeartRateRangeAdapter.OnClickItemListener {
            override fun OnClickItem(model: HeartRateRangeBean) {
                showWristbandSettingDialog(3)
            }

            override fun onSwitchButton(isCheck: Boolean) {
                // The on/off state is stored right away, before any reply from the band.
                BandConfigRepositoryImpl.persistentValueById(
                    "key_wrist_max_heartrate_status",
                    isCheck
                )
                // Worked case: switched on with "170" stored, 170 is sent; with an empty string
                // stored, the default 150 is sent. Switched off, nothing is sent and the stored
                // maximum is reset to "150".
                var beforeVaule = "150"
                if (isCheck) {
                    var curvalue = BandConfigRepositoryImpl.getStringValue(
                        "key_max_heart_rate",
                        beforeVaule,
                        UserManager.curUser.userId
                    )
                    if (!TextUtils.isEmpty(curvalue)) {
                        beforeVaule = curvalue
                    }
                    WristSendManager.getInstance(this@WristbandHeartRateRangeActivity)
                        .setMaxHeartRateInterval(beforeVaule.toInt())
                } else {
                    BandConfigRepositoryImpl.persistentValueById(
                        "key_max_heart_rate",
                        beforeVaule
                    )
                }

                // Reload so the row shows the new switch state and value.
                presenter.initData()
            }
        })
    }

    override fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.color9))
        setTitleText(R.string.wristband_setting_heart_rate_range)
        setBackImage(R.drawable.icon_back_black) {
            finishView()
        }
        viewBinding.heartrateRangeContainer.adapter = mAdapter
        viewBinding.heartrateRangeContainer.layoutManager = mLinearLayoutManager
    }

    private fun showWristbandSettingDialog(type: Int) {
        // A new dialog is built on each click and replaces the reference to any earlier one; the
        // item click always passes type 3.
        mDialog = WristbandSettingDialog(this, type)
        mDialog?.showDialog()
        mDialog?.setOnBottomDialogConfirmListener(this)
        mDialog?.show()

    }

    override fun onConfirmClick(leftValue: String, type: Int) {
        mVaule = leftValue
        // Empty input sends nothing and leaves nothing pending; the value is saved only later, in
        // setupSucceed.
        if (leftValue.isNotEmpty()) {
            WristSendManager.getInstance(this)
                .setMaxHeartRateInterval((mVaule).toInt())
        }
    }

    override fun refreshData(list: ArrayList<HeartRateRangeBean>) {
        mAdapter.refreshData(list)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun WristbandConnected() {
        // Only the first row is redrawn after the clickable flag changes.
        mAdapter.setClickable(true)
        mAdapter.notifyItemChanged(0)
    }

    override fun WristbandUnunited() {
        mAdapter.setClickable(false)
        mAdapter.notifyItemChanged(0)
        // Also closes an open dialog, so no value can be picked while the band is disconnected.
        if (mDialog != null && mDialog!!.isShowing) {
            mDialog!!.dismiss()
        }
    }

    override fun setupFailed(type: Int) {
        // Dropping the pending value keeps a later success callback from storing a value the band
        // rejected.
        mVaule = ""
        if (mDialog != null && mDialog!!.isShowing) {
            mDialog!!.dismiss()
        }
    }

    override fun setupSucceed(type: Int) {
        // Success callbacks of any other type are ignored here.
        if (type == 2013) {
            if (mVaule.isNotEmpty()) {
                BandConfigRepositoryImpl.persistentValueById(
                    "key_max_heart_rate",
                    mVaule
                )
            }
            if (mDialog != null && mDialog!!.isShowing) {
                mDialog!!.dismiss()
            }
            presenter.initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Close the dialog before the window goes away, then stop the receiver that initData
        // registered.
        if (mDialog != null && mDialog!!.isShowing) {
            mDialog!!.dismiss()
        }
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(mReceiver)
    }
}
