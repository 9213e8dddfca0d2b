/*
 * Scans for Bluetooth height-measuring devices, lists each one found, and saves the one the user
 * binds. onResume calls startScanDevice, which starts mScanPresenter, shows the searching layout
 * and posts stopScanRunnable to fire after SCAN_SCALE_MILLS. Scan results enter at
 * appearBindDevice, pass through presenter.onReceiveDevice and come back through onDeviceAppear
 * into renderRv, which fills the list. bindDevice saves a BindHeightDevice, starts a sync, stops
 * scanning and sets bindMac, and a non-null bindMac turns off rescanning on resume. The shared
 * stopScanRunnable is removed on pause, on bind and on destroy, so a stale timeout cannot replace
 * the current screen.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.imagepicker.util.Utils
import com.torravel.health.databinding.ActivityNewHeightDeviceBindBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.health.dbutils.height.BindHeightDevice
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.adapter.NewHeightDeviceSearchAdapter
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.bean.HeightModelBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.HeightDeviceBindPresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.HeightDeviceBindView
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import java.net.URLEncoder
import java.util.Date

/**
 * Implements both view interfaces, so each presenter, built with this activity, reports scan state
 * and found devices back here.
 */
class NewHeightDeviceBindActivity : BaseTopBarActivity(), BleScanView,
    HeightDeviceBindView {

    /**
     * Read from EXTRA_USERID in initData, and empty when that extra is absent.
     */
    private var mUserId: String = ""
    /**
     * Read from FROM_TYPE in initData, and -1 when that extra is absent, matching the default in
     * getCallIntent.
     */
    private var mFromType: Int = -1
    /**
     * Null means no device has been listed in the current scan; startScanDevice resets it so
     * renderRv builds a fresh adapter.
     */
    private var mAdapter: NewHeightDeviceSearchAdapter? = null
    /**
     * Stays null until showHeightDeviceBindedView runs; once set, it stops rescans in onResume and
     * changes what back does.
     */
    private var bindMac: String? = null

    private lateinit var viewBinding: ActivityNewHeightDeviceBindBinding

    /**
     * Uses the main looper, so the timeout runnable touches views on the UI thread.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Lazy so that one Runnable instance is both posted and removed; removeCallbacks matches by
     * identity, so a new instance would never be cancelled.
     */
    private val stopScanRunnable by lazy {
        Runnable {  //停止扫描
            mScanPresenter.stopScan()
            // After the 20000 ms window, the not-found screen is shown only when the list is
            // empty; if any device was listed, the list stays on screen.
            if (mAdapter?.datas.isNullOrEmpty()) {
                showHeightDeviceNoFindView()
            }
        }
    }

    private val presenter by lazy {
        HeightDeviceBindPresenterImpl(this)
    }

    private val mScanPresenter by lazy {
        BleScanPresenterImpl(
            this, "new_height_scan"
        ).apply {
            mIsScanScale = false //不限制目标设备
        }
    }

    /**
     * Registered with LocalBroadcastManager in initData and unregistered in onDestroy; it closes
     * this screen when the ble-unable-back action arrives.
     */
    private val mFinishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent is ignored.
            intent ?: return
            when (intent.action) {
                "broadcast_ble_unable_back_action" -> {
                    finishView()
                }
            }
        }
    }


    /**
     * 显示正在搜索身高测量仪的界面
     */
    private fun showScanHeightDeviceView() {
        // The default panel and the result list swap visibility; INVISIBLE rather than GONE keeps
        // the hidden panel's layout space.
        viewBinding.defaultHeightDevicell.visibility = View.VISIBLE
        viewBinding.searchResultDevicell.visibility = View.INVISIBLE

        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        viewBinding.heightMeasureTitleTv.visibility = View.VISIBLE
        viewBinding.heightMeasureTitleTv.text = getString(R.string.searching_device)
        viewBinding.heightMeasureTitleTv.setTextColor(resources.getColor(R.color.color1))

        viewBinding.heightMeasureLav.visibility = View.VISIBLE
        viewBinding.heightMeasureLav.setImageResource(R.drawable.new_height_device_unconnected)
        val layoutParams = viewBinding.heightMeasureLav.layoutParams
        // Screen height in dp is heightPixels divided by density. For example, 1920 px at density
        // 3 is 640 dp, which is under 650, so the image is fixed at 230 dp square with weight 0
        // and does not stretch. A 2340 px screen at density 3 is 780 dp and keeps its layout.
        if (Utils.getScreenPix(this).heightPixels / Utils.getScreenPix(this).density < 650) {
            layoutParams.height = Utils.dp2px(this, 230f)
            layoutParams.width = Utils.dp2px(this, 230f)
            (layoutParams as LinearLayout.LayoutParams).weight = 0f
        }
        viewBinding.searchingLav.visibility = View.VISIBLE

        viewBinding.heightBindTipLl.visibility = View.VISIBLE

        viewBinding.heightMeasureFailedFirstTv.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedFirstTv.text = "1.请打开手机蓝牙。"

        viewBinding.heightMeasureFailedLly.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedTv.text = "2.按一下测量仪上的“"
        viewBinding.heightDevicePowerIcon.visibility = View.VISIBLE
        viewBinding.heightDevicePowerIconEndTv.visibility = View.VISIBLE

        // The retry area stays hidden while a search is running; the timeout or a bind reveals it.
        viewBinding.searchAgainRly.visibility = View.GONE
        viewBinding.noConfigurationTv.visibility = View.GONE
    }

    /**
     * The first device of a scan creates the adapter with a one-item list and sets a vertical
     * layout manager; each later device is appended with addItem. Both branches switch from the
     * default panel to the result list.
     */
    private fun renderRv(info: Pair<String, HeightModelBean>) {
        viewBinding.defaultHeightDevicell.visibility = View.INVISIBLE
        viewBinding.searchResultDevicell.visibility = View.VISIBLE
        val adapter = mAdapter
        if (adapter == null) {
            mAdapter = NewHeightDeviceSearchAdapter(
                this, R.layout.item_new_height_device,
                mutableListOf(info), presenter
            )
            viewBinding.searchResultRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            viewBinding.searchResultRv.adapter = mAdapter
            mAdapter?.notifyDataSetChanged()
        } else adapter.addItem(info)
    }

    /**
     * 已绑定设备的界面
     */
    private fun showHeightDeviceBindedView(mac: String, deviceInfo: HeightModelBean) {
        // Set first, so that onResume and onBackPressed see the bound state even before the rest
        // of the screen is updated.
        bindMac = mac
        viewBinding.defaultHeightDevicell.visibility = View.VISIBLE
        viewBinding.searchResultDevicell.visibility = View.INVISIBLE
        // Cancels the pending timeout; otherwise, if no list exists, it could later swap this
        // success screen for the not-found screen.
        mHandler.removeCallbacks(stopScanRunnable)

        hideAction()
        viewBinding.heightMeasureTitleTv.visibility = View.VISIBLE
        viewBinding.heightMeasureTitleTv.text = getString(R.string.add_success)
        viewBinding.heightMeasureTitleTv.setTextColor(resources.getColor(R.color.color1))
        viewBinding.heightMeasureLav.visibility = View.VISIBLE
        viewBinding.heightMeasureLav.setImageResource(R.drawable.new_height_device_has_bind)
        viewBinding.searchingLav.visibility = View.GONE

        val layoutParams = viewBinding.heightMeasureLav.layoutParams
        if (Utils.getScreenPix(this).heightPixels / Utils.getScreenPix(this).density < 650) {
            layoutParams.height = Utils.dp2px(this, 230f)
            layoutParams.width = Utils.dp2px(this, 230f)
            (layoutParams as LinearLayout.LayoutParams).weight = 0f
        }
        viewBinding.heightBindTipLl.visibility = View.GONE
        viewBinding.searchAgainRly.visibility = View.VISIBLE
        viewBinding.bottomBtnSec.text = resources.getString(R.string.ok)
        // The OK button and the back icon do the same thing: open the FAQ page with the mac
        // URL-encoded, then finish. A mac of "AA:BB" is sent as "AA%3ABB".
        viewBinding.bottomBtnSec.setOnClickListener {
            loadByInsideBridge(
                NavigateBean(
                    "/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ-HEIGHT-DEVICE-USER-ENTRY-GUIDE_3_33.X&mac=${
                        URLEncoder.encode(mac)
                    }"
                )
            )
            finishView()
        }
        setBackImage(R.drawable.icon_back_x) {
            loadByInsideBridge(
                NavigateBean(
                    "/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ-HEIGHT-DEVICE-USER-ENTRY-GUIDE_3_33.X&mac=${
                        URLEncoder.encode(mac)
                    }"
                )
            )
            finishView()
        }
    }

    /**
     * 设备找不到的界面
     */
    private fun showHeightDeviceNoFindView() {
        viewBinding.defaultHeightDevicell.visibility = View.VISIBLE
        viewBinding.searchResultDevicell.visibility = View.INVISIBLE
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        hideAction()
        viewBinding.heightMeasureTitleTv.visibility = View.VISIBLE
        viewBinding.heightMeasureTitleTv.text = resources.getString(R.string.no_find_device)
        viewBinding.heightMeasureTitleTv.setTextColor(resources.getColor(R.color.color1))
        viewBinding.heightMeasureLav.visibility = View.VISIBLE
        viewBinding.heightMeasureLav.setImageResource(R.drawable.new_height_device_no_find)
        val layoutParams = viewBinding.heightMeasureLav.layoutParams
        if (Utils.getScreenPix(this).heightPixels / Utils.getScreenPix(this).density < 650) {
            layoutParams.height = Utils.dp2px(this, 230f)
            layoutParams.width = Utils.dp2px(this, 230f)
            (layoutParams as LinearLayout.LayoutParams).weight = 0f
        }
        viewBinding.searchingLav.visibility = View.GONE
        viewBinding.heightBindTipLl.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedLly.visibility = View.VISIBLE
        viewBinding.noConfigurationTv.visibility = View.GONE
        viewBinding.searchAgainRly.visibility = View.VISIBLE
        viewBinding.bottomBtnSec.text = resources.getString(R.string.retry)

        // heightMeasureFailedLly ends up GONE, because this assignment comes after the VISIBLE one
        // above. Of the tips, only heightBindTipLl itself remains shown.
        viewBinding.heightMeasureFailedFirstTv.visibility = View.GONE
        viewBinding.heightMeasureFailedLly.visibility = View.GONE
        viewBinding.heightDevicePowerIcon.visibility = View.GONE

        viewBinding.heightDevicePowerIconEndTv.visibility = View.GONE

        // Retry runs the full scan cycle again, including a new 20-second timeout.
        viewBinding.bottomBtnSec.setOnClickListener {
            //重新扫描
            startScanDevice()
        }
    }


    /**
     * Order matters: the receiver is registered and mScanPresenter is initialised before
     * bleEnable, which may immediately open MeasureExceptionActivity.
     */
    override fun initData() {

        ImmersionBar.with(this).reset()
            .statusBarDarkFont(true, 0.2f).transparentStatusBar()
            .titleBar(getToolbar()).keyboardEnable(true).init()

        mUserId = intent.getStringExtra(EXTRA_USERID) ?: ""
        mFromType = intent.getIntExtra(FROM_TYPE, -1)

        val intentFilter = IntentFilter()
        with(intentFilter) {
            addAction("broadcast_ble_unable_back_action")
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(mFinishReceiver, intentFilter)

        mScanPresenter.initData()
        // Feeds the current Bluetooth state into bleEnable; when Bluetooth is off, the exception
        // screen opens before any scan starts.
        bleEnable(isBleEnableWithHarmony(this))
    }

    override fun initViewBinding() {
        // viewBinding is lateinit, so it must be assigned here before any show* method or initView
        // touches it.
        setMViewBinding(ActivityNewHeightDeviceBindBinding.inflate(layoutInflater))
        viewBinding = mViewBinding as ActivityNewHeightDeviceBindBinding
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .fullScreen(true)
            .init()
    }

    override fun initView() {
        // Gives the bottom button a drawable built from the MB color.
        viewBinding.bottomBtnSec.setBackground(
            GradientDrawableUtils.getDrawable(
                resources.getColor(
                    R.color.MB
                )
            )
        )
    }

    override fun getMContext(): Context {
        return this
    }

    override fun onResume() {
        super.onResume()
        // Scanning restarts on every resume until a device is bound, so returning from another
        // screen begins a new timed search.
        if (bindMac == null) startScanDevice()
    }

    override fun onPause() {
        super.onPause()
        // Stops scanning and cancels the timeout together, so a timeout from the paused scan
        // cannot fire later.
        mScanPresenter.stopScan()
        mHandler.removeCallbacks(stopScanRunnable)
    }


    /**
     * The presenter's device cache and the adapter are cleared before the scan starts, so devices
     * seen earlier can be reported again and the list starts empty. The timeout is posted last.
     */
    private fun startScanDevice() {
        presenter.clearDevCache()
        mAdapter = null
        mScanPresenter.startScan()
        showScanHeightDeviceView()
        mHandler.postDelayed(stopScanRunnable, SCAN_SCALE_MILLS)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_height_device_bind
    }

    /**
     * When Bluetooth is on and MeasureExceptionActivity is on top, a broadcast asks it to close;
     * when Bluetooth is off, that screen is opened.
     */
    override fun bleEnable(isEnable: Boolean) {
        if (isEnable) {
            val topActivity = QNActivityUtils.getTopActivity()
            if (topActivity is MeasureExceptionActivity)
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
        } else {
            navigate(MeasureExceptionActivity.getCallIntent(this), ActivityAnimType.ANIM_ALPHA_IN)
        }
    }

    override fun scanFail(code: Int) {
        // Only failure code 1 opens the exception screen; any other code is ignored and the scan
        // timeout still runs.
        if (code == 1) {
            navigate(MeasureExceptionActivity.getCallIntent(this), ActivityAnimType.ANIM_ALPHA_IN)
        }
    }

    /**
     * Detaches both presenters, cancels the timeout and unregisters the receiver before
     * super.onDestroy; it also resets CacheVariables.isNewUser to false.
     */
    override fun onDestroy() {
        presenter.detachView()
        mScanPresenter.detachView()
        mHandler.removeCallbacks(stopScanRunnable)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinishReceiver)
        CacheVariables.isNewUser = false
        super.onDestroy()
    }

    /**
     * Acts only when the repository has no record for this mac. If a record already exists,
     * nothing changes and scanning continues. bind_at is the current time in seconds, state starts
     * false, and the sync uses the current user's mainUserId.
     */
    override fun bindDevice(mac: String, deviceInfo: HeightModelBean) {
        val heightDevice = HeightDeviceRepositoryImpl.fetchBindHeightDevice(mac)
        if (heightDevice == null) {
            val bindHeightDevice = BindHeightDevice()
            val time: Long = DateUtils.getTimeStampToSec(Date())
            bindHeightDevice.mac = mac
            bindHeightDevice.scale_name = deviceInfo.scaleName
            bindHeightDevice.internal_model = deviceInfo.internalModel
            bindHeightDevice.bind_at = time
            bindHeightDevice.state = false
            HeightDeviceRepositoryImpl.saveHeightDevice(bindHeightDevice);
            val userId = UserManager.curUser.mainUserId
            HeightDeviceSyncHelper.bindHeightDevice(userId)
            mScanPresenter.stopScan()
            showHeightDeviceBindedView(mac, deviceInfo)
        }
    }

    override fun appearBindDevice(device: ScanResult) {
        presenter.onReceiveDevice(device)
    }

    override fun onDeviceAppear(mac: String, deviceInfo: HeightModelBean) {
        // Results the scan presenter says not to accept are dropped before they reach the list.
        if (!mScanPresenter.shouldAcceptScanResult()) return
        renderRv(Pair(mac, deviceInfo))
    }


    /**
     * The defaults in getCallIntent ("" and -1) match the fallbacks that initData uses when
     * reading the extras.
     */
    companion object {
        /** 用户id  */
        const val EXTRA_USERID = "extra_userid"

        /** 页面来源  */
        const val FROM_TYPE = "from_type"

        /** 扫描超时时间  */
        const val SCAN_SCALE_MILLS = 20000L

        /**
         * 获取启动intent
         *
         * @param context 上下文
         * @param userId  用户id
         */
        fun getCallIntent(context: Context, userId: String = "", fromType: Int = -1): Intent {
            return Intent(context, NewHeightDeviceBindActivity::class.java).putExtra(
                EXTRA_USERID,
                userId
            )
                .putExtra(FROM_TYPE, fromType)
        }
    }

    override fun onBackPressed() {
        // Back is ignored while searching (default panel visible with the searching title) and
        // while the result list is shown.
        if (viewBinding.defaultHeightDevicell.visibility == View.VISIBLE && viewBinding.heightMeasureTitleTv.text == getString(
                R.string.searching_device
            )
        ) {
            return
        } else if (viewBinding.searchResultDevicell.visibility == View.VISIBLE) {
            return
        } else if (bindMac != null) {
            loadByInsideBridge(
                NavigateBean(
                    "/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ-HEIGHT-DEVICE-USER-ENTRY-GUIDE_3_33.X&mac=${
                        URLEncoder.encode(
                            bindMac
                        )
                    }"
                )
            )
            finishView()
        } else
            super.onBackPressed()
    }
}
