/*
 * Shows the current main user's bound scales in a list, or an empty-state tip when there are none,
 * and offers adding a device. The list shown on creation and after a local device-change broadcast
 * is read straight from the repository, while presenter results go to the adapter through the
 * ScaleView callbacks. A bind-finish broadcast closes the screen. The receiver is registered in
 * initData and removed in onDestroy. The page type taken from the launching intent is forwarded to
 * the scan screen when adding a device.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.health.databinding.ActivityDeviceBinding
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.adapter.DeviceAdapter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.ScalePresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.ScaleView
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class ScaleListActivity : BaseTopBarActivityWithPresenter<ScalePresenterImpl, ScaleView>(), ScaleView {

    override val createPresenter: () -> ScalePresenterImpl = { ScalePresenterImpl(this) }

    override fun getLayoutId(): Int = R.layout.activity_device

    private lateinit var viewBinding: ActivityDeviceBinding

    private lateinit var mAdapter: DeviceAdapter

    /**
     * Defaults to 1 when the intent lacks the extra, and is forwarded unchanged to the scan
     * screen.
     */
    private var pageType: Int = 1

    override fun getMContext(): Context {
        return this
    }

    /**
     * Any action other than the two handled below falls through the when and is ignored.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    "devicebroadcast_change_device" -> {
                        judgeHaveDevice()
                    }
                    "broadcast_scale_bind_device_finish" -> finishView()
                }
            }
        }
    }

    /**
     * Queried fresh on each call, keyed by the current user's main user id, so judgeHaveDevice
     * reads the repository twice when devices exist.
     */
    private fun getMDeviceList(): List<DeviceInfoBean> {
        return ScaleRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId)
    }

    override fun initViewBinding() {
        mViewBinding = ActivityDeviceBinding.inflate(layoutInflater)
        // Keeps a typed reference to the base class's binding so views can be reached without
        // casting each time.
        viewBinding = mViewBinding as ActivityDeviceBinding
    }

    override fun initData() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("devicebroadcast_change_device")
        intentFilter.addAction("broadcast_scale_bind_device_finish")
        // Paired with the unregister in onDestroy; without it the receiver would outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter)
        intent?.let {
            pageType = it.getIntExtra("extra_guide_type", 1)
        }
    }

    override fun initView() {
        setTitleText(R.string.intelligent_body_fat_scale)
        showBackImageDefault { finishView() }
        viewBinding.addDeviceBtn.setOnClickListener {
            // Navigation happens only when the connect check returns true.
            if (MeasureDataManager.startConnectDevice(this)) {
                navigate(NewScaleScanActivity.getCallIntent(this, pageType))
            }
        }
        mAdapter = DeviceAdapter(this, R.layout.item_new_device, arrayListOf(), getPresenter())
        viewBinding.deviceRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.deviceRv.adapter = mAdapter
        // Assigns rather than adds flags, so any paint flags already set on the tip are replaced
        // by underline plus anti-aliasing.
        viewBinding.noDeviceTipTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        viewBinding.noDeviceTipTv.setOnClickListener {
            navigate(
                Html5Activity.getCallIntent(
                    it.context,
                    "/redirect_center.html?type=bodyfat_scale",
                    false
                )
            )
        }
        // Must run after mAdapter is assigned above, since the non-empty branch refreshes it.
        judgeHaveDevice()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        super.onDestroy()
    }

    private fun judgeHaveDevice() {
        if (getMDeviceList().isEmpty()) {
            viewBinding.deviceRv.visibility = View.GONE
            viewBinding.noDeviceTipLl.visibility = View.VISIBLE
        } else {
            viewBinding.deviceRv.visibility = View.VISIBLE
            viewBinding.noDeviceTipLl.visibility = View.GONE
            // Copies the repository result into a new ArrayList before handing it to the adapter.
            val deviceList = ArrayList<DeviceInfoBean>()
            deviceList.addAll(getMDeviceList())
            mAdapter.refresh(deviceList)
        }
    }

    /**
     * Unlike judgeHaveDevice, this passes the list straight to the adapter without switching the
     * empty-state views.
     */
    override fun onGetDeviceList(list: List<DeviceInfoBean>) {
        mAdapter.refresh(list)
    }

    override fun onSwitchCurrentDevice() {
        finishView()
    }

    override fun onGetDeviceListError(message: String) {
        QNLoggerUtils.e("onGetDeviceListError", message)
    }

    override fun onClickSetting(deviceInfoBean: DeviceInfoBean) {
        navigate(DeviceSettingActivity.getCallIntent(this, deviceInfoBean))
    }

    companion object {

        /**
         * pageType defaults to 1, matching the fallback read in initData.
         */
        fun getCallIntent(context: Context, pageType: Int = 1): Intent {
            val intent = Intent(context, ScaleListActivity::class.java)
            intent.putExtra("extra_guide_type", pageType)
            return intent
        }
    }
}
