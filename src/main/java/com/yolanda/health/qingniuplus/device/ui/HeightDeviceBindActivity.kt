/*
 * Scans over Bluetooth for a height-measuring device and, when an unbound one is reported, saves
 * it locally, starts a sync for the main user and switches to a "device added" screen. Each scan
 * is started by startScanDevice, which shows the scanning layout and posts a 20-second timeout on
 * the main-thread Handler. If that timeout fires first, it stops the scan and shows the not-found
 * layout with a retry button. Any path that ends a scan also removes the pending timeout, so it
 * cannot later replace the current layout. Local broadcasts let other screens close this one, and
 * let this one notify them.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityHeightDeviceBindBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.health.dbutils.height.BindHeightDevice
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean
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
import java.util.Date

/**
 *
 * @Description 绑定身高测仪
 */
class HeightDeviceBindActivity : BaseTopBarActivity(), BleScanView, HeightDeviceBindView {
    /**
     * Typed copy of the base-class mViewBinding, set in initViewBinding; being lateinit, any
     * access before that throws.
     */
    private lateinit var viewBinding: ActivityHeightDeviceBindBinding
    override fun getLayoutId(): Int = R.layout.activity_height_device_bind
    override fun getMContext(): Context = this
    /**
     * Main-looper Handler, so stopScanRunnable always runs on the UI thread where it changes
     * views.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Closes the screen only on the "broadcast_ble_unable_back_action" local broadcast; a null
     * intent or any other action is ignored. It is registered in initData and unregistered in
     * onDestroy.
     */
    private val mFinishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "broadcast_ble_unable_back_action" -> {
                    finishView()
                }
            }
        }
    }
    /**
     * Scan timeout posted by startScanDevice. If it runs, nothing was accepted within
     * SCAN_SCALE_MILLS, so it stops the scan and shows the retry layout.
     */
    private val stopScanRunnable by lazy {
        Runnable {
            mScanPresenter.stopScan()
            showHeightDeviceNoFindView()
        }
    }
    /**
     * The scan presenter is created with this activity as its view and the tag "new_height_scan",
     * with mIsScanScale set to false before first use.
     */
    private val mScanPresenter: BleScanPresenterImpl by lazy {
        BleScanPresenterImpl(
            this,
            "new_height_scan"
        ).apply { mIsScanScale = false }
    }
    /**
     * Taken from the launching intent; it is empty when the extra is missing, and it is put into
     * the introduction page URL.
     */
    private var mUserId = ""
    /**
     * Stays -1 when the launching intent carries no FROM_TYPE extra.
     */
    private var mFromType = -1

    override fun initViewBinding() {
        mViewBinding =
            ActivityHeightDeviceBindBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityHeightDeviceBindBinding
    }

    /**
     * Reads the extras, registers the close receiver, initialises the scan presenter, then checks
     * Bluetooth. If Bluetooth is off, bleEnable(false) opens the exception screen straight away.
     */
    override fun initData() {
        ImmersionBar.with(this).reset().statusBarDarkFont(true, 0.2f).transparentStatusBar()
            .titleBar(toolbar).keyboardEnable(true).init()
        mUserId = intent.getStringExtra(EXTRA_USERID) ?: ""
        mFromType = intent.getIntExtra(FROM_TYPE, -1)
        val intent = IntentFilter()
        intent.addAction("broadcast_ble_unable_back_action")
        LocalBroadcastManager.getInstance(this).registerReceiver(mFinishReceiver, intent)
        mScanPresenter.initData()
        bleEnable(isBleEnableWithHarmony(this))
    }

    //初始化沉浸式
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).fullScreen(true).init()
    }

    override fun initView() {
        viewBinding.bottomBtnSec.background = GradientDrawableUtils.getDrawable(
            resources.getColor(R.color.MB)
        )
    }

    private val presenter: HeightDeviceBindPresenterImpl by lazy {
        HeightDeviceBindPresenterImpl(this)
    }

    /**
     * Loads the locally stored bound devices for the main user id. The confirm button uses the
     * count to pick its route.
     */
    private fun getMDeviceList(): List<BindHeightDeviceListBean> {
        val currentId = UserManager.curUser.mainUserId
        return HeightDeviceRepositoryImpl.fetchDeviceListInfo(currentId)
    }

    private fun showHeightDeviceBindedView() {
        // Cancels the timeout first, so the not-found layout cannot overwrite this result 20 s
        // after the scan began.
        mHandler.removeCallbacks(stopScanRunnable)
        hideBack()
        hideAction()
        viewBinding.heightMeasureTitleTv.visibility = View.VISIBLE
        viewBinding.heightMeasureTitleTv.text = getString(R.string.height_device_has_add)
        viewBinding.heightMeasureTitleTv.setTextColor(resources.getColor(R.color.color1))
        viewBinding.heightMeasureLav.visibility = View.VISIBLE
        viewBinding.heightMeasureLav.setImageResource(R.drawable.height_device_has_bind)
        viewBinding.heightBindTipLl.visibility = View.GONE
        viewBinding.searchAgainRly.visibility = View.VISIBLE
        viewBinding.bottomBtnSec.text = resources.getString(R.string.sure)
        // Confirm notifies listeners that a device was chosen and fires the jsbridge event. With
        // two or more bound devices, the screen just closes. With only one (the device just
        // saved), it also broadcasts the add, opens the FAQ guide page and finishes.
        viewBinding.bottomBtnSec.setOnClickListener {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_device_choice_finish"))
            val event = Intent("com.dravanex.qnlus.action_jsbridge_event")
            event.putExtra("com.dravanex.qnlus.extra_jsbridge_event_name", "bridge_add_height_device")
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(event)
            if (getMDeviceList().size > 1) {
                finishView()
            } else {
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_add_height_device"))
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ-HEIGHT-DEVICE-USER-ENTRY-GUIDE_3_12_X"))
                finish()
            }
        }
    }

    /**
     * Back closes the screen, and retry calls startScanDevice, which restarts the scan and reposts
     * a fresh timeout.
     */
    private fun showHeightDeviceNoFindView() {
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        hideAction()

        viewBinding.heightMeasureTitleTv.visibility = View.VISIBLE
        viewBinding.heightMeasureTitleTv.text = resources.getString(R.string.no_find_device)
        viewBinding.heightMeasureTitleTv.setTextColor(resources.getColor(R.color.color1))
        viewBinding.heightMeasureLav.visibility = View.VISIBLE
        viewBinding.heightMeasureLav.setImageResource(R.drawable.height_device_no_find)
        viewBinding.heightBindTipLl.visibility = View.GONE
        viewBinding.heightMeasureFailedLly.visibility = View.GONE
        viewBinding.searchAgainRly.visibility = View.VISIBLE
        viewBinding.bottomBtnSec.text = resources.getString(R.string.retry)
        viewBinding.bottomBtnSec.setOnClickListener {
            startScanDevice()
        }
    }

    /**
     * Scanning layout: the action text is an underlined link to the height measurement
     * introduction page for mUserId, and the step tips are shown while the search-again row is
     * hidden.
     */
    private fun showScanHeightDeviceView() {
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        mActionTv.visibility = View.VISIBLE
        mActionTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mActionTv.paint.isAntiAlias = true
        mActionTv.text = getString(R.string.user_method)
        mActionTv.setTextColor(resources.getColor(R.color.CT1))
        setActionListener {
            loadByInsideBridge(
                NavigateBean(
                    "/modules/qn-plus-modules/modules-teenager/height-measure-introduce.html?user_id=$mUserId&opened=1&baby=0"
                )
            )
        }
        viewBinding.heightMeasureTitleTv.visibility = View.VISIBLE
        viewBinding.heightMeasureTitleTv.text =
            getString(R.string.height_device_state_disconnect)
        viewBinding.heightMeasureTitleTv.setTextColor(resources.getColor(R.color.color1))
        viewBinding.heightMeasureLav.visibility = View.VISIBLE
        viewBinding.heightMeasureLav.setImageResource(R.drawable.height_device_unconnected)
        viewBinding.heightBindTipLl.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedFirstTv.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedFirstTv.text = "1.请打开手机蓝牙。"
        viewBinding.heightMeasureFailedLly.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedTv.text = "2.按一下测量仪上的“"
        viewBinding.searchAgainRly.visibility = View.GONE
    }

    /**
     * The scan starts before the layout switches. Any pending timeout is removed before posting,
     * so repeated calls (onResume, then retry) leave a single timer counting 20 s from the latest
     * start.
     */
    private fun startScanDevice() {
        mScanPresenter.startScan()
        showScanHeightDeviceView()
        mHandler.removeCallbacks(stopScanRunnable)
        mHandler.postDelayed(stopScanRunnable, SCAN_SCALE_MILLS)
    }

    override fun bindDevice(mac: String, deviceInfo: HeightModelBean) {

    }

    override fun appearBindDevice(device: ScanResult) {
        // Raw scan results are handed to the bind presenter rather than handled here.
        presenter.onReceiveDevice(device)
    }

    override fun onDeviceAppear(mac: String, deviceInfo: HeightModelBean) {
        // Results are dropped unless the scan presenter still accepts them.
        if (!mScanPresenter.shouldAcceptScanResult()) return
        // 通过mac判断设备是否已绑定
        val device = HeightDeviceRepositoryImpl.fetchBindHeightDevice(mac)
        // A mac that is already stored does nothing, so scanning goes on and the timeout can still
        // lead to the not-found layout.
        if (device == null) {
            //未绑定
            val finalDevice = BindHeightDevice()
            // The bind time is stored as a seconds-based timestamp from DateUtils.
            val format = DateUtils.getTimeStampToSec(Date())
            finalDevice.setMac(mac)
            finalDevice.setScale_name(deviceInfo.scaleName)
            finalDevice.setInternal_model(deviceInfo.internalModel)
            finalDevice.setBind_at(format)
            finalDevice.setState(false)
            HeightDeviceRepositoryImpl.saveHeightDevice(finalDevice)
            // The device is saved locally first, then the sync is started for the main user rather
            // than mUserId.
            HeightDeviceSyncHelper.bindHeightDevice(UserManager.curUser.mainUserId)
            // The scan stops before the layout switches, and showHeightDeviceBindedView also
            // clears the timeout.
            mScanPresenter.stopScan()
            showHeightDeviceBindedView()
        }
    }

    //蓝牙或者权限状态的回调
    override fun bleEnable(isEnable: Boolean) {
        // When Bluetooth becomes available and the exception screen is on top, a broadcast asks it
        // to close. When Bluetooth is off, the exception screen opens with a fade-in.
        if (isEnable) {
            //此时可以判断当前是否在异常页面，有则finish
            if (QNActivityUtils.getTopActivity() is MeasureExceptionActivity) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
            }
        } else {
            navigate(MeasureExceptionActivity.getCallIntent(this), ActivityAnimType.ANIM_ALPHA_IN)
        }
    }

    override fun scanFail(code: Int) {
        when (code) {
            // Only code 1 opens the exception screen; any other failure code is ignored.
            1 -> navigate(MeasureExceptionActivity.getCallIntent(this), ActivityAnimType.ANIM_ALPHA_IN)
        }
    }

    override fun onResume() {
        super.onResume()
        // A scan starts on every resume, so coming back from the exception screen or from the
        // background begins a new 20 s search.
        startScanDevice()
    }

    override fun onStop() {
        super.onStop()
        // Stopping the scan and the timeout here keeps the not-found layout from being set while
        // the screen is hidden.
        mScanPresenter.stopScan()
        mHandler.removeCallbacks(stopScanRunnable)
    }

    override fun onDestroy() {
        // Detaches both presenters, cancels the timeout, unregisters the receiver and clears
        // CacheVariables.isNewUser before the base class tears down.
        presenter.detachView()
        mScanPresenter.detachView()
        mHandler.removeCallbacks(stopScanRunnable)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinishReceiver)
        CacheVariables.isNewUser = false
        super.onDestroy()
    }

    companion object {
        const val EXTRA_USERID = "extra_userid"
        /**
         * 20 * 1000L = 20000 ms, the length of one scan attempt.
         */
        const val SCAN_SCALE_MILLS = 20 * 1000L
        const val FROM_TYPE = "from_type"

        /**
         * The defaults "" and -1 match the fallbacks used when initData reads these extras.
         */
        fun getCallIntent(context: Context, userId: String = "", fromType: Int = -1): Intent {
            return Intent(context, HeightDeviceBindActivity::class.java)
                .putExtra(EXTRA_USERID, userId)
                .putExtra(FROM_TYPE, fromType)
        }
    }
}
