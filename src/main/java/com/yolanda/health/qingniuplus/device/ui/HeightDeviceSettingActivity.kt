/*
 * Shows the settings of one bound height device passed in the launch intent and lets the user
 * unbind it. initData reads the device, decides between the single and two-person layout and fills
 * the views through showView. The delete button asks for confirmation before the presenter deletes
 * by MAC, and onUnbindDeviceSuccess then closes the screen. The view binding must already be set
 * when initData runs, since showView writes straight into it.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.torravel.health.databinding.ActivityHeightDeviceSettingBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.HeightDeviceSettingPresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.HeightDeviceSettingView
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import java.util.Date

class HeightDeviceSettingActivity : BaseTopBarActivityWithPresenter<HeightDeviceSettingPresenterImpl, HeightDeviceSettingView>(),
    HeightDeviceSettingView {

    /**
     * Supplies the presenter, built with this activity as its view.
     */
    override val createPresenter: () -> HeightDeviceSettingPresenterImpl = { HeightDeviceSettingPresenterImpl(this) }

    private lateinit var mDevice : BindHeightDeviceListBean

    private var isDoubleDevice = false

    private lateinit var viewBinding : ActivityHeightDeviceSettingBinding

    companion object {
        /**
         * The extra key here must match the one read in initData, or the non-null assertion there
         * throws.
         */
        fun getCallIntent(context: Context,bean: BindHeightDeviceListBean) : Intent {
            return Intent(context, HeightDeviceSettingActivity::class.java).putExtra("deviceextra_device",bean)
        }
    }

    override fun initData() {
        // Throws if the intent lacks the device extra, so callers should launch through
        // getCallIntent.
        mDevice = intent.getParcelableExtra("deviceextra_device")!!
        // product category 16 is the two-person height device
        isDoubleDevice = mDevice.heightDeviceInfoBean.productCategory == 16
        showView()

        viewBinding.deleteBtn.setOnClickListener {
            // The two-person device gets its own warning text in the confirmation dialog.
            val warnMsg = if (isDoubleDevice) R.string.is_delete_double_device else R.string.is_delete_device
            SimpleMessageDialog.Builder(this).setTitle(getString(R.string.warm_prompt))
                    .setMessage(getString(warnMsg))
                    .setOkButtonBgColor(R.color.MB)
                    .setPositive(getString(R.string.sure), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            // Unbinding is keyed by the device MAC, and onUnbindDeviceSuccess
                            // finishes the activity afterwards.
                            getPresenter().deleteHeightDevice(mDevice.bindHeightDeviceBean.mac)
                        }
                    }).setNegative(getString(R.string.cancel), null)
                    .build()
                    .show()
        }
    }

    private fun showView(){
        viewBinding.nameDescTv.text = mDevice.heightDeviceInfoBean.model
        viewBinding.macDescTv.text = mDevice.bindHeightDeviceBean.mac

        // The last check time is the later of the bind time and the first stored record's time.
        // For example, bind 1000 and record 1500 give 1500, while a record at 800 leaves 1000.
        // With no records, the bind time is shown.
        val recordsList = HeightDeviceRepositoryImpl.fetchHeightDataByMac(mDevice.bindHeightDeviceBean.mac)
        var lastCheckTimestamp : Long = mDevice.bindHeightDeviceBean.bindTimestamp
        if (recordsList.isNotEmpty()){
            val recordTime = recordsList[0].timestamp
            lastCheckTimestamp = Math.max(recordTime,lastCheckTimestamp)
        }
        // Timestamps are in seconds, hence the multiplication to milliseconds for Date.
        val timeDate = DateUtils.dateToString(Date(lastCheckTimestamp * 1000),"M月d日 HH:mm")
        viewBinding.timeDescTv.text = timeDate

        // The Wi-Fi and user-count rows apply only to the two-person device, so they are hidden
        // for the single device and filled from the bound record otherwise.
        if (!isDoubleDevice){
            // 单身高仪
            viewBinding.wifiConfigRl.visibility = View.GONE
            viewBinding.userCountRl.visibility = View.GONE
            viewBinding.heightDeciceIcon.setImageResource(R.drawable.height_device_setting_icon)
        }else{
            // 双人身高仪
            viewBinding.wifiConfigRl.visibility = View.VISIBLE
            viewBinding.userCountRl.visibility = View.VISIBLE
            viewBinding.heightDeciceIcon.setImageResource(R.drawable.double_height_device_icon)
            viewBinding.wifiConfigDescTv.text = mDevice.bindHeightDeviceBean.wifiName
            viewBinding.userCountTv.text = getString(R.string.user_count,mDevice.bindHeightDeviceBean.count)
        }
    }

    override fun initView() {
        showBackImageDefault { finishView() }
    }

    override fun initViewBinding() {
        setMViewBinding(ActivityHeightDeviceSettingBinding.inflate(layoutInflater))
        // Kept as a typed reference so the rest of the activity avoids casting, and it must be set
        // before initData uses it.
        viewBinding = getMViewBinding() as ActivityHeightDeviceSettingBinding
    }

    override fun onUnbindDeviceSuccess() {
        finishView()
    }

    override fun onUnbindDeviceFailure(msg: String) {
    }

    override fun getMContext(): Context {
        return this
    }

    override fun onDestroy() {
        // Detaches the presenter from this view before the base class teardown.
        getPresenter().detachView()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_height_device_setting
    }

}
