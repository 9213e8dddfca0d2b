/*
 * Runs one Bluetooth LE scan for one screen scene and passes filtered device sightings to a
 * BleScanView. initData registers a receiver for system Bluetooth on/off and a local-broadcast
 * receiver for scan events, so it must run before startScan for results to arrive. startScan opens
 * the acceptScanResults gate and then asks BleHelper to scan under a consumer token built from the
 * scene id. stopScan closes the gate and releases that token, and detachView stops the scan and
 * unregisters both receivers. The companion flags are shared by every instance, so one presenter's
 * reset clears them for all.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.scanner.ScanConfig
import com.dravanex.qnble.scanner.ScanConfigManager
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.qnheightdecoder.util.HeightUtils
import com.dravanex.turgoscope.util.TurgoScopeCheckUtil
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.net.subscribers.AutoCancelObserver
import com.yolanda.health.qingniuplus.gorilla.ble.BleHelper
import com.yolanda.health.qingniuplus.gorilla.ble.ConnectCheckUtil
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import com.yolanda.health.qingniuplus.wristband.WristUtils
import com.yolanda.health.qingniuplus.wristband.consts.WristbandConsts
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Each instance is tied to one view and one scene id; the scene id picks the ScanScene and also
 * keys the BleHelper consumer token.
 */
class BleScanPresenterImpl(
    bleScanView: BleScanView,
    private val scanSceneId: String
) : BasePresenter<BleScanView>(bleScanView) {

    /**
     * Only MAIN_MEASURE and MEASURE_TIPS run the direct-connect conflict check, and only
     * MAIN_MEASURE passes true to checkIfHasConnectScale; any unknown scene id maps to OTHER.
     */
    private enum class ScanScene {
        MAIN_MEASURE,
        MEASURE_TIPS,
        OTHER,
    }

    companion object {
        const val MAIN_MEASURE_SCAN = "main_measure_scan"
        const val MEASURE_TIPS_SCAN = "measure_tips_scan"

        /**
         * Set true for any non-null sighting, even one later filtered out. It is cleared by
         * startScan when the gate was closed, by stopScan and when Bluetooth becomes unavailable.
         */
        @Volatile
        var hasScanAnyDevice: Boolean = false
        /**
         * Set true only when a sighting passes every filter and reaches appearConnectDevice or
         * appearBindDevice.
         */
        @Volatile
        var hasScanYolandaDevice: Boolean = false

        /**
         * Reset to false each time startScan opens the gate.
         */
        @Volatile
        var inConnectProcess: Boolean = false
    }

    private val scanScene: ScanScene = when (scanSceneId) {
        MAIN_MEASURE_SCAN -> ScanScene.MAIN_MEASURE
        MEASURE_TIPS_SCAN -> ScanScene.MEASURE_TIPS
        else -> ScanScene.OTHER
    }
    /**
     * Built once, so startScan and stopScan hand BleHelper the same token for this presenter.
     */
    private val scanConsumerToken = BleHelper.createConsumerToken(scanSceneId, bleScanView)

    /**
     * Gate for scan results: true from startScan until stopScan, a scan failure or Bluetooth
     * becoming unavailable. It is read on the broadcast thread, a computation thread and the main
     * looper, hence volatile.
     */
    @Volatile
    private var acceptScanResults: Boolean = false

    /**
     * True while BleHelper holds a started scan for this presenter's token.
     */
    @Volatile
    private var scanTokenStarted: Boolean = false

    /**
     * Main-looper handler, used only to queue the BleHelper.startScan call.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Set at the end of initData so that detachView unregisters only receivers that were
     * registered.
     */
    private var hasRegisterReceiver = false

    private val mBleSwitchReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            val action: String? = intent.action
            action?.let {
                if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                    context ?: return
                    // A missing extra yields 0, which matches neither case below; TURNING_ON and
                    // TURNING_OFF are also ignored.
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                    when (state) {
                        BluetoothAdapter.STATE_ON -> {
                            // Bluetooth is on but permission is missing, so the gate is closed and
                            // the view is told Bluetooth is unusable.
                            val isBleEnable = PermissionCenter.hasBlueToothPermission(context)
                            if (!isBleEnable) {
                                resetLocalScanStateWhenUnavailable()
                            }
                            view?.bleEnable(isBleEnable)
                        }
                        BluetoothAdapter.STATE_OFF -> {
                            resetLocalScanStateWhenUnavailable()
                            view?.bleEnable(false)
                        }
                    }
                }
            }
        }
    }

    fun shouldAcceptScanResult(): Boolean {
        return acceptScanResults
    }

    /**
     * Clearing the remembered MAC as well makes later conflict checks skip until a new direct
     * connection is recorded.
     */
    private fun cancelDirectConnect() {
        if (context != null) {
            ScaleMeasureConnectionCenter.disconnect()
            ScaleMeasurePresenterImpl.lastHomePageDirectConnectMac = ""
        }
    }

    /**
     * Example: remembered MAC A, sighting from MAC B that checkScaleType recognises (not -1) or
     * that checkBrivoLio matches; the direct connection to A is dropped. A sighting of A itself,
     * or of an unrecognised device, changes nothing.
     */
    private fun checkDirectConnectConflict(scanResult: ScanResult) {
        when (scanScene) {
            ScanScene.MAIN_MEASURE,
            ScanScene.MEASURE_TIPS -> {
                if (!TextUtils.isEmpty(ScaleMeasurePresenterImpl.lastHomePageDirectConnectMac) &&
                    !ScaleMeasureConnectionCenter.sameMac(scanResult.mac, ScaleMeasurePresenterImpl.lastHomePageDirectConnectMac)
                ) {
                    if (BleScanCacheHelper.checkScaleType(scanResult) != -1 ||
                        BleScanCacheHelper.checkBrivoLio(scanResult) != null
                    ) {
                        QNLoggerUtils.recordLog(
                            "BleScanPresenterImpl",
                            "取消直连 ${ScaleMeasurePresenterImpl.lastHomePageDirectConnectMac} 准备连接 ${scanResult.mac}"
                        )
                        cancelDirectConnect()
                    }
                }
            }
            ScanScene.OTHER -> {
            }
        }
    }

    /**
     * BIND comes from action_device_appear and CONNECT from action_device_appear_for_connect.
     */
    internal enum class DeviceAppearEvent {
        BIND,
        CONNECT,
    }

    private fun handleDeviceAppear(
        context: Context,
        intent: Intent,
        event: DeviceAppearEvent
    ) {
        // Cheap early exit on the receiver thread; the gate is checked again inside because
        // stopScan can run before the queued work does.
        if (!acceptScanResults)
            return
        // The Observable carries no data. Because subscribeOn applies to the source, the doOnNext
        // body runs on a computation thread; observeOn only moves AutoCancelObserver's callbacks
        // to the main thread.
        Observable.just("")
            .doOnNext {
                val scanResult: ScanResult? = intent.getParcelableExtra("extra_device_appear")
                if (scanResult == null) {
                    QNLoggerUtils.recordLog("BleScanPresenterImpl", "scanResult = null")
                    return@doOnNext
                }
                // Recorded before the gate re-check, so a sighting counts even if scanning stopped
                // meanwhile.
                hasScanAnyDevice = true

                if (!acceptScanResults) {
                    QNLoggerUtils.recordLog("BleScanPresenterImpl", "acceptScanResults=false")
                    return@doOnNext
                }
                val scaleType = BleScanCacheHelper.checkScaleType(scanResult)
                // allAppearDevice gets every BIND sighting before any type filter, including the
                // types dropped below.
                if (event == DeviceAppearEvent.BIND) {
                    view?.allAppearDevice(scanResult)
                }

                // Type 140 stops here, after allAppearDevice but before the OTA, auto-bind and
                // appear callbacks.
                if (scaleType == 140) {
                    QNLoggerUtils.recordLog("BleScanPresenterImpl", "过滤掉了体重秤（${scanResult.localName}）")
                    return@doOnNext
                }

                // A BIND sighting named DfuTarg, while the wristband is neither connecting nor
                // connected, is handed to the OTA flow by local broadcast and not reported
                // further.
                if (event == DeviceAppearEvent.BIND && isWristOtaDevice(context, scanResult)) {
                    postWristOta(context, scanResult)
                    return@doOnNext
                }

                if (event == DeviceAppearEvent.BIND) {
                    // checkAutoBind runs before the 101/123/125 filter, so those types still reach
                    // it.
                    view?.checkAutoBind(scanResult)
                }
                val isHeightScale = HeightUtils.checkHeightDevice(scanResult)

                // Types 101, 123 and 125 are dropped after auto-bind but before the appear
                // callbacks.
                if (scaleType == 101 ||
                    scaleType == 123 ||
                    scaleType == 125
                ) {
                    QNLoggerUtils.recordLog("BleScanPresenterImpl", "过滤掉了厨房秤（${scanResult.localName}）")
                    return@doOnNext
                }

                val isWristBand = scanResult.localName == WristbandConsts.WRIST_NAME
                val isTurgoScope = TurgoScopeCheckUtil.checkTurgoScopeDevice(scanResult) != null
                // With mIsScanScale true, every remaining sighting passes. With it false, only
                // height scales, sightings whose localName equals WRIST_NAME and TurgoScope
                // devices pass.
                if (mIsScanScale || isHeightScale || isWristBand || isTurgoScope) {
                    // Third gate check, just before the view is told a device appeared.
                    if (!acceptScanResults) {
                        QNLoggerUtils.recordLog("BleScanPresenterImpl", "这里停止了扫描----$event")
                        return@doOnNext
                    }
                    hasScanYolandaDevice = true
                    // For CONNECT events the conflict check runs first, so a direct connection to
                    // another MAC is dropped before the view starts connecting.
                    if (event == DeviceAppearEvent.CONNECT) {
                        checkDirectConnectConflict(scanResult)
                        view?.appearConnectDevice(scanResult)
                    } else {
                        view?.appearBindDevice(scanResult)
                    }
                }
            }
            .doOnError { throwable ->
                for (stackTraceElement in throwable.stackTrace) {
                    // Each stack frame is logged as its own line.
                    QNLoggerUtils.recordLog("BleScanPresenterImpl", "Observable error: $stackTraceElement")
                }
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AutoCancelObserver<String>())
    }

    /**
     * True only for the DfuTarg name while the wristband state is neither STATE_CONNECTING nor
     * STATE_CONNECTED.
     */
    private fun isWristOtaDevice(context: Context, scanResult: ScanResult): Boolean {
        return scanResult.localName == "DfuTarg" &&
            WristUtils.getWristConnectState(context.applicationContext) != BluetoothProfile.STATE_CONNECTING &&
            WristUtils.getWristConnectState(context.applicationContext) != BluetoothProfile.STATE_CONNECTED
    }

    /**
     * Sends the sighted MAC under action_wrist_ota through LocalBroadcastManager, so only
     * in-process receivers see it.
     */
    private fun postWristOta(context: Context, scanResult: ScanResult) {
        val broadcast = Intent("action_wrist_ota")
        broadcast.putExtra("extra_wrist_ota_mac", scanResult.mac)
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast)
    }

    /**
     * Registered with LocalBroadcastManager in initData and dispatches on the action string.
     */
    private val mScanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent ?: return
            val action = intent.action
            when (action) {
                "action_device_appear" -> handleDeviceAppear(context, intent, DeviceAppearEvent.BIND)
                "action_device_appear_for_connect" -> handleDeviceAppear(context, intent, DeviceAppearEvent.CONNECT)
                "action_scan_fail" -> {
                    // A failure is reported at most once per open gate; closing the gate stops
                    // further sightings, while scanTokenStarted stays set so a later stopScan
                    // still releases the BleHelper token.
                    if (!acceptScanResults) return
                    acceptScanResults = false
                    // Fail type defaults to 0 when the extra is absent.
                    val failType = intent.getIntExtra("extra_scan_fail_type", 0)
                    view?.scanFail(failType)
                }
            }
        }
    }

    /**
     * Leaves scanTokenStarted as it is, so a later stopScan still reaches BleHelper.stopScan.
     */
    private fun resetLocalScanStateWhenUnavailable() {
        acceptScanResults = false
        hasScanAnyDevice = false
        hasScanYolandaDevice = false
    }

    /**
     * stopScan runs first because it returns early once context is null.
     */
    override fun detachView() {
        stopScan()
        if (hasRegisterReceiver) {
            context?.run {
                unregisterReceiver(mBleSwitchReceiver)
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mScanReceiver)
            }
        }
        super.detachView()
    }

    /**
     * Read on every sighting in handleDeviceAppear; true lets any device that survived the type
     * filters through.
     */
    var mIsScanScale = true

    fun initData() {

        // Resets the scanner to the builder's default config before any scan starts.
        ScanConfigManager.getInstance().setConfig(ScanConfig.builder().build())
        // 注册蓝牙移动设备状态广播
        val bleFilter = IntentFilter()
        bleFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // From Android 13 (TIRAMISU) the receiver is registered with an explicit RECEIVER_EXPORTED
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context?.registerReceiver(mBleSwitchReceiver, bleFilter, Context.RECEIVER_EXPORTED)
        } else {
            context?.registerReceiver(mBleSwitchReceiver, bleFilter)
        }

        // 注册扫描广播
        val scanFilter = IntentFilter()
        scanFilter.addAction("action_scan_fail")
        scanFilter.addAction("action_device_appear")
        scanFilter.addAction("action_device_appear_for_connect")
        context?.run {
            LocalBroadcastManager.getInstance(this).registerReceiver(mScanReceiver, scanFilter)
        }

        context?.run {
            // Gives the view the current Bluetooth state at once instead of waiting for the next
            // state change.
            view?.bleEnable(isBleEnableWithHarmony(this))
        }
        hasRegisterReceiver = true
    }

    fun startScan() {
        val context = context
        if (context != null) {
            if (isBleEnableWithHarmony(context)) {
                // Flags are reset only when the gate was closed; a repeated call while scanning
                // skips the reset but still queues another BleHelper.startScan.
                if (!acceptScanResults) {
                    QNLogUtils.logAndWrite(BleScanPresenterImpl::class.java.name + "   checkIfHasConnectScale scene=${scanSceneId}")
                    ConnectCheckUtil.checkIfHasConnectScale(scanScene == ScanScene.MAIN_MEASURE)
                    hasScanAnyDevice = false
                    hasScanYolandaDevice = false
                    inConnectProcess = false
                    acceptScanResults = true
                }
                // A delay of 0 still defers to the main looper's queue; the gate is rechecked so a
                // stopScan in between prevents the start, and scanTokenStarted is set before
                // calling BleHelper.
                mHandler.postDelayed({
                    if (!acceptScanResults) {
                        QNLoggerUtils.e("BleScanPresenterImpl", "已经停止了扫描")
                        return@postDelayed
                    }
                    scanTokenStarted = true
                    BleHelper.startScan(scanConsumerToken)
                }, 0)

            } else {
                QNLogUtils.logAndWrite(BleScanPresenterImpl::class.java.name + "   startScan isBleEnableWithHarmony为false")
            }
        } else {
            QNLogUtils.logAndWrite(BleScanPresenterImpl::class.java.name + "   startScan context为空")
        }
    }

    fun stopScan() {
        if (context == null) return
        // Does nothing when neither the gate nor a started token is set; otherwise clears the
        // gate, the shared flags and the token before releasing it in BleHelper.
        if (!acceptScanResults && !scanTokenStarted) return
        acceptScanResults = false
        hasScanAnyDevice = false
        hasScanYolandaDevice = false
        scanTokenStarted = false
        BleHelper.stopScan(scanConsumerToken)
        // Runs after the scan token is released, as the last step of a stop.
        ConnectCheckUtil.checkIsConnectedBySystemBluetooth()
        QNLoggerUtils.d("HeightMeasurePresenterImpl", "停止扫描----")
        QNLoggerUtils.d("BleScanPresenterImpl", "stopScan scene=$scanSceneId consumerToken=$scanConsumerToken")
    }

}
