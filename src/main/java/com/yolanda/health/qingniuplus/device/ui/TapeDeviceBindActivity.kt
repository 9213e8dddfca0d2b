/*
 * Drives the tape-measure binding screen through four mutually exclusive panels: scanning, no
 * device found, found-device list and bind progress. initData registers a local-broadcast
 * TapeReceiver and, when Bluetooth is on, startScanTape starts a BLE scan and arms a 15-second
 * timeout on a main-thread handler. Each scan result is looked up in the device repository,
 * flagged as bound when its MAC matches a saved device, and appended once per MAC to the list
 * shown by TapeBindAdapter. Turning Bluetooth off cancels the timeout and hands over to
 * MeasureExceptionActivity, while onDestroy stops the scan and unregisters the receiver.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.health.databinding.ActivityTapeBindBinding
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.tape.model.TapeMeasureResult
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.adapter.TapeBindAdapter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.gorilla.ble.BleHelper
import com.yolanda.health.qingniuplus.measure.interfaces.TapeReceiverListener
import com.yolanda.health.qingniuplus.measure.receiver.TapeReceiver
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony

/**
 * 搜索iot设备的扫描界面
 */
class TapeDeviceBindActivity : BaseTopBarActivity() {

    /**
     * Assigned in initViewBinding from the base class's mViewBinding; every UI method reads it, so
     * it must be assigned before any of them run.
     */
    private lateinit var viewBinding: ActivityTapeBindBinding

    /**
     * Created on first use and passed to both startScan and stopScan, so starting and stopping
     * refer to the same scan consumer.
     */
    private val scanConsumerToken by lazy { BleHelper.createConsumerToken("tape", this) }

    /**
     * Bound to the main looper so the scan timeout runs on the UI thread and can touch views.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    // 已绑定的设备列表
    private val mBindDevices: List<DeviceInfoBean>
        get() = ScaleRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId, 5)

    /**
     * Backs the adapter; onTapeAppear keeps its entries unique by MAC.
     */
    private val deviceScanList by lazy { ArrayList<DeviceScanBean>() }
    /**
     * Lazy, and wraps this same deviceScanList instance; a tapped row is passed to bindTape.
     */
    private val mAdapter by lazy {
        TapeBindAdapter(
            this, R.layout.item_scan_scale, deviceScanList
        ) {
            bindTape(it)
        }
    }

    /**
     * Kept as a single instance so removeCallbacks can cancel whatever timeout startScanTape
     * posted.
     */
    private val stopScanRunnable by lazy {
        Runnable {
            stopScanTape()
            if (deviceScanList.isEmpty()) {
                onTapeNoFoundUi()
            }
        }
    }

    /**
     * Handles both the initial Bluetooth check from initData and later state-change events.
     */
    private fun onBleEnable(isEnable: Boolean) {
        if (isEnable) {
            val actTop = QNActivityUtils.getTopActivity()
            // If the Bluetooth error screen is on top when Bluetooth comes back, it is told
            // through a local broadcast to close before a fresh scan starts.
            if (actTop is MeasureExceptionActivity) {
                LocalBroadcastManager.getInstance(this@TapeDeviceBindActivity)
                    .sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
            }
            startScanTape()
        } else {
            // The pending timeout is cancelled first so it cannot fire on a finishing activity.
            mHandler.removeCallbacks(stopScanRunnable)
            startActivity(MeasureExceptionActivity.getCallIntent(this))
            overridePendingTransition(R.anim.alpha_in, R.anim.anim_default_none)
            finish()
        }
    }

    private val mTapeReceiver = TapeReceiver(object : TapeReceiverListener {
        override fun onConnecting() {
        }

        override fun onConnected() {
        }

        override fun onDisconnected() {
        }

        override fun onTapeData(tapeMeasureBean: TapeMeasureResult) {
        }

        // Only scan results are handled here; the connection and data callbacks are left empty.
        override fun onScanDevice(scanResult: ScanResult) {
            checkTapeInfo(scanResult) {
                QNLogUtils.logAndWrite("发现了围度尺 " + scanResult.localName + " " + scanResult.mac)
                // A null lookup drops the result without any UI change.
                val scanBean = ScaleRepositoryImpl.fetchDeviceScanInfo(
                    scanResult.localName, "0001", scanResult.mac
                )
                scanBean?.let { scan ->
                    val deviceInfo = mBindDevices.find {
                        it.bindsBean.mac == scan.mac
                    }
                    scan.isBind = deviceInfo != null
                    if (deviceInfo != null) {
                        // A bound device shows its saved name, falling back to an empty string
                        // when that name is null.
                        scan.deviceName = deviceInfo.bindsBean.deviceName ?: ""
                    }
                    onTapeAppear(scan)
                }
            }
        }
    })

    /**
     * 发现围度尺设备
     */
    private fun onTapeAppear(deviceScanBean: DeviceScanBean) {
        // Once the bind-progress panel is showing, late scan results are ignored so they cannot
        // switch it back to the list.
        if (viewBinding.bindTapeRl.visibility == View.VISIBLE) {
            return
        }
        viewBinding.layoutScanTape.scanTapeCl.visibility = View.GONE
        viewBinding.layoutNoFoundTape.noFindTapeCl.visibility = View.GONE
        viewBinding.tapeDeviceRv.visibility = View.VISIBLE
        viewBinding.bindTapeRl.visibility = View.GONE
        setBackImage(R.drawable.icon_back_black) {
            finishView()
        }
        setTitleVisible(true)
        setTitleText(getString(R.string.choice_device))

        // A device turned up, so the 15-second timeout is cancelled and the no-found panel will
        // not replace the list.
        mHandler.removeCallbacks(stopScanRunnable)

        // Repeated advertisements from one MAC are dropped; e.g. with two rows, a new MAC is
        // inserted at index 2, which is size - 1 after the add.
        val isExist = deviceScanList.any {
            it.mac == deviceScanBean.mac
        }
        if (!isExist) {
            deviceScanList.add(deviceScanBean)
            mAdapter.notifyItemInserted(deviceScanList.size - 1)
        }
    }

    private fun onTapeNoFoundUi() {
        viewBinding.layoutScanTape.scanTapeCl.visibility = View.GONE
        viewBinding.layoutNoFoundTape.noFindTapeCl.visibility = View.VISIBLE
        viewBinding.tapeDeviceRv.visibility = View.GONE
        viewBinding.bindTapeRl.visibility = View.GONE
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        // The retry button re-enters startScanTape, which shows the scan panel and arms a new
        // timeout.
        viewBinding.layoutNoFoundTape.researchTapeBtn.setOnClickListener {
            startScanTape()
        }
        setTitleVisible(false)
    }

    private fun onTapeScanUi() {
        viewBinding.layoutScanTape.scanTapeCl.visibility = View.VISIBLE
        viewBinding.layoutNoFoundTape.noFindTapeCl.visibility = View.GONE
        viewBinding.tapeDeviceRv.visibility = View.GONE
        viewBinding.bindTapeRl.visibility = View.GONE
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        setTitleVisible(false)
    }

    /**
     * The receiver is registered before onBleEnable can start a scan, so early results are
     * delivered.
     */
    override fun initData() {
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mTapeReceiver, TapeReceiver.fetchIntentFilter())
        onBleEnable(isBleEnableWithHarmony(this))
    }

    override fun initView() {
        viewBinding.tapeDeviceRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.tapeDeviceRv.adapter = mAdapter
    }

    override fun initViewBinding() {
        setMViewBinding(ActivityTapeBindBinding.inflate(layoutInflater))
        viewBinding = mViewBinding as ActivityTapeBindBinding
    }

    /**
     * Public entry point that switches to the bind-progress panel with the back button hidden and
     * a looping "adding" animation.
     */
    fun onBindSuccess(showName: String) {
        viewBinding.layoutScanTape.scanTapeCl.visibility = View.GONE
        viewBinding.layoutNoFoundTape.noFindTapeCl.visibility = View.GONE
        viewBinding.tapeDeviceRv.visibility = View.GONE
        viewBinding.bindTapeRl.visibility = View.VISIBLE
        hideBack()
        setTitleVisible(false)
        viewBinding.bindTapeTv.text = getString(R.string.now_adding)
        viewBinding.bindTapeTipTv.visibility = View.VISIBLE
        viewBinding.bindTapeTipTv.text = getString(R.string.device_detail_name) + ": $showName"
        viewBinding.bindTapeBtn.visibility = View.GONE
        viewBinding.bindTapeLav.visibility = View.VISIBLE
        viewBinding.bindTapeLav.clearAnimation()
        viewBinding.bindTapeLav.scaleType = ImageView.ScaleType.CENTER_CROP
        viewBinding.bindTapeLav.scaleX = 2f
        viewBinding.bindTapeLav.scaleY = 2f
        viewBinding.bindTapeLav.setImageAssetsFolder("adding_device_new/")
        viewBinding.bindTapeLav.setAnimation("adding_device_new.json")
        viewBinding.bindTapeLav.loop(true)
        viewBinding.bindTapeLav.playAnimation()

        // After 1000 ms the looping animation is replaced by a one-shot completion animation and
        // the finish button appears.
        viewBinding.bindTapeLav.postDelayed({
            viewBinding.bindTapeTv.text = getString(R.string.add_complete)
            viewBinding.bindTapeTipTv.visibility = View.GONE
            viewBinding.bindTapeBtn.visibility = View.VISIBLE
            viewBinding.bindTapeBtn.setOnClickListener {
                finishView()
            }

            viewBinding.bindTapeLav.clearAnimation()
            viewBinding.bindTapeLav.scaleType = ImageView.ScaleType.CENTER_CROP
            viewBinding.bindTapeLav.scaleX = 2f
            viewBinding.bindTapeLav.scaleY = 2f
            viewBinding.bindTapeLav.setImageAssetsFolder("connected_scale/")
            viewBinding.bindTapeLav.setAnimation("connected_scale.json")
            viewBinding.bindTapeLav.loop(false)
            viewBinding.bindTapeLav.playAnimation()
        }, 1000)
    }

    /**
     * Mirrors initData: the scan is stopped, any pending timeout dropped, and the receiver
     * registered there is removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopScanTape()
        mHandler.removeCallbacks(stopScanRunnable)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mTapeReceiver)
    }

    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        // For this action the event payload must be a Boolean; the cast throws otherwise.
        if (event.action == "action_bluetooth_state_changed") {
            onBleEnable(event.t as Boolean)
        }
    }

    fun startScanTape() {
        // Each call shows the scan panel, starts scanning with the shared token and posts the
        // timeout for 15 * 1000 = 15000 ms; removeCallbacks clears every pending copy, so retries
        // leave no stray timers once cancelled.
        this.onTapeScanUi()
        BleHelper.startScan(scanConsumerToken)
        mHandler.postDelayed(stopScanRunnable, 15 * 1000L)
    }

    /**
     * Clears the cached results as well as stopping the BLE scan.
     */
    fun stopScanTape() {
        BleHelper.stopScan(scanConsumerToken)
        deviceScanList.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tape_bind
    }

    companion object {

        /**
         * Builds an explicit intent; the screen reads no extras.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, TapeDeviceBindActivity::class.java)
        }
    }
}
