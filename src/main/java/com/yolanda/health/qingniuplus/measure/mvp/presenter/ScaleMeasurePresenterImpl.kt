/*
 * Receives scale Bluetooth events from ScaleMeasureConnectionCenter and prepares each scale
 * connection. onScaleDataBroadcast routes each action string to a handler and filters measurement
 * results before they reach one. connect() gates on the scan result and the shared
 * inConnectProcess flag, then gets the user's key and slot index from the local store or through
 * ScaleUserDeletionPlanner and fetchSecretKey. connectScale() then fills in BleScale and BleUser
 * and hands them to the center. The companion instanceCount, the center's owned scale and the
 * static library flags are shared across all presenters, so attach through initData() or connect()
 * before data is expected.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.config.WspUserDeleteConfig
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.ScaleInfo
import com.dravanex.scale.model.ScaleMeasuredBean
import com.dravanex.scale.model.VaCustomConfig
import com.dravanex.scale.model.WspCustomConfig
import com.dravanex.scale.utils.ConvertUtils
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.scale.wsp.model.send.VisitUser
import com.yolanda.health.dbutils.user.ScaleUserInfo
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.api.ScaleUserSyncHelper
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.device.utils.DeleteUserSyncHelper
import com.yolanda.health.qingniuplus.gorilla.ble.ConnectCheckUtil
import com.yolanda.health.qingniuplus.gorilla.ble.blelib.isensescale.BleIsenseScaleHelper
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.mvp.EightScaleCalc
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleMeasureDataView
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleMeasureView
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.measure.util.ScaleUserCapacity
import com.yolanda.health.qingniuplus.measure.util.ScaleUserDeletionPlanner
import com.yolanda.health.qingniuplus.measure.util.SelfMethodUtils
import com.yolanda.health.qingniuplus.util.ScaleTypeUtils
import com.yolanda.health.qingniuplus.util.bugtrack.BugTrack
import com.yolanda.health.qingniuplus.util.bugtrack.BugTrackConst
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.BatteryInfo
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoSyncRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.Locale

/**
 * isGlobalDataProcessor decides three things: whether the instance counts in instanceCount,
 * whether detachView and checkIfNeedDisconnect do anything, and whether mCurScale comes from
 * ScaleMeasureDataCenter's session device or from this instance's owned scale.
 */
class ScaleMeasurePresenterImpl(
    mView: ScaleMeasureView,
    internal val isGlobalDataProcessor: Boolean = false
) : BasePresenter<ScaleMeasureView>(mView),
    ScaleMeasureConnectionCenter.Listener {

    /**
     * Every log entry is also prefixed with hashCode(), so output from several live presenters
     * sharing this tag can be told apart.
     */
    val TAG = "ScaleMeasurePresenterImpl"

    /**
     * 是否收到稳定数据
     */
    var mIsReceiverSteadyData = false

    /**
     * 处理最终数据的标识
     */
    var mIsReceiverMeasureEndData = false

    /**
     * 是否收到蓝牙返回的有异常的最终数据
     */
    @Volatile
    var hasExceptionMeasureData = false

    /**
     * 广播是否注册成功
     */
    var hasRegisterBroadcastReceiver = false

    val mUserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }


    /**
     * Built lazily on the Looper of the thread that first reads it; it stays null if that thread
     * has no Looper.
     */
    val mHandler: Handler? by lazy { Looper.myLooper()?.let { Handler(it) } }

    /**
     * Set through setOnConnectScaleListener. onBleError, a failed secret-key request and the
     * deletion planner's failure path report through it, and these reports are dropped while it is
     * null.
     */
    var mListener: OnConnectScaleListener? = null

    var activityCode = ""

    /**
     * 连接秤的回调
     */
    interface OnConnectScaleListener {
        /**
         * 创建用户成功
         */
        fun creatScaleUserSuccess()

        /**
         * 创建用户失败
         */
        fun creatScaleUserFailed()

        /**
         * 用户访问成功
         */
        fun userVisitSuccess()

        /**
         * 用户访问失败
         */
        fun userVisitFailed()

        /**
         * 获取Key失败
         */
        fun fetchSecretKeyFailed()

        /**
         * 连接失败
         */
        fun connectDeviceFailed() {
            // connect() sets this shared flag and returns early while it is true. An
            // implementation that overrides this without calling super leaves it set, and every
            // later connect() is then ignored.
            BleScanPresenterImpl.inConnectProcess = false
        }
    }

    /**
     * An intent with a null action is ignored, and so is any action without a branch. The GET and
     * VA variants of register, delete and visit data share one handler each.
     */
    override fun onScaleDataBroadcast(context: Context, intent: Intent) {
        val action = intent.action ?: return
        when (action) {
            "com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO" -> onGetVaScaleInfo(context, intent)
            "com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA" -> onGetRegisterUserData(intent)
            "com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA" -> onGetUserDefinedDeleteData(intent)
            "com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA" -> onGetUserDefinedDeleteData(intent)
            "com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA" -> onGetUserVisitData(intent)
            "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT" -> onGetRealTimeWeight(intent)
            "com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA" -> onGetRegisterUserData(intent)
            "com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA" -> onGetUserVisitData(intent)
            "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA" -> {
                QNLoggerUtils.recordLog(TAG, "${hashCode()}  BROADCAST_GET_REAL_TIME_DATA, currentScale: $mCurScale")
                val currentScale = mCurScale
                // An instance with no connected scale treats the result as belonging to another
                // page. It only gives checkIfNeedDisconnect a chance to drop a connection that no
                // page owns any more.
                if (currentScale == null) {
                    QNLoggerUtils.recordLog(TAG, "${hashCode()}  BROADCAST_GET_REAL_TIME_DATA, 当前实例连接的设备为空，说明是其他页面的数据回调，这里不做处理")
                    checkIfNeedDisconnect()
                    return
                }
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                // Without a measured bean nothing is processed; mac and scale may still be null
                // and are checked where they are used.
                val bean = intent.getParcelableExtra<ScaleMeasuredBean>("com.dravanex.scale.constant.EXTRA_MEASURED_DATA") ?: return
                val scale = intent.getParcelableExtra<BleScale>("com.dravanex.scale.constant.EXTRA_SCALE")
                val calcCompleted = intent.getBooleanExtra(EXTRA_ORIGIN_CALC_COMPLETED, false)
                QNLoggerUtils.recordLog(TAG, "${hashCode()}  BROADCAST_GET_REAL_TIME_DATA, calcCompleted: $calcCompleted")
                QNLoggerUtils.recordLog(TAG, "${hashCode()}  BROADCAST_GET_REAL_TIME_DATA, bean: $bean")
                val scaleData: BleScaleData? = bean.data
                if (scaleData != null){
                    // Eight-electrode data is accepted only after the app-side calculation. The
                    // ORIGIN branch below calculates it and rebroadcasts this action with
                    // EXTRA_ORIGIN_CALC_COMPLETED set to true, so any copy without that flag is
                    // dropped and each result is handled once.
                    if (scaleData.isEightData && calcCompleted == false){
                        return
                    }
                }
                // The end time is recorded before the duplicate check, so LastKalmanTimer is
                // updated even for a category 146 result that is then discarded.
                LastKalmanTimer.setEndTime(System.currentTimeMillis())
                // Only category 146 scales with both a mac and a scale extra go through duplicate
                // detection. A duplicate is dropped before any measure-type handler runs, and
                // otherwise the helper's real-time flag is cleared.
                if (mac != null && scale != null && scale.scaleCategory == 146){
                    val userId: String = UserManager.curUser.userId
                    // Milliseconds are cut to whole seconds, for example 12_345_678 ms becomes
                    // 12_345, so two results within the same second compare as the same time.
                    val measureTime = bean.data.measureTime.time / 1000
                    if (BleIsenseScaleHelper.checkIsDuplicateMeasureEndData(userId, mac, measureTime)){
                        QNLoggerUtils.recordLog(TAG, "${hashCode()}  本次测量结果为ISense设备重复测量数据，直接丢弃不做处理")
                        return
                    }
                    BleIsenseScaleHelper.hasRealTimeData = false
                }
                // 1：婴儿，2：青少年，3：宠物，其余按成人处理
                when (MeasureDataManager.measureType) {
                    MeasureDataManager.MEASURE_TYPE_BABY -> onBabyGetMeasureEndData(bean)
                    MeasureDataManager.MEASURE_TYPE_TEENY -> onTeenyGetMeasureEndData(context, mac, bean)
                    MeasureDataManager.MEASURE_TYPE_PET -> onPetGetMeasureEndData(bean)
                    else -> onAdultGetMeasureEndData(context, mac, bean, scale)
                }
            }
            "com.dravanex.scale.constant.BROADCAST_GET_ORIGIN_REAL_TIME_DATA" -> {
                val currentScale = mCurScale
                if (currentScale == null) {
                    QNLoggerUtils.recordLog(TAG, "${hashCode()}  BROADCAST_GET_ORIGIN_REAL_TIME_DATA, 当前实例连接的设备为空，说明是其他页面的数据回调，这里不做处理")
                    checkIfNeedDisconnect()
                    return
                }
                // The mac defaults to "" here, so after the rebroadcast the real-time branch sees
                // a non-null mac even when the address extra was missing.
                val scaleMac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                val scale = intent.getParcelableExtra<BleScale>("com.dravanex.scale.constant.EXTRA_SCALE")
                val scaleMeasuredBean = intent.getParcelableExtra<ScaleMeasuredBean>("com.dravanex.scale.constant.EXTRA_ORIGIN_MEASURED_DATA")
                QNLoggerUtils.recordLog(TAG, "${hashCode()}  BROADCAST_GET_ORIGIN_REAL_TIME_DATA, scaleMeasuredBean: $scaleMeasuredBean")
                val scaleData: BleScaleData? = scaleMeasuredBean?.data
                // Only eight-electrode results are handled in this branch; any other origin data
                // is ignored here.
                if (scaleMeasuredBean != null && scaleData != null && scaleData.isEightData){
                    LastKalmanTimer.setEndTime(System.currentTimeMillis())
                    applyMahalanobisResistanceTestData(scaleMeasuredBean)

                    // The rebroadcast below carries the same scaleMeasuredBean instance that is
                    // passed here, together with the scale extra as received.
                    EightScaleCalc.generateFinalData(scaleMeasuredBean, scale, false)

                    QNLoggerUtils.recordLog(TAG, "${hashCode()}  generateFinalData计算后, scaleMeasuredBean: $scaleMeasuredBean")
                    // The rebroadcast goes through LocalBroadcastManager, so only in-process
                    // receivers see it. Its completed flag lets the real-time branch accept the
                    // eight-electrode data.
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA")
                            .putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", scaleMac)
                            .putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", scaleMeasuredBean)
                            .putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale)
                            .putExtra(EXTRA_ORIGIN_CALC_COMPLETED, true)
                        )
                }
            }
            "com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                // A missing level extra counts as level 0, and a missing voltage as 0.0, which
                // rules out the replaced-battery status.
                val batteryLevel = intent.getIntExtra("extra_battery_level_new", 0)
                val isLowLevel = intent.getBooleanExtra("extra_battery_is_low_level_new", false)
                val voltage = intent.getDoubleExtra("extra_voltage", 0.0)
                val isReplaceBattery = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_REPLACE_BATTERY", false)
                QNLogUtils.logAndWrite("""
                        获取到电量相关
                        mac: ${mac}
                        batteryLevel: ${batteryLevel}
                        isLowLevel: ${isLowLevel}
                        voltage: ${voltage}
                        isReplaceBattery: $isReplaceBattery
                    """.trimIndent())

                if (!TextUtils.isEmpty(mac)) {
                    val now = ConvertUtils.getCurrentSeconds()
                    // 2：已更换电池，1：低电量，0：正常
                    val status = when {
                        voltage > 0 && isReplaceBattery -> 2
                        isLowLevel -> 1
                        else -> 0
                    }
                    val cacheBatteryInfo = BatteryInfo(batteryLevel, now, status)
                    // The key uses the upper-cased mac, so "aa:bb" and "AA:BB" share the entry
                    // "device_battery_level_AA:BB". The value is the JSON of BatteryInfo with the
                    // level, the current seconds and the status; an empty mac is never stored.
                    SystemConfigRepositoryImpl.saveValue("device_battery_level_" + mac.uppercase(Locale.US), Gson().toJson(cacheBatteryInfo), "", 1)
                }
            }
            "com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT" -> onGetStableWeight(intent)
            "com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA" -> onGetIsSupportHeartData(context, intent)
            "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA" -> onGetStoreData(intent)
            "com.dravanex.scale.constant.BROADCAST_CHASING_ZERO_RESULT" -> {
                // A missing result extra is reported to the view as a failure.
                val resultOk = intent.getBooleanExtra("extra_chasing_zero_result", false)
                view?.onChasingZeroResult(resultOk)
            }
            "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL" -> onGetWriteScaleModel(intent)
            "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS" -> {
                QNLogUtils.logAndWrite(TAG, "${hashCode()}  修正设备型号成功")
                Log.e("qqzzxx","修正设备型号成功, 去重新绑定设备")
                // The bind sync after a successful model write runs for the master user, not the
                // current user, and starts before the view is told of the result.
                val userId = UserManager.masterUser.userId
                SyncBindScaleHelper.startSyn(context, userId, "type_has_bind_device")
                view?.onWriteScaleModelResult(true)
            }
            "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_FAIL" -> {
                QNLogUtils.logAndWrite(TAG, "${hashCode()}  修正设备型号失败")
                view?.onWriteScaleModelResult(false)
            }
            "com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE" -> onSyncUserInfoSuccess(intent)
            "com.dravanex.scale.constant.BROADCAST_GET_SCALE_OTA_INFO" -> onGetScaleOtaInfo(context, intent)
        }
    }

    override fun onStartInteracting() {
        view?.onStartInteracting()
    }

    override fun onBleState(state: Int, mac: String) {
        view?.bleState(state, mac)
    }

    override fun onBleError() {
        // The bug track is reported first. The listener's default connectDeviceFailed then clears
        // inConnectProcess so a new connect() can run.
        BugTrack.reportBugTrack(BugTrackConst.SYSTEM_BLE_ERROR)
        mListener?.connectDeviceFailed()
    }

    override fun onRealScaleInfo(scaleInfo: ScaleInfo?) {
        // Both steps return at once for a null ScaleInfo, and the version check also returns for
        // an empty mac.
        checkBroadcastScaleInfo(scaleInfo)
        syncSingleBroadcastScaleUnit(scaleInfo)
    }

    override fun onConnectTimeout(mac: String?) {
        view?.connectOverTime()
    }

    /**
     * 非全局数据处理的实例计入活跃实例数
     */
    init {
        // This is paired with the decrement in detachFromConnectionCenter. A global processor is
        // never counted and never decrements, because its detachView returns early.
        if (!isGlobalDataProcessor) {
            instanceCount++
        }
    }

    /**
     * Unlike mCurScale, this always returns the connection center's owned scale, even on a global
     * processor.
     */
    fun getCurScale(): DeviceInfoBean? = ownedScale

    /**
     * Null when the attached view does not also implement ScaleMeasureDataView.
     */
    internal val dataView: ScaleMeasureDataView?
        get() = view as? ScaleMeasureDataView

    /**
     * Asked of the center on every read and never cached, so it follows ownership changes made by
     * other presenters' attach, detach or connect.
     */
    private val ownedScale: DeviceInfoBean?
        get() = ScaleMeasureConnectionCenter.getOwnedScale(this)

    fun setOnConnectScaleListener(listener: OnConnectScaleListener) {
        mListener = listener
    }

    /**
     * Returns null and does not attach while context is null. A repeated call attaches again,
     * which makes this instance the center's active owner once more, and returns the center's
     * current snapshot.
     */
    fun initData(): ScaleMeasureConnectionCenter.ConnectionSnapshot? {
        val context = this.context
        if (context != null) {
            if (hasRegisterBroadcastReceiver) {
                QNLoggerUtils.recordLog(TAG, "${hashCode()}  已经 attach 到连接中心，重新 attach 刷新 active owner")
            }
            val snapshot = ScaleMeasureConnectionCenter.attach(this)
            QNLoggerUtils.recordLog(TAG, "${hashCode()}  注册数据接收广播")
            hasRegisterBroadcastReceiver = true
            return snapshot
        }
        return null
    }

    /**
     * 连接设备入口
     */
    fun connect(device: DeviceInfoBean, bleUser: BleUser, scanResult: ScanResult, isWiFiJustOTA:Boolean = false) {
        QNLogUtils.logAndWrite(TAG, "${hashCode()}  device:${device.bindsBean?.mac ?: ""} inConnectProcess: ${BleScanPresenterImpl.inConnectProcess}")
        val brivoLioDevice = BleScanCacheHelper.checkBrivoLio(scanResult)
        // A scan result needs either a local name or a checkBrivoLio match. Both early returns
        // here leave no callback and leave inConnectProcess untouched.
        if(scanResult.localName == null && brivoLioDevice == null) {
            return
        }
        if (BleScanPresenterImpl.inConnectProcess) {
            return
        }
        // The flag is static on BleScanPresenterImpl, so only one connection attempt runs at a
        // time across all presenters. It is set before any asynchronous key fetch starts.
        BleScanPresenterImpl.inConnectProcess = true

        val scaleType = BleScanCacheHelper.checkScaleType(scanResult)
        Log.e("qqzzxx", "is188888 = ${ScaleBleUtils.is18888Screen(scanResult)}")

        // 记录最近连接设备 mac
        if ((scaleType != -1 && scaleType != 120 && scaleType != 121 && scaleType != 122 &&
            scaleType != 123 && scaleType != 124 && scaleType != 125 &&
            scaleType != 145 && scaleType != 146 &&
            scaleType != 137 && scaleType != 138 && scaleType != 139 && scaleType != 144) || brivoLioDevice != null) {
            // lastScanResult and the saved record change only when scaleType is not -1 or any of
            // the listed categories, or a checkBrivoLio match exists. The scan cache must also
            // still hold a valid result for this mac.
            BleScanCacheHelper.getValidScanResult(scanResult.mac)?.let {
                lastScanResult = it
                ConnectCheckUtil.saveLastScanRecord(scanResult.mac)
            }
        }

        // Scales that keep user slots (WSP, VA or a checkBrivoLio match) need a key and index
        // before connecting. Every other type connects at once with startScan false, whatever
        // isWiFiJustOTA says.
        if (ScaleTypeUtils.isWspUserScale(scaleType)
            || ScaleTypeUtils.isVaUserScale(scaleType)
            || brivoLioDevice != null) {
            val userId = bleUser.userId
            val mac = device.bindsBean.mac
            if (brivoLioDevice != null){
                // WspUserDeleteConfig is a process-wide singleton. Clearing it here keeps a delete
                // list left by an earlier connection from reaching a checkBrivoLio device.
                WspUserDeleteConfig.getInstance().setDeleteUser(null)
            }
            val scaleUserInfo = ScaleUserInfoRepositoryImpl.fetchScaleUser(userId, mac)
            // Index > 0 means the user is already registered on the scale. A user stored with only
            // a key and index -1, as refreshScaleUserInfo saves it, goes through the planner
            // again.
            if (scaleUserInfo != null && scaleUserInfo.index > 0) {
                bleUser.userKey = scaleUserInfo.key
                bleUser.userIndex = scaleUserInfo.index
                if (brivoLioDevice == null) {
                    // A null or empty pending list clears the singleton. Otherwise every pending
                    // user is converted to a VisitUser for the scale to delete on this connection.
                    val deleteUsers = DeleteUserSyncHelper.getDeleteUsers(device.bindsBean.mac)
                    if (deleteUsers.isNullOrEmpty()) {
                        WspUserDeleteConfig.getInstance().setDeleteUser(null)
                        QNLogUtils.logAndWrite(TAG, "${hashCode()}  内存中不存在待删用户列表")
                    } else {
                        QNLogUtils.logAndWrite(TAG, "${hashCode()}  内存中存在待删用户列表--------$deleteUsers")
                        val deleteVisitUsers = deleteUsers.map { bean ->
                            UserInfoTransform.toVisitUser(bean)
                        }
                        WspUserDeleteConfig.getInstance().setDeleteUser(deleteVisitUsers)
                    }
                }

                // The connection starts before the firmware record below is updated, so the bind
                // sync runs while the connection is already in progress.
                connectScale(device, bleUser, scanResult, isWiFiJustOTA)
                if (ScaleTypeUtils.isWspUserScale(scaleType)) {
                    val bindDevice = ScaleRepositoryImpl.fetchBindDeviceByMac(mac)
                    if (bindDevice != null) {
                        // 连接前修改设备的固件版本号
                        val wspOtaInfo = ScaleBleUtils.getWspOTAInfo(scanResult)
                        if (wspOtaInfo != null) {
                            QNLogUtils.logAndWrite(TAG, "${hashCode()}  连接前检查WSP---------设备的相关信息--------scaleVersion:::${wspOtaInfo.scaleVersion}---firmwareVersion:::${wspOtaInfo.current_firmware_version}---mac:::${wspOtaInfo.mac}")
                            // The record changes only when the advertised firmware version is
                            // non-zero and differs from the stored one. The record is still saved
                            // and a sync still started when nothing changed, for example when the
                            // advertised version is 0.
                            if (wspOtaInfo.current_firmware_version != 0 && wspOtaInfo.current_firmware_version != bindDevice.firmware_version) {
                                bindDevice.firmware_version = wspOtaInfo.current_firmware_version
                                bindDevice.hardware_version = wspOtaInfo.hardware_model
                                bindDevice.scale_version = wspOtaInfo.scaleVersion
                                bindDevice.state = 0
                            }
                        }
                        ScaleRepositoryImpl.saveBindDevice(bindDevice)

                        context?.let {
                            val userId = UserManager.masterUser.userId
                            SyncBindScaleHelper.startSyn(it, userId, "type_bind_device")
                        }
                    }
                }
                // This return keeps an already registered user out of the registration path below.
                return
            }
            // On success the pending deletions become VisitUsers, or null when there are none, and
            // the key is fetched with isWiFiJustOTA as the scan flag. On failure only
            // creatScaleUserFailed is called.
            ScaleUserDeletionPlanner.prepareUnregisteredUser(
                mac,
                userId,
                scanResult,
                bleUser.isVisitorMode(),
                { scaleUserCapacity, pendingDeletion ->
                    val pendingVisitUsers = pendingDeletion?.users
                        ?.map { bean -> UserInfoTransform.toVisitUser(bean) }
                        ?.takeIf { it.isNotEmpty() }
                    refreshScaleUserInfo(
                        device,
                        bleUser,
                        scanResult,
                        scaleUserCapacity,
                        pendingVisitUsers,
                        isWiFiJustOTA
                    )
                },
                { mListener?.creatScaleUserFailed() }
            )
        } else {
            connectScale(device, bleUser, scanResult, false)
        }
    }

    /**
     * 获取秤用户密钥，保存后连接秤
     */
    private fun refreshScaleUserInfo(
        deviceInfoBean: DeviceInfoBean,
        bleUser: BleUser,
        scanResult: ScanResult,
        scaleUserCapacity: ScaleUserCapacity,
        cachedVisitUsers: List<VisitUser>?,
        startScan: Boolean
    ) {
        // Fetches the user's key, stores it with slot index -1 and then connects. While the index
        // stays -1, a later connect() still treats this user as unregistered.
        QNLogUtils.logAndWrite(
            TAG,
            "${hashCode()}  总用户数-------${scaleUserCapacity.total}------已注册用户数--------${scaleUserCapacity.registered}"
        )
        val userId = bleUser.userId
        val mac = deviceInfoBean.bindsBean.mac
        ScaleUserSyncHelper.fetchSecretKey(userId, mac).subscribe(
            object : DefaultSingleSubscriber<Int>() {
                override fun onError(e: Throwable) {
                    // Only fetchSecretKeyFailed is called here;
                    // BleScanPresenterImpl.inConnectProcess stays as connect() left it.
                    mListener?.fetchSecretKeyFailed()
                }

                override fun onNext(t: Int) {
                    super.onNext(t)
                    val scaleUserInfo = ScaleUserInfo().apply {
                        this.scale_user_id = ""
                        this.user_id = userId
                        this.mac = mac
                        this.key = t
                        this.index = -1
                        this.hasUpload = false
                    }
                    ScaleUserInfoRepositoryImpl.saveScaleUser(scaleUserInfo)
                    bleUser.userKey = t
                    // The planner's delete list is used only for devices without a checkBrivoLio
                    // match; for those it is cleared instead.
                    WspUserDeleteConfig.getInstance()
                        .setDeleteUser(if (BleScanCacheHelper.checkBrivoLio(scanResult) == null) cachedVisitUsers else null)
                    connectScale(deviceInfoBean, bleUser, scanResult, startScan)
                }
            }
        )
    }

    /**
     * 组装连接参数后连接秤
     */
    private fun connectScale(
        deviceInfoBean: DeviceInfoBean,
        bleUser: BleUser,
        scanResult: ScanResult,
        startScan: Boolean
    ) {
        // 步骤1：优先使用用户自定义算法，其次按体型/目标匹配，否则使用设备算法
        var originAlgorithm = deviceInfoBean.devicesBean.method
        var curUser = UserManager.curUser
        // The algorithm is read from UserManager.curUser, not from the bleUser argument. Example:
        // curUser.algorithm 0 with body shape 2 and goal 3 uses matchMethod(2, 3); a body shape or
        // goal of 0 keeps the device's method.
        originAlgorithm = if (curUser.algorithm != 0) {
            curUser.algorithm
        } else {
            if (curUser.personBodyShape == 0 || curUser.personGoal == 0) {
                originAlgorithm
            } else {
                SelfMethodUtils.matchMethod(curUser.personBodyShape, curUser.personGoal)
            }
        }

        // 算法10按4号算法处理，年龄大于17岁时标记为运动员
        if (originAlgorithm == 10) {
            // Example: algorithm 10 becomes 4, and a user aged 18 is marked athleteType 1, while
            // one aged 17 is not. athleteType is never reset here.
            originAlgorithm = 4
            if (bleUser.calcAge() > 17) {
                bleUser.athleteType = 1
            }
        }
        QNLogUtils.logAndWrite(TAG, "${hashCode()}  服务器的用户算法是-------${bleUser.algorithm}------最后采用算法--------$originAlgorithm")

        // 步骤2：创建连接用 BleScale 配置参数
        val bleScale = BleScale().apply {
            // startScan is isWiFiJustOTA from connect() or the key-fetch path, and always false
            // for scales without user slots.
            this.startWifiScan = startScan
        }

        // 是否支持WSP八电极，由扫描数据判断
        val isWspSupportEight = ScaleBleUtils.isWspSupportEight(scanResult)
        if (isWspSupportEight) {
            bleScale.supportWSPEight = true
        }

        // 步骤3：算法匹配
        bleUser.algorithm = SelfMethodUtils.userAlgorithm(bleUser.algorithm, originAlgorithm)

        // 步骤4：体脂秤相关配置
        bleScale.useResistanceEncrypt = ScaleBleUtils.isUseResistanceEncrypt(scanResult)
        // These three flags are read from the scan result only, not from the stored device record.
        bleScale.isSupportVisitorResistanceAdjust = ScaleBleUtils.isWspSupportVisitorResistanceAdjust(scanResult)
        bleScale.vaSupportSendRecentMeasureData = ScaleBleUtils.isVaSupportSendRecentMeasureData(scanResult)

        // 步骤5：八电极业务相关配置
        val scaleType = BleScanCacheHelper.checkScaleType(scanResult)
        if (ScaleTypeUtils.isVaEightUserScale(scaleType) || isWspSupportEight) {
            // 用户未开启时，设备算法为7/13则不使用四电极算法，否则使用
            bleUser.isEightScaleUseQuadMethod = when {
                // Checked in order. The user's own switch wins; otherwise device method 7 or 13
                // gives false, and any other method, for example 5, gives true.
                curUser.isEightScaleUseQuadMethod -> true
                deviceInfoBean.devicesBean.method == 7 || deviceInfoBean.devicesBean.method == 13 -> false
                else -> true
            }
            // 根据扫描数据判断是否支持四电极计算
            bleScale.isEightScaleSupportQuadMethod = ScaleBleUtils.isEightScaleSupportQuadMethod(scanResult)
        }

        // 步骤6：APP是否计算八电极数值
        if (ScaleTypeUtils.isVaEightUserScale(scaleType) || isWspSupportEight || scaleType == 0x7f) {
            // This sets a library-wide static flag, and this method only ever sets it to true,
            // never back to false.
            ScaleBleUtils.isCalcEightDataByApp = true
        }

        // 步骤7：用户信息是否需要同步到秤
        val scaleUserInfoSync = ScaleUserInfoSyncRepositoryImpl.fetchSyncUser(bleUser.userId, deviceInfoBean.bindsBean.mac)
        // 未同步过则需要同步
        bleUser.isNeedSyncUserInfo = scaleUserInfoSync == null || scaleUserInfoSync.hasSync != true
        // isNeedSyncUserInfo, set just above, is true when there is no sync record for this user
        // and mac or when hasSync is false or null.
        QNLogUtils.logAndWrite(TAG, "${hashCode()}  isEightScaleUseQuadMethod-------${bleUser.isEightScaleUseQuadMethod}------isEightScaleSupportQuadMethod--------${bleScale.isEightScaleSupportQuadMethod}")
        QNLogUtils.logAndWrite(TAG, "${hashCode()}  调整后的用户算法是-------${bleUser.algorithm}------秤算法--------$originAlgorithm")
        QNLogUtils.logAndWrite(TAG, "${hashCode()}  传进库里面的用户信息：${bleUser}")
        QNLogUtils.logAndWrite(TAG, "${hashCode()}  传进库里面的用户信息：年龄-->${DateUtils.dateToString(bleUser.birthday)}")
        QNLogUtils.logAndWrite(TAG, "${hashCode()}  传进库里面的用户信息：性别-->${bleUser.gender}")
        QNLogUtils.logAndWrite(TAG, "${hashCode()}  传进库里面的用户信息：身高-->${bleUser.height}")
        // This is the same value as scaleType, read again from the same scan result.
        val scaleCategory = BleScanCacheHelper.checkScaleType(scanResult)
        // Device method 1 forces scale algorithm 1 whatever the user chose. Otherwise the scale
        // gets originAlgorithm after the 10-to-4 mapping.
        if (deviceInfoBean.devicesBean.method == 1) {
            bleScale.algorithm = 1
        } else {
            bleScale.algorithm = originAlgorithm
        }
        bleScale.mac = deviceInfoBean.bindsBean.mac
        bleScale.modelId = deviceInfoBean.bindsBean.internalModel
        bleScale.scaleCategory = scaleCategory
        bleScale.firmwareData = deviceInfoBean.firmwareData
        //孕妇不测体脂
        setFatMeasurementSwitch(bleUser,bleScale)
        // Attaching again right before connecting makes this instance the owner that receives the
        // session's broadcasts. With a null context nothing connects and inConnectProcess stays
        // set.
        context?.also {
            ScaleMeasureConnectionCenter.attach(this)
            hasRegisterBroadcastReceiver = true
            ScaleMeasureConnectionCenter.connect(
                deviceInfoBean,
                bleScale,
                bleUser,
                scanResult,
                scaleCategory
            )
        }
    }

    /**
     * 根据是否孕期开关秤端体脂测量
     */
    private fun setFatMeasurementSwitch(bleUser: BleUser, bleScale: BleScale) {
        // Both branches create the VA and WSP configs when they are missing. The non-pregnant
        // branch explicitly turns fat measurement back on, so a config object reused from an
        // earlier pregnant session is reset.
        if (bleUser.isPregnant()) {
            bleScale.setOpenMeasureFat(false)
            val vaCustomConfig = bleUser.vaCustomConfig ?: VaCustomConfig()
            vaCustomConfig.setCloseMeasureFat(true)
            bleUser.vaCustomConfig = vaCustomConfig
            val wspCustomConfig = bleUser.wspCustomConfig ?: WspCustomConfig()
            wspCustomConfig.setCloseMeasureFat(true)
            bleUser.wspCustomConfig = wspCustomConfig
        } else {
            bleScale.setOpenMeasureFat(true)
            val vaCustomConfig = bleUser.vaCustomConfig ?: VaCustomConfig()
            vaCustomConfig.setCloseMeasureFat(false)
            bleUser.vaCustomConfig = vaCustomConfig
            val wspCustomConfig = bleUser.wspCustomConfig ?: WspCustomConfig()
            wspCustomConfig.setCloseMeasureFat(false)
            bleUser.wspCustomConfig = wspCustomConfig
        }
    }

    fun searchWifi() {
        ScaleMeasureConnectionCenter.searchWifi()
    }

    override fun detachView() {
        // A global processor stays attached to the center. It never detaches here and never
        // decrements instanceCount.
        if (isGlobalDataProcessor) return
        detachFromConnectionCenter()
    }

    private fun detachFromConnectionCenter() {
        // Detaching from the center depends on context, but instanceCount is decremented either
        // way before the base class detaches the view.
        if (context != null) {
            ScaleMeasureConnectionCenter.detach(this)
            hasRegisterBroadcastReceiver = false
        }
        instanceCount--
        super.detachView()
    }

    fun checkIfNeedDisconnect() {
        if (isGlobalDataProcessor) return
        // Disconnects only when all of these hold: the top activity is MainComposeActivity,
        // exactly one non-global presenter is alive, this one owns no scale, and its own view
        // context is that activity. With two live presenters, instanceCount is 2 and nothing
        // happens.
        if (QNUtils.getInstance().getTopActivityWeakRef().get() is MainComposeActivity
            && instanceCount == 1
            && ownedScale == null
        ) {
            if (view?.mContext is MainComposeActivity) {
                QNLogUtils.logAndWrite(TAG, "${hashCode()}  执行统一断开操作")
                ScaleMeasureConnectionCenter.disconnect()
            }
        }
    }


    val mCurScale: DeviceInfoBean?
        get() = if (isGlobalDataProcessor) {
            ScaleMeasureDataCenter.getSessionDevice()
        } else {
            ownedScale
        }


    private fun checkBroadcastScaleInfo(scaleInfo: ScaleInfo?) {
        // 参数有效性
        if (scaleInfo == null || TextUtils.isEmpty(scaleInfo.mac)) {
            return
        }
        QNLogUtils.logAndWrite(TAG, "${hashCode()}  收到广播设备信息回调---------设备的相关信息--------scaleVersion:::${scaleInfo.scaleVersion}---bleVersion:::${scaleInfo.bleVersion}---mac:::${scaleInfo.mac}")

        val device = scaleInfo.mac?.let { ScaleRepositoryImpl.fetchBindDeviceByMac(it) }
        // 广播中的秤版本号与本地记录不同时，更新本地记录并同步
        if (device != null && scaleInfo.scaleVersion != 0 && scaleInfo.scaleVersion != device.scale_version) {
            device.scale_version = scaleInfo.scaleVersion
            // 固件版本进行同步
            device.firmware_version = scaleInfo.scaleVersion
            device.state = 0
            ScaleRepositoryImpl.saveBindDevice(device)
            context?.also { nonNullContext ->
                val userId = UserManager.masterUser.userId
                SyncBindScaleHelper.startSyn(nonNullContext, userId, "type_bind_device")
            }
        }
    }

    /**
     * 广播秤按秤端单位同步本地体重单位
     */
    private fun syncSingleBroadcastScaleUnit(scaleInfo: ScaleInfo?) {
        if (scaleInfo == null) {
            return
        }
        // Only categories 120, 122, 145 and 146 apply, and only while a context is attached.
        if ((scaleInfo.scaleCategory == 120 || scaleInfo.scaleCategory == 122
                    || scaleInfo.scaleCategory == 145 || scaleInfo.scaleCategory == 146) && context != null) {
            // Unit codes map 1 to kg, 2 to lb and 4 to jin. Any other code, such as 3, leaves the
            // user's unit unchanged.
            when (scaleInfo.scaleUnit) {
                1 -> UnitUtils.setUserWeightUnit(WeightUnit.UNIT_KG)
                2 -> UnitUtils.setUserWeightUnit(WeightUnit.UNIT_LB)
                4 -> UnitUtils.setUserWeightUnit(WeightUnit.UNIT_JIN)
            }
        }
    }

    private fun applyMahalanobisResistanceTestData(scaleMeasuredBean: ScaleMeasuredBean) {}


    companion object {
        /**
         * Set only on the rebroadcast from the ORIGIN branch, and read by the real-time branch to
         * accept eight-electrode data.
         */
        const val EXTRA_ORIGIN_CALC_COMPLETED = "extra_origin_calc_completed"

        //记录当前活跃的实例数
        @Volatile
        var instanceCount = 0
        /**
         * Written only by connect(), and only for the scan results that pass its category check.
         */
        var lastScanResult: ScanResult? = null
        //首页直连时，记录最近自动连接的 mac
        @Volatile
        var lastHomePageDirectConnectMac = ""

    }
}
