/*
 * Pairs a BLE device, matched by the MAC in a stored model bean, with Wi-Fi, and reports each step
 * to the view. `setConnectInfo` stores the target and, in pairing mode, fetches the server URL and
 * key. The first `startScanDevice` registers two local receivers and starts scanning. A matching
 * scan result leads to `connect`, and the full-device-info broadcast then sends a config. A
 * successful config either starts a device-side Wi-Fi scan (search mode) or shows the pairing
 * layout, after which `startPairNet` sends credentials and `mReceiver` maps connection-state codes
 * to success or failure. The connect flags, the mode flag and a 15-second scan timeout are shared
 * across all of these paths.
 */
package com.yolanda.health.qingniuplus.wifi.mvp.presenter

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.base.qnbaselibrary.toast.msg.QNMsgUtils
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.base.qnbaselibrary.utils.QNStringUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.turgoscope.ble.TurgoScopeBleServiceManager
import com.dravanex.turgoscope.constant.BloodPressureStandard
import com.dravanex.turgoscope.constant.Language
import com.dravanex.turgoscope.constant.PressureUnit
import com.dravanex.turgoscope.constant.SoundLevel
import com.dravanex.turgoscope.model.TurgoScopeConfig
import com.dravanex.turgoscope.model.TurgoScopeDevice
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo
import com.dravanex.turgoscope.util.TurgoScopeCheckUtil
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.net.errors.ApiException
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.bean.BpgModelBean
import com.yolanda.health.qingniuplus.device.bean.SecretKeyUpdateBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.wifi.bean.OnWspWifiBean
import com.yolanda.health.qingniuplus.wifi.mvp.contact.BpgPairContact
import com.yolanda.health.qingniuplus.wifi.mvp.model.BpgWifiPairModel
import com.yolanda.health.qingniuplus.wifi.mvp.view.BpgPairView

import java.lang.ref.WeakReference

class BpgPairPresenterImpl(val mView: BpgPairView) : BasePresenter<BpgPairView>(mView), BleScanView, BpgPairContact {

    private val Tag = "BpgPairPresenterImpl"
    /**
     * Remembers the Wi-Fi name given to `startPairNet`, so that the success branch in `mReceiver`
     * can save it for the device's MAC.
     */
    private var mWifiName: String = ""
    /**
     * Server-side pairing info, set only by `fetchPairNetworkInfo`'s `onNext`. While null,
     * `connect` is ignored in pairing mode, and `startPairNet` and the success branch do nothing.
     */
    private var mPairWifiBean: OnWspWifiBean? = null
    private var mBpgModelBean: BpgModelBean? = null

    /**
     * Set to true only when full device info arrives. It stops the timeout from reporting failure
     * and makes `researchWifi` rescan Wi-Fi instead of devices.
     */
    var isConnected = false
    private var isConnectting = false

    /**
     * True when the screen only searches for Wi-Fi networks. In that mode `mReceiver` ignores
     * every broadcast and no server info is fetched.
     */
    private var mStartForSearchWifi = false

    /**
     * Set by `initData`, so receivers are registered once. Later `startScanDevice` calls only
     * restart the scan and do not change `mStartForSearchWifi`.
     */
    private var hasInit = false

    /**
     * Main-thread handler used both to hop scan callbacks onto the main thread and to run the
     * 15-second scan timeout.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Drives the connection and configuration steps. It is registered in `initData` and
     * unregistered in `detachView`.
     */
    private val mBpgReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {
                    val connectionState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)
                    val address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                    // Only a state-0 broadcast for the target MAC counts here. `startScanDevice`
                    // then clears both flags, so `connect` can run again when the device
                    // reappears.
                    if (mBpgModelBean != null && mBpgModelBean!!.mac == address && connectionState == 0) {
                        Log.e(Tag, "----------血压计连接断开")
                        //断开之后直接进行扫描
                        startScanDevice(mStartForSearchWifi)
                    }
                }
                "broadcast_ble_unable_back_action" -> {
                    // Only resets the flags; the screen itself is not closed here.
                    isConnected = false
                    isConnectting = false
                    QNLoggerUtils.d(Tag, "----------蓝牙未开启,关闭界面")
                }
                "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME" -> {
                    //连接回调超时
                    intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                }
                "com.dravanex.turgoscope.ACTION_GET_FULL_DEVICE_INFO" -> {
                    // The guard makes repeated device-info broadcasts configure the device only
                    // once per connection. Stopping the scan and cancelling the timeout keep the
                    // timeout from later showing the fail layout.
                    if (!isConnected) {
                        isConnected = true
                        isConnectting = false
                        mScanPresenter.stopScan()
                        mHandler.removeCallbacks(stopScanRunnable)
                        val mConfig = TurgoScopeConfig.build(
                            PressureUnit.UNCHANGED,
                            SoundLevel.LEVEL1,
                            Language.CH,
                            BloodPressureStandard.CHINA,
                            0
                        )
                        mTurgoScopeBleServiceManager.setTurgoScopeConfig(mConfig)
                        Log.e(Tag, "----------血压计已连接")
                    }
                }
                "com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_WIFI_INFO" -> {
                    // Each broadcast carries one network, so the view's list grows item by item as
                    // the device reports.
                    val mWifi =
                        intent.getParcelableExtra<TurgoScopeWifiInfo>("com.dravanex.turgoscope.EXTRA_GET_TURGO_SCOPE_WIFI_INFO")
                    QNLoggerUtils.d(
                        Tag,
                        "${intent.action} 收到wifi ${mWifi?.wifiName} 信号强度${mWifi?.rssi}"
                    )
                    if (mWifi != null) {
                        mView.addWifiItem(mWifi)
                    }
                }
                "com.dravanex.turgoscope.ACTION_SET_DEVICE_CONFIG_RESULT" -> {
                    // A missing extra reads as false, so nothing advances. The flow then waits for
                    // a later broadcast, a disconnect, or the user.
                    val success = intent.getBooleanExtra(
                        "com.dravanex.turgoscope.EXTRA_SET_DEVICE_CONFIG_RESULT",
                        false
                    )
                    QNLoggerUtils.d(
                        Tag,
                        "${intent.action} 收到set device config result $success"
                    )
                    if (success) {
                        if (mStartForSearchWifi) {
                            mView.showWifiLoading()
                            mTurgoScopeBleServiceManager.startScanWifi()
                        } else {
                            mView.showPairingLayout()
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    private val mTurgoScopeBleServiceManager by lazy {
        TurgoScopeBleServiceManager.getInstance(context)
    }

    /**
     * Scan callbacks are posted to the main thread before being compared with the target MAC.
     * Non-matching results are dropped, and matching ones still pass through the guards in
     * `connect`.
     */
    override fun appearConnectDevice(device: ScanResult) {
        val scaleDevice = TurgoScopeCheckUtil.checkTurgoScopeDevice(device)
        mHandler.post {
            if (mBpgModelBean != null) {
                if (mBpgModelBean!!.mac == scaleDevice?.mac) {
                    connect(scaleDevice)
                }
            }
        }
    }

    /**
     * Enabling Bluetooth closes the exception screen only when it is on top. Disabling cancels the
     * scan timeout so it cannot show the fail layout behind the exception screen, which is opened
     * with a fade-in.
     */
    override fun bleEnable(isEnable: Boolean) {
        if (isEnable) {
            //开启时，关闭蓝牙异常页面
            if (QNActivityUtils.getTopActivity() is MeasureExceptionActivity) {
                LocalBroadcastManager.getInstance(mContext)
                    .sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
            }
        } else {
            mHandler.removeCallbacks(stopScanRunnable)
            mContext.startActivity(MeasureExceptionActivity.getCallIntent(mContext))
            if (mView is Activity) {
                mView.overridePendingTransition(R.anim.alpha_in, R.anim.anim_default_none)
            }
        }
    }

    /**
     * Asks the device to scan Wi-Fi without checking `isConnected`, unlike `researchWifi`.
     */
    fun checkoutWifi() {
        mTurgoScopeBleServiceManager.startScanWifi()
    }

    /**
     * Connects only when idle, a target is set, and either server info exists or the screen is in
     * search mode. For example, in pairing mode a matching scan result that arrives before the
     * fetch succeeds is ignored. Setting `isConnectting` first blocks duplicate connects from
     * further scan hits.
     */
    fun connect(device: TurgoScopeDevice) {
        if (!isConnectting && !isConnected) {
            if (mBpgModelBean != null) {
                if (mPairWifiBean != null || mStartForSearchWifi) {
                    isConnected = false
                    isConnectting = true
                    mScanPresenter.stopScan()
                    QNLoggerUtils.d(Tag, "mac为${mBpgModelBean!!.mac} 准备连接")
                    mTurgoScopeBleServiceManager.startConnect(mContext, device)
                }
            }
        }
    }

    private val mModel: BpgWifiPairModel by lazy {
        BpgWifiPairModel(this)
    }

    /**
     * Weak reference from the base presenter. The context comes from the view, so both are valid
     * only while the view is attached.
     */
    override fun getMViewRef(): WeakReference<BpgPairView> = viewRef
    override fun getMContext(): Context = mView.mContext

    /**
     * Tears down in order: disconnect the device, unregister both receivers, detach the scan
     * presenter, then cancel the timeout so that no runnable touches a detached view.
     */
    override fun detachView() {
        mTurgoScopeBleServiceManager.stopConnect()
        LocalBroadcastManager.getInstance(mContext)
            .unregisterReceiver(mBpgReceiver)
        LocalBroadcastManager.getInstance(mContext)
            .unregisterReceiver(mReceiver)
        mScanPresenter.detachView()
        mHandler.removeCallbacks(stopScanRunnable)
        super.detachView()
    }

    /**
     * Does nothing without a target. On success it stores the server info, which unblocks
     * `connect` and `startPairNet`. On failure it shows the API message, or a generic error when
     * that message is empty, and tells the view.
     */
    fun fetchPairNetworkInfo() {
        if (mBpgModelBean != null) {
            mModel.fetchPaiNetInfo(
                mBpgModelBean!!.mac,
                mBpgModelBean!!.scaleName,
                mBpgModelBean!!.internalModel,
                2
            ).subscribe(object : DefaultSingleSubscriber<OnWspWifiBean>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    QNLoggerUtils.d(
                        "PairTipsPresenterImpl",
                        "服务器获取到的wifi信息失败:---" + e.localizedMessage
                    )
                    if (e is ApiException) {
                        QNMsgUtils.showMsg(
                            if (TextUtils.isEmpty(e.getDisplayMessage())) QNStringUtils.getString(
                                R.string.request_error
                            ) else e.getDisplayMessage(), R.color.alert
                        )
                    }
                    this@BpgPairPresenterImpl.view?.fetchPairNetworkInfoFail()
                }

                override fun onNext(onWspWifiBean: OnWspWifiBean) {
                    super.onNext(onWspWifiBean)
                    QNLoggerUtils.d(Tag, "服务器获取到的wifi信息是:---$onWspWifiBean")
                    mPairWifiBean = onWspWifiBean
                }
            })
        }
    }

    /**
     * Passes this presenter as the scan view, so `appearConnectDevice`, `bleEnable` and `scanFail`
     * receive its callbacks.
     */
    private val mScanPresenter: BleScanPresenterImpl by lazy {
        BleScanPresenterImpl(this, "bpg_pair").apply {
            mIsScanScale = false
        }
    }

    /**
     * Reports pairing results and error codes, and only outside search mode. It shares the
     * connection-state action with `mBpgReceiver`, so one broadcast can both restart scanning
     * there and be mapped here.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            if (mStartForSearchWifi) return
            when (intent.action) {
                "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {
                    val connectionState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)
                    val address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                    QNLoggerUtils.d(Tag, "配网中-------$connectionState")
                    when (connectionState) {
                        // These failure codes count only for the target MAC.
                        21, 35 -> {
                            if (mBpgModelBean != null && mBpgModelBean!!.mac == address) {
                                QNLoggerUtils.d(Tag, "配网失败-------$connectionState")
                                view?.showPairFailLayout()
                            }
                        }
                        // The success code does not check the address, but it needs server info.
                        // It saves the Wi-Fi name for the MAC, broadcasts a sync request and
                        // cancels the timeout before showing success.
                        22 -> {
                            QNLoggerUtils.d(Tag, "配网成功-------$connectionState")
                            if (mPairWifiBean != null) {
                                val mUpdateBean = SecretKeyUpdateBean()
                                mUpdateBean.mac = mBpgModelBean?.mac
                                mUpdateBean.secret_key = mPairWifiBean!!.secretKey
                                BpgRepositoryImpl.updateBindBpgDeviceWifiName(
                                    mBpgModelBean?.mac,
                                    mWifiName
                                )
                                LocalBroadcastManager.getInstance(mContext)
                                    .sendBroadcast(Intent("devicebroadcast_sync_update_bpg"))
                                mHandler.removeCallbacks(stopScanRunnable)
                                view?.showPairSuccLayout()
                            }
                        }
                        26, 29, 201, 202 -> {
                            if (mBpgModelBean != null && mBpgModelBean!!.mac == address) {
                                QNLoggerUtils.d(Tag, "配网失败-------$connectionState")
                                view?.showPairFailLayout()
                            }
                        }
                    }
                }

                "ACTION_BLE_CHECK_EXCEPTION" -> {
                    // Missing extras read as 0 and are still passed to the view.
                    val exceptionCode = intent.getIntExtra("EXTRA_BLE_CHECK_CODE", 0)
                    QNLoggerUtils.d(Tag, "配网错误-------$exceptionCode")
                    view?.showErrorCode(exceptionCode)
                }

                else -> {
                }
            }
        }
    }

    fun onSelectWiFiInfo(turgoScopeWifiInfo: TurgoScopeWifiInfo, isConnected: Boolean) {
        view?.onSelectWifiItem(turgoScopeWifiInfo, isConnected)
    }

    /**
     * When connected, it asks the device to rescan Wi-Fi. Otherwise it restarts the device scan,
     * which also resets the flags and the 15-second timeout.
     */
    fun researchWifi() {
        if (isConnected) {
            mTurgoScopeBleServiceManager.startScanWifi()
        } else {
            startScanDevice(mStartForSearchWifi)
        }
    }

    /**
     * Only code 1 is acted on, by opening the exception screen the same way `bleEnable(false)`
     * does. Other codes are ignored.
     */
    override fun scanFail(code: Int) {
        when (code) {
            1 -> {
                mContext.startActivity(MeasureExceptionActivity.getCallIntent(mContext))
                if (mView is Activity) {
                    mView.overridePendingTransition(R.anim.alpha_in, R.anim.anim_default_none)
                }
            }
        }
    }

    /**
     * Must run before scanning finds the device, because `appearConnectDevice` and `connect` need
     * `mBpgModelBean`. In search mode no server info is fetched, and `connect` relies on the mode
     * flag instead.
     */
    fun setConnectInfo(
        device: BpgModelBean,
        startForSearchWifi: Boolean
    ) {
        mBpgModelBean = device
        if (!startForSearchWifi) {
            fetchPairNetworkInfo()
        }
    }

    /**
     * 初始化
     * @param startForSearchWifi 是否是蓝牙搜索未知wifi类型
     */
    private fun initData(startForSearchWifi: Boolean) {
        // Marked first, so that nested or later `startScanDevice` calls take the restart path
        // instead of registering the receivers a second time.
        hasInit = true
        val filter = IntentFilter()
        filter.addAction("broadcast_ble_unable_back_action")
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME")
        filter.addAction("com.dravanex.turgoscope.ACTION_SET_DEVICE_CONFIG_RESULT")
        filter.addAction("com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_WIFI_INFO")
        filter.addAction("com.dravanex.turgoscope.ACTION_GET_FULL_DEVICE_INFO")
        LocalBroadcastManager.getInstance(mContext)
            .registerReceiver(mBpgReceiver, filter)
        val filterReceiver = IntentFilter()
        filterReceiver.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
        filterReceiver.addAction("ACTION_BLE_CHECK_EXCEPTION")
        LocalBroadcastManager.getInstance(mContext)
            .registerReceiver(mReceiver, filterReceiver)
        // The mode is stored before scanning starts, because scan callbacks and receivers read it.
        this.mStartForSearchWifi = startForSearchWifi
        mScanPresenter.run {
            initData()
            startScanDevice(mStartForSearchWifi)
        }
    }

    /**
     * Clears both flags so that the next matching scan result can trigger `connect` again.
     */
    fun showOpenTips() {
        isConnected = false
        isConnectting = false
        view?.showOpenDeviceLayout()
    }

    /**
     * 发送wifi配网信息
     * @param wifiName wifi名称
     * @param wifiPsw wifi密码
     */
    fun startPairNet(wifiName: String, wifiPsw: String) {
        // Nothing is sent until server info exists. The URL, key and OTA URL come from the server
        // response, and the signal strength is a fixed -75 instead of a measured value.
        if (mPairWifiBean != null) {
            this.mWifiName = wifiName
            val mWifiInfo = TurgoScopeWifiInfo().apply {
                this.wifiName = wifiName
                this.wifiPassword = wifiPsw
                this.serverUrl = mPairWifiBean?.serverUrl
                this.encryptionKey = mPairWifiBean?.secretKey
                this.rssi = -75
                this.fotaUrl = mPairWifiBean?.otaUrl
            }
            mTurgoScopeBleServiceManager.sendWifiInfo(mWifiInfo)
        }
    }

    /**
     * 开始搜索设备
     */
    fun startScanDevice(startForSearchWifi: Boolean) {
        // The first call initializes and starts scanning. Each later call stops any scan, clears
        // the flags, scans again and restarts the 15-second timeout, so a call at 10 s moves the
        // deadline to 25 s.
        if (!hasInit) {
            initData(startForSearchWifi)
        } else {
            mScanPresenter.stopScan()
            isConnected = false
            isConnectting = false
            mScanPresenter.startScan()
            mHandler.removeCallbacks(stopScanRunnable)
            mHandler.postDelayed(stopScanRunnable, 15 * 1000L)
        }
    }

    /**
     * Stops scanning after the timeout and shows the fail layout unless a device connected. It is
     * cancelled on connection, on pairing success, when Bluetooth is disabled, and on detach.
     */
    private val stopScanRunnable by lazy {
        Runnable {
            mScanPresenter.stopScan()
            if (!isConnected) {
                view?.showPairFailLayout()
            }
        }
    }

    /**
     * 停止搜索设备
     */
    fun stopScan() {
        // Stops only the BLE scan. The timeout stays posted, so it can still report failure if no
        // device connected.
        mScanPresenter.stopScan()
    }
}
