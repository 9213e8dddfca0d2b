/*
 * Drives pairing of a height-measuring device over Bluetooth and handing it Wi-Fi details,
 * reporting each step to a DoubleHeightPairView. setConnectInfo stores the target user and model
 * and, outside search mode, fetches pairing info from the server. The first startScanDevice call
 * registers two local broadcast receivers and starts scanning, and a scan hit on the user's MAC
 * leads to connect(). Connection broadcasts update the isConnected and isConnectting flags, which
 * the receivers and the public methods share. In search mode the write-time broadcast starts a
 * Wi-Fi search whose results stream to the view; in pair mode startPairNet sends credentials and
 * mReceiver turns state codes into failure or a secret-key upload and success.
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
import com.dravanex.qnheightdecoder.ble.HeightBleServiceManager
import com.dravanex.qnheightdecoder.model.HeightUser
import com.dravanex.qnheightdecoder.model.HeightWifiInfo
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.errors.ApiException
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean
import com.yolanda.health.qingniuplus.device.bean.HeightModelBean
import com.yolanda.health.qingniuplus.device.bean.OnUploadBindHeightBean
import com.yolanda.health.qingniuplus.device.bean.SecretKeyUpdateBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.wifi.bean.OnWspWifiBean
import com.yolanda.health.qingniuplus.wifi.mvp.contact.HeightWifiPairContact
import com.yolanda.health.qingniuplus.wifi.mvp.model.HeightWifiPairModel
import com.yolanda.health.qingniuplus.wifi.mvp.view.DoubleHeightPairView
import java.lang.ref.WeakReference

/**
 * Also implements BleScanView, so the scan callbacks of its own BleScanPresenterImpl arrive back
 * here.
 */
class DoubleHeightPairPresenterImpl(val mView: DoubleHeightPairView) : BasePresenter<DoubleHeightPairView>(
    mView
), BleScanView, HeightWifiPairContact {
    private val Tag = "DoubleHeightPairPImpl"
    /**
     * Created lazily with this presenter as its contact; only fetchPairNetworkInfo uses it.
     */
    private val mModel by lazy {
        HeightWifiPairModel(this)
    }
    /**
     * Built from the application context rather than the view's own context.
     */
    private val mHeightBleServiceManager by lazy {
        HeightBleServiceManager.getInstance(mContext.applicationContext)
    }

    /**
     * Reports scan events to this presenter; mIsScanScale is switched off before the instance is
     * first handed out.
     */
    private val mScanPresenter by lazy {
        BleScanPresenterImpl(this, "height_pair").also {
            it.mIsScanScale = false
        }
    }
    /**
     * Main-looper handler, so connect() triggered from a scan callback runs on the same thread as
     * the local broadcast receivers.
     */
    private val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Set by setConnectInfo; its mac filters every device broadcast and scan hit, so it must be
     * set before scanning starts.
     */
    private var mHeightUser: HeightUser? = null
    /**
     * Server pairing info; while null, connect() in pair mode and startPairNet both do nothing.
     */
    private var mPairWifiBean: OnWspWifiBean? = null
    private var mHeightModelBean: HeightModelBean? = null
    /**
     * Public and read elsewhere; cleared by rescans, showOpenTips and the BLE-unavailable
     * broadcast.
     */
    var isConnected = false
    /**
     * Stays true from startConnect until a connection or Wi-Fi broadcast arrives, so repeated scan
     * hits do not start a second connect.
     */
    private var isConnectting = false
    /**
     * Makes the receiver registration in initData happen only once.
     */
    private var hasInit = false
    /**
     * Chooses between search mode (list networks) and pair mode (send credentials); set only in
     * initData.
     */
    private var mStartForSearchWifi = false
    /**
     * Saved by startPairNet and written to the cached device after success; left empty, that sync
     * step is skipped.
     */
    private var mWifiName = ""

    /**
     * Handles connection state, connect timeout, Wi-Fi results, time-written and BLE-unavailable
     * broadcasts in both modes.
     */
    private val mHeightMeasureReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {
                    val connectionState =
                        intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)
                    val deviceAddress =
                        intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                    // Broadcasts for any other address are ignored, and all are ignored while no
                    // user is set.
                    if (mHeightUser != null && mHeightUser!!.mac == deviceAddress) {
                        when (connectionState) {
                            // State 1 marks the link up and stops scanning; only pair mode
                            // switches the view to the pairing layout.
                            1 -> {
                                isConnected = true
                                isConnectting = false
                                mScanPresenter.stopScan()
                                if (!mStartForSearchWifi) {
                                    mView.showPairingLayout()
                                }
                                Log.e(Tag, "----------身高测量仪已连接")
                            }

                            // State 0 rescans, which resets both flags so the next scan hit can
                            // reconnect; other states are ignored here.
                            0 -> {
                                Log.e(Tag, "----------身高测量仪连接断开")
                                startScanDevice(mStartForSearchWifi)
                            }
                        }
                    }
                }

                "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME" -> {
                    val deviceAddress =
                        intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                    // A timeout for this device restarts scanning the same way a disconnect does.
                    if (mHeightUser != null && mHeightUser!!.mac == deviceAddress) {
                        startScanDevice(mStartForSearchWifi)
                    }
                }

                "com.dravanex.qnheightdecoder.action_get_height_wifi_info" -> {
                    QNLoggerUtils.d(Tag, "收到wifi intent ${intent.action}")
                    // A Wi-Fi result sets the flags too, so the link counts as up even if the
                    // state-1 broadcast was missed.
                    isConnected = true
                    isConnectting = false
                    val wifiInfo =
                        intent.getParcelableExtra<HeightWifiInfo>("com.dravanex.qnheightdecoder.extra_get_height_wifi_info")
                    QNLoggerUtils.d(
                        Tag,
                        "${intent.action} 收到wifi ${wifiInfo?.wifiName} 信号强度${wifiInfo?.rssi}"
                    )
                    // A missing extra is dropped without telling the view.
                    wifiInfo?.let {
                        mView.addWifiItem(it)
                    }
                }

                "com.dravanex.qnheightdecoder.action_write_time" -> {
                    // Only search mode reacts: the Wi-Fi search starts once this broadcast
                    // arrives, and pair mode ignores it.
                    if (mStartForSearchWifi) {
                        mView.showWifiLoading()
                        mHeightBleServiceManager.searchWifi()
                    }
                }

                "broadcast_ble_unable_back_action" -> {
                    // Clears both flags so a later connect() or researchWifi() is not blocked by
                    // stale state.
                    isConnected = false
                    isConnectting = false
                    QNLoggerUtils.d(Tag, "----------蓝牙未开启,关闭界面")

                }
            }
        }
    }

    override fun allAppearDevice(result: ScanResult) {
        super.allAppearDevice(result)
    }

    override fun appearBindDevice(result: ScanResult) {
        super.appearBindDevice(result)
    }

    override fun appearConnectDevice(device: ScanResult) {
        // The MAC check runs inside the posted block, so it sees mHeightUser as it is when the
        // block executes.
        mHandler.post {
            if (mHeightUser != null && mHeightUser!!.mac == device.mac) {
                connect()
            }
        }
    }

    override fun bleEnable(isEnable: Boolean) {
        // On enable, an exception screen on top is asked to close by broadcast; on disable, that
        // screen is opened with a fade when the view is an Activity.
        if (isEnable) {
            if (QNActivityUtils.getTopActivity() is MeasureExceptionActivity) {
                LocalBroadcastManager.getInstance(mContext)
                    .sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
            }
        } else {
            mContext.startActivity(MeasureExceptionActivity.getCallIntent(mContext))
            if (mView is Activity) {
                val activity = mView as Activity
                activity.overridePendingTransition(R.anim.alpha_in, R.anim.anim_default_none)
            }
        }
    }

    override fun checkAutoBind(result: ScanResult) {
        super.checkAutoBind(result)
    }

    /**
     * Searches regardless of the connection flags, unlike researchWifi.
     */
    fun checkoutWifi() {
        mHeightBleServiceManager.searchWifi()
    }

    fun connect() {
        // Runs only when idle, when pair info has arrived or search mode is on, and when a user is
        // set; for example, in pair mode a scan hit before the server reply is ignored and only a
        // later hit can connect.
        if (!isConnectting && !isConnected) {
            if (mPairWifiBean != null || mStartForSearchWifi) {
                if (mHeightUser != null) {
                    isConnected = false
                    // isConnectting is raised before startConnect so scan hits arriving meanwhile
                    // fall through the first check.
                    isConnectting = true
                    mScanPresenter.stopScan()
                    QNLoggerUtils.d(
                        Tag,
                        "mac为" + mHeightUser!!.mac + " 准备连接"
                    )
                    mHeightBleServiceManager.startConnect(mHeightUser)
                }
            }
        }
    }

    override fun detachView() {
        // Both receivers are unregistered before the scan presenter and base class detach.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mHeightMeasureReceiver)
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver)
        mScanPresenter.detachView()
        super.detachView()
    }

    fun fetchPairNetworkInfo() {
        // Needs both user and model; a null model from setConnectInfo means nothing is fetched and
        // the view gets no callback.
        if (mHeightUser != null && mHeightModelBean != null) {
            var mac = this.mHeightUser!!.mac
            var scaleName = this.mHeightModelBean!!.scaleName
            var internalModel = this.mHeightModelBean!!.internalModel
            mModel.fetchPaiNetInfo(mac, scaleName, internalModel, 1).subscribe(object :
                DefaultSingleSubscriber<OnWspWifiBean>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    QNLoggerUtils.d(
                        "PairTipsPresenterImpl",
                        "服务器获取到的wifi信息失败:---" + e.localizedMessage
                    )
                    // Only ApiException shows a message, its own or a fallback string; every error
                    // reaches the view's fail callback.
                    if (e is ApiException) {
                        QNMsgUtils.showMsg(
                            if (TextUtils.isEmpty(e.displayMessage)) QNStringUtils.getString(R.string.request_error) else e.displayMessage,
                            R.color.alert
                        )
                    }
                    view?.fetchPairNetworkInfoFail()
                }

                override fun onNext(t: OnWspWifiBean) {
                    super.onNext(t)
                    QNLoggerUtils.d(
                        Tag,
                        "服务器获取到的wifi信息是:---$t"
                    )
                    // Storing the bean is what lets connect() and startPairNet proceed in pair
                    // mode.
                    mPairWifiBean = t
                }
            })
        }
    }

    override fun getMContext(): Context {
        return mView.mContext
    }

    override fun getMViewRef(): WeakReference<DoubleHeightPairView> {
        return viewRef
    }

    fun onSelectHeightWiFiInfo(heightWifiInfo: HeightWifiInfo, isConnected: Boolean) {
        view?.onSelectWifiItem(heightWifiInfo, isConnected)
    }

    fun researchWifi() {
        // Connected: search directly; otherwise rescan so a new connection can be made first.
        if (isConnected) {
            mHeightBleServiceManager.searchWifi()
        } else {
            startScanDevice(mStartForSearchWifi)
        }
    }

    override fun scanFail(code: Int) {
        // Code 1 opens the exception screen like bleEnable(false); other codes are ignored.
        if (code == 1) {
            mContext.startActivity(MeasureExceptionActivity.getCallIntent(mContext))
            if (mView is Activity) {
                val activity = mView as Activity
                activity.overridePendingTransition(R.anim.alpha_in, R.anim.anim_default_none)
            }
        }
    }

    /**
     * Call before startScanDevice; the flag only decides whether to fetch pair info, while the
     * mode itself is stored by initData.
     */
    fun setConnectInfo(
        heightUser: HeightUser,
        heightModelBean: HeightModelBean?,
        startForSearchWifi: Boolean
    ) {
        mHeightUser = heightUser
        mHeightModelBean = heightModelBean
        if (!startForSearchWifi)
            fetchPairNetworkInfo()
    }

    /**
     * Resets both flags before asking the view to show the open-device layout.
     */
    fun showOpenTips() {
        isConnected = false
        isConnectting = false
        view?.showOpenDeviceLayout()
    }

    fun startPairNet(wifiName: String, wifiPsw: String) {
        // Without server pair info the call is a silent no-op; the rssi sent is fixed, not taken
        // from the chosen network.
        if (mPairWifiBean != null) {
            mWifiName = wifiName
            val wifiInfo = HeightWifiInfo()
            // 1. 选择的 wifi 名称
            wifiInfo.wifiName = wifiName
            // 2. 选择的 wifi 密码
            wifiInfo.wifiPassword = wifiPsw
            // 3. 配网用的服务器地址
            wifiInfo.serverUrl = mPairWifiBean!!.serverUrl
            // 4. wifi 加密秘钥
            wifiInfo.encryptionKey = mPairWifiBean!!.secretKey
            // 5. wifi 信号强度
            wifiInfo.rssi = -75
            // 6. fotaUrl
            wifiInfo.fotaUrl = mPairWifiBean!!.otaUrl
            // 7. 发送配网信息包
            mHeightBleServiceManager.sendWifiInfo(wifiInfo)

        }
    }

    fun startScanDevice(startForSearchWifi: Boolean) {
        // The first call goes through initData, which calls back here; later calls stop, reset the
        // flags and restart scanning, and their argument is ignored.
        if (!hasInit) {
            initData(startForSearchWifi)
        } else {
            mScanPresenter.stopScan()

            isConnected = false
            isConnectting = false
            mScanPresenter.startScan()
        }
    }

    fun stopScan(){
        mScanPresenter.stopScan()
    }

    private fun initData(startForSearchWifi: Boolean) {
        // Set before anything else so the nested startScanDevice call takes the scan branch
        // instead of re-entering initData.
        hasInit = true
        val mReceiverIntentFilter = IntentFilter()
        mReceiverIntentFilter.addAction("broadcast_ble_unable_back_action")
        mReceiverIntentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
        mReceiverIntentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME")
        mReceiverIntentFilter.addAction("com.dravanex.qnheightdecoder.action_get_height_wifi_info")
        mReceiverIntentFilter.addAction("com.dravanex.qnheightdecoder.action_write_time")
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
            mHeightMeasureReceiver,
            mReceiverIntentFilter
        )
        // Both receivers listen for connection state: one drives connecting, the other pairing
        // results.
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
        intentFilter.addAction("ACTION_BLE_CHECK_EXCEPTION")
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
            mReceiver,
            intentFilter
        )

        // Mode is stored before scanning starts so the receivers see it from the first broadcast.
        mStartForSearchWifi = startForSearchWifi
        mScanPresenter.initData()
        startScanDevice(mStartForSearchWifi)
    }


    /**
     * Pair-mode receiver for pairing state codes and BLE check errors; in search mode it returns
     * at once.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            if (mStartForSearchWifi) {
                return
            }
            when (intent.action) {
                "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {
                    val connectionState =
                        intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)
                    val deviceAddress =
                        intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                    QNLoggerUtils.d(Tag, "配网中-------$connectionState")
                    when (connectionState) {
                        // These codes show failure only when they come from the target device's
                        // address.
                        21, 26, 29, 35, 201, 202 -> {
                            if (mHeightUser != null && mHeightUser!!.mac == deviceAddress) {
                                QNLoggerUtils.d(Tag, "配网失败-------$connectionState")
                                view?.showPairFailLayout()
                            }
                        }

                        // Unlike the failure branch, this one does not check the device address;
                        // with no pair info nothing happens and the view is not told.
                        22 -> {
                            QNLoggerUtils.d(Tag, "配网成功-------$connectionState")
                            if (mPairWifiBean != null) {
                                val updateBean = SecretKeyUpdateBean()
                                updateBean.mac = mHeightUser?.mac
                                updateBean.secret_key = mPairWifiBean!!.secretKey
                                // The secret key goes to the server as a JSON list holding one
                                // bean for this MAC.
                                DeviceApiStore()
                                    .updateSecretKey(
                                        DataDecoderUtils.toJson(
                                            listOf(updateBean)
                                        )
                                    )
                                    .subscribe(object :
                                        DefaultSingleSubscriber<BaseStateResult>() {

                                        override fun onError(e: Throwable) {
                                            // Upload failure shows the fail layout even though the
                                            // device reported success.
                                            view?.showPairFailLayout()
                                        }

                                        override fun onNext(t: BaseStateResult) {
                                            super.onNext(t)
                                            QNLoggerUtils.d(
                                                "updateSecretKey",
                                                "更新秘钥成功"
                                            )
                                            // Stores a per-MAC flag for this user, then updates
                                            // the cached device entries that match the MAC.
                                            mHeightUser?.let { heightUser ->
                                                SystemConfigRepositoryImpl.saveValue(
                                                    "key_double_height_has_pair_mac_"+heightUser.mac,
                                                    heightUser.mac,
                                                    heightUser.userId,
                                                    1
                                                )
                                                var list =
                                                    HeightDeviceRepositoryImpl.fetchDeviceListInfo(
                                                        heightUser.userId
                                                    )
                                                // Filtering by MAC means only this device's entries
                                                // get the new Wi-Fi name.
                                                list = ArrayList(list.filter {
                                                    it.bindHeightDeviceBean.mac == heightUser.mac
                                                })
                                                list.forEach {
                                                    // Skipped when startPairNet never ran, so an empty
                                                    // name is not written or synced.
                                                    if (mWifiName.isNotEmpty()) {
                                                        it.bindHeightDeviceBean.wifiName = mWifiName

                                                        val uploadBean =
                                                            OnUploadBindHeightBean().apply {
                                                                this.bind_timestamp = it.bindHeightDeviceBean.bindTimestamp
                                                                this.internal_model = it.heightDeviceInfoBean.internalModel
                                                                this.scale_name = it.heightDeviceInfoBean.scaleName
                                                                this.mac = it.bindHeightDeviceBean.mac
                                                                this.wifi_name = it.bindHeightDeviceBean.wifiName
                                                            }
                                                        HeightDeviceSyncHelper.updateBindDevice(
                                                            arrayListOf(uploadBean)
                                                        )
                                                    }
                                                }
                                            }
                                            // Success is shown even when no user is set or no
                                            // cached entry matched.
                                            view?.showPairSuccLayout()
                                        }
                                    })
                            }
                        }
                    }
                }

                "ACTION_BLE_CHECK_EXCEPTION" -> {
                    // A missing code arrives as 0 and is still forwarded to the view.
                    val code = intent.getIntExtra("EXTRA_BLE_CHECK_CODE", 0)
                    QNLoggerUtils.d(Tag, "配网错误-------$code")
                    view?.showErrorCode(code)
                }
            }

        }


    }

}
