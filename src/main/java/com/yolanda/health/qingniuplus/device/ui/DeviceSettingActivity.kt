/*
 * Lists a device's detail rows in a RecyclerView and reacts to device updates and unbinding.
 * initView reads the device bean from the intent and builds a multi-type adapter with header,
 * body, indicator and footer delegates. initData registers a local receiver and asks the presenter
 * for rows, which come back through onRenderRv. When a device-update broadcast arrives, the device
 * is reloaded by mac and the rows are fetched again. A successful unbind notifies other listeners,
 * returns the mac to the caller and closes the activity.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.health.databinding.ActivityDeviceSettingBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.adapter.holder.DeviceDetailBodyHolder
import com.yolanda.health.qingniuplus.device.adapter.holder.DeviceDetailFootHolder
import com.yolanda.health.qingniuplus.device.adapter.holder.DeviceDetailHeaderHolder
import com.yolanda.health.qingniuplus.device.adapter.holder.DeviceDetailIndicatorHolder
import com.yolanda.health.qingniuplus.device.bean.DeviceDetailBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.DeviceSettingPresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.DeviceSettingView
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class DeviceSettingActivity : BaseTopBarActivityWithPresenter<DeviceSettingPresenterImpl, DeviceSettingView>(), DeviceSettingView {

    private lateinit var viewBinding: ActivityDeviceSettingBinding
    /**
     * Set in initView and read by initData and the receiver, so reading it before initView has run
     * throws for an uninitialized lateinit.
     */
    private lateinit var mDeviceBean: DeviceInfoBean
    private lateinit var mAdapter: MultiItemTypeAdapter<DeviceDetailBean>

    override fun getLayoutId() = R.layout.activity_device_setting

    override fun initViewBinding() {
        viewBinding = ActivityDeviceSettingBinding.inflate(layoutInflater).also {
            mViewBinding = it
        }
    }

    override fun initView() {
        showBackImageDefault()
        // The cast to a non-null type throws if the extra is missing, so callers must build the
        // intent with getCallIntent.
        mDeviceBean = intent.getParcelableExtra<DeviceInfoBean>("deviceextra_device") as DeviceInfoBean
        // The list starts empty and onRenderRv fills it. The adapter picks among the four
        // delegates for each item, and the footer delegate receives the presenter along with the
        // bean.
        mAdapter = MultiItemTypeAdapter<DeviceDetailBean>(mContext, ArrayList<DeviceDetailBean>()).also {
            it.addItemViewDelegate(DeviceDetailHeaderHolder(mDeviceBean))
            it.addItemViewDelegate(DeviceDetailBodyHolder(this))
            it.addItemViewDelegate(DeviceDetailIndicatorHolder(this, mDeviceBean))
            it.addItemViewDelegate(DeviceDetailFootHolder(presenter, mDeviceBean))
        }
        viewBinding.deviceSettingRv.apply {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
        }
    }

    private val mDataReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action) {
                "broadcast_device_update_success" -> {
                    // mDeviceBean itself is never reassigned. Instead, the repository copy is
                    // reloaded by mac and handed to the presenter, and if no device with that mac
                    // is found, nothing is fetched.
                    ScaleRepositoryImpl.getDeviceByMac(mDeviceBean.bindsBean.mac)?.apply {
                        presenter.fetchData(this)
                    }
                }
            }
        }
    }

    override fun initData() {
        val filter = IntentFilter()
        filter.addAction("broadcast_device_update_success")
        // Registered here and unregistered in onDestroy, so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mDataReceiver, filter)
        presenter.fetchData(mDeviceBean)
    }

    override fun getMContext(): Context = this

    override val createPresenter: () -> DeviceSettingPresenterImpl = {
        DeviceSettingPresenterImpl(this)
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDataReceiver)
        super.onDestroy()
    }

    override fun onUnbindDeviceSuccess(mac: String) {
        // Other listeners are told through a local broadcast before finishing. The caller then
        // gets the removed mac under deviceextra_delete_device with RESULT_OK.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("devicebroadcast_change_device"))
        val intent = Intent()
        intent.putExtra("deviceextra_delete_device", mac)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onUnbindDeviceFailure(message: String) {

    }

    override fun onRenderRv(list: ArrayList<DeviceDetailBean>) {
        // Replaces the whole list rather than merging, so each fetch after an update broadcast
        // redraws every row.
        mAdapter.datas.clear()
        mAdapter.datas.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Writes the extra key that initView reads.
         */
        fun getCallIntent(context: Context, deviceBean: DeviceInfoBean): Intent {
            val intent = Intent(context, DeviceSettingActivity::class.java)
            intent.putExtra("deviceextra_device", deviceBean)
            return intent
        }
    }
}
