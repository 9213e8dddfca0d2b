/*
 * Runs a staged Bluetooth scale self-check: it checks the Bluetooth switch and permissions through
 * QNBleCheckPlugin, then after a delay scans for scales under a 15-second countdown, then measures
 * on a found device and picks a report page type. Each stage writes its results into the shared
 * BleCheckViewModel, and the current check type stored there decides whether late plugin callbacks
 * are still acted on. Button actions from the H5 page, activity pause and resume, and switch-state
 * broadcasts all lead to restart or finishFlow. Those paths cancel the scan timer, reset the view
 * model and release the plugin before any new check begins. start is the entry point: it opens
 * BleCheckActivity and calls checkBle.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.OnScaleDetails
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.device.ui.DeviceChoiceActivity
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant.BleCheckConnectStatus
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant.BleCheckReportType
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant.BleCheckType
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.BleCheckActivity
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.viewmodel.BleCheckViewModel
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.utils.runOnMainThread
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.permission.shouldSwitchOnLocationUseBle
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import com.yolanda.qnblecheckplugin.ErrorCode
import com.yolanda.qnblecheckplugin.QNBleCheckPlugin
import com.yolanda.qnblecheckplugin.QNBleCheckScaleData
import com.yolanda.qnblecheckplugin.QNBleCheckScaleDevice
import com.yolanda.qnblecheckplugin.QNBleCheckUnitType
import com.yolanda.qnblecheckplugin.listener.QNBleCheckBleStatusListener
import com.yolanda.qnblecheckplugin.listener.QNBleCheckMeasureListener
import com.yolanda.qnblecheckplugin.listener.QNBleCheckScanListener
import java.util.Timer
import kotlin.concurrent.fixedRateTimer

/**
 * A singleton, so the timer, the pending connect runnable and the view model are shared by every
 * BleCheckActivity and every call to start.
 */
object BleCheckFlow {

    private const val TAG = "BleCheckFlow"

    /**
     * Kept internal so that outside callers read it only through viewModel, while the stage logic
     * below mutates it directly.
     */
    internal val mInnerViewModel = BleCheckViewModel()

    /**
     * Only the most recently started countdown is referenced here, so the cancel calls below reach
     * only that timer.
     */
    private var mScanCountDownTimer: Timer? = null

    private val mDeviceApi by lazy { DeviceApiStore() }

    internal val mHandler by lazy { Handler(Looper.getMainLooper()) }

    private var mCheckConnectRunnable: Runnable? = null

    val viewModel: BleCheckViewModel
        get() = mInnerViewModel

    /**
     * Creates the Runnable once and then returns the same instance, which lets removeCallbacks
     * find and drop a post that is still pending.
     */
    internal val checkConnectRunnable: Runnable
        get() {
            if (mCheckConnectRunnable == null) {
                mCheckConnectRunnable = Runnable {
                    checkConnect()
                }
            }
            return mCheckConnectRunnable!!
        }

    /**
     * H5内按钮回调
     */
    val onClick: (action: String) -> Unit = { action ->
        val activity = QNUtils.getInstance().topActivityWeakRef.get()

        when (action) {
            "back" -> {
                // Finishes the check activities only; the teardown in finishFlow's other branch
                // does not run on this path.
                finishFlow()
            }
            "restart_flow" -> {
                restart()
            }
            "open_permission" -> {
                val curActivity = activity as? BleCheckActivity
                if (curActivity != null) {
                    curActivity.startActivity(
                        MeasureExceptionActivity.getCallIntent(
                            curActivity,
                            "",
                            "ONLY_CHECK_BLE_PERMISSION"
                        )
                    )
                    // Passing false keeps the activity open but stops the timer, drops the pending
                    // connect step, resets the view model and releases the plugin, because the
                    // user is leaving for the exception screen.
                    finishFlow(false)
                }
            }
            "open_location_switch" -> {
                val curActivity = activity as? BleCheckActivity
                if (curActivity != null) {
                    curActivity.startActivity(
                        MeasureExceptionActivity.getCallIntent(
                            curActivity,
                            "",
                            "ONLY_CHECK_LOCATION_SWITCH"
                        )
                    )
                    finishFlow(false)
                }
            }
            "open_ble_switch" -> {
                val curActivity = activity as? BleCheckActivity
                if (curActivity != null) {
                    curActivity.startActivity(
                        MeasureExceptionActivity.getCallIntent(
                            curActivity,
                            "",
                            "ONLY_CHECK_BLE_SWITCH"
                        )
                    )
                    finishFlow(false)
                }
            }
            "to_feedback" -> {
                // The mac parameter is added only after a measurement or a live weight has set
                // lastConnectedMac.
                var url = "/modules/qn-plus-modules/modules-app/add-feedback.html?user_id=${UserManager.getMasterUser().userId}&feedback_type=8"
                if (!TextUtils.isEmpty(mInnerViewModel.lastConnectedMac)) {
                    url += "&mac=${mInnerViewModel.lastConnectedMac}"
                }
                val bean = NavigateBean(url)
                loadByInsideBridge(bean)
            }
            "to_bind_device" -> {
                val curActivity = activity as? BleCheckActivity
                if (curActivity != null) {
                    curActivity.startActivity(
                        DeviceChoiceActivity.getCallIntent(
                            curActivity
                        )
                    )
                }
            }
            "step_on_scale_dialog_click_yes" -> {
                // "Yes" and "no" lead to the same result: the status recorded during scanning, or
                // NOT_FIND_DEVICE when scanning recorded nothing.
                mInnerViewModel.changeCheckConnectPageStatus(mInnerViewModel.countDownFinishedCheckConnectPageStatus ?: BleCheckConnectStatus.NOT_FIND_DEVICE)
                mInnerViewModel.showStepOnScaleDialog(false)
            }
            "step_on_scale_dialog_click_no" -> {
                mInnerViewModel.changeCheckConnectPageStatus(mInnerViewModel.countDownFinishedCheckConnectPageStatus ?: BleCheckConnectStatus.NOT_FIND_DEVICE)
                mInnerViewModel.showStepOnScaleDialog(false)
            }
        }
    }

    /**
     * 检查蓝牙开关和权限
     */
    private fun checkBle(delayMillsToNextType: Long = 1500) {
        QNLoggerUtils.recordLog(TAG, "checkBle，delayMillsToNextType = $delayMillsToNextType")
        // Sets the stage first so that pause, resume and switch handlers know the flow has not
        // reached the report.
        mInnerViewModel.changeChcekType(BleCheckType.CHECK_BLE_STATUS)
        QNBleCheckPlugin.checkBleStatus(BaseApplication.getInstance(), object : QNBleCheckBleStatusListener {
            override fun onCheckBleStatusResult(errorCodeList: MutableList<Int>) {
                // The error list is always published for the page to show; only an empty list
                // moves on to scanning. A non-empty list leaves the flow here until a restart or a
                // switch change.
                mInnerViewModel.changeBleStatusResultData(errorCodeList)
                if (errorCodeList.isEmpty()) {
                    // Any earlier post is removed first, so at most one connect step is pending
                    // even if this result arrives twice within the delay.
                    mCheckConnectRunnable?.let {
                        mHandler.removeCallbacks(it)
                    }
                    mHandler.postDelayed(checkConnectRunnable, delayMillsToNextType)
                }
            }
        })
    }

    /**
     * 检查扫描绑定设备
     */
    private fun checkConnect() {
        mInnerViewModel.changeChcekType(BleCheckType.CHECK_BLE_CONNECT)
        mInnerViewModel.changeCheckConnectPageStatus(BleCheckConnectStatus.CONNECTING)
        // The countdown starts at 15; startScanCountDownTimer lowers it once per second and
        // decides the outcome when it reaches 1.
        mInnerViewModel.changeScanCountDown(15)
        startScanCountDownTimer()
        QNLoggerUtils.recordLog(TAG, "QNBleCheckPlugin.checkScaleConnect")
        QNBleCheckPlugin.checkScaleScan(BaseApplication.getInstance(), object : QNBleCheckScanListener {
            override fun onDiscoverScaleDevice(device: QNBleCheckScaleDevice?) {
                // Discoveries are ignored once the page has left CONNECTING, for example after a
                // bound device cleared the status to start measuring, or after the countdown
                // ended.
                if ((mInnerViewModel.curCheckType.value != BleCheckType.CHECK_BLE_CONNECT) || ((mInnerViewModel.curCheckType.value == BleCheckType.CHECK_BLE_CONNECT) && (mInnerViewModel.curCheckConnectPageStatus.value != BleCheckConnectStatus.CONNECTING))) {
                    return
                }
                if (device != null) {
                    QNLoggerUtils.recordLog(TAG, "扫描到设备 device = $device")
                    // Devices with no BLE name are dropped before they are added to the list, so
                    // they can be reported again later.
                    if (device.bleName == null) {
                        return
                    }
                    for (item in mInnerViewModel.scanDeviceList) {
                        QNLoggerUtils.recordLog(TAG, "mInnerViewModel.scanDeviceList  item = ${item.mac}")
                    }
                    // Devices are deduplicated by mac, so repeated advertisements from one scale
                    // are handled only once per scan.
                    val isNewDevice = mInnerViewModel.scanDeviceList.none { item ->
                        item.mac == device.mac
                    }
                    if (isNewDevice) {
                        mInnerViewModel.addScanDevice(device)
                        val macDecode = device.mac
                        val mac = macDecode
                        val bean = ScaleRepositoryImpl.fetchBindDeviceByMac(mac, 0)
                        if (bean != null) {
                            // 是绑定设备
                            QNLoggerUtils.recordLog(TAG, "是绑定设备， 直接开始检查测量流程")
                            // A bound device ends scanning at once: the countdown is stopped and
                            // the connect status is cleared, so neither the dialog nor a result
                            // page appears.
                            mScanCountDownTimer?.cancel()
                            mInnerViewModel.changeCheckConnectPageStatus(null)
                            checkMeasure(device)
                        } else {
                            QNLoggerUtils.recordLog(TAG, "不是绑定设备，去判断是否是公司设备")
                            // An unbound device does not stop the scan; it only records which
                            // result to show when the countdown ends. UNBIND_DEVICE is never
                            // overwritten, so if a company device is found first and an unknown
                            // one later, the result stays UNBIND_DEVICE.
                            checkIsComanyDevice(device) { isCompanyDevice ->
                                if (mInnerViewModel.countDownFinishedCheckConnectPageStatus != BleCheckConnectStatus.UNBIND_DEVICE) {
                                    if (isCompanyDevice) {
                                        QNLoggerUtils.recordLog(TAG, "是公司设备，倒计时结束后显示未绑定设备异常结果")
                                        mInnerViewModel.countDownFinishedCheckConnectPageStatus = BleCheckConnectStatus.UNBIND_DEVICE
                                    } else {
                                        QNLoggerUtils.recordLog(TAG, "不是公司设备，倒计时结束后显示后台未配置异常结果")
                                        if (mInnerViewModel.countDownFinishedCheckConnectPageStatus != BleCheckConnectStatus.UNBIND_DEVICE) {
                                            mInnerViewModel.countDownFinishedCheckConnectPageStatus = BleCheckConnectStatus.UNSET_DEVICE
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 查询本地和后台，看是不是公司的设备
     */
    internal fun checkIsComanyDevice(device: QNBleCheckScaleDevice, callback: (Boolean) -> Unit) {
        // The local device-info table is checked first; a hit counts as a company device without
        // any network call.
        val deviceInfo = ScaleRepositoryImpl.fetchDeviceScanInfo(device.bleName, device.modelId, device.mac)
        if (deviceInfo == null) {
            val bleName = device.bleName
            val modelId = device.modelId
            // On a miss the server is asked; on success the details are cached locally and the
            // result is true, and any error gives false. The callback may therefore run later and
            // asynchronously.
            mDeviceApi.getScaleDetail(bleName, modelId)
                .subscribe(object : DefaultSingleSubscriber<OnScaleDetails>() {
                    override fun onError(e: Throwable) {
                        callback(false)
                    }

                    override fun onNext(t: OnScaleDetails) {
                        val deviceInfo = DeviceInfoTransform.toDeviceInfo(t)
                        ScaleRepositoryImpl.saveDeviceInfo(deviceInfo)
                        callback(true)
                    }
                })
        } else {
            callback(true)
        }
    }

    /**
     * 检查测量流程
     */
    internal fun checkMeasure(device: QNBleCheckScaleDevice) {
        mInnerViewModel.changeChcekType(BleCheckType.CHECK_BLE_MEASURE)
        // Clears the shown weight before the plugin streams new readings.
        mInnerViewModel.changeCurWeight(0.0, null)
        val beforeWeightUnit = UnitUtils.getUserWeightUnit()
        // The user's weight unit is mapped to the plugin's unit type; any unit other than jin or
        // lb falls back to kilograms.
        val weightUnitType = when(beforeWeightUnit) {
            WeightUnit.UNIT_JIN -> QNBleCheckUnitType.QNBleCheckUnitTypeJin
            WeightUnit.UNIT_LB -> QNBleCheckUnitType.QNBleCheckUnitTypeLb
            else -> QNBleCheckUnitType.QNBleCheckUnitTypeKG
        }
        QNBleCheckPlugin.checkScaleMeasure(BaseApplication.getInstance(), device, weightUnitType, object : QNBleCheckMeasureListener {
            override fun onCheckMeasureResult(code: Int, data: QNBleCheckScaleData?, device: QNBleCheckScaleDevice?) {
                QNLoggerUtils.recordLog(TAG, "onCheckDataResult，code = $code")
                // Once a report is shown, later results are ignored, so only the first final
                // result decides the report page.
                if (mInnerViewModel.curCheckType.value == BleCheckType.CHECK_BLE_REPORT) {
                    return
                }
                if (code == ErrorCode.SUCCESS.code) {
                    QNLoggerUtils.recordLog(TAG, "onCheckDataResult, data = $data   device = $device")
                    mInnerViewModel.changeChcekType(BleCheckType.CHECK_BLE_REPORT)
                    if (data != null && device != null) {
                        mInnerViewModel.lastConnectedMac = device.mac
                        val bean = ScaleRepositoryImpl.fetchDevice(
                            UserManager.getMasterUser().userId,
                            device.mac
                        )
                        val deviceBean = bean?.devicesBean
                        // The missing-body-fat check runs only when there is no local device
                        // record or its method is not 1; otherwise a successful reading is always
                        // SUCCESS.
                        if ((bean == null) || (deviceBean == null) || (deviceBean.method != 1)) {
                            // For example, a body-fat-capable scale with resistance 0 and
                            // secResistance 0 outside pregnancy mode gives NO_BODYFAT, while
                            // resistance 500 gives SUCCESS.
                            if (device.isSupportMeasureBodyfat && !data.isPregnantMeasure && (data.resistance <= 0) && (data.secResistance <= 0)) {
                                // 支持测脂但没有阻抗数据
                                mInnerViewModel.changeCheckReportPageType(BleCheckReportType.NO_BODYFAT)
                            } else {
                                mInnerViewModel.changeCheckReportPageType(BleCheckReportType.SUCCESS)
                            }
                        } else {
                            mInnerViewModel.changeCheckReportPageType(BleCheckReportType.SUCCESS)
                        }
                    } else {
                        // A success code that arrives without data or without a device is still
                        // reported as a connection error.
                        mInnerViewModel.changeCheckReportPageType(BleCheckReportType.CONNECT_ERROR)
                    }
                } else if (code == ErrorCode.DEVICE_DUPLICATE_CONNECT.code || code == ErrorCode.DEVICE_CONNECT_FAIL.code ||
                    code == ErrorCode.DEVICE_NOT_CONNECTED.code || code == ErrorCode.DEVICE_SERVICE_ERROR.code ||
                    code == ErrorCode.DEVICE_CHARACTERISTIC_ERROR.code || code == ErrorCode.SYSTEM_CHARACTERISTIC_BROADCAST_ERROR.code ||
                    code == ErrorCode.SYSTEM_CHARACTERISTIC_WRITH_ERROR.code) {
                    // 连接异常
                    mInnerViewModel.changeChcekType(BleCheckType.CHECK_BLE_REPORT)
                    mInnerViewModel.changeCheckReportPageType(BleCheckReportType.CONNECT_ERROR)
                } else if (code == ErrorCode.BLE_SWITCH_OFF.code || code == ErrorCode.LOCATION_SWITCH_OFF.code) {
                    // Turning off Bluetooth or location during the measurement restarts the whole
                    // check from checkBle; codes not listed here leave the stage unchanged.
                    restart()
                }
            }

            override fun onRealTimeWeight(weight: String?, device: QNBleCheckScaleDevice?) {
                QNLoggerUtils.recordLog(TAG, "onRealTimeWeight, weight = $weight   device = $device")
                if (weight != null && device != null) {
                    mInnerViewModel.lastConnectedMac = device.mac
                    // The weight string is parsed to a double and shown together with the device
                    // that sent it.
                    mInnerViewModel.changeCurWeight(weight.toDouble(), device)
                }
            }
        })
    }

    /**
     * 结束检测
     */
    fun finishFlow(isFinishActivity: Boolean = true) {
        // With true, only the open BleCheckActivity instances are finished; timer, view model and
        // plugin are not touched here.
        if (isFinishActivity) {
            QNUtils.getInstance().activityList.filterIsInstance<BleCheckActivity>().forEach { activity ->
                activity.finish()
            }
        } else {
            mScanCountDownTimer?.cancel()
            mCheckConnectRunnable?.let {
                mHandler.removeCallbacks(it)
            }
            mInnerViewModel.reset()
            QNBleCheckPlugin.release(BaseApplication.getInstance())
        }
    }

    private fun startScanCountDownTimer() {
        // The timer is not a daemon and runs on its own thread; its first tick comes after one
        // second, then one tick every second.
        mScanCountDownTimer = fixedRateTimer("", false, 1000L, 1000L) {
            val count = mInnerViewModel.scanCountDown.value
            // With a start of 15, ticks at 1 to 14 seconds lower the value to 1, and the tick at
            // 15 seconds ends the countdown. Unlike the decrement, the view model calls in this
            // branch run on the timer thread.
            if (count == 1) {
                val finishedCheckConnectPageStatus = mInnerViewModel.countDownFinishedCheckConnectPageStatus
                if (finishedCheckConnectPageStatus == null) {
                    // 弹窗询问是否站上体重秤
                    mInnerViewModel.showStepOnScaleDialog(true)
                } else {
                    mInnerViewModel.changeCheckConnectPageStatus(finishedCheckConnectPageStatus)
                }
                // Cancels this timer from inside its own task, so no further ticks run.
                cancel()
            } else {
                runOnMainThread {
                    mInnerViewModel.changeScanCountDown(count - 1)
                }
            }
        }
    }

    /**
     * 防止后台后台监听器一直在执行
     */
    fun onActivityPause() {
        // When the report is already showing, its state is kept so it is still there on return;
        // otherwise everything is torn down, and onActivityResume starts again from checkBle.
        if (mInnerViewModel.curCheckType.value == BleCheckType.CHECK_BLE_REPORT) return
        mScanCountDownTimer?.cancel()
        mCheckConnectRunnable?.let {
            mHandler.removeCallbacks(it)
        }
        mInnerViewModel.reset()
        QNBleCheckPlugin.release(BaseApplication.getInstance())
    }

    /**
     * 回到前台时，未到报告页则重新检测
     */
    fun onActivityResume() {
        if (mInnerViewModel.curCheckType.value == BleCheckType.CHECK_BLE_REPORT) return
        checkBle()
    }

    /**
     * 监听蓝牙开关状态
     */
    fun onSwitchStateChange(action: String) {
        val activity = QNUtils.getInstance().topActivityWeakRef.get()
        // Switch changes are handled only while BleCheckActivity is the top activity.
        if (activity !is BleCheckActivity) return
        if (action == "action_bluetooth_state_changed") {
            if (mInnerViewModel.curCheckType.value == BleCheckType.CHECK_BLE_REPORT) return
            mScanCountDownTimer?.cancel()
            mInnerViewModel.reset()
            QNBleCheckPlugin.release(BaseApplication.getInstance())
            checkBle()
        } else if (action == "action_location_state_changed") {
            val beforeShouldCheckSwitch =
                shouldSwitchOnLocationUseBle(BaseApplication.getInstance())
            // A location-switch change restarts the check only when shouldSwitchOnLocationUseBle
            // returns true.
            if (!beforeShouldCheckSwitch) return
            if (mInnerViewModel.curCheckType.value == BleCheckType.CHECK_BLE_REPORT) return
            mScanCountDownTimer?.cancel()
            mInnerViewModel.reset()
            QNBleCheckPlugin.release(BaseApplication.getInstance())
            checkBle()
        }
    }

    /**
     * 重新执行检测
     */
    fun restart() {
        // Clears the timer, view model and plugin before checkBle, so the new run does not mix
        // with the old one's results.
        mScanCountDownTimer?.cancel()
        mInnerViewModel.reset()
        QNBleCheckPlugin.release(BaseApplication.getInstance())
        checkBle()
    }

    /**
     * 开始检测
     */
    fun start() {
        // A non-null check type means an earlier flow has run, so its open check activities are
        // finished before a new one opens.
        if (mInnerViewModel.curCheckType.value != null) {
            finishFlow()
        }
        val activity: Activity? = QNUtils.getInstance().topActivityWeakRef.get()
        if (activity != null) {
            activity.startActivity(BleCheckActivity.getCallIntent(activity))
            // The check begins only when a top activity was available to open the check screen.
            checkBle()
        }
    }
}
