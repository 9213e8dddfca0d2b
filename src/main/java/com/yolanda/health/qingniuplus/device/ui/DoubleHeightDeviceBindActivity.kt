/*
 * Runs a screen that scans over Bluetooth for height measuring devices, lists each one the scan
 * reports, and, once a device is bound, stores it and offers Wi-Fi setup. Two lazy presenters
 * report back into this class: the scan presenter through BleScanView and the bind presenter
 * through HeightDeviceBindView. The adapter also holds the bind presenter. The activity's fields
 * mAdapter, mIsBound and a main-thread Handler carry state between scan, timeout and bind.
 * onResume starts a scan unless a device is already bound, and each scan posts a 20 second timeout
 * that onStop, onDestroy and the bound view cancel.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.imagepicker.util.Utils
import com.torravel.health.databinding.ActivityDoubleHeightDeviceBindBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.health.dbutils.height.BindHeightDevice
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.adapter.DoubleHeightDeviceSearchAdapter
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean
import com.yolanda.health.qingniuplus.device.bean.HeightModelBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.DoubleHeightDeviceBindPresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.HeightDeviceBindView
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wifi.view.activity.HeightWifiPairNetActivity
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony
import java.util.Date

/**
 * Implements both view interfaces, so one activity receives the scan results, the Bluetooth state
 * and the bind callbacks.
 */
class DoubleHeightDeviceBindActivity : BaseTopBarActivity(), BleScanView,
    HeightDeviceBindView {

    override fun getLayoutId(): Int {
        return R.layout.activity_double_height_device_bind
    }

    /**
     * Assigned in initViewBinding from the base class's mViewBinding; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityDoubleHeightDeviceBindBinding

    override fun getMContext(): Context = this

    /**
     * Built on first use on the main looper, so the scan timeout runs on the UI thread and may
     * touch views.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Null means no device has been listed since the last startScanDevice; renderRv treats null as
     * the signal to build a fresh list.
     */
    private var mAdapter: DoubleHeightDeviceSearchAdapter? = null

    /**
     * Registered in initData and unregistered in onDestroy; any other action is ignored.
     */
    private val mFinishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when(intent?.action) {
                "broadcast_ble_unable_back_action" -> {
                    finishView()
                }
            }
        }
    }

    /**
     * A getter with no backing field: each read queries the repository again for the current
     * user's mainUserId.
     */
    private val mDeviceList: List<BindHeightDeviceListBean>
        get() = HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.curUser.mainUserId)

    /**
     * Hides the default panel and shows the result list. The first device of a scan builds a new
     * adapter holding a one-item list and a vertical layout manager, and later devices are
     * appended. Example: the scan reports device A and then device B, so A creates the adapter and
     * B goes through addItem.
     */
    private fun renderRv(info: Pair<String, HeightModelBean>) {
        viewBinding.defaultHeightDevicell.isInvisible = true
        viewBinding.searchResultDevicell.isVisible = true
        if (mAdapter == null) {
            mAdapter = DoubleHeightDeviceSearchAdapter(this,R.layout.item_double_height_device, mutableListOf(info), presenter)
            viewBinding.searchResultRv.layoutManager= LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            viewBinding.searchResultRv.adapter = mAdapter
            mAdapter?.notifyDataSetChanged()
        }else{
            mAdapter?.addItem(info)
        }
    }

    /**
     * Only code 1 opens the exception screen; any other code leaves the scan screen as it is.
     */
    override fun scanFail(code: Int) {
        if (code == 1) {
            startActivityWithAnim(
                MeasureExceptionActivity.getCallIntent(this),
                ActivityAnimType.ANIM_ALPHA_IN
            )
        }
    }


    /**
     * Called from initData with the current Bluetooth state and as a BleScanView callback. When
     * Bluetooth is on and the exception screen is on top, a local broadcast asks it to close; when
     * Bluetooth is off, the exception screen is opened.
     */
    override fun bleEnable(isEnable: Boolean) {
        if (isEnable) {
            if (QNActivityUtils.getTopActivity() is MeasureExceptionActivity) {
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
            }
        } else {
            navigate(MeasureExceptionActivity.getCallIntent(this), ActivityAnimType.ANIM_ALPHA_IN)
        }
    }

    /**
     * Results are dropped while the scan presenter reports that it should not accept them;
     * otherwise the MAC and model go to the list.
     */
    override fun onDeviceAppear(mac: String, deviceInfo: HeightModelBean) {
        if(!mScanPresenter.shouldAcceptScanResult()){
            return
        }
        renderRv(Pair(mac, deviceInfo))
    }

    /**
     * Receives this activity as its view; the same instance is handed to the adapter and receives
     * raw scan results in appearBindDevice.
     */
    private val presenter: DoubleHeightDeviceBindPresenterImpl by lazy {
        DoubleHeightDeviceBindPresenterImpl(this)
    }

    /**
     * Stores a new record with the bind time in seconds and state false, then syncs bound devices
     * for the main user. It stops the scan, marks the screen bound and shows the success view. If
     * the MAC is already stored, nothing changes and the scan keeps running.
     */
    override fun bindDevice(mac: String, deviceInfo: HeightModelBean) {
        // only devices that are not bound yet are saved
        if (HeightDeviceRepositoryImpl.fetchBindHeightDevice(mac) == null) {
            val device = BindHeightDevice()
            val currentTime: Long = DateUtils.getTimeStampToSec(Date())
            device.mac = mac
            device.scale_name = deviceInfo.scaleName
            device.internal_model = deviceInfo.internalModel
            device.bind_at = currentTime
            device.state = false
            HeightDeviceRepositoryImpl.saveHeightDevice(device)
            HeightDeviceSyncHelper.bindHeightDevice(UserManager.curUser.mainUserId)
            mScanPresenter.stopScan()
            // Keeps onResume from restarting the scan and replacing the success view.
            mIsBound = true
            showHeightDeviceBindedView(mac, deviceInfo)
        }
    }

    /**
     * The apply block runs once, on first access, so mIsScanScale is false before any scan starts.
     */
    private val mScanPresenter: BleScanPresenterImpl by lazy {
        BleScanPresenterImpl(this, "new_height_scan").apply {
            mIsScanScale = false
        }
    }
    /**
     * Fires SCAN_SCALE_MILLS after a scan starts. It stops the scan, and shows the not-found view
     * only if nothing was listed. Example: two devices listed after 20000 ms, so the scan stops
     * but the list stays on screen.
     */
    private val stopScanRunnable by lazy {
        Runnable {
            mScanPresenter.stopScan()
            // The null check short-circuits, so the non-null assertion is only reached when an
            // adapter exists.
            if (mAdapter==null || mAdapter!!.datas.isEmpty()) {
                showHeightDeviceNoFindView()
            }
        }
    }

    /**
     * Shows the success layout. The timeout is removed first so it cannot replace this view with
     * the not-found view.
     */
    private fun showHeightDeviceBindedView(mac: String, deviceInfo: HeightModelBean) {
        viewBinding.defaultHeightDevicell.isInvisible = false
        viewBinding.searchResultDevicell.isInvisible = true
        mHandler.removeCallbacks(stopScanRunnable)
        hideAction()
        viewBinding.heightMeasureTitleTv.isVisible = true
        viewBinding.heightMeasureTitleTv.text = getString(R.string.add_success)
        viewBinding.heightMeasureTitleTv.setTextColor(resources.getColor(R.color.color1))
        viewBinding.heightMeasureLav.isVisible = true
        viewBinding.heightMeasureLav.setImageResource(R.drawable.double_height_device_has_bind)
        viewBinding.searchingLav.isVisible = false
        val layoutParams: ViewGroup.LayoutParams = viewBinding.heightMeasureLav.layoutParams
        // Screen height in dp is heightPixels divided by density. Example: 1920 px at density 3
        // gives 640 dp, below 650, so the image is fixed at 230 dp square with weight 0. The cast
        // requires the image's parent to be a LinearLayout.
        if (Utils.getScreenPix(this).heightPixels / Utils.getScreenPix(this).density < 650) {
            layoutParams.height = Utils.dp2px(this, 230f)
            layoutParams.width = Utils.dp2px(this, 230f)
            (layoutParams as LinearLayout.LayoutParams).weight = 0f
        }
        viewBinding.heightBindTipLl.isVisible = false
        viewBinding.noConfigurationTv.isVisible = true
        // The positive button closes the screen; the negative button has no listener attached.
        viewBinding.noConfigurationTv.setOnClickListener {
            SimpleMessageDialog.Builder(this)
                .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.not_config_wifi_tips))
                .setNegative(getString(R.string.cancel), null)
                .setOkButtonBgColor(R.color.MB)
                .setPositive(getString(R.string.sure), object : BaseDialog.ItemOnClickListener {
                    override fun onItemClick() {
                        finishView()
                    }
                }).build().show()
        }
        viewBinding.searchAgainRly.isVisible = true
        viewBinding.bottomBtnSec.text = resources.getString(R.string.at_once_config_wifi)
        // Sends two local broadcasts, then opens Wi-Fi pairing with this device's MAC and model
        // and finishes this screen.
        viewBinding.bottomBtnSec.setOnClickListener {
            LocalBroadcastManager.getInstance(getMContext())
                .sendBroadcast(Intent("broadcast_device_choice_finish"))
            val jsBridgeEvent = Intent("com.dravanex.qnlus.action_jsbridge_event").apply {
                putExtra("com.dravanex.qnlus.extra_jsbridge_event_name", "bridge_add_height_device")
            }
            LocalBroadcastManager.getInstance(getMContext()).sendBroadcast(jsBridgeEvent)
            // Despite its name this is a Bundle, and it is passed to getCallIntent as the extras.
            val intent = Bundle().apply {
                putString("extra_wifi_mac", mac)
                putParcelable("wifi_pair_extra_device_model", deviceInfo)
                putBoolean("action_start_for_search_wifi", true)
                putBoolean("extra_need_set_user", true)
            }
            navigateAndFinish(HeightWifiPairNetActivity.getCallIntent(this, intent))
        }
    }

    /**
     * Shows the not-found layout with a retry button that runs a full new scan, including a fresh
     * timeout.
     */
    private fun showHeightDeviceNoFindView() {
        viewBinding.defaultHeightDevicell.isInvisible = false
        viewBinding.searchResultDevicell.isInvisible = true
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        hideAction()
        viewBinding.heightMeasureTitleTv.isVisible = true
        viewBinding.heightMeasureTitleTv.text = resources.getString(R.string.no_find_device)
        viewBinding.heightMeasureTitleTv.setTextColor(resources.getColor(R.color.color1))
        viewBinding.heightMeasureLav.isVisible = true
        viewBinding.heightMeasureLav.setImageResource(R.drawable.double_height_device_no_find)
        val layoutParams: ViewGroup.LayoutParams = viewBinding.heightMeasureLav.layoutParams
        if (Utils.getScreenPix(this).heightPixels / Utils.getScreenPix(this).density < 650) {
            layoutParams.height = Utils.dp2px(this, 230f)
            layoutParams.width = Utils.dp2px(this, 230f)
            (layoutParams as LinearLayout.LayoutParams).weight = 0f
        }
        viewBinding.searchingLav.isVisible = false
        viewBinding.heightBindTipLl.isVisible = true
        viewBinding.heightMeasureFailedLly.isVisible = true
        viewBinding.noConfigurationTv.isVisible = false
        viewBinding.searchAgainRly.isVisible = true
        viewBinding.bottomBtnSec.text = resources.getString(R.string.retry)
        viewBinding.heightMeasureFailedFirstTv.isVisible = false
        viewBinding.heightMeasureFailedLly.isVisible = false
        viewBinding.heightDevicePowerIcon.isVisible = false
        viewBinding.heightDevicePowerIconEndTv.isVisible = false
        viewBinding.bottomBtnSec.setOnClickListener {
            startScanDevice()
        }
    }

    /**
     * Hands the raw scan result to the bind presenter.
     */
    override fun appearBindDevice(device: ScanResult) {
        presenter.onReceiveDevice(device)
    }

    /**
     * Read from the launch intent in initData; -1 and an empty string mean the extras were absent.
     */
    private var mFromType = -1
    private var mUserId = ""
    /**
     * Set only by bindDevice and never cleared, so one bind disables rescans for the rest of this
     * activity's life.
     */
    private var mIsBound = false

    /**
     * Must run before any method that touches viewBinding.
     */
    override fun initViewBinding() {
        mViewBinding = ActivityDoubleHeightDeviceBindBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityDoubleHeightDeviceBindBinding
    }

    override fun initView() {
        viewBinding.bottomBtnSec
            .background = GradientDrawableUtils.getDrawable(resources.getColor(R.color.MB))
    }

    /**
     * The receiver is registered and the scan presenter initialised before the Bluetooth check. If
     * Bluetooth is off, the exception screen opens at once.
     */
    override fun initData() {
        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .titleBar(toolbar)
            .keyboardEnable(true)
            .init()
        // Missing extras fall back to an empty user id and -1.
        mUserId = intent.getStringExtra(EXTRA_USERID) ?: ""
        mFromType = intent.getIntExtra(FROM_TYPE, -1)
        val intentFilter = IntentFilter()
        intentFilter.addAction("broadcast_ble_unable_back_action")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mFinishReceiver, intentFilter)
        mScanPresenter.initData()
        bleEnable(isBleEnableWithHarmony(this))
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .fullScreen(true)
            .init()
    }

    override fun onResume() {
        super.onResume()
        // A scan restarts on every resume, including the return from the exception screen, and
        // onStop cancels it. Once a device is bound, the bind view is kept instead.
        if (!mIsBound) {
            startScanDevice()
        }
    }

    /**
     * Stops both the scan and its timeout, so no scan or timeout runs while the screen is hidden.
     */
    override fun onStop() {
        super.onStop()
        mScanPresenter.stopScan()
        mHandler.removeCallbacks(stopScanRunnable)
    }

    /**
     * Shows the searching layout: default panel, searching animation and hints, with the retry
     * area and the not-configure link hidden.
     */
    private fun showScanHeightDeviceView() {
        viewBinding.defaultHeightDevicell.isInvisible = false
        viewBinding.searchResultDevicell.isInvisible = true
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        viewBinding.heightMeasureTitleTv.isVisible = true
        viewBinding.heightMeasureTitleTv.text = getString(R.string.searching_device)
        viewBinding.heightMeasureTitleTv.setTextColor(resources.getColor(R.color.color1))
        viewBinding.heightMeasureLav.isVisible = true
        viewBinding.heightMeasureLav.setImageResource(R.drawable.double_height_device_unconnected)
        val layoutParams: ViewGroup.LayoutParams = viewBinding.heightMeasureLav.layoutParams
        if (Utils.getScreenPix(this).heightPixels / Utils.getScreenPix(this).density < 650) {
            layoutParams.height = Utils.dp2px(this, 230f)
            layoutParams.width = Utils.dp2px(this, 230f)
            (layoutParams as LinearLayout.LayoutParams).weight = 0f
        }
        viewBinding.searchingLav.isVisible = true
        viewBinding.heightBindTipLl.isVisible = true
        viewBinding.heightMeasureFailedFirstTv.isVisible = true
        viewBinding.heightMeasureFailedFirstTv.text =
            "1.\u8bf7\u6253\u5f00\u624b\u673a\u84dd\u7259\u3002"
        viewBinding.heightMeasureFailedLly.isVisible = true
        viewBinding.heightMeasureFailedTv.text = "2.\u6309\u4e00\u4e0b\u6d4b\u91cf\u4eea\u4e0a\u7684\u201c"
        viewBinding.heightDevicePowerIcon.isVisible = true
        viewBinding.heightDevicePowerIconEndTv.isVisible = true
        viewBinding.noConfigurationTv.isVisible = false
        viewBinding.searchAgainRly.isVisible = false
    }

    /**
     * 开始扫描设备
     */
    private fun startScanDevice() {
        // The bind presenter's cache is cleared and mAdapter is dropped. The old RecyclerView
        // adapter stays attached until renderRv installs a new one, and the searching view hides
        // that panel meanwhile.
        presenter.clearDevCache()
        mAdapter = null
        mScanPresenter.startScan()
        showScanHeightDeviceView()
        // A pending timeout is replaced. onStop, onDestroy and the bound view remove it so it
        // cannot fire after the scan has ended.
        mHandler.removeCallbacks(stopScanRunnable)
        mHandler.postDelayed(stopScanRunnable, SCAN_SCALE_MILLS)
    }

    /**
     * Both presenters are detached and the timeout removed before super.onDestroy, so no callback
     * reaches this activity afterwards.
     */
    override fun onDestroy() {
        presenter.detachView()
        mScanPresenter.detachView()
        mHandler.removeCallbacks(stopScanRunnable)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(mFinishReceiver)
        // The new-user flag is reset every time this screen is destroyed, bound or not.
        CacheVariables.setNewUser(false)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_USERID = "extra_userid"
        const val FROM_TYPE = "from_type"
        /**
         * Scan timeout in milliseconds: 20 × 1000 = 20000.
         */
        const val SCAN_SCALE_MILLS = 20 * 1000L

        /**
         * With no arguments the intent carries an empty user id and -1, the same values initData
         * uses when extras are missing.
         */
        fun getCallIntent(
            context: Context,
            userId: String = "",
            fromType: Int = -1
        ): Intent = Intent(context, DoubleHeightDeviceBindActivity::class.java)
            .putExtra(EXTRA_USERID, userId)
            .putExtra(FROM_TYPE, fromType)

    }
}
