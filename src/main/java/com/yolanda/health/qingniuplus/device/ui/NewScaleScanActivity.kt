/*
 * Runs the screen that pairs a scale with the current user. It prompts the user to step on the
 * scale and runs a Bluetooth scan through mScanPresenter with a 10-second timeout. Found devices
 * are added to deviceScanList, which the adapter shows; the adapter shares the bind presenter,
 * which receives the user's choice. The bind presenter answers through onBindDeviceType and the
 * bind success and failure callbacks. Some result types restart the scan in targeted mode, which
 * waits for mCurDevice's mac and then connects. Local broadcasts can close the screen, restart the
 * scan, mark a failure or add firmware details to mCurDevice.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.health.databinding.ActivityScaleScanBinding
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.adapter.ScaleBindAdapter
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleBindBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.ScaleBindPresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.ScaleBindView
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.util.EightScaleBindTipHelper
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import com.yolanda.health.qingniuplus.wifi.view.activity.PairTipsActivity
import com.yolanda.health.qingniuplus.wifi.view.activity.WifiSettingActivity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * Implements both presenters' view interfaces, so the overridden callbacks below are how scan and
 * bind results reach the screen. All screen states share one layout. Each state method shows or
 * hides many of the same views itself, so the state method called last decides what is visible.
 */
class NewScaleScanActivity : BaseTopBarActivity(), BleScanView, ScaleBindView {

    companion object {
        /**
         * Used as the log tag, and passed to MeasureExceptionActivity when the scan timeout opens
         * that page.
         */
        const val TAG = "NewScaleScanActivity"
        /**
         * pageType defaults to 1, and initData reads it with the same default. On the result
         * screens, 0 gives a go-home button and 1 gives an OK button that opens the usage guide.
         */
        fun getCallIntent(
            context: Context,
            pageType: Int = 1
        ) = Intent(context, NewScaleScanActivity::class.java).apply {
            putExtra("extra_guide_type", pageType)
        }
    }

    /**
     * Lazy, and also passed to the adapter, so taps on list items reach the same presenter that
     * later reports through onBindDeviceType.
     */
    private val presenter by lazy {
        ScaleBindPresenterImpl(this)
    }
    private val mScanPresenter by lazy {
        BleScanPresenterImpl(this, "new_scale_scan")
    }
    /**
     * A computed getter, so every read queries the repository again for the main user's devices.
     * showDevices therefore reads storage once for each newly listed device.
     */
    private val mBindDevices: List<DeviceInfoBean>
        get() = ScaleRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId)

    /**
     * The adapter holds this same list instance. Every add or clear here must be followed by the
     * matching adapter notify call, or the RecyclerView goes out of sync.
     */
    private val deviceScanList by lazy { arrayListOf<DeviceScanBean>() }
    private val mAdapter by lazy {
        ScaleBindAdapter(mContext, R.layout.item_scan_scale, deviceScanList, presenter)
    }
    private lateinit var viewBinding: ActivityScaleScanBinding

    /**
     * Set from the intent in initData. Only the values 0 and 1 change the result buttons in the
     * success screens.
     */
    var pageType: Int = 1
    /**
     * When true, every new mac is added to the list. When false, only a device whose mac equals
     * mCurDevice's starts a connection, and all other devices are ignored.
     */
    private var mIsOnlyScan = true
    /**
     * Set for the result types that remove the device and scan again. The receiver fills in its
     * version fields when a matching mac reports them.
     */
    private var mCurDevice: BindsBean? = null
    /**
     * Time when targeted mode began. onDeviceAppear uses it to keep the scanning state on screen
     * for at least one second.
     */
    private var mStartScanTime = 0L
    /**
     * The delayed switch to the adding screen. It is cancelled on failure and in onDestroy, so it
     * cannot fire over another screen.
     */
    private var mAddingRunnable: Runnable? = null
    /**
     * True while a scan started by startScanDevice is running. onPause keeps its value so onResume
     * can start the scan again.
     */
    private var mScanActive = false
    /**
     * Created lazily on its first use, which is on the main thread here, so posted runnables run
     * on the UI thread.
     */
    private val mHandler by lazy { Handler() }
    /**
     * Posted 10 seconds after each startScanDevice call. If nothing was listed by then, it opens
     * the exception page. In targeted mode the list was just cleared, so the timeout also fires
     * there unless a matching device cancels it first.
     */
    private val stopScanRunnable by lazy {
        Runnable {
            mScanPresenter.stopScan()
            if (deviceScanList.isEmpty()) {
                navigateWithAnim(MeasureExceptionActivity.getCallIntent(this, TAG), ActivityAnimType.ANIM_ALPHA_IN)
            }
        }
    }
    /**
     * Registered in initData and unregistered in onDestroy. All of its actions are local
     * broadcasts within the app.
     */
    private val mFinishReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            // A null intent has no action to act on, so it is ignored.
            if (intent == null) {
                return
            }
            when (intent.action) {
                "com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO" -> {
                    val scaleVersion =
                        intent.getIntExtra("com.dravanex.scale.constant.EXTRA_OTA_SCALE_VERSION", 0)
                    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                    val bleVersion =
                        intent.getIntExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", 0)
                    QNLogUtils.logAndWrite(
                        TAG, "绑定时收到VA设备信息回调---------设备的相关信息--------" +
                                "scaleVersion:::$scaleVersion---bleVersion:::$bleVersion---mac:::$mac"
                    )
                    // Applied only when the broadcast mac equals the current device's mac.
                    // scale_version and firmware_version both take the BLE version,
                    // hardware_version takes the scale version, and OTA support is flagged as 1.
                    mCurDevice?.apply {
                        if (this.mac == mac) {
                            scale_version = bleVersion
                            firmware_version = bleVersion
                            hardware_version = scaleVersion
                            is_support_ota = 1
                        }
                    }
                }

                "broadcast_ble_unable_back_action", "broadcast_no_device_close_action", "broadcast_pair_net_finish" -> finishView()
                "broadcast_bind_device_again_scan_action" -> showPlzWeight(true)
                "broadcast_bind_device_failed_action" -> onBindDeviceFailed()
            }
        }
    }

    /**
     * White status bar with dark icons, to suit the white page.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.W).statusBarDarkFont(true).init()
    }

    /**
     * The inflated binding is stored in the base class field and also kept as a typed copy for
     * direct view access.
     */
    override fun initViewBinding() {
        mViewBinding = ActivityScaleScanBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityScaleScanBinding
    }

    /**
     * Shows the adding-in-progress screen. The title and back button are hidden so the user cannot
     * leave while the device is being added. The hardware back key is already consumed in
     * onKeyDown. The looping animation is drawn at twice its size.
     */
    private fun beingUploadDevice(deviceName: String) {
        setTitleVisible(isVisible = false)
        hideBack()
        viewBinding.scaleTipTv.visibility = View.VISIBLE
        viewBinding.scaleTipTv.text = getString(R.string.being_add)
        viewBinding.deviceInfoTipTv.visibility = View.VISIBLE
        viewBinding.deviceInfoTipTv.text =
            getString(R.string.device_detail_name) + ": " + deviceName
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)
        layoutParams.addRule(RelativeLayout.BELOW, R.id.device_bind_result_Lav)
        layoutParams.topMargin = QNSizeUtils.dp2px(14f)
        viewBinding.bindDevicePrepareRly.visibility = View.GONE
        viewBinding.deviceRv.visibility = View.GONE
        viewBinding.layoutBleEnableState.plzTipOne.visibility = View.GONE
        viewBinding.deviceBindResultLav.visibility = View.VISIBLE
        // Stops the previous animation before a new one is loaded into the same view.
        viewBinding.deviceBindResultLav.clearAnimation()
        viewBinding.deviceBindResultLav.run {
            scaleType = ImageView.ScaleType.CENTER_CROP
            scaleX = 2f
            scaleY = 2f
            setImageAssetsFolder("adding_device_new/")
            setAnimation("adding_device_new.json")
            loop(true)
            playAnimation()
        }
        viewBinding.scaleTipSubTv.visibility = View.GONE
        viewBinding.deviceAddSuccessLly.visibility = View.GONE
        viewBinding.deviceResultBtn.visibility = View.GONE
        viewBinding.wifiResultLly.visibility = View.GONE
        viewBinding.deviceDetailTipTv.visibility = View.GONE
    }

    /**
     * For a new user, it saves app_model as 0 and restarts the main page with CLEAR_TOP. It then
     * broadcasts a request to show measuring, with a health index of 0. Any other user simply
     * leaves this screen.
     */
    internal fun goHome() {
        if (CacheVariables.isNewUser) {
            SystemConfigRepositoryImpl.saveValue(
                "app_model", 0, UserManager.curUser.userId, 0, 0
            )

            navigateAndFinish(
                MainComposeActivity.getCallIntent(mContext).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            )

            LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                Intent("broadcast_show_measure").apply {
                    putExtra(
                        "extra_health_index", 0
                    )
                }
            )

        } else {
            finishView()
        }
    }

    internal fun navigateToGuidePage() {
        // Finishes any DeviceChoiceActivity still in the stack, so going back from the guide does
        // not return to the device choice.
        QNUtils.getInstance().activityList.forEach {
            if (it is DeviceChoiceActivity) {
                it.finish()
            }
        }
        // Opens a different guide page for eight-electrode scales than for other scales.
        val url = if (presenter.isEightScale) {
            "/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_SCALE_USER_GUIDE_8"
        } else {
            "/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_SCALE_USER_GUIDE_3_12_0"
        }

        loadByInsideBridge(NavigateBean(url))
    }

    private val colorStr = "#5882F5"
    /**
     * Shows the failure screen. It first cancels any pending switch to the adding screen, so a
     * delayed beingUploadDevice cannot replace the failure screen later.
     */
    private fun onBindDeviceFailed() {
        mAddingRunnable?.let { mHandler.removeCallbacks(it) }
        setTitleVisible(isVisible = false)
        // Back becomes a close icon, and the action text opens a log upload dialog.
        setBackImage(R.drawable.icon_back_x) { finishView() }
        setActionText(getString(R.string.upload_logs), colorStr) {
            SimpleMessageDialog.Builder(this).setTitle(getString(R.string.upload_logs))
                .setMessage(getString(R.string.upload_logs_tip))
                .setNegative(getString(R.string.cancel), null).setOkButtonBgColor(R.color.MB)
                .setPositive(getString(R.string.upload_right_now), {
                }).setAlpha(0.6f).setOutSideClickDismiss(false).build().show()
        }
        viewBinding.scaleTipTv.visibility = View.VISIBLE
        viewBinding.scaleTipTv.text = getString(R.string.add_device_failed)
        viewBinding.deviceBindResultLav.clearAnimation()
        viewBinding.deviceBindResultLav.visibility = View.VISIBLE
        viewBinding.deviceBindResultLav.run {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            scaleX = 1f
            scaleY = 1f
            setImageResource(R.drawable.no_device_found_icon)
        }
        viewBinding.deviceInfoTipTv.visibility = View.VISIBLE
        viewBinding.deviceInfoTipTv.text = getString(R.string.add_scale_fail_tip)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)
        layoutParams.addRule(RelativeLayout.BELOW, R.id.device_bind_result_Lav)
        viewBinding.bindDevicePrepareRly.visibility = View.GONE
        viewBinding.deviceRv.visibility = View.GONE
        viewBinding.deviceAddSuccessLly.visibility = View.GONE
        viewBinding.deviceResultBtn.visibility = View.VISIBLE
        viewBinding.deviceResultBtn.text = getString(R.string.add_again)
        // Retry goes back to list mode and starts a fresh scan with a new timeout.
        viewBinding.deviceResultBtn.setOnClickListener { showPlzWeight(true) }
        viewBinding.wifiResultLly.visibility = View.GONE
        viewBinding.scaleTipSubTv.visibility = View.GONE
        viewBinding.deviceDetailTipTv.visibility = View.GONE
    }

    /**
     * Shows the plain success screen with the device name. Its button depends on pageType. The
     * detail link depends on bit 1 of the bind's cases. For example, cases = 6 gives 6 shr 1 = 3,
     * and 3 and 1 = 1, so the link is visible. cases = 5 gives 2, and 2 and 1 = 0, so the link is
     * hidden.
     */
    private fun onBindDeviceSuccess(
        deviceName: String,
        bindBean: BindsBean?
    ) {
        setTitleVisible(isVisible = false)
        hideBack()
        viewBinding.scaleTipTv.visibility = View.VISIBLE
        viewBinding.scaleTipTv.text = getString(R.string.add_device_success)
        viewBinding.deviceBindResultLav.clearAnimation()
        viewBinding.deviceBindResultLav.visibility = View.VISIBLE
        viewBinding.deviceBindResultLav.run {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            scaleX = 1f
            scaleY = 1f
            setImageResource(R.drawable.add_device_success_new)
        }
        viewBinding.deviceInfoTipTv.visibility = View.VISIBLE
        viewBinding.deviceInfoTipTv.text =
            getString(R.string.device_detail_name) + "： " + deviceName
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)
        layoutParams.addRule(RelativeLayout.BELOW, R.id.scale_tip_tv)
        layoutParams.topMargin = QNSizeUtils.dp2px(300f)
        viewBinding.deviceDetailTipTv.run {
            // When bindBean is null, the link keeps whatever visibility it had before.
            if (bindBean != null) {
                // bit 1 of cases marks that the device has a detail page
                if ((bindBean.cases shr 1 and 1L).toInt() == 1) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            this.setOnClickListener {
                loadByInsideBridge(
                    NavigateBean(
                        "/modules/qn-plus-modules/modules-devices/device-detail.html?from_page=device_bind&user_id=" +
                                UserManager.masterUser.userId + "&device_type=scale&mac=" + bindBean?.mac
                    )
                )
            }
        }

        viewBinding.bindDevicePrepareRly.visibility = View.GONE
        viewBinding.deviceRv.visibility = View.GONE
        viewBinding.deviceAddSuccessLly.visibility = View.GONE
        viewBinding.deviceResultBtn.visibility = View.VISIBLE
        // Any pageType other than 0 or 1 leaves the button's text and click handler as they were
        // set before.
        when (pageType) {
            0 -> {
                viewBinding.deviceResultBtn.text = getString(R.string.go_home)
                viewBinding.deviceResultBtn.setOnClickListener { goHome() }
            }

            1 -> {
                viewBinding.deviceResultBtn.text = getString(R.string.ok)
                viewBinding.deviceResultBtn.setOnClickListener {
                    navigateToGuidePage()
                    finishView()
                }
            }
        }
        viewBinding.wifiResultLly.visibility = View.GONE
        viewBinding.scaleTipSubTv.visibility = View.GONE
    }

    /**
     * Success screen for a scale that already has Wi-Fi. It shows the stored network name, and the
     * "not my Wi-Fi" link sends the user to set up the network again.
     */
    private fun onHasConfigWifi(bindBean: DeviceInfoBean) {
        setTitleVisible(isVisible = false)
        viewBinding.scaleTipTv.visibility = View.VISIBLE
        viewBinding.scaleTipTv.text = getString(R.string.add_device_success)
        viewBinding.deviceInfoTipTv.visibility = View.GONE
        viewBinding.scaleTipSubTv.visibility = View.VISIBLE
        viewBinding.scaleTipSubTv.text = getString(R.string.config_wifi_tips_text)
        viewBinding.bindDevicePrepareRly.visibility = View.GONE
        viewBinding.deviceRv.visibility = View.GONE
        viewBinding.deviceBindResultLav.clearAnimation()
        viewBinding.deviceBindResultLav.visibility = View.GONE
        viewBinding.deviceAddSuccessLly.visibility = View.VISIBLE
        viewBinding.deviceAddWifiTv.text = bindBean.bindsBean.wifiName
        viewBinding.deviceAddWifiIv.setImageResource(R.drawable.wifi_has_configured)
        viewBinding.deviceResultBtn.visibility = View.GONE
        viewBinding.wifiResultLly.visibility = View.VISIBLE
        when (pageType) {
            0 -> {
                viewBinding.deviceResultWifiBtn.text = getString(R.string.go_home)
                viewBinding.deviceResultWifiBtn.setOnClickListener { goHome() }
            }

            1 -> {
                viewBinding.deviceResultWifiBtn.text = getString(R.string.ok)
                viewBinding.deviceResultWifiBtn.setOnClickListener {
                    navigateToGuidePage()
                    finishView()
                }
            }
        }
        viewBinding.noConfigurationTv.text = getString(R.string.not_my_wifi)
        viewBinding.noConfigurationTv.setOnClickListener { startToSetWifi(bindBean) }
    }

    /**
     * Success screen for a scale without Wi-Fi. The main button starts Wi-Fi setup. Skipping asks
     * for confirmation, then opens the main page and closes this screen.
     */
    private fun onNoConfigWifi(bindBean: DeviceInfoBean) {
        setTitleVisible(isVisible = false)
        viewBinding.scaleTipTv.visibility = View.VISIBLE
        viewBinding.scaleTipTv.text = getString(R.string.add_device_success)
        viewBinding.deviceInfoTipTv.visibility = View.GONE
        viewBinding.scaleTipSubTv.visibility = View.VISIBLE
        viewBinding.scaleTipSubTv.text = getString(R.string.config_wifi_tips_text)
        viewBinding.bindDevicePrepareRly.visibility = View.GONE
        viewBinding.deviceRv.visibility = View.GONE
        viewBinding.deviceBindResultLav.clearAnimation()
        viewBinding.deviceBindResultLav.visibility = View.GONE
        viewBinding.deviceAddSuccessLly.visibility = View.VISIBLE
        viewBinding.deviceAddWifiTv.text = getString(R.string.wifi_no_config)
        viewBinding.deviceAddWifiIv.setImageResource(R.drawable.wifi_not_configured)
        viewBinding.deviceResultBtn.visibility = View.GONE
        viewBinding.wifiResultLly.visibility = View.VISIBLE
        viewBinding.deviceResultWifiBtn.text = getString(R.string.at_once_config_wifi)
        viewBinding.deviceResultWifiBtn.setOnClickListener { startToSetWifi(bindBean) }
        viewBinding.noConfigurationTv.text = getString(R.string.no_configuration)
        viewBinding.noConfigurationTv.setOnClickListener {
            SimpleMessageDialog.Builder(this).setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.not_config_wifi_tips))
                .setNegative(getString(R.string.cancel), null).setOkButtonBgColor(R.color.MB)
                .setPositive(getString(R.string.sure), {
                    navigateAndFinish(
                        if (pageType == 0) {
                            Intent(mContext, MainComposeActivity::class.java)
                        } else {
                            Intent(mContext, MainComposeActivity::class.java)
                        }
                    )
                }).build().show()
        }
    }

    /**
     * Adds one found device to the list. If its mac is already bound to the main user, it takes
     * the stored name, or an empty string when that name is null, and is marked as bound.
     */
    private fun showDevices(deviceScanBean: DeviceScanBean) {
        setBackImage(R.drawable.icon_back_black) { finishView() }
        var bindBean: DeviceInfoBean? = null
        for (bind in mBindDevices) {
            if (bind.bindsBean.mac == deviceScanBean.mac) {
                bindBean = bind
                break
            }
        }
        if (bindBean != null) {
            deviceScanBean.deviceName = bindBean.bindsBean.deviceName ?: ""
        }
        deviceScanBean.isBind = null != bindBean
        setTitleVisible(true)
        setTitleText(getString(R.string.choice_device))
        deviceScanList.add(deviceScanBean)
        // The new item was appended, so its position is size - 1.
        mAdapter.notifyItemInserted(deviceScanList.size - 1)
        // The first listed device cancels the 10-second timeout. The scan then keeps running until
        // a device is picked or the activity pauses.
        mHandler.removeCallbacks(stopScanRunnable)
        viewBinding.scaleTipTv.visibility = View.GONE
        viewBinding.deviceInfoTipTv.visibility = View.INVISIBLE
        viewBinding.deviceRv.visibility = View.VISIBLE
        viewBinding.layoutBleEnableState.measureTipsLav.clearAnimation()
        viewBinding.layoutBleEnableState.measureTipsLav.visibility = View.GONE
        viewBinding.bindDevicePrepareRly.visibility = View.GONE
        viewBinding.deviceBindResultLav.visibility = View.GONE
        viewBinding.deviceAddSuccessLly.visibility = View.GONE
        viewBinding.deviceResultBtn.visibility = View.GONE
        viewBinding.wifiResultLly.visibility = View.GONE
        viewBinding.scaleTipSubTv.visibility = View.GONE
        viewBinding.deviceDetailTipTv.visibility = View.GONE
    }

    /**
     * Resets the screen to the step-on-the-scale prompt, sets list or targeted mode, and empties
     * the list and the presenter's device cache. It ends by starting a new scan with its own
     * timeout.
     */
    private fun showPlzWeight(isOnlyScan: Boolean) {
        mIsOnlyScan = isOnlyScan
        setTitleVisible(isVisible = false)
        viewBinding.scaleTipTv.visibility = View.VISIBLE
        viewBinding.scaleTipTv.text = getString(R.string.plz_bright_on_scale)
        viewBinding.deviceInfoTipTv.visibility = View.INVISIBLE
        viewBinding.layoutBleEnableState.plzTipOne.visibility = View.VISIBLE
        viewBinding.bindDevicePrepareRly.visibility = View.VISIBLE
        viewBinding.layoutBleEnableState.measureBeforeCl.visibility = View.VISIBLE
        // The count must be taken before clear(), because afterwards the size is 0 and the adapter
        // would be told nothing was removed.
        val beforeClearSize = deviceScanList.size
        deviceScanList.clear()
        mAdapter.notifyItemRangeRemoved(0, beforeClearSize)
        presenter.clearDevCache()
        viewBinding.deviceRv.visibility = View.GONE
        viewBinding.deviceBindResultLav.visibility = View.GONE
        viewBinding.deviceAddSuccessLly.visibility = View.GONE
        viewBinding.deviceResultBtn.visibility = View.GONE
        viewBinding.wifiResultLly.visibility = View.GONE
        viewBinding.scaleTipSubTv.visibility = View.GONE
        viewBinding.deviceDetailTipTv.visibility = View.GONE

        // 踩秤动画效果
        viewBinding.layoutBleEnableState.measureTipsLav.clearAnimation()
        viewBinding.layoutBleEnableState.measureTipsLav.visibility = View.VISIBLE
        viewBinding.layoutBleEnableState.measureTipsLav.run {
            setImageAssetsFolder("tread_scale_images/")
            setAnimation("tread_scale.json")
            loop(true)
            playAnimation()
        }

        // Started last, so the list is already empty when the first scan results arrive.
        startScanDevice()
    }

    /**
     * showPlzWeight calls mAdapter, so the lazy adapter is created there and attached to the
     * RecyclerView right after.
     */
    override fun initView() {
        setBackImage(R.drawable.icon_back_x) { finishView() }
        showPlzWeight(true)
        viewBinding.deviceRv.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        viewBinding.deviceRv.adapter = mAdapter
    }

    override fun initData() {
        intent?.let {
            // A missing extra falls back to 1, the same default as getCallIntent.
            pageType = it.getIntExtra("extra_guide_type", 1)
        }
        val mFinishFilter = IntentFilter()
        mFinishFilter.addAction("broadcast_ble_unable_back_action")
        mFinishFilter.addAction("broadcast_no_device_close_action")
        mFinishFilter.addAction("broadcast_bind_device_again_scan_action")
        mFinishFilter.addAction("broadcast_bind_device_failed_action")
        mFinishFilter.addAction("broadcast_pair_net_finish")
        mFinishFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO")
        // The receiver must be registered for all six actions, because the bind flow reports
        // retries and failures through these broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(mFinishReceiver, mFinishFilter)

        mScanPresenter.initData()
        presenter.initData()
    }

    /**
     * Picking a device stops the scan and its timeout, so the exception page cannot open while
     * binding.
     */
    override fun onBindDeviceClick() {
        stopScanDevice()
    }

    /**
     * Routes a bind result code. The name shown prefers the model stored for the device, and falls
     * back to the scale name. Codes not listed here cause no change.
     */
    override fun onBindDeviceType(
        type: Int,
        bean: BindsBean
    ) {
        val bindDevice = ScaleRepositoryImpl.fetchDevicesBean(
            bean.internalModel, bean.scaleName
        )
        val deviceName = bindDevice?.model ?: bean.scaleName
        when (type) {
            1 -> onBindDeviceSuccess(
                deviceName, bean
            )

            // The adding screen is shown before the upload, so it is already visible while the
            // upload runs.
            2 -> {
                beingUploadDevice(deviceName)
                presenter.uploadDevice(bean)
            }

            // These codes drop the stored device, remember the bean and switch to targeted mode.
            // The device is then connected when it shows up in the scan again.
            3, 21, 23, 25, 29 -> {
                presenter.removeDevice(bean.mac)
                mCurDevice = bean
                mStartScanTime = System.currentTimeMillis()
                showPlzWeight(false)
            }

            // Marks the eight-electrode tip as pending for this mac before showing success.
            18 -> {
                EightScaleBindTipHelper.markPendingIfEight(
                    bean.mac, UserManager.masterUser.mainUserId
                )
                onBindDeviceSuccess(deviceName, bean)
            }
        }
    }

    /**
     * List mode ignores results the scan presenter rejects and macs already listed. Targeted mode
     * reacts only to mCurDevice's mac.
     */
    override fun onDeviceAppear(deviceScanBean: DeviceScanBean, scanResult: ScanResult) {
        if (mIsOnlyScan) {
            if (!mScanPresenter.shouldAcceptScanResult()) return
            val searchDevice =
                deviceScanList.find { it.mac == deviceScanBean.mac }
            if (null == searchDevice) {
                showDevices(deviceScanBean)
            }
        } else {
            if (null != mCurDevice) {
                if (mCurDevice!!.mac == deviceScanBean.mac) {
                    mHandler.removeCallbacks(stopScanRunnable)
                    val nowTime = System.currentTimeMillis()
                    val time = nowTime - mStartScanTime
                    val bindDevice =
                        ScaleRepositoryImpl.fetchDevicesBean(
                            deviceScanBean.internalModel, deviceScanBean.scaleName
                        )
                    val deviceName = bindDevice?.model ?: deviceScanBean.scaleName
                    // keep the scanning state visible for at least one second
                    if (time < 1000) {
                        val adding = Runnable { beingUploadDevice(deviceName) }
                        mAddingRunnable = adding
                        mHandler.postDelayed(adding, 1000 - time)
                    } else {
                        beingUploadDevice(deviceName)
                    }
                    // The scan stops and the connection starts right away, even while the adding
                    // screen is still delayed.
                    stopScanDevice()
                    presenter.connectDevice(mCurDevice, bindDevice, scanResult)
                }
            }
        }
    }

    /**
     * An empty binds list is ignored. Otherwise only the first bind is used.
     */
    override fun onBindDeviceSuccess(bean: OnScaleBindBean) {
        bean.binds.run {
            if (this.isEmpty()) {
                return
            }
            val bindBean = this.first()
            val wifiName = bindBean.wifiName
            ScaleRepositoryImpl.fetchDevice(
                UserManager.masterUser.mainUserId, bindBean.mac
            ).apply {
                // The guide flag is saved only for product category 29.
                val isVScale = this?.devicesBean?.productCategory == 29
                if (isVScale) {
                    SystemConfigRepositoryImpl.saveValue(
                        "key_show_loss_weight_scale_guide_flag",
                        true,
                        UserManager.masterUser.userId
                    )
                }
                // If the repository has no record for this mac, no result screen is shown.
                this?.run {
                    when (devicesBean?.productCategory) {
                        // These categories get the plain success screen. All others go to a Wi-Fi
                        // screen, chosen by whether the bind carries a Wi-Fi name.
                        21, 23, 25, 29 -> {
                            onBindDeviceSuccess(devicesBean.model, bindBean)
                        }

                        else -> {
                            if (wifiName.isNotEmpty()) {
                                onHasConfigWifi(this)
                            } else {
                                onNoConfigWifi(this)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The failure message is not shown, and the same failure screen is used as for the broadcast.
     */
    override fun onBindDeviceFailure(message: String) {
        onBindDeviceFailed()
    }

    /**
     * Hands raw scan results to the bind presenter, which reports back through onDeviceAppear and
     * the other callbacks.
     */
    override fun appearBindDevice(device: ScanResult) {
        presenter.onReceiveDevice(device)
    }

    override fun goMeasure(mac: String) {
        navigateAndFinish(MeasureTipsActivity.getCallIntent(this, false, false, mac))
    }

    /**
     * Only code 1 opens the exception page. Other failure codes are ignored here.
     */
    override fun scanFail(code: Int) {
        if (code == 1) {
            startActivityWithAnim(MeasureExceptionActivity.getCallIntent(this), ActivityAnimType.ANIM_ALPHA_IN)
        }
    }

    /**
     * When Bluetooth comes back while the exception page is on top, a broadcast is sent so that
     * page can close. When Bluetooth goes off, the exception page opens.
     */
    override fun bleEnable(isEnable: Boolean) {
        if (isEnable) {
            if (QNActivityUtils.getTopActivity() is MeasureExceptionActivity) {
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
            }
        } else {
            startActivityWithAnim(MeasureExceptionActivity.getCallIntent(this), ActivityAnimType.ANIM_ALPHA_IN)
        }
    }

    /**
     * Scales for which isSupportScanWifi is true go to the pairing tips page, and others go to
     * manual Wi-Fi settings. Both pass pageType on and close this screen.
     */
    private fun startToSetWifi(deviceInfoBean: DeviceInfoBean) {
        if (BindScaleUtils.isSupportScanWifi(deviceInfoBean)) {
            val bundle = Bundle().apply {
                putParcelable("wifi_pair_extra_device_model", deviceInfoBean)
            }
            navigateAndFinish(
                PairTipsActivity.getCallIntent(
                    this,
                    bundle,
                    pageType,
                    true
                )
            )
        } else {
            navigateAndFinish(WifiSettingActivity.getCallIntent(this, deviceInfoBean, pageType))
        }
    }

    private fun startScanDevice() {
        mScanPresenter.startScan()
        mScanActive = true
        // Each start posts its own 10-second timeout.
        mHandler.postDelayed(stopScanRunnable, 10 * 1000L)
    }

    override fun getLayoutId(): Int =
        R.layout.activity_scale_scan

    override fun getMContext(): Context = this

    /**
     * Clears the flag and any pending timeout together, so a stopped scan cannot open the
     * exception page later.
     */
    private fun stopScanDevice() {
        mScanPresenter.stopScan()
        mScanActive = false
        mHandler.removeCallbacks(stopScanRunnable)
    }

    override fun onDestroy() {
        // Pending runnables are removed so they cannot touch the views of a destroyed activity.
        mHandler.removeCallbacks(stopScanRunnable)
        mAddingRunnable?.let { mHandler.removeCallbacks(it) }
        presenter.detachView()
        mScanPresenter.detachView()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinishReceiver)
        // Reset here, so later goHome calls after this screen take the plain finish branch.
        CacheVariables.isNewUser = false
        super.onDestroy()
    }

    /**
     * The back key is consumed by returning true. The screen can only be left through its own
     * buttons, the close icon or the finishing broadcasts.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Scanning follows the foreground state. It stops on pause, and onResume starts it again with
     * a fresh timeout if it was running when paused.
     */
    override fun onPause() {
        super.onPause()
        // stopScanDevice clears mScanActive, so the value is saved first and restored afterwards
        // for onResume to read.
        val scanActive = mScanActive
        stopScanDevice()
        mScanActive = scanActive
    }

    override fun onResume() {
        super.onResume()
        if (mScanActive) {
            startScanDevice()
        }
    }

    override fun onStop() {
        super.onStop()
    }

}
