/*
 * Lists the current user's kitchen scales, or shows a no-device tip when none are stored. The
 * device list is a getter that re-reads the scale repository for the main user and type 4 each
 * time it is used, so every render shows what is stored at that moment. On each resume the screen
 * renders from storage right away, then asks the presenter to fetch the list for the current user,
 * and renders again when the presenter reports success. The tip opens an H5 page, the add button
 * opens FoodietActivity, and onClickSetting opens the settings screen for one device.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.adapter.FoodietListAdapter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.FoodietListPresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.FoodietListView
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.ui.activity.FoodietActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager


/**
 * @desc 厨房秤列表页面
 */
class FoodietListActivity : BaseTopBarActivityWithPresenter<FoodietListPresenterImpl, FoodietListView>(), FoodietListView {
    /**
     * Each view is found on first access through findViewById, so none of these may be read before
     * the activity layout is inflated.
     */
    private val device_rv: androidx.recyclerview.widget.RecyclerView by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.device_rv) }
    private val no_device_tip_ll: android.widget.LinearLayout by lazy { findViewById<android.widget.LinearLayout>(R.id.no_device_tip_ll) }
    private val no_device_tip_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.no_device_tip_tv) }
    private val redirect_center: android.view.View by lazy { findViewById<android.view.View>(R.id.redirect_center) }
    private val add_device_btn: android.widget.Button by lazy { findViewById<android.widget.Button>(R.id.add_device_btn) }

    override fun getMContext(): Context = this
    override fun getLayoutId(): Int =
        R.layout.activity_foodiet_list
    /**
     * A factory rather than an instance: the base class decides when to call it, and the activity
     * passes itself as the view.
     */
    override val createPresenter: () -> FoodietListPresenterImpl
        get() = { FoodietListPresenterImpl(this) }

    /**
     * Assigned only in renderRv, which must run before judgeHaveDevice calls refresh on it.
     */
    private lateinit var mAdapter: FoodietListAdapter

    // 4 是厨房秤的设备类型
    private val mDeviceList: List<DeviceInfoBean>
        get() = ScaleRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId, 4)


    //判断是否有设备
    private fun judgeHaveDevice() {
        // Each read of mDeviceList runs a new repository query, so this method queries twice and
        // renderRv once more.
        if (mDeviceList.isEmpty()) {
            device_rv.visibility = View.GONE
            no_device_tip_ll.visibility = View.VISIBLE
        } else {
            device_rv.visibility = View.VISIBLE
            no_device_tip_ll.visibility = View.GONE
            // Builds a new mutable list from a fresh query, so refresh gets its own list and not
            // the object the repository returned.
            val recordList = mutableListOf<DeviceInfoBean>()
            recordList.addAll(mDeviceList)
            mAdapter.refresh(recordList)
        }
    }

    private fun renderRv() {
        // A new adapter is built on every render, so rows always come from the latest query and no
        // old adapter state is kept.
        mAdapter = FoodietListAdapter(this, R.layout.item_foodiet_device, mDeviceList as ArrayList<DeviceInfoBean>, presenter)
        device_rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        device_rv.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
        // Runs after the adapter is attached: it sets which of the list and the tip is visible,
        // then refreshes the rows.
        judgeHaveDevice()
    }

    override fun initView() {
        setTitleText(R.string.intelligent_food_scale)
        showBackImageDefault(onClickListener = View.OnClickListener { finishView() })
        //添加下划线
        no_device_tip_tv.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        no_device_tip_tv.setOnClickListener {
            // The query parameter selects the kitchen-scale content on the H5 page.
            navigate(Html5Activity.getCallIntent(no_device_tip_tv.context, "/redirect_center.html?type=kitchen_scale", false))
        }

        add_device_btn.setOnClickListener {
            navigate(FoodietActivity.getCallIntent(this, true))
        }
    }

    /**
     * Left empty because loading happens in onResume, which also runs each time the user comes
     * back to this screen.
     */
    override fun initData() {

    }

    /**
     * description:设置
     */
    override fun onClickSetting(deviceInfoBean: DeviceInfoBean) {
        navigate(FoodietSettingActivity.getCallIntent(this, deviceInfoBean))
    }

    override fun onGetDeviceListSuccess() {
        renderRv()
    }

    override fun onResume() {
        super.onResume()
        // Renders from local storage first, so the list shows before the presenter's fetch
        // completes.
        renderRv()
        presenter.fetchDeviceList(UserManager.curUser.userId)
    }

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, FoodietListActivity::class.java)
        }

    }
}
