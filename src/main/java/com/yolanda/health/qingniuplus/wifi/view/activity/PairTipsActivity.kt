/*
 * Shows pairing instructions for a scale and, in search mode, lists the WiFi networks the scale
 * reports so the user can pick one. initData reads either a data URI, in which case the scale is
 * looked up by master user id and mac and search mode is forced on, or the extras written by
 * getCallIntent, and then hands the device to the presenter. The presenter reports back through
 * scaleConnected, the pairing-info callbacks and the WiFi layout methods. Networks arrive as local
 * broadcasts through mReceiver, which is registered in initData and unregistered in onDestroy.
 * Bluetooth scanning runs between onResume and onStop.
 */
package com.yolanda.health.qingniuplus.wifi.view.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.health.databinding.ActivityPairTipsBinding
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.WSPWiFIInfo
import com.dravanex.scale.model.WspOTAInfo
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.adapter.SearchWIfiAdapter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.bean.OnWspWifiBean
import com.yolanda.health.qingniuplus.wifi.mvp.presenter.PairTipsPresenterImpl
import com.yolanda.health.qingniuplus.wifi.mvp.view.PairTipsView
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils

/**
 * 配网说明界面
 */
class PairTipsActivity :
    BaseTopBarActivityWithPresenter<PairTipsPresenterImpl, PairTipsView>(),
    PairTipsView {

    companion object {

        const val WIFI_NAME_RETURN_CODE = 10
        const val EXTRA_START_FOR_SCAN_WIFI = "extra_start_for_scan_wifi"

        /**
         * 获取用于启动配网说明界面的 Intent。
         *
         * @param context 上下文对象，用于启动 Activity
         * @param bundle  包含配网所需数据的 Bundle
         * @param pageType 页面类型，默认为 1
         * @param startForScanWifi 是否启动时扫描 WiFi
         * @param fromHomePage 是否从主页进入，默认为 false
         * @return 返回构造好的 Intent
         */
        fun getCallIntent(
            context: Context,
            bundle: Bundle,
            pageType: Int = 1,
            startForScanWifi: Boolean,
            fromHomePage: Boolean = false
        ): Intent {
            // The extra keys and defaults here must match the ones read in the extras branch of
            // initData, where pageType also falls back to 1.
            return Intent(context, PairTipsActivity::class.java).putExtra("wifi_pair_extra_bundle", bundle).putExtra(
                "extra_guide_type", pageType
            ).putExtra(EXTRA_START_FOR_SCAN_WIFI, startForScanWifi).putExtra("KEY_PAIR_NET_FROM_HOME_PAGE", fromHomePage)
        }
    }

    private lateinit var viewBinding: ActivityPairTipsBinding

    /**
     * Used only to delay finish after pairing info fails.
     */
    private val mHandler: Handler by lazy {
        Handler()
    }

    //配网设备
    private var device: DeviceInfoBean? = null

    //是否为主动搜索
    private var mStartForScanWifi: Boolean = false

    //是否从首页进入
    private var mFromHomePage: Boolean = false

    // 配网类型
    private var pageType: Int = 1
    /**
     * Both are set by presenter callbacks and copied into mBundle in scaleConnected; if a callback
     * has not arrived yet, null is passed on.
     */
    private var mOnWspWifiBean: OnWspWifiBean? = null
    private var mWspOTAInfo: WspOTAInfo? = null
    private var mWifiName = ""
    private var mWifiPwd = ""

    // region WiFi搜索页面变量
    private var mWifiAdapter: SearchWIfiAdapter? = null

    // endregion
    //配网过渡页面传入的数据
    private var mBundle: Bundle? = null

    override val createPresenter: () -> PairTipsPresenterImpl = {
        PairTipsPresenterImpl(this)
    }

    override fun scaleConnected() {
        // In search mode nothing happens here, because the flow goes on through the WiFi list
        // instead. When entered by URI, mBundle stays null, so this does not navigate either.
        if (!mStartForScanWifi) {
            // 无需搜索wifi，跳转设备配网界面
            mBundle?.let { bundle ->
                QNLoggerUtils.d("PairTipsActivity", "跳转配网界面")
                // Writes into the bundle taken from the launching intent, so that same bundle
                // object carries these keys to WifiPairNetActivity.
                bundle.putParcelable("extra_wsp_wifi_info", mOnWspWifiBean)
                bundle.putParcelable("extra_wsp_ota_info", mWspOTAInfo)
                navigate(WifiPairNetActivity.getCallIntent(this@PairTipsActivity, bundle, pageType, mFromHomePage))
            }
        }
    }

    override fun onGotPaiNetInfoSuccess(bean: OnWspWifiBean) {
        //收到配网信息
        mOnWspWifiBean = bean
    }

    override fun onGotWspOTAInfo(info: WspOTAInfo) {
        mWspOTAInfo = info
    }

    /**
     * Hides the tips and shows the search panel with a looping animation; refresh stays disabled
     * until showSearchWifiLayout enables it.
     */
    override fun showWifiLoading() {
        viewBinding.tipsLl.visibility = View.GONE
        viewBinding.searchWifiRl.visibility = View.VISIBLE
        viewBinding.wifiRv.visibility = View.GONE
        viewBinding.loadingLv.visibility = View.VISIBLE
        with(viewBinding.loadingLv) {
            setImageAssetsFolder("loading_wifi/")
            setAnimation("loading_wifi.json")
            loop(true)
            playAnimation()
        }
        viewBinding.refreshBtn.isEnabled = false
        showBackImageDefault()
        setTitleTextBold(getString(R.string.wlan))
    }

    override fun onGotPaiNetInfoFailure() {
        // Closes two seconds after the failure, not immediately.
        mHandler.postDelayed({
            finish()
        }, 2000L)
    }

    override fun wifiCloseTips() {
        navigate(MeasureExceptionActivity.getCallIntent(getMContext()))
    }

    override fun initData() {
        // A data URI takes precedence over the extras; a missing mac becomes "" for the repository
        // lookup, and mFromHomePage keeps false.
        intent?.data?.let {
            val externalModel = intent?.data?.getQueryParameter("scale_name")
            val internalModel = intent?.data?.getQueryParameter("internal_model")
            val mac = intent?.data?.getQueryParameter("mac") ?: ""
            val userId = UserManager.masterUser.mainUserId
            device = ScaleRepositoryImpl.fetchDevice(userId, mac)
            mStartForScanWifi = true
            pageType = 1
        } ?: run {
            pageType = intent?.getIntExtra("extra_guide_type", 1) ?: 1
            mStartForScanWifi = intent?.getBooleanExtra(EXTRA_START_FOR_SCAN_WIFI, false) ?: false
            mFromHomePage = intent?.getBooleanExtra("KEY_PAIR_NET_FROM_HOME_PAGE", false) ?: false
            mBundle = intent?.getBundleExtra("wifi_pair_extra_bundle")
            mBundle?.let { bundle ->
                val deviceBean = bundle.getParcelable<DeviceInfoBean>("wifi_pair_extra_device_model")
                deviceBean?.let {
                    device = deviceBean
                }
            }
        }
        // Without a device, presenter.initData is never called, although onResume still calls
        // startScan.
        device?.let {
            presenter.initData(it, mStartForScanWifi)
        }

        // mReceiver handles both actions; it is registered here and unregistered in onDestroy.
        val intentFilter = IntentFilter("broadcast_tip_finish")
        intentFilter.addAction("broadcast_wsp_wifi_info")
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter)
    }

    override fun initView() {
        // Keeps the screen on while the user follows the steps and waits for the scale.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        with(viewBinding.pairTipLav) {
            clearAnimation()
            setImageAssetsFolder("tread_scale_images/")
            setAnimation("tread_scale.json")
            loop(true)
            playAnimation()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pair_tips
    }

    override fun getMContext(): Context {
        return this
    }

    override fun initViewBinding() {
        mViewBinding = ActivityPairTipsBinding.inflate(layoutInflater)
        // mViewBinding belongs to the base class; this keeps a typed reference to the same object.
        viewBinding = mViewBinding as ActivityPairTipsBinding
    }

    override fun onDestroy() {
        viewBinding.pairTipLav.cancelAnimation()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        // The flag must be set before detachView below, since only the presenter acts on it; every
        // other device type, and non-search mode, leaves it unchanged.
        if (mStartForScanWifi) { // 主动搜索时，双秤（非八电极WSP双秤）页面销毁时不断开连接
            device?.let {
                if (BindScaleUtils.isDoubleScale(it) && !BindScaleUtils.isEightWSPDoubleScale(it)) {
                    presenter.notCallDisconnectWhenDestory = true
                }
            }
        }
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        presenter.startScan() // 开始搜索蓝牙
    }

    override fun onStop() {
        super.onStop()
        presenter.stopScan()
    }

    override fun showSearchWifiLayout() {
        // Builds the list only once; without this guard each broadcast would replace the adapter
        // and drop the networks already shown.
        if (viewBinding.wifiRv.visibility == View.VISIBLE) return
        viewBinding.tipsLl.visibility = View.GONE
        viewBinding.searchWifiRl.visibility = View.VISIBLE
        viewBinding.wifiRv.visibility = View.VISIBLE
        viewBinding.loadingLv.clearAnimation()
        viewBinding.loadingLv.visibility = View.GONE
        viewBinding.refreshBtn.isEnabled = true
        viewBinding.wifiRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mWifiAdapter = SearchWIfiAdapter(
            this,
            R.layout.item_search_wifi,
            ArrayList()
        ) { onSelectWiFiInfo(it as WSPWiFIInfo) }

        viewBinding.wifiRv.adapter = mWifiAdapter
        viewBinding.refreshBtn.setOnClickListener {
            // Resets the adapter before asking the presenter to search again.
            mWifiAdapter?.startResearch()
            presenter.researchWifi()
        }
    }

    private fun onSelectWiFiInfo(info: WSPWiFIInfo) {
        //wifi信息
        device?.let {
            // callingActivity is non-null only when this screen was started for a result; then the
            // chosen name goes back to the caller instead of opening WifiSettingActivity.
            if (callingActivity == null) {
                // 进入wifi设置页面
                navigateAndFinish(WifiSettingActivity.getCallIntent(this@PairTipsActivity, it, pageType, info.wifiName, mFromHomePage))
            } else {
                // 设置页面跳过来填写wifi名称
                intent.putExtra("extra_wifi_name", info.wifiName)
                // Returns the launching intent itself with the chosen name added.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } ?: run {
            // Without a device there is nothing to configure, so the screen logs the problem and
            // closes.
            QNLogUtils.logAndWrite("$TAG device为空!")
            finish()
        }
    }

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent is ignored.
            intent ?: return
            val action = intent.action
            when (action) {
                "broadcast_tip_finish" -> {
                    finish()
                }

                "broadcast_wsp_wifi_info" -> { //搜索设置wifi
                    // The address is read but its value is discarded.
                    intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                    val info = intent.getParcelableExtra<WSPWiFIInfo>("extra_wsp_wifi_info")
                    // Each network received opens the list on the first broadcast and is appended
                    // to the adapter.
                    info?.let {
                        showSearchWifiLayout()
                        mWifiAdapter?.addItem(it)
                    }
                }
            }
        }
    }
}
