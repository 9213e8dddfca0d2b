/*
 * Scans for kitchen scales over Bluetooth, lists the ones it sees, and shows a result panel once a
 * bind succeeds. The screen has four panels: scanning, not found, device list and bind result.
 * Each UI method makes exactly one of them visible. initView finds the views and must run first.
 * initData then attaches the adapter, registers the local broadcast receiver and checks Bluetooth,
 * which starts the first scan. Each scan arms a 15-second stop runnable on the main handler. Scan
 * hits come in through the receiver, are matched against the user's bound devices, and are
 * appended to the list that backs the adapter.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.dravanex.scale.utils.ScaleBleUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.adapter.KitchenBindAdapter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.measure.interfaces.FoodietReceiverListener
import com.yolanda.health.qingniuplus.measure.receiver.FoodietReceiver
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class KitchenBindActivity : BaseTopBarActivity() {

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, KitchenBindActivity::class.java)
        }
    }

    /**
     * Bound to the main looper so the stop runnable runs on the UI thread and can touch views;
     * removals must go through this same instance to cancel it.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Re-queried from the repository on every read rather than cached, so each new scan hit is
     * compared with the current bind list.
     */
    val mBindDevices: List<DeviceInfoBean>
        get() = ScaleRepositoryImpl.fetchDeviceList(UserManager.getCurUser().mainUserId, 4)

    private val deviceScanList: ArrayList<DeviceScanBean> by lazy { ArrayList() }
    /**
     * Built lazily on first use in initData and shares deviceScanList as its data, so list changes
     * need a matching notify call; row clicks go to bindKitchen.
     */
    private val mAdapter: KitchenBindAdapter by lazy {
        KitchenBindAdapter(this, R.layout.item_scan_scale, deviceScanList, this::bindKitchen)
    }
    private lateinit var kitchenDeviceRv: RecyclerView
    private lateinit var scanKitchenCl: ConstraintLayout

    private lateinit var noFindKitchenCl: ConstraintLayout
    private lateinit var researchKitchenBtn: TextView

    private lateinit var bindKitchenRl: RelativeLayout
    private lateinit var bindKitchenTv: TextView
    private lateinit var bindKitchenTipTv: TextView
    private lateinit var bindKitchenBtn: TextView
    private lateinit var bindKitchenLav: LottieAnimationView

    /**
     * With Bluetooth on, any exception screen on top is closed before scanning starts. With it
     * off, a pending stop is cancelled, the exception screen opens with a fade and this screen
     * finishes.
     */
    private fun onBleEnable(bleEnable: Boolean) {
        if (bleEnable) {
            if (QNActivityUtils.getTopActivity() is MeasureExceptionActivity) {
                //关闭非法的蓝牙异常界面
                val mIntent = Intent("broadcast_measure_exception_ble_finish")
                LocalBroadcastManager.getInstance(this@KitchenBindActivity).sendBroadcast(mIntent)
            }
            startScanKitchen()
        } else {
            mHandler.removeCallbacks(stopScanRunnable)
            startActivity(MeasureExceptionActivity.getCallIntent(this))
            this.overridePendingTransition(R.anim.alpha_in, R.anim.anim_default_none)
            finish()
        }
    }

    /**
     * Called for each resolved scan hit. The first hit switches to the list panel and cancels the
     * 15-second stop, so the timed stop no longer runs while the list is up.
     */
    internal fun onKitchenAppear(deviceScanBean: DeviceScanBean) {
        // While the bind result is showing, later hits are ignored so the panel is not replaced by
        // the list.
        if (bindKitchenRl.visibility == View.VISIBLE) {
            return
        }
        scanKitchenCl.visibility = View.GONE
        noFindKitchenCl.visibility = View.GONE
        kitchenDeviceRv.visibility = View.VISIBLE
        bindKitchenRl.visibility = View.GONE
        setBackImage(R.drawable.icon_back_black) { finishView() }
        setTitleVisible(true)
        setTitleText(getString(R.string.choice_device))
        mHandler.removeCallbacks(stopScanRunnable)
        // Dedupes by MAC. If the list holds A and B, a hit for B finds a target and adds nothing.
        // A hit for C is appended at index 2, and only that one insert is notified.
        var target: DeviceScanBean? = null
        for (scanBean in deviceScanList) {
            if (scanBean.mac == deviceScanBean.mac) {
                target = scanBean
                break
            }
        }
        if (target == null) {
            deviceScanList.add(deviceScanBean)
            mAdapter.notifyItemInserted(deviceScanList.size - 1)
        }
    }

    /**
     * Scanning panel: back shows a close icon and the title is hidden.
     */
    private fun onKitchenFoundUi() {
        scanKitchenCl.isVisible = true
        noFindKitchenCl.isVisible = false
        kitchenDeviceRv.isVisible = false
        bindKitchenRl.isVisible = false
        setBackImage(R.drawable.icon_back_x) { finishView() }
        setTitleVisible(false)
    }

    private fun onKitchenNoFoundUi() {
        scanKitchenCl.isVisible = false
        noFindKitchenCl.isVisible = true
        kitchenDeviceRv.isVisible = false
        bindKitchenRl.isVisible = false
        setBackImage(R.drawable.icon_back_x) { finishView() }
        // Retry runs the whole scan cycle again, including a fresh 15-second timer.
        researchKitchenBtn.setOnClickListener { startScanKitchen() }
        setTitleVisible(false)
    }

    /**
     * Shows the scanning panel first, then starts the food scan service, then arms the stop timer
     * 15000 ms later.
     */
    private fun startScanKitchen() {
        onKitchenFoundUi()
        ScaleFoodBroadcastService.startFoodScan(this, false)
        mHandler.postDelayed(stopScanRunnable, 15000)
    }

    private fun stopScanKitchen() {
        ScaleFoodBroadcastService.stopFoodScan(this)
        deviceScanList.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kitchen_bind
    }

    /**
     * The receiver is registered before the Bluetooth check, so hits from the scan started inside
     * onBleEnable are already received.
     */
    override fun initData() {
        kitchenDeviceRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        kitchenDeviceRv.adapter = mAdapter
        LocalBroadcastManager.getInstance(this).registerReceiver(mFoodietReceiver, FoodietReceiver.findIntentFilter())
        onBleEnable(isBleEnableWithHarmony(this))
    }

    override fun initView() {
        kitchenDeviceRv = findViewById(R.id.kitchenDeviceRv)
        scanKitchenCl = findViewById(R.id.scanKitchenCl)

        noFindKitchenCl = findViewById(R.id.noFindKitchenCl)
        bindKitchenRl = findViewById(R.id.bindKitchenRl)
        researchKitchenBtn = findViewById(R.id.researchKitchenBtn)

        bindKitchenTv = findViewById(R.id.bindKitchenTv)
        bindKitchenTipTv = findViewById(R.id.bindKitchenTipTv)
        bindKitchenBtn = findViewById(R.id.bindKitchenBtn)
        bindKitchenLav = findViewById(R.id.bindKitchenLav)
    }

    /**
     * Runs only when no hit reached onKitchenAppear within 15 seconds, since that method removes
     * it. Stops the scan and shows the not-found panel.
     */
    private val stopScanRunnable = Runnable {
        stopScanKitchen()
        if (deviceScanList.isEmpty()) {
            onKitchenNoFoundUi()
        }
    }

    /**
     * Of the callbacks, only onNewScanDevice does any work; the rest are left empty.
     */
    private val mFoodietReceiver = FoodietReceiver(object : FoodietReceiverListener {
        override fun onScaleData(address: String, isPeel: Boolean, weight: Double, isNegative: Boolean, isOverLoad: Boolean, scanResult: ScanResult, firmwareVersion: Int, isSteady: Boolean, precision: Int, curUnitRatio: Int, maxWeight: Int) {}

        override fun onConnected() {}

        override fun onConnecting() {}

        override fun onDisconnected() {}

        override fun onScanDevice(scanResult: ScanResult) {
        }

        override fun onNewScanDevice(scanResult: ScanResult) {
            // The block is passed to checkKitchenInfo. Inside it, the model is decoded from the
            // scan record and combined with name and MAC to look up a scan entry; a null lookup
            // drops the hit.
            checkKitchenInfo(scanResult) {
                val internalModel = ScaleBleUtils.decodeInternalModel(scanResult)
                val localName = scanResult.localName
                val mac = scanResult.mac
                QNLogUtils.logAndWrite("发现了厨房秤 $localName $mac $internalModel")
                ScaleRepositoryImpl.fetchDeviceScanInfo(localName, internalModel, mac)?.also { scan ->
                    val bindDevices = mBindDevices
                    // Marks the entry bound when any bound device shares its MAC, and copies that
                    // device's stored name, using an empty string when the name is null.
                    val target = bindDevices.firstOrNull {
                        it.bindsBean.mac == scan.mac
                    }
                    scan.isBind = target != null
                    if (target != null) {
                        scan.deviceName = target.bindsBean.deviceName ?: ""
                    }
                    onKitchenAppear(scan)
                }
            }
        }
    })

    /**
     * Not private, so it can be called from outside this class. Switching to the result panel also
     * makes onKitchenAppear ignore later hits, and hiding back leaves the help button as the only
     * action.
     */
    fun onBindSuccess(showName: String) {
        scanKitchenCl.visibility = View.GONE
        noFindKitchenCl.visibility = View.GONE
        kitchenDeviceRv.visibility = View.GONE
        bindKitchenRl.visibility = View.VISIBLE
        hideBack()
        setTitleVisible(false)
        bindKitchenTv.text = getString(R.string.add_complete)
        bindKitchenTipTv.visibility = View.GONE
        bindKitchenBtn.visibility = View.VISIBLE
        bindKitchenBtn.setOnClickListener {
            loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_KITCHEN_USER_GUIDE"))
        }
        // Resets the view and plays the connected animation once from its asset folder,
        // center-cropped and doubled in each axis.
        bindKitchenLav.run {
            clearAnimation()
            scaleType = ImageView.ScaleType.CENTER_CROP
            scaleX = 2.0f
            scaleY = 2.0f
            imageAssetsFolder = "connected_scale/"
            setAnimation("connected_scale.json")
            loop(false)
            playAnimation()
        }

    }

    /**
     * Stops the scan, cancels the timer and unregisters the receiver, so no late hit or timeout
     * reaches a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopScanKitchen()
        mHandler.removeCallbacks(stopScanRunnable)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFoodietReceiver)
    }

}
