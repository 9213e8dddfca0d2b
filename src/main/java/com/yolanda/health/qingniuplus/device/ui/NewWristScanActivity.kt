/*
 * Runs the wristband discovery and binding screen, which shows either a device list or one scan
 * layout whose texts, icon and button change for each step of the flow. When launched normally it
 * starts a BLE scan with a 30-second timeout, collects found wrists by MAC into a list sorted by
 * signal strength, and shows that list. Raw scan results from the scan presenter are passed to the
 * bind presenter, and the WristBindView callbacks then switch the screen to binding, long-press,
 * bound-elsewhere, failure or success. A launch URI carrying show_type skips scanning and opens
 * the long-press or bound-elsewhere screen directly. Each show method sets only the views it
 * names, so any view it leaves alone keeps the state from the previous screen.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.torravel.health.databinding.ActivityWristScanBinding
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.wrist.app.WristSendManager
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.adapter.WristBindAdapter
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.WristBindPresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.WristBindView
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wristband.WristUtils
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony

class NewWristScanActivity : BaseTopBarActivity(), WristBindView, BleScanView {
    /**
     * Set to true only when initData finds a truthy show_type query parameter. While it is true,
     * startScanDevice does nothing, so onResume never starts a scan for the direct-entry screens;
     * normalWristSearch sets it back to false.
     */
    private var mIsFromWillGoUriStart = false
    /**
     * True only while the long-press prompt is on screen. onBackPressed reads it to decide whether
     * the pending bind must be cancelled through WristSendManager.
     */
    private var mIsShowLongPress = false
    private lateinit var viewBinding: ActivityWristScanBinding
    /**
     * Created on first use and cancelable by the user. It serves as the spinner for category 2
     * wrists in onWristNeedConnect and is dismissed by every later bind callback and in onDestroy.
     */
    private val mPd: LoadingDialog by lazy {
        initProgressDialog()
    }
    private val presenter: WristBindPresenterImpl by lazy {
        WristBindPresenterImpl(this)
    }
    /**
     * The apply block runs during lazy creation, so mIsScanScale is already false before any scan
     * call reaches this presenter.
     */
    private val mScanPresenter: BleScanPresenterImpl by lazy {
        BleScanPresenterImpl(this, "new_wrist_scan").apply {
            mIsScanScale = false
        }
    }
    override fun getMContext(): Context = this
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Posted 30 seconds after each scan start. It stops the scan and shows the no-wrist screen
     * only if nothing was found. onWristAppear removes it when the first wrist is added, so after
     * that the scan runs until onPause or onBindWristClick stops it.
     */
    private val stopScanRunnable: Runnable by lazy {
        Runnable {
            mScanPresenter.stopScan()
            if (deviceScanList.isEmpty()) {
                showNoWristView()
            }
        }
    }

    /**
     * Holds one entry per MAC address. The adapter is given this same list, so mutating it and
     * calling notifyDataSetChanged is enough to refresh the RecyclerView.
     */
    private val deviceScanList: ArrayList<DeviceScanBean> by lazy { ArrayList() }
    private val mAdapter: WristBindAdapter by lazy {
        WristBindAdapter(mContext, R.layout.item_scan_wrist, deviceScanList, presenter)
    }

    override fun initView() {

    }

    private fun initProgressDialog(): LoadingDialog {
        val dialog = LoadingDialog(mContext)
        dialog.setCancelable(true)
        return dialog
    }

    /**
     * Switches from the scan layout to the device list. The list button goes back to searching,
     * which clears the list and starts a new scan.
     */
    private fun showDeviceView() {
        setBackImage(R.drawable.icon_back_black) {
            finishView()
        }
        setTitleTextBold(getString(R.string.choice_device))
        viewBinding.layoutWristScan.rootWristScanRl.visibility = View.GONE
        viewBinding.layoutWristDeviceList.rootWristListLl.visibility = View.VISIBLE
        viewBinding.layoutWristDeviceList.wristListBtn.setOnClickListener {
            showWristSearchView()
        }
    }

    /**
     * Shows the search screen first, which already calls startScanDevice; the flag is still false
     * at that point because initData only sets it in the show_type branch. Only this path attaches
     * the adapter to the RecyclerView.
     */
    private fun normalWristSearch() {
        showWristSearchView()
        viewBinding.layoutWristDeviceList.wristListRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        viewBinding.layoutWristDeviceList.wristListRv.adapter = mAdapter
        mIsFromWillGoUriStart = false
        ThirdSdkUtil.mobclickAgentOnEvent(this, "app_shouhuan_bangding")
        mScanPresenter.initData()
    }

    /**
     * Resets the scan layout to its searching state and restarts discovery. Both collections are
     * cleared before scanning, so wrists found earlier appear again instead of being treated as
     * already known.
     */
    private fun showWristSearchView() {
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        setTitleText("")
        viewBinding.layoutWristScan.rootWristScanRl.visibility = View.VISIBLE
        viewBinding.layoutWristDeviceList.rootWristListLl.visibility = View.GONE
        viewBinding.layoutWristScan.titleTipTv.text = viewBinding.layoutWristScan.titleTipTv.resources.getString(R.string.search_device_now)
        viewBinding.layoutWristScan.searchWristIv.setImageResource(R.drawable.wrist_search_icon)
        viewBinding.layoutWristScan.searchLottie.visibility = View.VISIBLE


        viewBinding.layoutWristScan.centerTipTv1.visibility = View.VISIBLE
        viewBinding.layoutWristScan.centerTipTv1.text = viewBinding.layoutWristScan.centerTipTv1.resources.getString(R.string.wrist_search_center_tip1)
        viewBinding.layoutWristScan.centerTipTv1.setTextColor(viewBinding.layoutWristScan.centerTipTv1.resources.getColor(R.color.CT1))
        viewBinding.layoutWristScan.centerTipTv2.visibility = View.GONE

        viewBinding.layoutWristScan.bottomTipTv.visibility = View.VISIBLE
        viewBinding.layoutWristScan.bottomTipTv.text = viewBinding.layoutWristScan.bottomTipTv.resources.getString(R.string.wrist_search_bottom_tip1)
        viewBinding.layoutWristScan.bottomTipTv2.visibility = View.VISIBLE
        viewBinding.layoutWristScan.bottomTipTv2.text = viewBinding.layoutWristScan.bottomTipTv2.resources.getString(R.string.wrist_search_bottom_tip2)
        viewBinding.layoutWristScan.bottomBtn.visibility = View.GONE
        // The presenter's mDevMap is cleared together with the local list, so neither one keeps
        // entries from the previous scan.
        deviceScanList.clear()
        presenter.mDevMap.clear()
        // 开始扫描
        startScanDevice()
    }

    /**
     * Used only when a category 1 wrist disconnects. Retry restarts the whole search, with its
     * 30-second timeout, instead of reconnecting to the same device.
     */
    private fun showBindFailureView(isShowBtn: Boolean) {
        mIsShowLongPress = false
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        setTitleText("")
        viewBinding.layoutWristScan.rootWristScanRl.visibility = View.VISIBLE
        viewBinding.layoutWristDeviceList.rootWristListLl.visibility = View.GONE
        viewBinding.layoutWristScan.titleTipTv.text = viewBinding.layoutWristScan.titleTipTv.resources.getString(R.string.bind_device_fail)
        viewBinding.layoutWristScan.searchWristIv.setImageResource(R.drawable.wrist_fail_icon)
        viewBinding.layoutWristScan.searchLottie.visibility = View.INVISIBLE

        viewBinding.layoutWristScan.centerTipTv1.visibility = View.VISIBLE
        viewBinding.layoutWristScan.centerTipTv1.text = viewBinding.layoutWristScan.centerTipTv1.resources.getString(R.string.wrist_search_not_found_center_tip2)
        viewBinding.layoutWristScan.centerTipTv1.setTextColor(viewBinding.layoutWristScan.centerTipTv1.resources.getColor(R.color.CT3))
        viewBinding.layoutWristScan.centerTipTv2.visibility = View.GONE

        viewBinding.layoutWristScan.bottomTipTv.visibility = View.GONE
        viewBinding.layoutWristScan.bottomTipTv2.visibility = View.GONE
        viewBinding.layoutWristScan.bottomBtn.visibility = View.VISIBLE
        viewBinding.layoutWristScan.bottomBtn.text = getString(R.string.retry)
        viewBinding.layoutWristScan.bottomBtn.setOnClickListener {
            showWristSearchView()
        }
    }

    /**
     * When isShowBtn is true (direct URI launch), back finishes the activity and the button is
     * shown. When it is false (reached from the list), back returns to the device list and the
     * button is hidden.
     */
    private fun showWristOtherBindView(isShowBtn: Boolean) {
        mIsShowLongPress = false
        setBackImage(R.drawable.icon_back_x) {
            if (isShowBtn) {
                finishView()
            } else {
                showDeviceView()
            }
        }
        setTitleText("")
        viewBinding.layoutWristScan.rootWristScanRl.visibility = View.VISIBLE
        viewBinding.layoutWristDeviceList.rootWristListLl.visibility = View.GONE
        viewBinding.layoutWristScan.titleTipTv.text = viewBinding.layoutWristScan.titleTipTv.resources.getString(R.string.wrist_bind_other)
        viewBinding.layoutWristScan.searchWristIv.setImageResource(R.drawable.wrist_reset_icon)
        viewBinding.layoutWristScan.searchLottie.visibility = View.INVISIBLE

        viewBinding.layoutWristScan.centerTipTv1.visibility = View.VISIBLE
        viewBinding.layoutWristScan.centerTipTv1.text = viewBinding.layoutWristScan.centerTipTv1.resources.getString(R.string.wrist_bind_by_other_center_tip1)
        viewBinding.layoutWristScan.centerTipTv1.setTextColor(viewBinding.layoutWristScan.centerTipTv1.resources.getColor(R.color.CT3))
        viewBinding.layoutWristScan.centerTipTv2.visibility = View.GONE

        viewBinding.layoutWristScan.bottomTipTv.visibility = View.GONE
        viewBinding.layoutWristScan.bottomTipTv2.visibility = View.GONE
        viewBinding.layoutWristScan.bottomBtn.visibility = if (isShowBtn) View.VISIBLE else View.GONE

        // The listener is set in both cases but can only be clicked when isShowBtn made the button
        // visible. It unbinds through the presenter and then closes the screen.
        viewBinding.layoutWristScan.bottomBtn.setOnClickListener {
            presenter.unbindWrist(mContext)
            finishView()
        }
    }

    /**
     * isFinish chooses the target of the top-bar back the same way isShowBtn does in
     * showWristOtherBindView. centerTipTv2 and bottomBtn are not set here, so they keep the state
     * of the previous screen.
     */
    private fun showNeedLongPressView(isFinish: Boolean) {
        mIsShowLongPress = true
        setBackImage(R.drawable.icon_back_x) {
            if (isFinish) {
                finishView()
            } else {
                showDeviceView()
            }
            // 恢复状态
            WristSendManager.getInstance(this).cancelBindWrist()
        }
        setTitleText("")
        viewBinding.layoutWristScan.rootWristScanRl.visibility = View.VISIBLE
        viewBinding.layoutWristDeviceList.rootWristListLl.visibility = View.GONE
        viewBinding.layoutWristScan.titleTipTv.text = viewBinding.layoutWristScan.titleTipTv.resources.getString(R.string.long_press_wrist)
        viewBinding.layoutWristScan.searchLottie.visibility = View.GONE
        viewBinding.layoutWristScan.searchWristIv.setImageResource(R.drawable.wrist_long_press_icon)

        viewBinding.layoutWristScan.centerTipTv1.visibility = View.VISIBLE
        viewBinding.layoutWristScan.centerTipTv1.text = viewBinding.layoutWristScan.centerTipTv1.resources.getString(R.string.wrist_long_press_center_tip1)
        viewBinding.layoutWristScan.centerTipTv1.setTextColor(viewBinding.layoutWristScan.centerTipTv1.resources.getColor(R.color.CT3))

        viewBinding.layoutWristScan.bottomTipTv.visibility = View.GONE
        viewBinding.layoutWristScan.bottomTipTv2.visibility = View.GONE
    }

    /**
     * The top-bar back is hidden while binding, so the only ways out are a bind callback or the
     * hardware back button.
     */
    private fun showBindingView() {
        mIsShowLongPress = false
        hideBack()
        setTitleText("")
        viewBinding.layoutWristScan.rootWristScanRl.visibility = View.VISIBLE
        viewBinding.layoutWristDeviceList.rootWristListLl.visibility = View.GONE
        viewBinding.layoutWristScan.titleTipTv.text = viewBinding.layoutWristScan.titleTipTv.resources.getString(R.string.bind_device_now)
        viewBinding.layoutWristScan.searchWristIv.setImageResource(R.drawable.wrist_search_icon)
        viewBinding.layoutWristScan.searchLottie.visibility = View.VISIBLE

        viewBinding.layoutWristScan.centerTipTv1.visibility = View.VISIBLE
        viewBinding.layoutWristScan.centerTipTv1.text = viewBinding.layoutWristScan.centerTipTv1.resources.getString(R.string.bind_device_now)
        viewBinding.layoutWristScan.centerTipTv1.setTextColor(viewBinding.layoutWristScan.centerTipTv1.resources.getColor(R.color.CT1))

        viewBinding.layoutWristScan.bottomTipTv.visibility = View.VISIBLE
        viewBinding.layoutWristScan.bottomTipTv.text = viewBinding.layoutWristScan.bottomTipTv.resources.getString(R.string.wrist_search_bottom_tip1)
        viewBinding.layoutWristScan.bottomTipTv2.visibility = View.GONE
    }

    /**
     * Final screen. The back button is hidden, and the OK button is the intended way out.
     */
    private fun showBindSuccessView(deviceName: String) {
        mIsShowLongPress = false
        hideBack()
        setTitleText("")
        viewBinding.layoutWristScan.rootWristScanRl.visibility = View.VISIBLE
        viewBinding.layoutWristDeviceList.rootWristListLl.visibility = View.GONE
        viewBinding.layoutWristScan.titleTipTv.text = viewBinding.layoutWristScan.titleTipTv.resources.getString(R.string.bind_device_succ)
        viewBinding.layoutWristScan.searchWristIv.setImageResource(R.drawable.wrist_succ_icon)
        viewBinding.layoutWristScan.searchLottie.visibility = View.INVISIBLE

        viewBinding.layoutWristScan.centerTipTv1.visibility = View.VISIBLE
        viewBinding.layoutWristScan.centerTipTv1.text = viewBinding.layoutWristScan.centerTipTv1.resources.getString(R.string.wrist_bind_succ_center_tip1, deviceName)
        viewBinding.layoutWristScan.centerTipTv1.setTextColor(viewBinding.layoutWristScan.centerTipTv1.resources.getColor(R.color.CT1))

        viewBinding.layoutWristScan.centerTipTv2.visibility = View.GONE
        viewBinding.layoutWristScan.bottomTipTv.visibility = View.GONE
        viewBinding.layoutWristScan.bottomTipTv2.visibility = View.GONE

        viewBinding.layoutWristScan.bottomBtn.visibility = View.VISIBLE
        viewBinding.layoutWristScan.bottomBtn.text = getString(R.string.ok)
        viewBinding.layoutWristScan.bottomBtn.setOnClickListener {
            // Only for a new user: stores app_model value 2 for the main user and broadcasts a
            // request to show measure with health index 2. The device-choice-finish broadcast
            // after this block is sent for every user.
            if (CacheVariables.isNewUser) {
                SystemConfigRepositoryImpl.saveValue("app_model", 2, UserManager.masterUser.mainUserId, 0, 0)
                val intent = Intent("broadcast_show_measure")
                intent.putExtra("extra_health_index", 2)
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
            }
            // 设备添加页面页面销毁
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_device_choice_finish"))
            finishView()
        }
    }

    /**
     * Reached only from the scan timeout, when the list is still empty after 30 seconds. Retry
     * clears the list and scans again.
     */
    private fun showNoWristView() {
        mIsShowLongPress = false
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        setTitleText("")
        viewBinding.layoutWristScan.rootWristScanRl.visibility = View.VISIBLE
        viewBinding.layoutWristDeviceList.rootWristListLl.visibility = View.GONE
        viewBinding.layoutWristScan.titleTipTv.text = viewBinding.layoutWristScan.titleTipTv.resources.getString(R.string.search_device_none)
        viewBinding.layoutWristScan.searchWristIv.setImageResource(R.drawable.wrist_fail_icon)
        viewBinding.layoutWristScan.searchLottie.visibility = View.INVISIBLE

        viewBinding.layoutWristScan.centerTipTv1.visibility = View.VISIBLE
        viewBinding.layoutWristScan.centerTipTv1.text = viewBinding.layoutWristScan.centerTipTv1.resources.getString(R.string.wrist_search_not_found_center_tip1)
        viewBinding.layoutWristScan.centerTipTv1.setTextColor(viewBinding.layoutWristScan.centerTipTv1.resources.getColor(R.color.CT3))

        viewBinding.layoutWristScan.centerTipTv2.visibility = View.VISIBLE
        viewBinding.layoutWristScan.centerTipTv2.text = viewBinding.layoutWristScan.centerTipTv2.resources.getString(R.string.wrist_search_not_found_center_tip2)

        viewBinding.layoutWristScan.bottomTipTv.visibility = View.GONE
        viewBinding.layoutWristScan.bottomTipTv2.visibility = View.GONE

        viewBinding.layoutWristScan.bottomBtn.visibility = View.VISIBLE
        viewBinding.layoutWristScan.bottomBtn.text = getString(R.string.retry)
        viewBinding.layoutWristScan.bottomBtn.setOnClickListener {
            showWristSearchView()
        }
    }

    /**
     * Each call that passes the guard posts the timeout again. Handler.removeCallbacks removes
     * every queued instance of the runnable, so duplicates from onResume plus a retry are all
     * cancelled together.
     */
    private fun startScanDevice() {
        if (!mIsFromWillGoUriStart) {
            mScanPresenter.startScan()
            mHandler.postDelayed(stopScanRunnable, 30000L)
        }
    }

    /**
     * Also runs right after initData on first start, so a normal launch calls startScan twice in a
     * row. On every return to the foreground the scan and its timeout are restarted.
     */
    override fun onResume() {
        super.onResume()
        startScanDevice()
        viewBinding.layoutWristScan.searchLottie.resumeAnimation()
    }

    /**
     * Stops the scan and the timeout together, so the no-wrist screen cannot appear while the
     * activity is in the background.
     */
    override fun onPause() {
        super.onPause()
        viewBinding.layoutWristScan.searchLottie.pauseAnimation()
        mScanPresenter.stopScan()
        mHandler.removeCallbacks(stopScanRunnable)
    }

    /**
     * Resets isNewUser here, so the new-user branch of the success button affects only this visit.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPd.dismiss()
        CacheVariables.isNewUser = false
        mHandler.removeCallbacks(stopScanRunnable)
        presenter.detachView()
        mScanPresenter.detachView()
    }

    /**
     * Fills the base class field and a typed copy, so the rest of this class can use view
     * properties without casts.
     */
    override fun initViewBinding() {
        mViewBinding = ActivityWristScanBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityWristScanBinding
    }

    override fun getLayoutId(): Int =
        R.layout.activity_wrist_scan

    /**
     * getBooleanQueryParameter treats a missing parameter, "false" or "0" as false. Examples:
     * show_type=1 opens the long-press prompt, show_type=2 opens the bound-elsewhere screen,
     * show_type=0 falls through to a normal search, and show_type=3 sets the flag but chooses no
     * screen.
     */
    override fun initData() {
        // uri 处理逻辑
        intent.data?.let { uri ->
            if (uri.getBooleanQueryParameter("show_type", false)) {
                mIsFromWillGoUriStart = true
                val type = uri.getQueryParameter("show_type")?.toInt()
                when (type) {
                    NewWristScanActivity.Companion.TYPE_LONG_PRESS -> {
                        showNeedLongPressView(true)
                    }

                    NewWristScanActivity.Companion.TYPE_BIND_OTHER -> {
                        showWristOtherBindView(true)
                    }
                }
            } else {
                normalWristSearch()
            }
        } ?: run {
            normalWristSearch()
        }
        // Runs after the first screen is chosen. bleEnable then opens the exception screen right
        // away if Bluetooth is off.
        presenter.initData()
        bleEnable(isBleEnableWithHarmony(this))
    }

    /**
     * Only code 1 leads to the exception screen. Any other failure code is ignored here.
     */
    override fun scanFail(code: Int) {
        if (code == 1) {
            navigate(
                MeasureExceptionActivity.getCallIntent(this),
                ActivityAnimType.ANIM_ALPHA_IN
            )
        }
    }

    /**
     * When Bluetooth is on and the exception screen is the top activity, a broadcast asks that
     * screen to close. When Bluetooth is off, the exception screen is opened.
     */
    override fun bleEnable(isEnable: Boolean) {
        if (isEnable) {
            if (QNActivityUtils.getTopActivity() is MeasureExceptionActivity) {
                val intent = Intent("broadcast_measure_exception_ble_finish")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        } else {
            startActivityWithAnim(
                MeasureExceptionActivity.getCallIntent(this),
                ActivityAnimType.ANIM_ALPHA_IN
            )
        }
    }

    /**
     * Passes each raw scan result unchanged to the bind presenter and does no filtering here.
     */
    override fun appearBindDevice(device: ScanResult) {
        presenter.onReceiveDevice(device)
    }

    /**
     * A MAC already in the list is ignored, and its rssi is not updated. Example: the list holds
     * -70 and -50 arrives. sortBy orders them ascending as [-70, -50], and reverse gives [-50,
     * -70], so the strongest signal comes first. With a single entry, reverse has no effect.
     */
    override fun onWristAppear(deviceScanBean: DeviceScanBean) {
        if (!mScanPresenter.shouldAcceptScanResult()) return
        if (deviceScanList.find { it.mac == deviceScanBean.mac } == null) {
            showDeviceView()
            deviceScanList.add(deviceScanBean)
            if (deviceScanList.size > 1) {
                deviceScanList.sortBy {
                    it.rssi
                }
            }
            deviceScanList.reverse()
            // Once one wrist is listed, the timeout can no longer switch to the no-wrist screen.
            mHandler.removeCallbacks(stopScanRunnable)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * connectWrist is called before the UI changes. Category 1 shows the binding screen, category
     * 2 shows only the loading dialog, and any other value is logged and treated like category 1.
     */
    override fun onWristNeedConnect(mac: String, category: Int) {
        with(WristUtils) { connectWrist(mac, true) }
        when (category) {
            1 -> {
                showBindingView()
            }

            2 -> {
                if (!mPd.isShowing) mPd.show()
            }

            else -> {
                QNLogUtils.logAndWrite(
                    NewWristScanActivity::class.java.simpleName,
                    "未定义的手环类型：$category"
                )
                showBindingView()
            }
        }
    }

    /**
     * Callbacks are wrapped in runOnUiThread so the view changes run on the main thread, whichever
     * thread delivers them.
     */
    override fun onWristLongPress() {
        runOnUiThread {
            mPd.dismiss()
            showBindingView()
        }
    }

    /**
     * Returns to the long-press prompt with isFinish false, so the top-bar back leads to the
     * device list instead of finishing.
     */
    override fun onWristLongPressCancel() {
        runOnUiThread {
            mPd.dismiss()
            showNeedLongPressView(false)
        }
    }

    /**
     * Category 1 shows the failure screen. Category 2 only dismisses the dialog, and the current
     * screen stays. Other categories do nothing.
     */
    override fun onWristDisconnected(category: Int) {
        runOnUiThread {
            when (category) {
                1 -> {
                    showBindFailureView(true)
                }

                2 -> {
                    mPd.dismiss()
                }
            }
        }
    }

    /**
     * The has-bind broadcast is sent before the success screen is shown, so listeners learn of the
     * bind even if the user never presses OK.
     */
    override fun onWristConnected(deviceName: String) {
        runOnUiThread {
            mPd.dismiss()
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_has_bind_wrist"))
            showBindSuccessView(deviceName)
        }
    }

    override fun onWristNeedLongPress() {
        runOnUiThread {
            mPd.dismiss()
            showNeedLongPressView(false)
        }
    }

    override fun onWristBindOther() {
        runOnUiThread {
            mPd.dismiss()
            showWristOtherBindView(false)
        }
    }

    /**
     * super.onBackPressed runs first. The cancel after it still happens because finishing does not
     * end this method.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (mIsShowLongPress) {
            WristSendManager.getInstance(this).cancelBindWrist()
        }
    }

    /**
     * A wrist can only be clicked once the list has an entry, so the timeout was already removed
     * in onWristAppear and only the scan needs stopping.
     */
    override fun onBindWristClick() {
        // 连接中手环，停止扫描
        mScanPresenter.stopScan()
    }


    /**
     * These values match the numeric show_type query parameter read in initData.
     */
    companion object {
        const val TYPE_LONG_PRESS = 1
        const val TYPE_BIND_OTHER = 2

        fun getCallIntent(context: Context): Intent {
            return Intent(context, NewWristScanActivity::class.java)
        }
    }
}
