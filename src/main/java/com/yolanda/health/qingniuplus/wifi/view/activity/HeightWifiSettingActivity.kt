/*
 * Collects the Wi‑Fi password for a height measuring device and passes the credentials on to the
 * network-pairing screen. initView reads the device MAC, model and need-set-user flag from either
 * a launch URI or intent extras. It then wires buttons that bundle these values and open
 * HeightWifiPairNetActivity, finishing this screen. initData registers a local receiver that keeps
 * mIsConnected in step with broadcasts for the matching MAC, starts a rotating tip carousel and
 * colours the 5 GHz warning. onDestroy unregisters the receiver and stops the carousel.
 */
package com.yolanda.health.qingniuplus.wifi.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.torravel.health.databinding.ActivityHeightWifiSettingBinding
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.bean.HeightModelBean
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.mvp.presenter.DoubleHeightWifiSettingPresenterImpl
import com.yolanda.health.qingniuplus.wifi.mvp.view.DoubleHeightWifiSettingView
import com.yolanda.health.qingniuplus.wifi.util.WifiUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class HeightWifiSettingActivity : BaseTopBarActivityWithPresenter<DoubleHeightWifiSettingPresenterImpl, DoubleHeightWifiSettingView>(),
        DoubleHeightWifiSettingView{

    /**
     * Empty when no MAC is supplied. The receiver only updates mIsConnected when a broadcast's
     * device address equals this value.
     */
    private var mMac: String = ""

    private var mDeviceInfo: HeightModelBean? = null
    private var mNeedSetUser = true // 设备是否需要添加用户
    /**
     * Forwarded in every outgoing bundle. It starts from the launch extra, or false on a URI
     * launch, and is then overwritten by connection broadcasts.
     */
    private var mIsConnected = false

    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    private lateinit var viewBinding: ActivityHeightWifiSettingBinding

    /**
     * Non-null while the carousel runs. The runnable reposts itself only while this is set, so
     * clearing it stops the loop after the current tick.
     */
    private var tipsRunnable : Runnable? = null

    /**
     * Every 2000 ms, shows the tip after the currently visible one and hides the rest. With tip
     * index 1 visible, (1+1)%4 = 2 shows the third tip; index 3 wraps to (3+1)%4 = 0. If none is
     * visible, index 0 is assumed, so index 1 is shown first. The null check keeps repeated calls
     * from starting a second loop.
     */
    private fun showWifiTip() {
        if (tipsRunnable == null) {
            val wifiTipList = listOf(
                    viewBinding.wifiTip1,
                    viewBinding.wifiTip2,
                    viewBinding.wifiTip3,
                    viewBinding.wifiTip4)
            tipsRunnable = Runnable {
                var currentIndex = wifiTipList.indexOfFirst { it.visibility == View.VISIBLE }
                if (currentIndex == -1) {
                    currentIndex = 0
                }
                val targetIndex = (currentIndex + 1) % wifiTipList.size
                // The fixed bound of 4 matches the four views in wifiTipList.
                for (i in 0 until 4) {
                    wifiTipList[i].visibility = if (i == targetIndex) View.VISIBLE else View.GONE
                }
                // Rechecked on each tick because onDestroy nulls the field to end the chain.
                if (tipsRunnable != null) {
                    mHandler.postDelayed(tipsRunnable!!, 2000)
                }
            }
            mHandler.postDelayed(tipsRunnable!!, 2000)
        }

    }

    override fun getLayoutId(): Int =
        R.layout.activity_height_wifi_setting

    override val createPresenter: () -> DoubleHeightWifiSettingPresenterImpl = {
        DoubleHeightWifiSettingPresenterImpl(this)
    }


    override fun initData() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("broadcast_ble_unable_back_action")
        intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mHeightConnectReceiver, intentFilter)
        showWifiTip()
        val wifiName = viewBinding.nativeWifiName.text
        // Runs only when a name is shown. The warning text turns red when WifiUtils reports the
        // network as 5 GHz, otherwise it uses color4.
        if (wifiName.toString().isNotEmpty()) {
            if (WifiUtils.is5GHZ(this, wifiName.toString())) {
                viewBinding.nativeWifiNonsupport5g.setTextColor(Color.RED)
            } else {
                viewBinding.nativeWifiNonsupport5g.setTextColor(resources.getColor(R.color.color4))
            }
        }
    }

    override fun initView() {
        setTitleText(resources.getString(R.string.wifi_height_pair), resources.getColor(R.color.color1), 18f)
        this.showBackImageDefault()

        // On a URI launch, the MAC comes from the repository and the model from the main user's
        // first device, or null if there is none. A missing from_type counts as "0", meaning a
        // user must be set; any other value clears the flag.
        if (intent.data != null) { // 通过外部启动
            mMac = HeightDeviceRepositoryImpl.getDoubleHeightMac()
            mDeviceInfo = HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.curUser.mainUserId).firstOrNull()?.heightDeviceInfoBean
            mNeedSetUser = (intent.data?.getQueryParameter("from_type")?:"0") == "0"
        } else {
            mMac = intent.getStringExtra("extra_wifi_mac")?:""
            mDeviceInfo = intent.getParcelableExtra("wifi_pair_extra_device_model")
            mNeedSetUser = intent.getBooleanExtra(EXTRA_NEED_SET_USER, true)
            mIsConnected = intent.getBooleanExtra("key_is_connected", false)
        }

        // Read from the extras on both launch paths; a missing or null name becomes an empty
        // string.
        viewBinding.nativeWifiName.text = intent.getStringExtra("extra_wifi_name")?:""
        // Carries the current state forward with action_start_for_search_wifi true and
        // key_from_wifi_checkout set, but without the Wi‑Fi name or password.
        viewBinding.nativeWifiCheckout.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("extra_wifi_mac", mMac)
            bundle.putParcelable("wifi_pair_extra_device_model", mDeviceInfo)
            bundle.putBoolean("action_start_for_search_wifi", true)
            bundle.putBoolean(EXTRA_NEED_SET_USER, mNeedSetUser)
            bundle.putBoolean("key_is_connected", mIsConnected)
            bundle.putBoolean("key_from_wifi_checkout", true)
            navigateAndFinish(HeightWifiPairNetActivity.getCallIntent(this, bundle))
        }
        viewBinding.wifiBtn.setOnClickListener {
            // Only the name is required; an empty password is still sent on.
            if (viewBinding.nativeWifiName.text.isNullOrEmpty()) {
                Toast.makeText(applicationContext, "未选择WiFi!", Toast.LENGTH_SHORT).show()
            } else {
                val bundle = Bundle()
                bundle.putString("extra_wifi_name", viewBinding.nativeWifiName.text.toString())
                bundle.putString("extra_wifi_psw", viewBinding.nativeWifiPassword.text.toString())
                bundle.putString("extra_wifi_mac", mMac)
                bundle.putParcelable("wifi_pair_extra_device_model", mDeviceInfo)
                bundle.putBoolean("action_start_for_search_wifi", false)
                bundle.putBoolean(EXTRA_NEED_SET_USER, mNeedSetUser)
                bundle.putBoolean("key_is_connected", mIsConnected)
                navigateAndFinish(HeightWifiPairNetActivity.getCallIntent(this, bundle))
            }

        }

        WifiUtils.addTextChangeListener(viewBinding.nativeWifiPassword)
        WifiUtils.turnOff(viewBinding.changePswTypeIv, viewBinding.nativeWifiPassword)

        // Each tap passes the same icon and field pair to WifiUtils.Transfor.
        viewBinding.changePswTypeIv.setOnClickListener {
            WifiUtils.Transfor(viewBinding.changePswTypeIv, viewBinding.nativeWifiPassword)
        }

        viewBinding.howToSolveTv.setOnClickListener {
            loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ-NOT-SUPPORT-5G"))
        }
    }

    override fun getMContext(): Context = this

    /**
     * Must run before initView and initData, which read viewBinding.
     */
    override fun initViewBinding() {
        mViewBinding = ActivityHeightWifiSettingBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityHeightWifiSettingBinding
    }

    /**
     * The receiver is unregistered and pending tips are removed before the field is nulled, so no
     * callback touches views after destruction.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mHeightConnectReceiver)
        tipsRunnable?.let { mHandler.removeCallbacks(it) }
        tipsRunnable = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Updates only mIsConnected; nothing on screen changes when a broadcast arrives.
     */
    private val mHeightConnectReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "broadcast_ble_unable_back_action" -> {
                    // Clears the flag for any device, because this action carries no address
                    // check.
                    mIsConnected = false
                    QNLoggerUtils.d("HeightWifiSettingActivity", "蓝牙未打开")
                }
                "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {
                    val state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)
                    val address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                    // Broadcasts for other addresses are ignored. A missing state extra reads as
                    // 0, so it counts as disconnected, and any state other than 0 or 1 leaves the
                    // flag unchanged.
                    if (mMac == address) {
                        // 0 为已断开，1 为已连接
                        when (state) {
                            0 -> {
                                QNLoggerUtils.d("HeightWifiSettingActivity", "身高测量仪已断开")
                                mIsConnected = false
                            }
                            1 -> {
                                QNLoggerUtils.d("HeightWifiSettingActivity", "身高测量仪仪已连接")
                                mIsConnected = true
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val EXTRA_NEED_SET_USER = "extra_need_set_user"

        /**
         * Builds the extras that the non-URI branch of initView reads. A null wifiName is stored
         * as null and read back as an empty string.
         */
        fun getCallIntent(context: Context, mac: String, deviceInfo: HeightModelBean, wifiName : String? = "", needSetUser: Boolean = true,
                          isConnected: Boolean = false): Intent {
            return Intent(context, HeightWifiSettingActivity::class.java)
                    .putExtra("extra_wifi_mac", mac)
                    .putExtra("wifi_pair_extra_device_model", deviceInfo)
                    .putExtra("extra_wifi_name", wifiName)
                    .putExtra(EXTRA_NEED_SET_USER, needSetUser)
                    .putExtra("key_is_connected", isConnected)
        }
    }

}
