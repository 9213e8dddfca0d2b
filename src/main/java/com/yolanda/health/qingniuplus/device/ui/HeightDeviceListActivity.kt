/*
 * Shows the bound height-measuring devices of the current main user and offers a button to bind a
 * new one. initData picks the entry path: a data URI means an H5 link and supplies from_type,
 * otherwise the user id comes from an intent extra. Every onResume rebuilds the list adapter from
 * the repository and switches between the list and an empty-state tip. A local broadcast with
 * action "broadcast_add_height_device" closes the page; its receiver is registered in initData and
 * removed in onDestroy.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.net.Uri
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torravel.health.databinding.ActivityHeightdeviceListBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.adapter.HeightDeviceListAdapter
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.HeightDeviceListPresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.HeightDeviceListView
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

class HeightDeviceListActivity : BaseTopBarActivityWithPresenter<HeightDeviceListPresenterImpl, HeightDeviceListView>(), HeightDeviceListView {

    private lateinit var viewBinding: ActivityHeightdeviceListBinding

    private var isFromH5 = false
    /**
     * Stays -1 on the native path and mUserId stays empty on the H5 path, so the bind screen
     * always receives one default value.
     */
    private var mFromType = -1
    private var mUserId = ""
    private lateinit var mAdapter: HeightDeviceListAdapter

    companion object {
        const val EXTRA_USERID = "extra_userid"

        /**
         * The userId default of "" matches what fromNative falls back to when the extra is absent.
         */
        fun getCallIntent(context: Context, userId: String = ""): Intent {
            return Intent(context, HeightDeviceListActivity::class.java).putExtra(EXTRA_USERID, userId)
        }
    }

    override fun initData() {
        //注册监听添加成功
        val intentFilter = IntentFilter()
        intentFilter.addAction("broadcast_add_height_device")
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter)
        // A non-null data URI selects the H5 path, otherwise the native path runs.
        intent.data?.let {
            fromH5(it)
        } ?: fromNative()
    }

    override fun initView() {
        setTitleText(R.string.intelligent_height_device)
        showBackImageDefault { finishView() }
        viewBinding.addDeviceBtn.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(this, "shengaoceliangyi_tianjia")
            // Forwards whatever fromH5 or fromNative stored, defaults included.
            navigate(HeightDeviceBindActivity.getCallIntent(this, mUserId, mFromType))
        }

        with(viewBinding.noDeviceTipTv) {
            // Assigning replaces all existing paint flags with just underline and anti-alias.
            paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            setOnClickListener { navigate(Html5Activity.getCallIntent(context, "/redirect_center.html?type=height_measuring", false)) }
        }
    }

    override fun initViewBinding() {
        mViewBinding = ActivityHeightdeviceListBinding.inflate(layoutInflater)
        // initView reads viewBinding, so this cast of the base binding must happen first.
        viewBinding = mViewBinding as ActivityHeightdeviceListBinding
    }

    override fun onDestroy() {
        //取消添加成功的监听
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        super.onDestroy()
    }

    override val createPresenter: () -> HeightDeviceListPresenterImpl = {
        HeightDeviceListPresenterImpl(this)
    }

    override fun onResume() {
        super.onResume()
        renderRv()
    }

    override fun fetchDeviceList(list: List<BindHeightDeviceListBean>) {
    }

    override fun getLayoutId(): Int = R.layout.activity_heightdevice_list

    override fun getMContext(): Context = this

    /**
     * 监听添加身高设备的广播，收到后关闭页面
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    "broadcast_add_height_device" -> { finishView() }
                }
            }
        }
    }

    /**
     * Queries the repository on each call and keys on the main user id, not on mUserId.
     */
    private fun getMDeviceList() = HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.curUser.mainUserId)


    private fun fromH5(data: Uri) {
        isFromH5 = true
        // A missing from_type becomes 1, "3" becomes 3, and a non-numeric value throws
        // NumberFormatException from toInt.
        mFromType = (data.getQueryParameter("from_type") ?: "1").toInt()
    }

    private fun fromNative() {
        isFromH5 = false
        mUserId = intent.getStringExtra(EXTRA_USERID) ?: ""
    }

    private fun judgeHaveDevice() {
        // Non-empty means the list is shown and filled, empty means only the tip is shown.
        if (getMDeviceList().isEmpty()) {
            viewBinding.deviceRv.visibility = View.GONE
            viewBinding.noDeviceTipLl.visibility = View.VISIBLE
        } else {
            viewBinding.deviceRv.visibility = View.VISIBLE
            viewBinding.noDeviceTipLl.visibility = View.GONE
            // Reads the repository again and hands the adapter a fresh ArrayList copy.
            mAdapter.refresh(ArrayList<BindHeightDeviceListBean>().apply { addAll(getMDeviceList()) })
        }
    }

    private fun renderRv() {
        // Recreated on each resume, so returning from the bind screen shows the repository's
        // current devices.
        mAdapter = HeightDeviceListAdapter(this, R.layout.item_height_device, getMDeviceList(), presenter)
        viewBinding.deviceRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.deviceRv.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
        //控制无设备时的提示
        judgeHaveDevice()
    }

}
