/*
 * Shows the settings of one kitchen scale, passed in the intent under the key
 * "deviceextra_device", as a list with header, body and footer row types. initView reads that
 * extra and sets up an adapter with an empty list. initData then asks the presenter for the rows
 * of that device, so it needs initView to have run first. The presenter sends the rows back
 * through onRenderRv, which replaces the whole list. The footer gets the presenter as a
 * DeviceDeleteInterface, and onUnbindDeviceSuccess closes the screen.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.adapter.holder.DeviceDetailBodyHolder
import com.yolanda.health.qingniuplus.device.adapter.holder.DeviceDetailFootHolder
import com.yolanda.health.qingniuplus.device.adapter.holder.DeviceDetailHeaderHolder
import com.yolanda.health.qingniuplus.device.bean.DeviceDetailBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.mvp.contact.DeviceDeleteInterface
import com.yolanda.health.qingniuplus.device.mvp.presenter.FoodietSettingPresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.FoodietSettingView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter


/**
 * @desc 厨房秤设置
 */

class FoodietSettingActivity : BaseTopBarActivityWithPresenter<FoodietSettingPresenterImpl, FoodietSettingView>(), FoodietSettingView {
    private val foodiet_setting_rv: androidx.recyclerview.widget.RecyclerView by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.foodiet_setting_rv) }

    override fun getMContext(): Context = this
    override fun getLayoutId(): Int =
        R.layout.activity_foodiet_setting
    /**
     * The presenter is built from this activity as its view; initView also passes it to the footer
     * delegate.
     */
    override val createPresenter: () -> FoodietSettingPresenterImpl
        get() = { FoodietSettingPresenterImpl(this) }
    private lateinit var mAdapter: MultiItemTypeAdapter<DeviceDetailBean>

    private var mDeviceInfoBean: DeviceInfoBean? = null
    override fun initData() {
        presenter.fetchData(mDeviceBean)
    }

    private lateinit var mDeviceBean: DeviceInfoBean

    override fun initView() {
        showBackImageDefault()
        // The !! throws if the extra is absent; getCallIntent is the way to supply it under this
        // same key.
        mDeviceBean = intent.getParcelableExtra("deviceextra_device")!!
        // Starts empty; rows appear only after the presenter calls onRenderRv.
        mAdapter = MultiItemTypeAdapter<DeviceDetailBean>(mContext, mutableListOf())
        mAdapter.addItemViewDelegate(DeviceDetailHeaderHolder(mDeviceBean))
        mAdapter.addItemViewDelegate(DeviceDetailBodyHolder(this))
        // Casting the presenter lets the footer row call into it for deletion, and that row also
        // knows which device it acts on.
        mAdapter.addItemViewDelegate(DeviceDetailFootHolder(presenter as DeviceDeleteInterface, mDeviceBean))
        foodiet_setting_rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        foodiet_setting_rv.adapter = mAdapter
    }

    override fun onRenderRv(list: ArrayList<DeviceDetailBean>) {
        // Clearing first replaces the rows rather than appending to them, so repeated fetches give
        // no duplicates. The full notify then redraws every row.
        mAdapter.datas.clear()
        mAdapter.datas.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun onUnbindDeviceSuccess(mac: String) {
        // The mac argument is not used here; any successful unbind closes the screen.
        finishView()
    }


    companion object {
        fun getCallIntent(context: Context, deviceInfoBean: DeviceInfoBean): Intent {
            // The key must match the one initView reads, or initView throws on the missing extra.
            return Intent(context, FoodietSettingActivity::class.java).putExtra("deviceextra_device", deviceInfoBean)
        }
    }
}
