/*
 * Connects the main activity's home screen to the scale measurement stack. The hosting activity
 * calls the onMainActivity* lifecycle methods and reports tab changes, which set isResume and
 * decide whether the BLE scan presenter runs. Scan callbacks (appearConnectDevice, directConnect)
 * look up a bound scale by MAC and hand it to MeasureDataManager.connect on the main thread.
 * Weight, result and exception callbacks are acted on only while the home page is in front, and
 * they open the measuring, tips or exception screens. A background timer reports scan timeouts
 * while no connection is in progress.
 */
package com.yolanda.health.qingniuplus.gorilla.main.measure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.tape.ble.TapeBleService
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.device.api.ScaleUserSyncHelper
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.ScalePresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.ScaleView
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.gorilla.ble.BleHelper
import com.yolanda.health.qingniuplus.gorilla.main.dialog.HomePageDialogManager
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.YLHealthHomeCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationItem
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequest
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.HomeToolsManager
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.listener.MeasureEditFinishListener
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.MeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.MeasureTipsPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureDataCenter
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.mvp.view.MeasureTipsView
import com.yolanda.health.qingniuplus.measure.mvp.view.MeasureView
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleMeasureView
import com.yolanda.health.qingniuplus.measure.navigation.ScaleConnectionNavigationGuard
import com.yolanda.health.qingniuplus.measure.navigation.ScaleNavigationDestination
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureDataExceptionActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.NewMeasureActivity
import com.yolanda.health.qingniuplus.measure.util.ExceptionScaleMeasureUtils
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyMassIndexReportActivity
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.AutoDeviceBinder
import com.yolanda.health.qingniuplus.util.EightResOverwriter
import com.yolanda.health.qingniuplus.util.bugtrack.BugTrack
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import com.yolanda.health.qingniuplus.wristband.WristUtils
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements five view interfaces so that each lazily created presenter can call back into this
 * one object; methods with empty bodies or a plain super call keep the interface defaults.
 */
class HomePageMeasureManager(private val mContext: FragmentActivity,) : ScaleMeasureView, MeasureTipsView, MeasureView, ScaleView, BleScanView {
    override fun getMContext(): Context = mContext

    /**
     * True only between onMainActivityResume and onMainActivityPause; isCanMeasure reads it, so
     * scanning, auto binding and the timeout reporter stay off while the activity is not resumed.
     */
    private var isResume = false
    /**
     * Each presenter is built on first access and gets this manager as its view;
     * onMainActivityDestory detaches the device, scan and measure presenters.
     */
    private val mDevicePresenter by lazy { ScalePresenterImpl(this@HomePageMeasureManager) }
    private val mScanPresenter by lazy { BleScanPresenterImpl(this@HomePageMeasureManager, "main_measure_scan") }
    private val mMeasurePresenter by lazy { ScaleMeasurePresenterImpl(this@HomePageMeasureManager) }
    private val mDispatchPresenter by lazy { MeasurePresenterImpl(this@HomePageMeasureManager) }
    private val mMeasureTipsPresenter by lazy { MeasureTipsPresenterImpl(this@HomePageMeasureManager) }
    /**
     * Bound to the main looper so connect calls posted from scan callbacks run on the UI thread,
     * whatever thread delivered the scan result.
     */
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Holds the running scan timeout reporter; initBugTimerJob replaces it and removeBugTimerJob
     * clears it, so at most one reporter started here is live.
     */
    private var mBugTrackTimerJob: Job? = null
    val TAG: String = "HomePageMeasureManager"

    // 连接主账号已绑定的手环
    private fun doConnectWrist() {
        // Looks up the wristband bound to the master user, not the current user; if none is
        // stored, nothing is connected.
        val wristbandBindBean = WristRepositoryImpl.fetchBindWrist(UserManager.getMasterUser().userId)
        wristbandBindBean?.let {
            WristUtils.connectWrist(mContext, it)
        }
    }

    //远程账号方案，绑定台秤为获取主账号绑定台秤
    private fun getBindDevices(): List<DeviceInfoBean> {
        // Keyed by the current user's mainUserId, so a sub-account matches scan MACs against the
        // scales bound under its main account; both connect paths use this list.
        return ScaleRepositoryImpl.fetchDeviceList(UserManager.getCurUser().mainUserId)
    }

    //添加10s定时器
    private fun initBugTimerJob() {
        // Cancelling first stops repeated resume or tab-switch calls from stacking several
        // reporters.
        mBugTrackTimerJob?.cancel()
        // 绑定了设备才检测
        if (isCanMeasure() && isBleEnableWithHarmony(mContext) && ScaleRepositoryImpl.fetchDeviceList(UserManager.getMasterUser().mainUserId, 0).isNotEmpty()) {
            // Runs on the IO dispatcher in GlobalScope, so it is not tied to the activity; pause,
            // a tab change and the next init cancel it explicitly.
            mBugTrackTimerJob = GlobalScope.launch(Dispatchers.IO) {
                delay(10000)
                // Checks at 10, 20 and 30 seconds. For example, no connection after 10 s reports
                // 10s_scan_timed_out; if a connection starts before 20 s, the cancel in the else
                // branch makes the next delay throw, so no further report is sent.
                if (!BleScanPresenterImpl.inConnectProcess) {
                    BugTrack.reportBugTrack("10s_scan_timed_out")
                } else {
                    // Cancels the coroutine's own job; execution continues only up to the next
                    // suspension point, the following delay.
                    cancel()
                }
                delay(10000)
                if (!BleScanPresenterImpl.inConnectProcess) {
                    BugTrack.reportBugTrack("20s_scan_timed_out")
                } else {
                    cancel()
                }
                delay(10000)
                if (!BleScanPresenterImpl.inConnectProcess) {
                    BugTrack.reportBugTrack("30s_scan_timed_out")
                } else {
                    cancel()
                }
            }
        }
    }

    private fun initListener() {
        // Only the user creation results have effects: success starts a bind sync for the current
        // user and failure drops the scale connection; the secret key and visit callbacks are
        // ignored.
        mMeasurePresenter.setOnConnectScaleListener(object : ScaleMeasurePresenterImpl.OnConnectScaleListener {
            override fun fetchSecretKeyFailed() {}
            override fun userVisitSuccess() {}
            override fun userVisitFailed() {}
            override fun creatScaleUserSuccess() {
                SyncBindScaleHelper.startSyn(mContext, UserManager.getCurUser().userId, "type_create_scale_user")
            }

            override fun creatScaleUserFailed() {
                ScaleMeasureConnectionCenter.disconnect()
            }
        })
    }

    private fun isCanMeasure(): Boolean {
        // Measuring is allowed only while the activity is resumed and navigation shows the HOME
        // item; scan starts, auto bind checks and the timeout reporter all pass through this.
        return isResume && MainComposeActivity.curPage == NavigationItem.HOME
    }

    //App当前处于前台，栈顶是首页，并且是默认测量类型
    private fun isHomePage(): Boolean {
        // Result callbacks use this to act only when the app is in the foreground, the main
        // compose activity is on top and the measure type is 0; if any check fails, the caller
        // drops the data.
        return !BaseApplication.isNowInBackground() && QNActivityUtils.getTopActivity() is MainComposeActivity && QNActivityUtils.getTopActivity() !is NewMeasureActivity && QNActivityUtils.getTopActivity() !is UserBodyMassIndexReportActivity && MeasureDataManager.getMeasureType() == 0
    }

    //是否处于测量提醒界面
    private fun isMeasureTipsActivityOnTop(): Boolean {
        return QNActivityUtils.getTopActivity() is MeasureTipsActivity
    }

    private fun removeBugTimerJob() {
        mBugTrackTimerJob?.cancel()
        mBugTrackTimerJob = null
    }

    private fun startScan() {
        // An active session takes priority over everything: the scan is neither restarted nor
        // stopped here while it exists.
        if (ScaleMeasureConnectionCenter.hasActiveSession()) {
            return
        }
        // When measuring is not allowed, a running scan is stopped, so calling startScan on a
        // background tab or after pause turns scanning off.
        if (!isCanMeasure()) {
            mScanPresenter.stopScan()
            return
        }
        QNLoggerUtils.d(HomePageMeasureManager::class.java.simpleName, "秤扫描1")
        mScanPresenter.startScan()
    }

    /**
     * Returns the device of the shared session held by ScaleMeasureDataCenter.
     */
    fun currentMeasureDevice(): DeviceInfoBean? = ScaleMeasureDataCenter.getSessionDevice()

    fun onMainActivityCurFragmentChange(mCurrentIndex: Int) {
        // The navigation guard is told about the new tab before scanning is changed.
        ScaleConnectionNavigationGuard.onDestinationChanged(
            mContext,
            ScaleNavigationDestination.mainTab(mCurrentIndex)
        )
        //判断可不可以显示或者隐藏扫描逻辑
        if (mCurrentIndex == 0) {
            startScan()
            initBugTimerJob()
        } else {
            mScanPresenter.stopScan()
            removeBugTimerJob()
        }
    }

    fun onMainActivityCreate() {
        //重置状态
        MeasureDataManager.setBabyMeasureInDependent(false)
        MeasureDataManager.setObesityAnalysis(false)
        //增长评估
        MeasureDataManager.setGrowthAssessment(false)
        // Stores false under key_is_ble_check on every creation; the meaning of the remaining
        // arguments is defined by the repository.
        SystemConfigRepositoryImpl.saveValue("key_is_ble_check", false, "", 0)
        mScanPresenter.initData()
        mMeasurePresenter.initData()
        // The connect listener is attached once per activity creation, after both presenters have
        // run initData.
        initListener()
    }

    fun onMainActivityDestory() {
        MeasureDataManager.setBabyMeasureInDependent(false)
        MeasureDataManager.setObesityAnalysis(false)
        //增长评估
        MeasureDataManager.setGrowthAssessment(false)
        mDevicePresenter.detachView()
        mScanPresenter.detachView()
        mMeasurePresenter.detachView()
        MeasureDataManager.setMeasureEditFinishListener(null)
        // Sends broadcast_measure_force_finish through the local broadcast manager as the last
        // step, after the presenters are detached and the edit finish listener is cleared.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_measure_force_finish"))
    }

    fun onMainActivityPause() {
        // Clearing isResume first makes any later startScan call stop scanning instead of starting
        // it until the next resume.
        isResume = false
        mScanPresenter.stopScan()
        removeBugTimerJob()
        // 释放HomePageDialogManager创建的截屏弹窗
        HomePageDialogManager.releaseScreenShotWindow()
    }

    fun onMainActivityResume() {
        isResume = true
        mMeasurePresenter.initData()
        // The food scale scan, the food scale connection and the tape service are shut down before
        // startScan, so the home page scan starts on its own.
        ScaleFoodBroadcastService.stopFoodScan(mContext)
        ScaleFoodietManager.getInstance(mContext).stopConnect()
        TapeBleService.stop(mContext)
        startScan()
        UserManager.switchMasterUser()
        // Installed on every resume and cleared only on destroy; edit results go to the tips
        // presenter's exception check and allocation results go to its data allocation.
        MeasureDataManager.setMeasureEditFinishListener(object : MeasureEditFinishListener {
            override fun onMeasureEditFinish(userId: String, bleScaleData: BleScaleData?) {
                mMeasureTipsPresenter.judgeIsExceptionData(userId, bleScaleData)
            }

            override fun onAllocationDataFinish(userId: String, bleScaleData: BleScaleData?) {
                mMeasureTipsPresenter.toAllocationData(userId, bleScaleData)
            }
        })
        // The timer starts last, after isResume is set, because initBugTimerJob requires
        // isCanMeasure.
        initBugTimerJob()
    }

    /**
     * Connects a scanned device that matches a bound scale. Unlike appearConnectDevice, it checks
     * the page but not isResume; it also skips when dispatch is suppressed, when a reusable
     * session exists for the MAC or when a forced OTA is pending; it does not stop the scan; and
     * it records the MAC before connecting.
     */
    fun directConnect(device: ScanResult) {
        //判断是否在首页，不在就不处理
        if (MainComposeActivity.curPage != NavigationItem.HOME) {
            return
        }
	        if (HomeToolsManager.isDropDown()) {
	            return
	        }
	        if (BleHelper.isScanResultDispatchSuppressed()) {
	            QNLoggerUtils.recordLog(TAG, "skip direct connect reason=dialog mac=${device.mac}")
	            return
	        }
	        // A reusable session for the same MAC is left in place instead of being opened a
	        // second time.
	        if (ScaleMeasureConnectionCenter.hasReusableSession(device.mac)) {
	            QNLoggerUtils.recordLog(TAG, "skip direct connect for active connection mac=${device.mac}")
	            return
	        }
	        if (getBindDevices().isNotEmpty()) {
            //取出当前称已经绑定的设备
            val deviceInfoBean = getBindDevices().firstOrNull { device.mac == it.bindsBean.mac }
	            deviceInfoBean?.let {
	                // A bound scale that needs a forced OTA is never connected from this path.
	                if (MeasureDataManager.isForceOta(it)) {
	                    QNLoggerUtils.recordLog(TAG, "skip direct connect for force ota mac=${device.mac}")
	                    return
	                }
	                // For dual scales, the heart rate capability read from the scan result is
	                // uploaded and stored on the local bind record as 1 or 0.
	                if (BindScaleUtils.isWSPDoubleScale(it)) {
	                    val isSupportHeartRate = if (ScaleBleUtils.isWspSupportHeartRate(device)) 1 else 0
	                    ScaleUserSyncHelper.uploadWSPBindDevice(UserManager.getCurUser().mainUserId, device)
	                    val bindDevice = ScaleRepositoryImpl.fetchBindDeviceByMac(UserManager.getCurUser().mainUserId, device.mac)
                    bindDevice?.let {
                        // The record is written only on change. For example, a stored flag of 0
                        // with a scan reporting support becomes 1, the record is saved and
                        // broadcast_show_sport_heart_rate is sent; a stored 1 with support changes
                        // nothing. A null flag is always written.
                        if (it.heart_rate_flag == null || isSupportHeartRate != it.heart_rate_flag) {
                            it.heart_rate_flag = isSupportHeartRate
                            ScaleRepositoryImpl.updateBindDevice(it)
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_show_sport_heart_rate"))
                        }
                    }
                }
                QNLoggerUtils.d("qn-ble-log", "发现设备----------------开始连接设备")
                val curUser: BleUser = UserInfoTransform.transformToBleUser(UserManager.getCurUser())
                // The MAC is stored and the connect issued in the same main-thread block, so
                // lastHomePageDirectConnectMac is set by this path just before its connect call.
                mHandler.post {
                    ScaleMeasurePresenterImpl.lastHomePageDirectConnectMac = device.mac
                    MeasureDataManager.connect(mContext, mMeasurePresenter, it, curUser, device)
                }
            }
        }
    }

    // 属于秤绑定用户的设备出现在界面
    override fun appearBindDevice(result: ScanResult) {
        super.appearBindDevice(result)
    }

    //ScaleMeasureView
    override fun connectOverTime() {
        // After a connect timeout, the failure is sent as an analytics event and scanning resumes
        // if isCanMeasure allows.
        super.connectOverTime()
        ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_weight_click_weighing_measurement_fail_to_link")
        startScan()
    }

    fun fetchMeasureData(data: BleScaleData, isHeartRateException: Boolean) {
        // Data is dropped when EightResOverwriter reports that the main page must not take it, or
        // when the home page is not in front; otherwise measure type 2 goes to the teeny handler
        // and any other type to the adult handler.
        if (EightResOverwriter.mainNotConductData()) {
            QNLogUtils.logAndWrite(TAG, "主页拒绝接收测量完成数据")
            return
        }
        if (isHomePage()) {
            if (MeasureDataManager.getMeasureType() == 2) {
                mDispatchPresenter.doOnTeenyMeasureFinish(mContext, data, false, false, false)
            } else {
                mDispatchPresenter.doOnAdultMeasureFinish(mContext, data, false, false)
            }
        }
    }

    /**
     * Unlike fetchMeasureData, this path does not require isHomePage and always uses the adult
     * handler, forwarding isSupportSwitchMeasureFat as the last argument.
     */
    fun fetchMeasureDataByPregnant(data: BleScaleData, isSupportSwitchMeasureFat: Boolean) {
        if (EightResOverwriter.mainNotConductData()) {
            QNLogUtils.logAndWrite(TAG, "主页拒绝接收测量完成数据")
            return
        }
        mDispatchPresenter.doOnAdultMeasureFinish(mContext, data, false, false, false, isSupportSwitchMeasureFat)
    }

    /**
     * Goes straight to the adult handler, with no page or overwriter checks.
     */
    override fun doOnMeasureFinish(data: BleScaleData) {
        mDispatchPresenter.doOnAdultMeasureFinish(mContext, data, false, false)
    }

    // ScaleMeasureView
    override fun onStartInteracting() {
        super.onStartInteracting()
    }

    override fun onScaleConnect(deviceInfoBean: DeviceInfoBean, device: ScanResult) {}
    override fun onWriteScaleModelResult(isSuccess: Boolean) {
        super.onWriteScaleModelResult(isSuccess)
    }

    override fun onUploadSportHeartMeasureFailure(data: BleScaleData) {}
    override fun onChasingZeroResult(isZero: Boolean) {
        super.onChasingZeroResult(isZero)
    }

    /**
     * Real-time weight is what opens the measuring screen from the home page.
     */
    fun fetchUnsteadyWeight(weight: Double, accuracyFlag: Int, device: DeviceInfoBean) {
        // Suppressed dispatch overrides everything else: the scale connection is dropped, not just
        // this value ignored.
        if (BleHelper.isScanResultDispatchSuppressed()) {
            QNLogUtils.logAndWrite(TAG, "八电极绑定提示弹窗显示期间收到实时重量，主动断开秤连接")
            ScaleMeasureConnectionCenter.disconnect()
            return
        }
        if (EightResOverwriter.mainNotConductData()) {
            QNLogUtils.logAndWrite(TAG, "主页拒绝接收不稳定数据")
            return
        }
        // Returns if a home tips dialog is showing, if neither the home page nor the tips screen
        // is on top, or if weight is not above zero. For example, 0.0 or NaN returns, while 62.5
        // with the home page on top continues.
        if ((HomePageDialogManager.isHomeTipsDialogShowing() || !isHomePage() && !isMeasureTipsActivityOnTop()) || !(weight > 0.0)) {
            return
        }
        // On the tips screen, the device is posted as an event bus message instead of a second
        // screen being opened; otherwise a new measuring activity starts with the master user's
        // pregnancy flag.
        if (isMeasureTipsActivityOnTop()) {
            EventBusHelper.post(BusMsgModel<Any>("action_will_start_new_measure_activity", device))
        } else {
            mContext.startActivity(NewMeasureActivity.getCallIntent(mContext, device, false, false, UserManager.getMasterUser().isPregnant))
        }
        QNLogUtils.logAndWrite(TAG, "我启动了测量界面")
        ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_weight_direct_weighing_measurement")
        ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_weight_click_weighing_measurement_success")
    }

    // BleScanView
    override fun scanFail(code: Int) {}
    override fun allAppearDevice(result: ScanResult) {
        super.allAppearDevice(result)
    }

    /**
     * Scan presenter callback: requires isCanMeasure and a toolbar that is not dropped down; it
     * stops scanning when a session already exists, and otherwise connects the first bound scale
     * whose MAC matches.
     */
    override fun appearConnectDevice(device: ScanResult) {
        if (!isCanMeasure()) {
            return
        }
	        if (HomeToolsManager.isDropDown()) {
	            return
	        }
	        if (ScaleMeasureConnectionCenter.hasActiveSession()) {
	            mScanPresenter.stopScan()
	            return
	        }
        if (getBindDevices().isNotEmpty()) {
            //取出当前称已经绑定的设备
            val deviceInfoBean = getBindDevices().firstOrNull { device.mac == it.bindsBean.mac }
            deviceInfoBean?.let {
                if (BindScaleUtils.isWSPDoubleScale(it)) {
                    val isSupportHeartRate = if (ScaleBleUtils.isWspSupportHeartRate(device)) 1 else 0
                    ScaleUserSyncHelper.uploadWSPBindDevice(UserManager.getCurUser().mainUserId, device)
                    val bindDevice = ScaleRepositoryImpl.fetchBindDeviceByMac(UserManager.getCurUser().mainUserId, device.mac)
                    bindDevice?.let {
                        if (it.heart_rate_flag == null || isSupportHeartRate != it.heart_rate_flag) {
                            it.heart_rate_flag = isSupportHeartRate
                            ScaleRepositoryImpl.updateBindDevice(it)
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_show_sport_heart_rate"))
                        }
                    }
                }
                // Scanning is stopped before the connect is posted, which directConnect does not
                // do.
                mScanPresenter.stopScan()
                QNLoggerUtils.d("qn-ble-log", "发现设备----------------开始连接设备")
                val curUser: BleUser = UserInfoTransform.transformToBleUser(UserManager.getCurUser())
                mHandler.post { MeasureDataManager.connect(mContext, mMeasurePresenter, it, curUser, device) }
            }
        }
    }


    /**
     * Auto binding is checked only while measuring is allowed on the home page.
     */
    override fun checkAutoBind(device: ScanResult) {
        if (!isCanMeasure()) {
            return
        }
        AutoDeviceBinder.checkAutoBind(device)
    }

    override fun bleState(bleState: Int, mac: String) {
        super.bleState(bleState, mac)
        // States -1, 0 and 3 restart scanning and stop the upload animation; state 1, logged as
        // connected, fetches all users' measure data and starts the animation; any other value
        // only reaches super.
        when (bleState) {
            -1, 0, 3 -> {
                startScan()
                //取消动画显示
                YLHealthHomeCardBarManager.stopStorageDataUploadingAnimate()
            }

            1 -> {
                QNLoggerUtils.d("MainActivity", "已连接")
                HomePageNetRequest.fetchAllUserMeasureData(mContext)
                //开始动画
                YLHealthHomeCardBarManager.startStorageDataUploadingAnimate()
            }
        }
    }

    override fun bleEnable(isEnable: Boolean) {
        // Only the enabled state acts: scanning restarts and the master user's wristband is
        // reconnected; a disabled state does nothing here.
        if (isEnable) {
            startScan()
            doConnectWrist()
        }
    }

    //MeasureTipsView
    override fun showMeasureException(bundle: Bundle) {
        mContext.startActivity(MeasureDataExceptionActivity.getCallIntent(mContext, bundle))
    }

    fun onExceptionMeasureData(
        noBodyFat: Boolean, weightTooMuchDiff: Boolean, bodyFatTooMuchDiff: Boolean, bleScaleData: BleScaleData, latestWeightMeasuredData: ScaleMeasuredDataBean?, latestFatMeasuredData: ScaleMeasuredDataBean?, isSupportHeartRate: Boolean, isHeartRateException: Boolean,
        userInfo: UserInfoBean
    ) {
        // Uses the same checks as fetchMeasureData; the exception record is keyed by UserManager's
        // current user, while the screen receives the userInfo argument.
        if (EightResOverwriter.mainNotConductData()) {
            QNLogUtils.logAndWrite(TAG, "主页拒绝接收异常数据")
            return
        }
        if (isHomePage()) {
            QNLoggerUtils.d("NewMeasureActivity", "测量结束,异常测量---------------")
            val userInfoBean = UserManager.getCurUser()
            // 保存没有同步到后台的测量数据到本地
            ExceptionScaleMeasureUtils.setExceptionScaleMeasure(userInfoBean.userId, bleScaleData)
            val bundle = Bundle()
            bundle.putBoolean("bundle_no_bodyfat", noBodyFat)
            bundle.putBoolean("bundle_weight_too_much_diff", weightTooMuchDiff)
            bundle.putBoolean("bundle_bodyfat_too_much_diff", bodyFatTooMuchDiff)
            bundle.putParcelable("bundle_blescaledata", bleScaleData)
            // Missing latest records become 0.0, 0L or 0, so these numeric keys are always
            // present; the latest fat record itself goes in as a parcelable and may be null.
            bundle.putDouble("bundle_latest_weight", latestWeightMeasuredData?.weight ?: 0.0)
            bundle.putLong("bundle_latest_weight_timestamp", latestWeightMeasuredData?.timestamp ?: 0L)
            bundle.putInt("bundle_latest_accuaracy", latestWeightMeasuredData?.accuracyFlag ?: 0)
            bundle.putDouble("bundle_latest_bodyfat", latestFatMeasuredData?.bodyfat ?: 0.0)
            bundle.putParcelable("bundle_latest_blescaledata", latestFatMeasuredData)
            bundle.putParcelable("bundle_bundle_userinfo", userInfo)
            mContext.startActivity(MeasureDataExceptionActivity.getCallIntent(mContext, bundle))
        }
    }

    //ScaleView
    override fun onSwitchCurrentDevice() {}
    override fun onClickSetting(deviceInfoMergeBean: DeviceInfoBean) {}
    override fun onGetDeviceList(list: List<DeviceInfoBean>) {}
    override fun onGetDeviceListError(message: String) {}
}
