/*
 * Drives a wristband pairing screen. Scan results are deduplicated by MAC in mDevMap and resolved
 * to a model and category, either from the local wrist repository or through WristModel's fetch,
 * which answers via onFetchWristDetailSuccess; each resolved device then reaches the view as a
 * DeviceScanBean. When the user picks one, bindDevice remembers it in mDeviceScanBean and asks the
 * view to connect. A local broadcast receiver, registered by initData and removed by detachView,
 * then reacts to connection, wrist-state and decoded-command broadcasts by binding the remembered
 * device and pushing settings to it. bindDevice must run before the wrist reports state 9, because
 * that broadcast is ignored while no device is remembered.
 */
package com.yolanda.health.qingniuplus.device.mvp.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.wrist.app.WristSendManager
import com.dravanex.wrist.model.WristHeartModel
import com.dravanex.wrist.model.WristHeartRemind
import com.dravanex.wrist.model.response.WristBindStatusData
import com.dravanex.wrist.utils.WristBleUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.device.bean.OnWristBindBean
import com.yolanda.health.qingniuplus.device.bean.OnWristDetails
import com.yolanda.health.qingniuplus.device.mvp.contact.WristContact
import com.yolanda.health.qingniuplus.device.mvp.model.WristModel
import com.yolanda.health.qingniuplus.device.mvp.view.WristBindView
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.service.SyncBindWristHelper
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils
import com.yolanda.health.qingniuplus.wristband.util.WristHandlerManager
import java.lang.ref.WeakReference

class WristBindPresenterImpl(mView: WristBindView) : BasePresenter<WristBindView>(mView),
    WristContact {

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val mModel: WristModel by lazy {
        WristModel(this)
    }
    /**
     * Main-looper handler that onReceiveDevice uses to post cached scan results, so the view is
     * updated on the main thread.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * mac -> DeviceScanBean
     */
    val mDevMap by lazy { HashMap<String, DeviceScanBean>() }
    /**
     * Device chosen in bindDevice. While it is null, the connection and wrist-state handlers
     * return early, but syncWristSetting still runs and reports an empty model.
     */
    private var mDeviceScanBean: DeviceScanBean? = null
    /**
     * Handles the three actions that initData adds to the filter, and no others.
     */
    private val mWristBleStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_ble_state" -> {
                    doBleState(intent)
                }
                "action_wrist_state" -> {
                    // A missing extra defaults to 201, which is not 9, so an intent without it is
                    // ignored.
                    val wristState = intent.getIntExtra(
                        "extra_wrist_state",
                        201
                    )
                    if (wristState != 9) {
                        return
                    }
                    val scanBean = mDeviceScanBean ?: return
                    val category = scanBean.category
                    val wristSend = WristSendManager.getInstance(context)
                    // The category chooses the bind call. Category 1 binds with a null user and
                    // runs the full settings sync. Category 2 binds with the master user's ID and
                    // pushes only the heart-rate reminder and auto-measure settings from
                    // BandConfigUtils. Any other value is logged and handled like 1.
                    when (category) {
                        1 -> {
                            wristSend.bindWrist(null)
                            syncWristSetting(context, false)
                        }
                        2 -> {
                            wristSend.bindWrist(UserManager.getMasterUser().userId)
                            val heartRemind = WristHeartRemind()
                            // 心率提醒
                            heartRemind.setEnable(BandConfigUtils.initWarnOpen())
                            heartRemind.heartRateValue = BandConfigUtils.initWarnNum()
                            wristSend.setHeartRateRemind(heartRemind)
                            // 自动测量心率
                            val heartModel = WristHeartModel()
                            heartModel.heartInterval = BandConfigUtils.initAutoMeasureInterval()
                            heartModel.setAuto(BandConfigUtils.initHeartRateStatus())
                            wristSend.setHeartRateObserverMode(heartModel)
                        }
                        else -> {
                            QNLogUtils.logAndWrite(
                                this::class.java.simpleName,
                                "未定义的手环类型：$category"
                            )
                            // 同步普通手环的
                            wristSend.bindWrist(null)
                            syncWristSetting(context, false)
                        }
                    }
                }
                "action_decode_data" -> {
                    // Only command type 1008 is handled; a missing extra defaults to 0 and is
                    // dropped.
                    if (intent.getIntExtra(
                            "extra_wrist_cmd_type",
                            0
                        ) != 1008
                    ) {
                        return
                    }
                    // Only the first decoded element is read; a missing list gives null and
                    // nothing happens.
                    val authData = intent
                        .getParcelableArrayListExtra<WristBindStatusData>("extra_decode_data")?.get(0)
                    if (authData != null) {
                        // Statuses 100 and 101 both run the full settings sync. Statuses 102 to
                        // 105 each forward to one view callback, and any other status is ignored.
                        when (authData.bindStatus) {
                            100 -> {
                                syncWristSetting(context, false)
                            }
                            101 -> {
                                syncWristSetting(context, false)
                            }
                            102 -> {
                                view?.onWristNeedLongPress()
                            }
                            103 -> {
                                view?.onWristBindOther()
                            }
                            104 -> {
                                view?.onWristLongPress()
                            }
                            105 -> {
                                view?.onWristLongPressCancel()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Treats -1 and 0 as disconnected; because a missing extra defaults to 0, it also counts as a
     * disconnect. The view receives the remembered device's category, and nothing happens when no
     * device has been chosen.
     */
    private fun doBleState(intent: Intent) {
        val connStatus = intent.getIntExtra(
            "extra_ble_state", 0
        )
        if (connStatus == -1 || connStatus == 0) {
            val scanBean = mDeviceScanBean ?: return
            val category = scanBean.category
            view?.onWristDisconnected(category)
        }
    }

    /**
     * First tells the view the wrist connected and saves the chosen device as bound to the current
     * user, not the master user used for category 2. It then sends user info, requests wrist info,
     * and sets heart-rate check, hand recognition and find-phone from BandConfigUtils before
     * syncing today's health data. The isYolandaWrist flag goes straight to syncTodayHealthData,
     * and every call in this class passes false.
     */
    private fun syncWristSetting(context: Context, isYolandaWrist: Boolean) {
        view?.onWristConnected(mDeviceScanBean?.model ?: "")
        mDeviceScanBean?.let {
            WristRepositoryImpl.saveBindWrist(it, UserManager.getCurUser().userId)
        }
        val wristSend = WristSendManager.getInstance(context)
        // 健康信息设置
        // 同步用户信息
        wristSend.syncUserInfo(BandConfigUtils.initWristUser())
        // 读取手环信息
        wristSend.getWristInfo()
        wristSend.setHeartRateCheck(BandConfigUtils.initHeartRateStatus())
        wristSend.setHandRecognizeMode(BandConfigUtils.initBrightenScreenStatus())
        wristSend.setFindPhone(BandConfigUtils.initFindPhoneStatus())
        // 同步健康数据
        wristSend.syncTodayHealthData(isYolandaWrist)
    }

    /**
     * Must run before wrist broadcasts are expected; if context is null, nothing is registered and
     * no broadcast reaches this presenter.
     */
    fun initData() {
        val filter = IntentFilter("action_ble_state")
        filter.addAction("action_wrist_state")
        filter.addAction("action_decode_data")
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(mWristBleStateReceiver, filter)
        }
    }

    /**
     * 绑定选中的手环
     *
     **/
    fun bindDevice(t: DeviceScanBean) {
        view?.onBindWristClick()
        // Stored before asking the view to connect, so the later wrist-state and connection
        // broadcasts find this device. A second call replaces the earlier choice.
        mDeviceScanBean = t
        view?.onWristNeedConnect(t.mac, t.category)
    }

    /**
     * 扫描到设备时调用
     *
     **/
    fun onReceiveDevice(scanResult: ScanResult) {
        // A MAC is only added to mDevMap in showDataToUI, so a device whose details are still
        // being fetched is not yet marked as seen. A repeated broadcast for it can therefore start
        // another fetch.
        val mac = scanResult.mac
        // 躲避重复广播
        if (mDevMap.containsKey(mac)) {
            return
        }
        val scaleName: String = scanResult.localName
        val internalModel =
            WristBleUtils.decodeInternalModel(scanResult.scanRecord)
        val rssi = scanResult.rssi
        // With a cached entry, the device is shown at once on the main thread. Otherwise
        // WristModel fetches its details, and the result returns through onFetchWristDetailSuccess
        // with the same mac and rssi.
        val entity = WristRepositoryImpl.fetchWristInfo(scaleName, internalModel)
        if (entity == null) {
            mModel.fetchWristDetails(scaleName, internalModel, mac, rssi)
        } else {
            mHandler.post(Runnable {
                showDataToUI(
                    mac,
                    scaleName,
                    internalModel,
                    rssi,
                    entity.model,
                    entity.category
                )
            })
        }
    }

    /**
     * 在m层解析完手环详情数据后调用
     *
     **/
    override fun onFetchWristDetailSuccess(
        t: OnWristDetails,
        mac: String, rssi: Int
    ) {
        // Checked again because the same MAC may have been shown while the fetch was in flight.
        if (mDevMap.containsKey(mac)) {
            return
        }
        // The fetched details are saved and then looked up again. A null lookup means the device
        // is not shown; otherwise the model and category shown come from the fetched details, not
        // from the looked-up entry.
        WristRepositoryImpl.saveWristInfo(t)
        val scaleName: String = t.wristbandModelBean.scaleName
        val internalModel = t.wristbandModelBean.internalModel
        val entity = WristRepositoryImpl.fetchWristInfo(scaleName, internalModel)
        if (entity == null) {
            // 没有该型号的信息
            return
        }
        showDataToUI(
            mac,
            scaleName,
            internalModel,
            rssi,
            t.wristbandModelBean.model,
            t.wristbandModelBean.category
        )
    }

    /**
     * Builds the bean, stores it under its MAC so the duplicate checks skip it from then on, and
     * passes it to the view.
     */
    private fun showDataToUI(
        mac: String,
        scaleName: String?,
        internalModel: String?,
        rssi: Int,
        model: String,
        category: Int
    ) {
        val deviceScanBean = DeviceScanBean()
        deviceScanBean.mac = mac
        deviceScanBean.scaleName = scaleName
        deviceScanBean.internalModel = internalModel
        deviceScanBean.rssi = rssi
        deviceScanBean.model = model
        deviceScanBean.category = category
        mDevMap[mac] = deviceScanBean
        view?.onWristAppear(deviceScanBean)
    }

    override fun onBindWristSuccess(t: OnWristBindBean) {

    }

    override fun onUnBindWristSuccess() {

    }

    override fun onBindWristFailure() {

    }

    override fun onUnBindWristFailure() {

    }

    override fun getMViewRef(): WeakReference<WristBindView> = viewRef

    /**
     * Unregisters the receiver and destroys the model before the base class detaches the view, so
     * no broadcast callback arrives after detaching.
     */
    override fun detachView() {
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(mWristBleStateReceiver)
        }
        mModel.destroy()
        super.detachView()
    }

    /**
     * Sets the reconnect flag and removes the master user's binding from the repository. It then
     * broadcasts "broadcast_unbind_wrist" locally and starts the sync helper with the same user
     * ID. mDeviceScanBean and mDevMap are left unchanged.
     */
    fun unbindWrist(context: Context) {
        WristHandlerManager.isNeedReconnectWrist = true
        // 解绑手环
        val userId = UserManager.getMasterUser().userId
        WristRepositoryImpl.unbindWrist(userId)
        // 发送解绑广播
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast_unbind_wrist"))
        // 同步解绑数据
        SyncBindWristHelper.startSyn(context, userId)
    }
}
