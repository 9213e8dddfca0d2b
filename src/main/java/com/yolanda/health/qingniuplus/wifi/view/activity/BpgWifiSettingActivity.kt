/*
 * Collects the Wi-Fi name and password for pairing a blood pressure device and hands them to
 * BpgWifiPairNetActivity. initView reads the device MAC, model and flags from the launching
 * intent. Both buttons pack a Bundle and navigate there, finishing this screen. A local broadcast
 * receiver keeps mIsConnected in step with Bluetooth events for the same MAC, and the latest value
 * is forwarded. A main-thread Handler rotates four tip views every two seconds from initData until
 * onDestroy cancels it; viewBinding must be assigned in initViewBinding before initView or
 * initData run.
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
import com.yolanda.health.qingniuplus.device.bean.BpgModelBean
import com.yolanda.health.qingniuplus.wifi.mvp.presenter.DoubleHeightWifiSettingPresenterImpl
import com.yolanda.health.qingniuplus.wifi.mvp.view.DoubleHeightWifiSettingView
import com.yolanda.health.qingniuplus.wifi.util.WifiUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * 配网流程第一步，设置Wifi的界面
 */
private const val TAG = "BpgWifiSettingActivity"//血压计配网流程第一步，输入wifi名称和密码

class BpgWifiSettingActivity :
    BaseTopBarActivityWithPresenter<DoubleHeightWifiSettingPresenterImpl, DoubleHeightWifiSettingView>(),
    DoubleHeightWifiSettingView {
    /**
     * Stays empty until initView reads the extra. It is compared with each broadcast's device
     * address, so events for other devices are ignored.
     */
    private var mMac: String = ""
    /**
     * Null if the extra is absent or the intent carries data; it is passed on unchanged either
     * way.
     */
    private var mDeviceInfo: BpgModelBean? = null

    //是否需要绑定
    private var mNeedSetUser = true

    /**
     * Not used here beyond being forwarded to BpgWifiPairNetActivity.getCallIntent.
     */
    private var mFromHomePage = false

    //是否已经连接上了
    private var mIsConnected = false

    /**
     * Bound to the main looper so the tip runnable may change view visibility. Lazy, so it is
     * created when the carousel first posts.
     */
    private val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Reading this before initViewBinding assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityHeightWifiSettingBinding

    companion object {
        /**
         * The extra keys must match the ones initView reads. With the default empty wifiName, the
         * name field starts blank and initData skips the 5 GHz check.
         */
        fun getCallIntent(
            context: Context,
            mac: String,
            modelBean: BpgModelBean,
            wifiName: String = "",
            isConnected: Boolean = false,//用来标记血压计是否连接
            fromHomePage: Boolean = false
        ): Intent {
            return Intent(context, BpgWifiSettingActivity::class.java)
                .putExtra("extra_wifi_mac", mac)
                .putExtra("wifi_pair_extra_device_model", modelBean)
                .putExtra("extra_wifi_name", wifiName)
                .putExtra("key_is_connected", isConnected)
                .putExtra("KEY_PAIR_NET_FROM_HOME_PAGE", fromHomePage)
        }
    }

    /**
     * Null means the carousel is not scheduled. showWifiTip checks it so a second call cannot post
     * a second loop.
     */
    private var tipsRunnable: Runnable? = null

    private fun showWifiTip() {
        if (tipsRunnable == null) {
            val tipsView = listOf<View>(
                viewBinding.wifiTip1,
                viewBinding.wifiTip2,
                viewBinding.wifiTip3,
                viewBinding.wifiTip4,
            )

            tipsRunnable = Runnable {
                //取当前显示的View
                val currentIndex = tipsView.indexOfFirst { it.visibility == View.VISIBLE }
                // Worked example: tip index 1 visible gives 2; index 3 gives (3+1)%4 = 0, wrapping
                // to the first tip. If none is visible (-1), it is treated as 0, so the first tip
                // shown is wifiTip2.
                val nextIndex = ((if (currentIndex == -1) 0 else currentIndex) + 1) % tipsView.size
                for (index in tipsView.indices) {
                    tipsView[index].visibility =
                        if (index == nextIndex) View.VISIBLE else View.GONE
                }
                // The runnable reposts itself through the field. Once onDestroy nulls the field, a
                // run already in progress stops the loop instead of rescheduling.
                tipsRunnable?.let {
                    mHandler.postDelayed(it, 2000) //每隔2秒更新一次
                }
            }
            // The first switch happens only after two seconds, so the layout's initial visibility
            // holds for the first interval.
            tipsRunnable?.let { mHandler.postDelayed(it, 2000) }
        }
    }

    private val mBpgConnectReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            val action = intent.action
            // A Bluetooth-unavailable broadcast clears the flag for any device, with no address
            // check.
            if ("broadcast_ble_unable_back_action" == action) {
                mIsConnected = false
                QNLoggerUtils.d(TAG, "蓝牙未打开")
            } else if ("com.dravanex.ble.BROADCAST_CONNECTION_STATE" == action) {
                val connectionState =
                    intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)
                val deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                // mMac is never null, so a null address simply fails the match.
                if (mMac == deviceAddress) {
                    // States other than 0 and 1 leave mIsConnected unchanged.
                    when (connectionState) {
                        // 已断开
                        0 -> {
                            QNLoggerUtils.d(TAG, "血压计已断开")
                            mIsConnected = false
                        }

                        // 已连接
                        1 -> {
                            QNLoggerUtils.d(TAG, "血压计已连接")
                            mIsConnected = true
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    override fun initView() {
        setTitleText(
            resources.getString(R.string.wifi_height_pair),
            resources.getColor(R.color.color1),
            18F
        )
        showBackImageDefault()


        // When the intent has a data URI, these extras are skipped and the fields keep their
        // defaults: empty MAC, null model and both flags false. The Wi-Fi name below is still
        // read.
        if (intent.data == null) {
            mMac = intent.getStringExtra("extra_wifi_mac") ?: ""
            mDeviceInfo =
                intent.getParcelableExtra("wifi_pair_extra_device_model")
            mIsConnected =
                intent.getBooleanExtra("key_is_connected", false)
            mFromHomePage =
                intent.getBooleanExtra("KEY_PAIR_NET_FROM_HOME_PAGE", false)
        }

        viewBinding.nativeWifiName.setText(
            intent.getStringExtra("extra_wifi_name") ?: ""
        )

        // Sends no name or password. It asks the next screen to search for networks and marks the
        // request as coming from this checkout button.
        viewBinding.nativeWifiCheckout.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("extra_wifi_mac", mMac)
            bundle.putParcelable(
                "wifi_pair_extra_device_model",
                mDeviceInfo
            )
            bundle.putBoolean("action_start_for_search_wifi", true)
            bundle.putBoolean("key_is_connected", mIsConnected)
            bundle.putBoolean("key_from_wifi_checkout", true)
            navigateAndFinish(
                BpgWifiPairNetActivity.getCallIntent(
                    this,
                    bundle,
                    mFromHomePage
                )
            )
        }

        viewBinding.wifiBtn.setOnClickListener {
            // Only the network name is required; an empty password is sent as-is.
            if (viewBinding.nativeWifiName.text.isNullOrEmpty()) {
                Toast.makeText(applicationContext, "未选择WiFi!", Toast.LENGTH_SHORT).show()
            } else {
                val bundle = Bundle()
                bundle.putString(
                    "extra_wifi_name",
                    viewBinding.nativeWifiName.text.toString()
                )
                bundle.putString(
                    "extra_wifi_psw",
                    viewBinding.nativeWifiPassword.text.toString()
                )
                bundle.putString("extra_wifi_mac", mMac)
                bundle.putParcelable(
                    "wifi_pair_extra_device_model",
                    mDeviceInfo
                )
                // False tells the next screen to pair with the entered credentials rather than
                // open a network search.
                bundle.putBoolean("action_start_for_search_wifi", false)
                bundle.putBoolean("key_is_connected", mIsConnected)
                navigateAndFinish(
                    BpgWifiPairNetActivity.getCallIntent(
                        this,
                        bundle,
                        mFromHomePage
                    )
                )
            }
        }

        // 添加textWatcher监听事件
        WifiUtils.addTextChangeListener(viewBinding.nativeWifiPassword)
        // 默认wifi密码不可见
        WifiUtils.turnOff(viewBinding.changePswTypeIv, viewBinding.nativeWifiPassword)
        // 点击设置密码可见、不可见
        viewBinding.changePswTypeIv.setOnClickListener {
            WifiUtils.Transfor(viewBinding.changePswTypeIv, viewBinding.nativeWifiPassword)
        }
        viewBinding.howToSolveTv.setOnClickListener {
            //跳转帮助--如果当前wi-fi不支持5g
            loadByInsideBridge(
                NavigateBean(
                    "/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ-NOT-SUPPORT-5G",
                )
            )
        }
    }

    override fun initData() {
        //注册广播
        val filter = IntentFilter()
        filter.addAction("broadcast_ble_unable_back_action")
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
        // Registered here and unregistered in onDestroy, so these two calls must stay paired.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBpgConnectReceiver, filter)

        showWifiTip()

        // Runs once, only for a name prefilled from the intent. Later edits or selections do not
        // re-run the 5 GHz check, so the hint colour stays as set here.
        if (viewBinding.nativeWifiName.text.toString().isNotEmpty()) {
            if (WifiUtils.is5GHZ(
                    this,
                    viewBinding.nativeWifiName.text.toString()
                )
            ) {
                //提示当前不支持5g
                viewBinding.nativeWifiNonsupport5g.setTextColor(Color.RED)
            } else {
                viewBinding.nativeWifiNonsupport5g.setTextColor(resources.getColor(R.color.color4))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_height_wifi_setting
    }

    override fun initViewBinding() {
        mViewBinding = ActivityHeightWifiSettingBinding.inflate(layoutInflater)
        // The base class keeps the binding in mViewBinding; this typed copy gives direct access to
        // the layout's views.
        viewBinding = mViewBinding as ActivityHeightWifiSettingBinding
        //设置ViewBinding
    }

    /**
     * Factory the base class uses to build the presenter, with this activity as its view.
     */
    override val createPresenter: () -> DoubleHeightWifiSettingPresenterImpl =
        { DoubleHeightWifiSettingPresenterImpl(this) }

    override fun getMContext(): Context = this

    override fun onDestroy() {
        // Unregistering first stops connection updates. Removing the callback and nulling the
        // field prevents any further tip posts, and super.onDestroy runs last.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBpgConnectReceiver)
        // 停止轮播提示
        tipsRunnable?.let { mHandler.removeCallbacks(it) }
        tipsRunnable = null
        super.onDestroy()
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onResume() {
        super.onResume()
    }
}
