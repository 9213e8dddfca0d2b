/*
 * Collects the Wi-Fi name and password that a scale will be paired with, then hands them to
 * PairTipsActivity together with the device. Each onResume picks one of three views: the
 * connecting/input form, a location-permission prompt, or a Wi-Fi-closed prompt. The choice
 * depends on whether the device supports Wi-Fi scanning, the Android version, the location
 * permission and switch, and whether Wi-Fi is on. The device comes either from a deep-link URI,
 * looked up by its mac, or from a parcelable extra. Local broadcasts close the screen, and a
 * Handler rotates tips every two seconds until onDestroy.
 */
package com.yolanda.health.qingniuplus.wifi.view.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityWifiSettingBinding
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.mvp.presenter.DoubleScalePresenterImpl
import com.yolanda.health.qingniuplus.wifi.mvp.view.DoubleScaleView
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import com.yolanda.health.qingniuplus.wifi.util.WifiUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class WifiSettingActivity : BaseTopBarActivityWithPresenter<DoubleScalePresenterImpl, DoubleScaleView>(), DoubleScaleView, View.OnClickListener {
    /**
     * Set once in initData. If it stays null, both the wifi button and the change link do nothing
     * instead of opening PairTipsActivity.
     */
    private var mDeviceInfoBean: DeviceInfoBean? = null
    private var mFromHomePage = false // 是否从首页跳转过来的
    /**
     * Refreshed on every onResume; onClick reads it to choose between starting pairing and opening
     * the system Wi-Fi settings.
     */
    private var mWifiOpen = false // wifi是否开启
    /**
     * The no-argument Handler binds to the Looper of the thread that first touches it; here that
     * is the UI thread, because only view code uses it.
     */
    private val mHandler: Handler by lazy {
        Handler()
    }

    /**
     * Created only once, so the repeated showConnectingView calls from each onResume never start a
     * second rotation loop.
     */
    private var tipsRunnable: Runnable? = null

    private lateinit var viewBinding: ActivityWifiSettingBinding

    private var mWifiName: String = ""

    /**
     * Defaults to 1, is overwritten from "extra_guide_type" in initData, and is passed unchanged
     * to PairTipsActivity.
     */
    private var pageType: Int = 1

    override val createPresenter: () -> DoubleScalePresenterImpl = { DoubleScalePresenterImpl(this) }

    override fun getMContext(): Context = this

    override fun getLayoutId(): Int {
        return R.layout.activity_wifi_setting
    }

    override fun initViewBinding() {
        mViewBinding = ActivityWifiSettingBinding.inflate(layoutInflater)
        // Keeps a typed reference to the base-class binding so the rest of the class needs no
        // casts.
        viewBinding = mViewBinding as ActivityWifiSettingBinding
    }

    override fun initView() {
        viewBinding.apply {
            wifiBtn.setOnClickListener(this@WifiSettingActivity)
            howToSolveTv.setOnClickListener(this@WifiSettingActivity)
        }
        setBackImage(R.drawable.icon_back_black) {
            finish()
        }
    }

    /**
     * Reads mDeviceInfoBean at call time, so the answer can only reflect the device after initData
     * has set it.
     */
    private fun isSupportScanWifi(): Boolean {
        return BindScaleUtils.isSupportScanWifi(mDeviceInfoBean)
    }

    /**
     * Both pairing actions end this screen; the receiver is registered in initData and
     * unregistered in onDestroy.
     */
    private val mFinishReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "broadcast_pair_net_finish" -> finishView()
                "broadcast_pair_net_termination" -> finishView()
            }
        }
    }

    override fun initData() {
        // 添加广播接收者
        LocalBroadcastManager.getInstance(this).registerReceiver(mFinishReceiver, IntentFilter().apply {
            addAction("broadcast_pair_net_finish")
            addAction("broadcast_pair_net_termination")
        })

        // A deep link takes priority over the parcelable extra; a link without "mac" looks the
        // device up with an empty mac.
        mDeviceInfoBean = if (intent.data != null) {
            intent.data?.getQueryParameter("scale_name")
            intent.data?.getQueryParameter("internal_model")
            val scaleMac = intent.data?.getQueryParameter("mac") ?: ""
            // 获取设备信息
            ScaleRepositoryImpl.fetchDevice(UserManager.masterUser.mainUserId, scaleMac)
        } else {
            intent?.getParcelableExtra("wifi_pair_extra_device_model")
        }
        // Extra keys match those written by getCallIntent; a missing Wi-Fi name becomes an empty
        // field, which later lets showConnectingView fill in the current SSID.
        intent?.apply {
            pageType = getIntExtra("extra_guide_type", 1)
            viewBinding.nativeWifiName.setText(getStringExtra("extra_wifi_name") ?: "")
            viewBinding.nativeWifiName.setTextColor(resources.getColor(R.color.CT3))
            mFromHomePage = getBooleanExtra("KEY_PAIR_NET_FROM_HOME_PAGE", false)
        }
        // 设置监听密码显示的监听事件
        WifiUtils.apply {
            addTextChangeListener(viewBinding.nativeWifiPassword)
            turnOff(
                viewBinding.changePswTypeIv, viewBinding.nativeWifiPassword
            )
        }
        // Passes the same icon and password field pair that turnOff received above, so both calls
        // act on one control.
        viewBinding.changePswTypeIv.setOnClickListener {
            WifiUtils.Transfor(
                viewBinding.changePswTypeIv, viewBinding.nativeWifiPassword
            )
        }
    }

    /**
     * 显示正在连接界面
     */
    private fun showConnectingView(isOpenWifi: Boolean) {
        viewBinding.apply {
            nativeWifiClose.visibility = View.GONE
            nativeWifiOpen.visibility = View.VISIBLE
            wifiLocationPermissionsTips.visibility = View.GONE
        }
        // Builds the four tip views into a list once; the runnable captures this list.
        if (tipsRunnable == null) {
            val tipsList = listOf(viewBinding.wifiTip1, viewBinding.wifiTip2, viewBinding.wifiTip3, viewBinding.wifiTip4)
            // 每2秒轮流显示一条提示
            tipsRunnable = Runnable {
                // The next index is taken from the first visible tip. If tip index 3 is visible,
                // the next is (3+1)%4=0. If none is visible, the code treats index 0 as current
                // and shows index 1.
                val firstVisibleIndex = tipsList.indexOfFirst { it.visibility == View.VISIBLE }
                val visibleTipIndex: Int = if (firstVisibleIndex == -1) 0 else firstVisibleIndex
                val nextVisibleIndex = (visibleTipIndex + 1) % tipsList.size
                tipsList.forEachIndexed { index, view ->
                    view.visibility = if (index == nextVisibleIndex) View.VISIBLE else View.GONE
                }
                // Re-posts itself, so the rotation runs until onDestroy removes all callbacks.
                tipsRunnable?.let { tips -> mHandler.postDelayed(tips, 2000) }
            }
            // The first switch happens 2000 ms after the connecting view first appears.
            tipsRunnable?.let { k -> mHandler.postDelayed(k, 2000L) }
        }
        if (isOpenWifi) {
            // && binds tighter than ||. Scan-capable devices get the SSID only when the field is
            // empty, so a chosen network is kept. Other devices always show the connected SSID.
            if (viewBinding.nativeWifiName.text.isNullOrEmpty() && isSupportScanWifi() || !isSupportScanWifi()) {
                val ssid = WifiUtils.getWIFISSID(this)
                viewBinding.nativeWifiName.setText(ssid)
                viewBinding.nativeWifiName.setTextColor(resources.getColor(R.color.CT3))
            }
        } else {
            // Wi-Fi is off and the device cannot scan, so there is no SSID to show and the field
            // is cleared.
            if (!isSupportScanWifi()) {
                viewBinding.nativeWifiName.setText("")
                viewBinding.nativeWifiName.setTextColor(resources.getColor(R.color.CT3))
            }
        }
        viewBinding.nativeWifiName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        setTitleTextBold(R.string.wifi_scale_pair)
        viewBinding.nativeWifiCheckout.text = resources.getString(R.string.wifi_change)
        viewBinding.nativeWifiCheckout.setTextColor(resources.getColor(R.color.MO))
        // Reassigned on every call, replacing the listener that showPermissionsRejectView may have
        // set.
        viewBinding.nativeWifiCheckout.setOnClickListener {
            if (isSupportScanWifi()) {
                if (isSupportScanWifi() && mDeviceInfoBean != null) {
                    val bundle = Bundle()
                    // Sends the name from the launching intent, not the field text; the picked
                    // name returns through onActivityResult under request 0x102.
                    val wifiName = intent?.getStringExtra("extra_wifi_name") ?: ""
                    bundle.putString("extra_wifi_name", wifiName)
                    bundle.putString("extra_wifi_psw", viewBinding.nativeWifiPassword.text.toString())
                    bundle.putParcelable("wifi_pair_extra_device_model", mDeviceInfoBean)
                    startActivityForResult(PairTipsActivity.getCallIntent(this, bundle, pageType, true, mFromHomePage), 0x102)
                }
            } else {
                // 跳转到系统设置页
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivity(intent)
            }
        }
        val wifiName = viewBinding.nativeWifiName.text
        // An empty name skips the check and leaves the 5G hint at its previous color.
        if (wifiName.toString().isNotEmpty()) {
            if (WifiUtils.is5GHZ(this, wifiName.toString())) {
                // -0x10000 is the ARGB int 0xFFFF0000, an opaque red used to flag a 5 GHz network.
                viewBinding.nativeWifiNonsupport5g.setTextColor(-0x10000)
            } else {
                viewBinding.nativeWifiNonsupport5g.setTextColor(resources.getColor(R.color.color4))
            }
        }
        viewBinding.wifiBtn.text = getString(R.string.prepare_pair_wifi)
        // Re-enabled because showPermissionsRejectView disables the button.
        viewBinding.wifiBtn.setEnabled(true)
    }

    /**
     * 未授予定位权限或定位未开启时显示视图
     */
    private fun showPermissionsRejectView() {
        viewBinding.apply {
            nativeWifiClose.visibility = View.GONE
            nativeWifiOpen.visibility = View.VISIBLE
            wifiLocationPermissionsTips.visibility = View.VISIBLE
            PermissionCenter.isLocationSwitchOn(this@WifiSettingActivity)
            // This view only appears when the permission or the location switch fails, so no
            // permission shows one message and permission granted implies the switch is off.
            val isPerOpen = PermissionCenter.hasLocationPermission(this@WifiSettingActivity)
            if (!isPerOpen) {
                nativeWifiName.text = resources.getString(R.string.location_permissions_close)
            } else {
                nativeWifiName.text = resources.getString(R.string.location_turn_off)
            }
            nativeWifiName.setTextColor(resources.getColor(R.color.CT1))
            nativeWifiName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bang_yellow_icon, 0)
            nativeWifiName.compoundDrawablePadding = QNSizeUtils.dp2px(7F)
            setTitleTextBold(R.string.wifi_scale_pair)
            //点击去开启
            nativeWifiCheckout.text = resources.getString(R.string.go_open)
            nativeWifiCheckout.setTextColor(resources.getColor(R.color.MO))
            // A missing permission is requested only when the SDK level is above M, and a grant
            // re-runs onResume to rebuild the view. If permission is already held, the user is
            // sent to the location check screen. Any exception is only logged.
            nativeWifiCheckout.setOnClickListener {
                try {
                    if (!isPerOpen) {
                        val currentapiVersion = Build.VERSION.SDK_INT
                        if (currentapiVersion > Build.VERSION_CODES.M) {
                            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                            PermissionCenter.requestLocationPermission(this@WifiSettingActivity) { granted ->
                                if (granted) {
                                    onResume()
                                }
                            }
                        }
                    } else {
                        this@WifiSettingActivity.startActivityWithAnim(
                            MeasureExceptionActivity.getCallIntent(this@WifiSettingActivity, "", "only_check_location"), ActivityAnimType.ANIM_ALPHA_IN
                        )
                    }
                } catch (e: Exception) {
                    QNLogUtils.logAndWrite("开启定位权限出错 $e")
                }
            }
            viewBinding.wifiBtn.text = getString(R.string.prepare_pair_wifi)
            // Pairing stays blocked until location access is resolved and onResume picks another
            // view.
            viewBinding.wifiBtn.setEnabled(false)
        }
    }

    /**
     * Wifi 未打开时显示视图
     */
    private fun showWifiCloseView() {
        viewBinding.apply {
            nativeWifiClose.visibility = View.VISIBLE
            nativeWifiOpen.visibility = View.GONE
            setTitleTextBold(R.string.wifi_setting_title)
            // Only the label changes; a click then falls to the settings branch of onClick,
            // because Wi-Fi is off and the device cannot scan.
            viewBinding.wifiBtn.text = getString(R.string.wifi_setting)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the PairTipsActivity launched with 0x102 that carries data
        // replaces the shown Wi-Fi name.
        if (requestCode == 0x102 && resultCode == RESULT_OK && data != null) {
            viewBinding.nativeWifiName.setText(data.getStringExtra("extra_wifi_name") ?: "")
            viewBinding.nativeWifiName.setTextColor(resources.getColor(R.color.CT3))
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.howToSolveTv -> loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ-NOT-SUPPORT-5G"))
            R.id.wifi_btn -> {
                // Scan-capable devices may pair even with Wi-Fi off; others need Wi-Fi on and are
                // otherwise sent to the system settings.
                if (isSupportScanWifi() || mWifiOpen) {
                    val model = mDeviceInfoBean
                    if (model != null) {
                        val bundle = Bundle()
                        bundle.putString("extra_wifi_name", viewBinding.nativeWifiName.text.toString())
                        bundle.putString("extra_wifi_psw", viewBinding.nativeWifiPassword.text.toString())
                        bundle.putParcelable("wifi_pair_extra_device_model", model)
                        navigate(
                            PairTipsActivity.getCallIntent(this, bundle, pageType, false, mFromHomePage)
                        )
                    }
                } else {
                    // 跳转到系统设置页
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                }
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        // Unregisters the receiver and drops pending tip rotations before the base teardown, so
        // neither runs against a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinishReceiver)
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 定位状态改变时刷新界面
     *
     * @param event BusMsgModel
     */
    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        // A location change re-runs onResume, so the view switches without the user leaving the
        // screen.
        when (event.action) {
            "action_location_state_changed" -> {
                // 定位状态改变
                onResume()
            }
        }
    }

    companion object {
        /**
         * Writes exactly the extras initData reads; a null wifiName is stored as null and read
         * back as an empty field.
         */
        fun getCallIntent(
            context: Context, model: DeviceInfoBean, pageType: Int = 1, wifiName: String? = "", fromHomePage: Boolean = false
        ): Intent {
            return Intent(context, WifiSettingActivity::class.java).putExtra("wifi_pair_extra_device_model", model).putExtra("extra_guide_type", pageType).putExtra("extra_wifi_name", wifiName)
                .putExtra("KEY_PAIR_NET_FROM_HOME_PAGE", fromHomePage)
        }
    }

    /**
     * Example: Android 10, a device that cannot scan, permission granted but location switch off:
     * granted is false, so the permission view shows. Scan-capable devices and releases below P
     * always get the connecting view.
     */
    override fun onResume() {
        super.onResume()
        mWifiOpen = WifiUtils.isWifiOpen(this)
        val support5G = isSupportScanWifi()
        if (support5G) {
            showConnectingView(mWifiOpen)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val granted = PermissionCenter.hasLocationPermission(this) && PermissionCenter.isLocationSwitchOn(this)
                QNLoggerUtils.d("WifiSettingActivity", "安卓9系统以上定位权限是否开启----$granted")
                if (granted) {
                    if (mWifiOpen) {
                        showConnectingView(mWifiOpen)
                    } else {
                        showWifiCloseView()
                    }
                } else {
                    showPermissionsRejectView()
                }
            } else {
                showConnectingView(mWifiOpen)
            }
        }
    }
}
