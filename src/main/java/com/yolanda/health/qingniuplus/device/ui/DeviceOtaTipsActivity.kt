/*
 * Shows a device's current and upgradeable firmware versions and, when the user taps update,
 * checks Bluetooth and the network before passing the device on to DeviceOtaActivity. The device
 * comes from one of two places. If the intent has a data URI, it is looked up in
 * ScaleRepositoryImpl by the URI's mac parameter; otherwise it is the parcelable extra written by
 * getCallIntent. initData resolves the device first, then fills the labels and wires the button.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.torravel.health.databinding.ActivityDeviceOtaTipsBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony
import com.yolanda.jsbridgelib.permission.isRunOnAndroid12AndHigher

class DeviceOtaTipsActivity : BaseTopBarActivity() {

    private lateinit var viewBinding: ActivityDeviceOtaTipsBinding

    /**
     * Null until initData resolves it. It stays null when the URI has no usable mac or the
     * repository has no match, so every later use goes through a null-safe block.
     */
    private var mDeviceBean:DeviceInfoBean?=null

    companion object {
        /**
         * Stores the bean under the same extra key that initData reads when the intent carries no
         * data URI.
         */
        fun getCallIntent(context: Context, deviceBean: DeviceInfoBean): Intent {
            return Intent(context, DeviceOtaTipsActivity::class.java)
                .putExtra("deviceextra_device", deviceBean)
        }
    }


    override fun initViewBinding() {
        viewBinding = ActivityDeviceOtaTipsBinding.inflate(layoutInflater).also {
            mViewBinding = it
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.MB).statusBarDarkFont(false).init()
    }

    override fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.MB))
        setBackImage(R.drawable.icon_back_white)
    }

    override fun initData() {

        intent?.let {
            it.data?.apply {
                // Opened from H5: the device is looked up by the mac query parameter
                if (getBooleanQueryParameter("mac",false)) {
                    val mac = getQueryParameter("mac")
                    mac?.let {m->
                        mDeviceBean = ScaleRepositoryImpl.getDeviceByMac(m)
                    }?:run {
                        QNLogUtils.logAndWrite(TAG,"从H5进来的时候获取不到mac参数")
                        // finishView does not return from initData, so the code below still runs.
                        // With mDeviceBean null, the labels keep their layout text and the button
                        // does nothing after its checks.
                        finishView()
                    }
                } else {
                    QNLogUtils.logAndWrite(TAG,"H5 uri 未包含mac参数")
                    finishView()
                }
            }?:run {
                // Reached only when the intent has no data URI.
                mDeviceBean = intent.getParcelableExtra("deviceextra_device") as DeviceInfoBean?
            }
        }

        mDeviceBean?.apply {
            viewBinding.CurrentVersion.text = "V1.0.0.${this.bindsBean.scale_version}"
            viewBinding.UpgradeableFirmwareVersion.text = "1.0.0.${this.bindsBean.latest_scale_version}"
            viewBinding.CurrentFirmwareVersion.text = "1.0.0.${this.bindsBean.scale_version}"
        }
        viewBinding.deviceOtaUpdate.setOnClickListener {
            if (!isBleEnableWithHarmony(this)) {
                // The hint depends on the OS level. On Android 12 and higher it asks only for
                // Bluetooth permission and the Bluetooth switch; below that it also asks for
                // location permission and the location switch.
                val msg = if (isRunOnAndroid12AndHigher(this)) {
                    "请保证蓝牙权限、蓝牙开关均正常开启"
                } else {
                    "请保证位置权限、蓝牙开关、位置开关均正常开启"
                }
                ToastUtils.showMsg(msg, Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            // Checked after Bluetooth, so a user with both off sees only the Bluetooth hint.
            if (!NetworkUtils.hasNetwork(this)) {
                ToastUtils.showMsg(
                    resources.getString(R.string.network_exceptional),
                    Toast.LENGTH_SHORT
                )
                return@setOnClickListener
            }
            mDeviceBean?.apply {
                // Runs only once both checks pass and a device was resolved. The bean and the flag
                // true go into DeviceOtaActivity's intent.
                navigateAndFinish(DeviceOtaActivity.getCallIntent(this@DeviceOtaTipsActivity,this,true))
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_device_ota_tips
    }
}
