package com.yolanda.health.qingniuplus.measure.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityMeasureTipsBinding
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScaleData
import com.dravanex.struct.brivolio.model.BrivoLioDevice
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureState
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureType
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.PetMeasureFlow
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.T3 as t3
import com.yolanda.health.qingniuplus.gorilla.theme.T4 as t4
import com.yolanda.health.qingniuplus.gorilla.theme.T6 as t6
import com.yolanda.health.qingniuplus.gorilla.theme.T7 as t7
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.listener.MeasureEditFinishListener
import com.yolanda.health.qingniuplus.measure.listener.ScaleMeasureDataConsumer
import com.yolanda.health.qingniuplus.measure.model.ScaleMeasureCompletionEvent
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
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import com.yolanda.health.qingniuplus.measure.util.ExceptionScaleMeasureUtils
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.module.permission.PermissionRepeater
import com.yolanda.health.qingniuplus.module.permission.ScanAndConnectCheckState
import com.yolanda.health.qingniuplus.system.ui.activity.BleDetectionResultActivity
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.bugtrack.BugTrack
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony
import com.yolanda.jsbridgelib.permission.isRunOnAndroid12AndHigher
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 测量步骤的基类
 */
open class MeasureTipsActivity :
    BaseTopBarActivityWithPresenter<MeasureTipsPresenterImpl, MeasureTipsView>(),
    MeasureTipsView, BleScanView, ScaleMeasureView, MeasureView, ScaleMeasureDataConsumer {

    companion object {

        const val TAG = "MeasureTipsActivity"

        /**
         * Builds the start intent. The target page comes from MeasureDataManager's current measure
         * type: baby and teeny types get their own page and every other value gets the adult page,
         * so the measure type must be set before calling. Each argument is stored under its own
         * extra key. userId travels under key_baby_id whatever the measure type, and a null
         * limitDeviceMac or userId is put as a null extra.
         */
        fun getCallIntent(
            context: Context,
            isSportHeartMeasure: Boolean = false, //是否是运动心率测量
            isBleDetection: Boolean = false,      //是否是蓝牙自查功能，自查会走蓝牙自查结果页面
            limitDeviceMac: String? = null,       //限制设备的mac
            userId: String? = null,               //指定测量用户
            isShowConnecting: Boolean = false,    //进入测量页展示连接设备中
            isVisitor: Boolean = false,           //是否是游客模式
            isFromHomeCard: Boolean = false,      //是否来自首页卡片
            mIsFromManually: Boolean = false,     //是否是手动记录
            isFromHabit: Int = 0,                 //是否从用户现在的习惯而进去测量的
            tagIsRedirectToCreateMeasure: Boolean = false // opened by the home card's measure button
        ): Intent {
            val targetClass = when (MeasureDataManager.getMeasureType()) {
                MeasureDataManager.MEASURE_TYPE_BABY -> BabyMeasureTipsActivity::class.java
                MeasureDataManager.MEASURE_TYPE_TEENY -> TeenyMeasureTipsActivity::class.java
                else -> AdultMeasureTipsActivity::class.java
            }
            return Intent(context, targetClass)
                .putExtra("key_is_sport_heart_measure", isSportHeartMeasure)
                .putExtra("key_is_ble_detection", isBleDetection)
                .putExtra("KEY_limit_device", limitDeviceMac)
                .putExtra("key_baby_id", userId)
                .putExtra("key_is_show_connecting", isShowConnecting)
                .putExtra("IS_VISITOR_MEASURE", isVisitor)
                .putExtra("IS_CLICK_FROM_HOME_CARD", isFromHomeCard)
                .putExtra("KEY_IS_FROM_MANUALLY", mIsFromManually)
                .putExtra("IS_FROM_HABIT", isFromHabit)
                .putExtra("TAG_IS_REDIRECT_TO_CREATE_MEASURE", tagIsRedirectToCreateMeasure)
        }
    }


    protected var isSportHeartMeasure = false //是否是运动心率测量
    @JvmField protected var isBleDetection = false        //是否是蓝牙自查功能，自查会走蓝牙自查结果页面
    @JvmField protected var limitDeviceMac: String? = null      //限制设备的mac
    protected var userId: String = ""                 //当前测量用户的id
    @JvmField protected var isShowConnecting = false              //进入测量页展示连接设备中
    private var isVisitorTag = false         //是否是游客模式
    private var fromHomeCard = false         //是否来自首页卡片
    @JvmField protected var isFromManually = false        //是否是手动记录
    private var fromHabit = 0               //是否是从习惯进入的 0 表示不是
    private var isPetMeasure: Boolean = false // 是否是宠物体重测量
    /**
     * Lateinit: every read in this class sits behind an isPetMeasure check, so a page that calls
     * setPetMeasure(true) must also assign this before the first resume, scan or connected view.
     */
    protected lateinit var petMeasureType: PetMeasureType

    // The names the adult, baby and teeny pages set these flags under.
    protected var bleDetection: Boolean
        get() = isBleDetection
        /**
         * Renamed on the JVM because the default setter name, setBleDetection, would clash with
         * the explicit setBleDetection function further down; the getter keeps its default name.
         */
        @JvmName("bleDetectionValue") set(value) {
            isBleDetection = value
        }
    protected var showConnecting: Boolean
        get() = isShowConnecting
        /**
         * Renamed because the default setter name would clash with setShowConnecting below.
         */
        @JvmName("showConnectingValue") set(value) {
            isShowConnecting = value
        }
    protected var visitorMeasure: Boolean
        get() = isVisitorTag
        /**
         * Both visitor aliases write isVisitorTag, and their default setters would both compile to
         * setVisitorMeasure, the name the explicit function already uses, so each gets its own JVM
         * name.
         */
        @JvmName("visitorMeasureValue") set(value) {
            isVisitorTag = value
        }
    protected var isVisitorMeasure: Boolean
        get() = isVisitorTag
        /**
         * Second alias for the same isVisitorTag flag, so writing either alias changes what both
         * read.
         */
        @JvmName("isVisitorMeasureValue") set(value) {
            isVisitorTag = value
        }
    protected var isFromHomeCard: Boolean
        /**
         * Both accessors share one JVM name: the getter would otherwise compile to
         * isFromHomeCard(), the same as the explicit function, and the two accessors still differ
         * by their parameter lists.
         */
        @JvmName("fromHomeCardValue") get() = fromHomeCard
        @JvmName("fromHomeCardValue") set(value) {
            fromHomeCard = value
        }
    /**
     * Public, unlike the other aliases. It reads and writes fromHabit, where 0 means the page was
     * not opened from a habit. The setter is renamed so it does not clash with setFromHabit.
     */
    var isFromHabit: Int
        get() = fromHabit
        @JvmName("fromHabitValue") set(value) {
            fromHabit = value
        }
    protected val isPregnantUser: Boolean
        /**
         * Recomputed from the current user on every read rather than cached. The getter is renamed
         * so it does not clash with isPregnantUser().
         */
        @JvmName("pregnantUserValue") get() = isPregnantUser()

    /**
     * Bound to the main looper, so scan results, the timeout and delayed view updates posted here
     * all run on the UI thread, where the view binding may be touched.
     */
    protected val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    @JvmField protected var activityCode: String = ""
    protected val mUserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }

    /**
     * scaleConnected is set true as soon as doScaleConnect begins, not only on success.
     * noDevicesRunnable, onResume and appearDevice read it to decide that no more scanning or
     * timeout is needed. scaleConnecting is raised by showConnectingView and cleared by the other
     * views and by disconnect handling.
     */
    private var scaleConnected = false       //秤是否已连接
    private var scaleConnecting = false      //秤是否正在连接

    /**
     * Assigned only here: doScaleConnect stores the bound device being connected, and initData
     * stores the device of an adopted session. The timeout branch and getDeviceModelVersion read
     * it.
     */
    protected var device: DeviceInfoBean? = null  //当前的设备
        private set
    /**
     * Set true at the end of onResume and false only in onStop, so it stays true while the page is
     * paused but still visible. The delayed scan start, startScan and the timeout all check it.
     */
    private var resume = false                      //当前Activity是否在前台
    private lateinit var viewBinding: ActivityMeasureTipsBinding//UI的ViewBinding对象
    /**
     * Epoch-millisecond stamps. connectingTime is taken in doScaleConnect, connectedTime in
     * scaleHasConnected, and receiveDataTime on each live weight. Their differences drive the
     * delayed connected view and the delayed weight handling.
     */
    private var connectingTime = 0L          //标记开始连接的时间
    private var connectedTime = 0L           //标记连接成功的时间
    private var receiveDataTime = 0L         //标记上称时间
    /**
     * Set in doScaleConnect only when the cached scale type is 145 and the advertised local name
     * equals the exact string compared there; public, so other code can read it.
     */
    var isScaleOkOkYoda0Device = false   //是否是Yoda0 Ok秤
    //ComposeUI 的状态
    private lateinit var measureTipViewModel: MeasureTipViewModel
    /**
     * 宠物测量UI辅助
     */
    var isDelayComplete: Boolean = false      //用于控制上秤界面的动画延迟
    /**
     * Holds the current pet delay coroutine, so petMeasureViewDelay can cancel it before starting
     * a new one.
     */
    var job: Job? = null      //协程执行
    /**
     * Uses the Default dispatcher, so code launched here is off the main thread; here it only
     * flips isDelayComplete.
     */
    val scope = CoroutineScope(Dispatchers.Default)   //协程作用域


    /**
     * Page presenter; the scan and measure presenters below are separate objects created on first
     * use.
     */
    override val createPresenter: () -> MeasureTipsPresenterImpl = {
        MeasureTipsPresenterImpl(this)
    }

    /**
     * 15s内还没有检测到设备就结束当前页，失败原因为设备无法连接
     */
    protected val noDevicesRunnable: Runnable by lazy {
        // Conditions are checked when it fires, not when it is posted. It does nothing unless all
        // of these hold: the page is in front, scanning is permitted, no connect has started or
        // finished, and no shared session is active. Example: if the scan saw devices but the
        // second scan flag is false, the first code is chosen; if nothing was seen, the device
        // scan timeout code is chosen; otherwise the code stays null.
        Runnable {
            if (isResume() && !mNoBlePermission && !isConnected() && !isConnecting()
                && !ScaleMeasureConnectionCenter.hasActiveSession()
            ) {
                var exceptionCode: String? = null
                if (BleScanPresenterImpl.hasScanAnyDevice) {
                    //扫描到了设备，但没有扫描到自家的秤
                    if (!BleScanPresenterImpl.hasScanYolandaDevice) {
                        exceptionCode = "yolanda_scan_timeout"
                    }
                } else {
                    //无法检测到设备
                    exceptionCode = "device_scan_timeout"
                }
                // Scanning is stopped before any of the page changes below.
                mScanPresenter.stopScan()
                // Self-check mode goes to its result page with code 1211. With no stored device,
                // the exception page opens and a non-null code is reported. A stored device that
                // BindScaleUtils.isWSPDoubleScale accepts gets the failed view on this page. Any
                // other stored device opens the exception page without a report.
                if (isBleDetection) {
                    //蓝牙自检功能检测不到设备就进入自检结果页面，并显示未发现设备
                    QNLogUtils.logAndWrite("扫描超时点击进入蓝牙自查结果页")
                    goBleDetectionResult(1211)
                } else if (device == null) {
                    navigateWithAnim(
                        MeasureExceptionActivity.getCallIntent(this@MeasureTipsActivity, TAG),
                        ActivityAnimType.ANIM_ALPHA_IN
                    )
                    exceptionCode?.let { BugTrack.reportBugTrack(it) }
                } else if (BindScaleUtils.isWSPDoubleScale(device!!)) {
                    //WSP双模秤单独处理，显示连接失败，而不是进入异常页
                    showBindFailedView()
                } else {
                    navigateWithAnim(
                        MeasureExceptionActivity.getCallIntent(this@MeasureTipsActivity, TAG),
                        ActivityAnimType.ANIM_ALPHA_IN
                    )
                }
            }
        }
    }

    //搜索设备的Presenter
    protected val mScanPresenter: BleScanPresenterImpl by lazy {
        // Created with its own scan tag and this page as its BleScanView, so results come back
        // through appearConnectDevice, appearBindDevice and scanFail.
        BleScanPresenterImpl(this, "measure_tips_scan")
    }
    /**
     * True only while a connection adopted in initData is a home-page direct one with no device
     * limit. It lets onResume keep scanning despite the active session. It is cleared on the next
     * connect, connected, disconnect or timeout event.
     */
    private var allowScanDuringHomeDirectConnect = false

    /**
     * Runs on the main thread via the handler. A result with no local name that BleScanCacheHelper
     * does not recognise is dropped at once. With bound scales and no connection, the result's MAC
     * is matched against the bound list, and an unmatched result is ignored while scanning goes
     * on. With no bound scales, or once a connection is marked, scanning stops and only self-check
     * mode connects.
     */
    private fun appearDevice(result: ScanResult) {
        //是否是已经绑定过的设备
        val obtainDeviceVersion: BrivoLioDevice? = BleScanCacheHelper.checkBrivoLio(result)
        if (result.localName == null && obtainDeviceVersion == null) {
            return
        }
        if (mBindDevices.isNotEmpty() && !isConnected()) {
            val scaleDeviceInfoBean = mBindDevices.find {
                result.mac == it.bindsBean.mac
            }
            scaleDeviceInfoBean?.let {
                // With a limit set, only the bound scale whose MAC equals limitDeviceMac exactly
                // may connect; a null or empty limit lets any bound scale through.
                if (!TextUtils.isEmpty(limitDeviceMac)) {
                    if (limitDeviceMac != it.bindsBean.mac) {
                        //限制了设备时，扫描到其他设备不连接
                        QNLogUtils.logAndWrite("MeasureTipsActivity appearDevice, 设备被限制-----原设备${limitDeviceMac}---扫描到的设备${it.bindsBean.mac}")
                        return
                    }
                }
                QNLogUtils.logAndWrite("MeasureTipsActivity appearDevice, doScaleConnect")
                doScaleConnect(it, result)
            }
        } else {
            mScanPresenter.stopScan()

            //蓝牙自查详测
            if (isBleDetection) {
                QNLogUtils.logAndWrite("MeasureTipsActivity appearDevice, doBleDetectionConnect")
                doBleDetectionConnect(result)
            }
        }
    }

    private fun doBleDetectionConnect(result: ScanResult) {
        // Self-check connections go to the page presenter instead of doScaleConnect.
        presenter.doBleDetectionConnect(result)
    }

    /*************************保存测量的通信************************************/
    protected val mMeasurePresenter: ScaleMeasurePresenterImpl by lazy {
        // Owns the connection to a bound scale; doScaleConnect installs a fresh listener on it
        // before each connect, and onDestroy detaches it.
        ScaleMeasurePresenterImpl(this)
    }
    protected val mDispatchPresenter: MeasurePresenterImpl by lazy {
        // Used here only to pass pregnant-user data on as an adult measurement.
        MeasurePresenterImpl(this)
    }

    /**
     * 已绑定的秤设备列表
     */
    protected val mBindDevices: List<DeviceInfoBean>
        get() {
            // Read again from the repository on every access, so each check in the scan and
            // connect paths does a lookup. With no initialized master user the list is empty,
            // which stops scanning except in pet assist mode.
            val user = UserManager.getInitializedMasterUser()
            return if (user == null) {
                emptyList()
            } else {
                ScaleRepositoryImpl.fetchDeviceList(user.mainUserId)
            }
        }

    /**
     * 处理测量完成的业务
     */
    protected open fun handleMeasureFinish(bleScaleData: BleScaleData) {

    }

    /**
     * 针对不同的测量页处理测量数据
     */
    protected open fun handleMeasureData(data: BleScaleData, isHeartRateException: Boolean) {
        //子类实现，处理通用测量数据
    }

    /**
     * 处理稳定体重的事件
     */
    protected open fun handleMeasureFinishMac(mac: String, weight: Double, accuracyFlag: Int) {

    }

    /**
     * 处理不做稳定的体重回调事件
     */
    protected open fun handleUnsteadyWeight(weight: Double, accuracyFlag: Int, device: DeviceInfoBean) {

    }

    override fun getMContext(): Context {
        // Presenters get this activity as their context.
        return this
    }

    private fun doScaleConnect(findDevice: DeviceInfoBean, device: ScanResult) {
        // Starts a connection to a bound scale, either from a scan result or from onScaleConnect.
        // It returns at once while the scan presenter says a connect is in progress, so repeated
        // results for one scale do not start a second connect. Before connecting it removes the
        // timeout, stamps connectingTime for scaleHasConnected, stores the device and shows the
        // connecting view.
        if (BleScanPresenterImpl.inConnectProcess) {
            return
        }
        mHandler.removeCallbacks(noDevicesRunnable)
        allowScanDuringHomeDirectConnect = false
        connectingTime = System.currentTimeMillis()
        this.device = findDevice
        showConnectingView()
        scaleConnected = true
        val scaleType = BleScanCacheHelper.checkScaleType(device)
        isScaleOkOkYoda0Device = scaleType == 145 &&
                device.localName == "Yoda0"
        //魔方秤等复合型设备需要继续扫描，避免断开重连
        if (scaleType != 122
            && scaleType != 120
            && scaleType != 121
            && scaleType != 145
            && scaleType != 146
        ) {
            mScanPresenter.stopScan()
        }
        //特殊算法的秤，如果当前是成员，使用主用户
        val isMagicScale = BleScanCacheHelper.checkScaleType(device) == 1 || BleScanCacheHelper.checkScaleType(device) == 141

        // Pet measurement sets the visitor flag for this and every later connect on this page; it
        // is cleared only through setVisitorMeasure or the visitor aliases.
        if (isPetMeasure) {
            isVisitorTag = true
        }

        // When the cache check returns 1 or 141 and the current user's groupType is 1, the BLE
        // user is built from the master user; every other case uses the current user. Both calls
        // pass the visitor flag.
        val curUser = if (isMagicScale && UserManager.curUser.groupType == 1) {
            UserInfoTransform.transformToBleUser(
                UserManager.getMasterUser(), isVisitorTag
            ) //所有这种特殊算法的设备用户都固定为主用户
        } else {
            UserInfoTransform.transformToBleUser(UserManager.curUser, isVisitorTag)
        }
        //蓝牙自查时使用访客模式
        if (isBleDetection) {
            // Self-check only changes the BLE user built for this connect, not isVisitorTag.
            curUser.setVisitorMode(true)
        }

        // The listener is replaced on every connect, so its callbacks belong to the latest
        // attempt. The three failure callbacks share one path: remove the timeout, then send
        // self-check mode to its result page with code 1221, or else show the failed view.
        mMeasurePresenter.setOnConnectScaleListener(object :
            ScaleMeasurePresenterImpl.OnConnectScaleListener {
            // Once the user is written to the scale, a sync starts for the current user's id.
            override fun creatScaleUserSuccess() {
                //写入用户数据成功之后，去同步
                SyncBindScaleHelper.startSyn(
                    this@MeasureTipsActivity,
                    UserManager.curUser.userId,
                    "type_create_scale_user"
                )
            }

            override fun connectDeviceFailed() {
                super.connectDeviceFailed()
                // The report carries the model and version string, which is null when no device is
                // stored.
                BugTrack.reportBugTrack("connect_fail", getDeviceModelVersion())
            }

            override fun creatScaleUserFailed() {
                //写入秤用户信息失败
                mHandler.removeCallbacks(noDevicesRunnable)
                if (isBleDetection) {
                    goBleDetectionResult(1221)
                    return
                }
                showBindFailedView()
            }

            override fun fetchSecretKeyFailed() {
                //获取密钥失败
                mHandler.removeCallbacks(noDevicesRunnable)
                if (isBleDetection) {
                    goBleDetectionResult(1221)
                    return
                }
                showBindFailedView()
            }

            override fun userVisitSuccess() {
                //访客模式连接成功
            }

            override fun userVisitFailed() {
                //访客模式连接失败
                mHandler.removeCallbacks(noDevicesRunnable)
                if (isBleDetection) {
                    goBleDetectionResult(1221)
                    return
                }
                showBindFailedView()
            }
        })
        QNLoggerUtils.d("qn-ble-log", "发现设备----------------开始连接设备")
        // The connect goes through MeasureDataManager together with the presenter whose listener
        // was just installed, the bound device, the BLE user and the raw scan result.
        MeasureDataManager.connect(this, mMeasurePresenter, findDevice, curUser, device)
    }

    /**
     * 是否缺少扫描和连接所需的权限或开关
     */
    private val mNoBlePermission: Boolean
        get() {
            // Any state other than CAN_MEASURE counts as missing, so a switch turned off and a
            // permission denied are treated alike.
            val checkScanAndConnectState =
                PermissionRepeater.checkScanAndConnectState(this)
            return checkScanAndConnectState != ScanAndConnectCheckState.CAN_MEASURE
        }

    /**
     * 蓝牙自查详测跳转蓝牙自查结果页
     */
    protected fun goBleDetectionResult(errorCode: Int = 0) {
        //存起来，供自检界面读取
        if (errorCode != 0) {
            // A code of 0 stores nothing. Any other code overwrites the value kept for the current
            // user under the same key that the receiver's check-exception branch writes.
            val uid = UserManager.curUser.userId
            SystemConfigRepositoryImpl.saveValue(
                "ble_error_code",
                errorCode,
                uid
            )
        }
        // The result page opens whether or not a code was stored.
        navigateWithAnim(
            BleDetectionResultActivity.getCallIntent(this, false),
            ActivityAnimType.ANIM_ALPHA_IN
        )
    }

    /**
     * 重新开始扫描，15s后检测是否有设备
     */
    private fun restartScanWithTimeout() {
        // The pending timeout is removed first, even when the checks below return early, so this
        // method never leaves two queued.
        mHandler.removeCallbacks(noDevicesRunnable)
        // petMeasureType is read only when isPetMeasure is true, thanks to the short-circuit.
        val isPetAssistMeasure = isPetMeasure && (petMeasureType == PetMeasureType.PET_ASSIST)

        if (!resume) {
            return
        }
        if (mNoBlePermission) {
            return
        }
        // With no bound scales there is nothing to connect to, so no scan or timeout starts,
        // except in pet assist mode.
        if (mBindDevices.isEmpty() && !isPetAssistMeasure) {
            return
        }
        startScan()
        // Example: a disconnect at 10 000 ms queues the check for 25 000 ms; a connect before then
        // removes it in doScaleConnect.
        mHandler.postDelayed(noDevicesRunnable, 15000L)
    }

    /**
     * 秤已经连接上了
     */
    private fun scaleHasConnected() {
        // Marks the connection and asks local listeners, by broadcast, to fetch every user's
        // measure data. It then removes the timeout and stamps connectedTime, which
        // fetchUnsteadyWeight measures against.
        scaleConnected = true
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent("BROADCAST_FETCH_ALL_USER_MEASURE_DATA")
        )
        mHandler.removeCallbacks(noDevicesRunnable)
        connectedTime = System.currentTimeMillis()
        //连接用时不足1s时延迟显示连接成功
        val delayTime = connectedTime - connectingTime
        if (delayTime < 1000L) {
            mHandler.postDelayed({
                showConnectedView()
            }, delayTime)
        } else {
            showConnectedView()
        }
    }

    /*****************************测量时称的状态*******************************/
    private fun setActionImage() {
        // Shows a help icon that opens the pet weight guide page for userId, with no_commit_btn=1
        // in its query.
        setActionImage(R.drawable.icon_help) {
            loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-weight-mode/pet-weight-guide.html?user_id=${userId}&no_commit_btn=1"))
        }
    }

    private fun setBackAction() {
        // Closing also broadcasts broadcast_device_choice_finish, the same two steps the back key
        // runs in onKeyDown.
        setBackImage(R.drawable.icon_back_x) {
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("broadcast_device_choice_finish"))
            finishView()
        }
    }

    /**
     * 显示等待测量
     */
    private fun showPlzLightUpScale() {
        // Waiting state, status 0 for the Compose layer. Back is shown again, and the action icon
        // is cleared and shown only in pet assist mode.
        scaleConnecting = false
        measureTipViewModel.updateStatus(0)
        setBackAction()
        hideAction()
        if (isPetMeasure && petMeasureType == PetMeasureType.PET_ASSIST) {
            setActionImage()
        }
        // Tip text priority: self-check first, then pregnant user, then pet, then the bare-feet
        // default.
        if (isBleDetection) {
            viewBinding.scaleTipTv.text = getString(R.string.plz_bright_on_scale)
        } else {
            viewBinding.scaleTipTv.text = if (isPregnantUser()) {
                getString(R.string.pregnant_please_wear_shoes_for_measurement)
            } else if (isPetMeasure) {
                getString(R.string.plz_bright_on_scale)
            } else {
                getString(R.string.bare_feet_light_up_scale)
            }
        }
        viewBinding.scaleTipNickName.visibility = View.VISIBLE
        var nickName = UserManager.curUser.nickName
        //最多显示9个字
        if (nickName.length > 9) {
            nickName = "${nickName.take(9)}..."
        }
        viewBinding.scaleTipNickName.text =
            String.format(getString(R.string.scale_tip_nick_name), nickName)
        //手动记录、游客或宠物测量时的提示
        if (isFromManually || UserManager.curUser.isVisitor || isPetMeasure) {
            // These pages can be used without Bluetooth, so instead of leaving they show a
            // tappable hint while scanning is not permitted, and hide it once it is.
            if (!mNoBlePermission) {
                viewBinding.scaleTipOpenBlePermission.visibility = View.GONE
            } else {
                //底部的不可用时的提示
                viewBinding.scaleTipOpenBlePermission.visibility = View.VISIBLE
                viewBinding.scaleTipOpenBlePermission.text = presenter.getBleExceptionDesc()
                viewBinding.scaleTipOpenBlePermission.setOnClickListener {
                    val bleExceptionDesc = presenter.getBleExceptionDesc()
                    // The tap compares the presenter's text with two string resources: the
                    // Bluetooth or location switch message opens the exception page, and any other
                    // text requests the scan and connect permissions with an empty callback.
                    if (bleExceptionDesc == getString(R.string.open_ble_switch) || bleExceptionDesc == getString(
                            R.string.open_location_switch
                        )
                    ) {
                        navigate(MeasureExceptionActivity.getCallIntent(this))
                    } else {
                        PermissionCenter.requestScanAndConnectPermission(this) {
                        }
                    }
                }
            }
            //除了游客和宠物称,按钮才展示
            if (UserManager.curUser.isVisitor || isPetMeasure) {
                viewBinding.scaleTipManuallyTv.visibility = View.GONE
            } else {
                viewBinding.scaleTipManuallyTv.visibility = View.VISIBLE
                // Manual entry opens the record-weight page with userId and fromHabit in the
                // query, then closes this page.
                viewBinding.scaleTipManuallyTv.setOnClickListener {
                    val actualUrl = "/modules/qn-plus-modules/modules-chronic-disease/record-weight.html?user_id=$userId&is_from_habit=${fromHabit}"
                    loadByInsideBridge(NavigateBean(actualUrl))
                    finish()
                }
            }
            if (isFromManually) {
                //过滤texview底部的文案
                viewBinding.layoutBleEnableState.measureTip1.visibility = View.GONE
            }
            viewBinding.layoutBleEnableState.measureTip2.visibility = View.GONE
            viewBinding.layoutBleEnableState.measureTip3.visibility = View.GONE
        }
        // The connecting/connected animation is hidden and the tread animation is set up again;
        // pregnant users get their own asset folder, file and extra tip.
        viewBinding.measureTipsTextLav.visibility = View.GONE
        viewBinding.layoutBleEnableState.plzTipOne.visibility = View.VISIBLE
        viewBinding.layoutBleEnableState.measureTipsLav.visibility = View.VISIBLE
        viewBinding.layoutBleEnableState.measureTipsLav.clearAnimation()

        viewBinding.layoutBleEnableState.measureTipsLav.scaleType =
            ImageView.ScaleType.CENTER_CROP
        if (isPregnantUser()) {
            viewBinding.layoutBleEnableState.plzTipOne.text =
                getString(R.string.text_prenant_measure_desc)
            viewBinding.layoutBleEnableState.measureTip1.text =
                getString(R.string.bind_scale_tip)
            viewBinding.layoutBleEnableState.measureTip2.visibility = View.VISIBLE
            viewBinding.layoutBleEnableState.measureTip2.text =
                getString(R.string.pregnant_measure_scale_tip)
            viewBinding.layoutBleEnableState.measureTipsLav.setImageAssetsFolder("pregnant_tread_scale_images/")
            viewBinding.layoutBleEnableState.measureTipsLav.setAnimation("pregnant_tread_scale.json")

        } else {
            if (isPetMeasure) {
                viewBinding.layoutBleEnableState.plzTipOne.visibility = View.GONE
            }
            viewBinding.layoutBleEnableState.plzTipOne.text = getString(R.string.text_measure_desc)
            viewBinding.layoutBleEnableState.measureTip1.text = getString(R.string.bind_scale_tip)
            viewBinding.layoutBleEnableState.measureTip2.visibility = View.GONE
            viewBinding.layoutBleEnableState.measureTipsLav.setImageAssetsFolder("tread_scale_images/")
            viewBinding.layoutBleEnableState.measureTipsLav.setAnimation("tread_scale.json")
        }
        // Loops until a later view clears or hides it.
        viewBinding.layoutBleEnableState.measureTipsLav.loop(true)
        viewBinding.layoutBleEnableState.measureTipsLav.playAnimation()

    }

    /**
     * 正在连接称
     */
    private fun showConnectingView() {
        // Status 1. The top-bar back is hidden while connecting, though the back key still closes
        // the page through onKeyDown.
        scaleConnecting = true
        measureTipViewModel.updateStatus(1)
        hideBack()
        hideAction()
        viewBinding.scaleTipTv.text = getString(R.string.scale_state_connecting)
        viewBinding.scaleTipNickName.visibility = View.GONE
        viewBinding.layoutBleEnableState.plzTipOne.visibility = View.GONE
        viewBinding.layoutBleEnableState.measureTipsLav.clearAnimation()
        viewBinding.layoutBleEnableState.measureTipsLav.visibility = View.GONE
        viewBinding.layoutBleEnableState.measureTip1.visibility = View.VISIBLE
        viewBinding.layoutBleEnableState.measureTip2.visibility = View.VISIBLE
        viewBinding.layoutBleEnableState.measureTip3.visibility = View.GONE
        viewBinding.layoutBleEnableState.measureTip1.text = getString(R.string.bind_scale_tip_one)
        // The pregnant text wins over the pet text, which wins over the default.
        viewBinding.layoutBleEnableState.measureTip2.text = when {
            isPregnantUser() -> {
                getString(R.string.pregnant_bind_scale_tip_two)
            }

            isPetMeasure -> {
                getString(R.string.pet_bind_scale_tip_two)
            }

            else -> {
                getString(R.string.bind_scale_tip_two)
            }
        }
        if (isPetMeasure) {
            // Pet pages draw the adding-device animation at twice its size; showConnectedView sets
            // it back to 1 for pets.
            viewBinding.measureTipsTextLav.scaleX = 2f
            viewBinding.measureTipsTextLav.scaleY = 2f
        }
        viewBinding.measureTipsTextLav.visibility = View.VISIBLE
        viewBinding.measureTipsTextLav.clearAnimation()
        viewBinding.measureTipsTextLav.setImageAssetsFolder("adding_device_new/")
        viewBinding.measureTipsTextLav.setAnimation("adding_device_new.json")
        viewBinding.measureTipsTextLav.loop(true)
        viewBinding.measureTipsTextLav.playAnimation()
        viewBinding.scaleTipManuallyTv.visibility = View.GONE
    }

    /**
     * 成人（非孕期）、青少年、婴儿测量页使用Compose显示提示界面
     */
    private fun showNewUI() {
        // Adds the Compose layer only for adult pages of non-pregnant users and for teeny and baby
        // pages; other pages keep only the view-binding layout. It must run after
        // measureTipViewModel exists, which initData ensures. It is set once, and later changes
        // come through recomposition.
        val isAdultMeasureTipActivity =
            !isPregnantUser() && this is AdultMeasureTipsActivity
        val isTeenyMeasureTipsActivity = this is TeenyMeasureTipsActivity
        val isBabyMeasureTipsActivity = this is BabyMeasureTipsActivity
        val showNewUi = isAdultMeasureTipActivity || isTeenyMeasureTipsActivity || isBabyMeasureTipsActivity
        if (showNewUi) {
            findViewById<ComposeView>(R.id.measureTipComposeView).setContent {
                // Reading status inside the composable ties recomposition to updateStatus calls
                // from the show methods. Status 1 shows the connecting text, 2 the success text
                // with a check image, and any other value the step-on prompt; the nickname line
                // appears only for 0.
                val status = measureTipViewModel.status

                val context = this@MeasureTipsActivity

                Box(
                    modifier = Modifier.fillMaxSize()
                        .background(W)
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth()
                                .height(156.dp.resize()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Row(
                                modifier = Modifier.padding(top = 60.dp.resize())
                            ) {
                                val statusTips = when (status.value) {
                                    1 -> "正在连接设备..."
                                    2 -> "连接成功"
                                    else -> "请赤脚上秤，双脚覆盖电极片"
                                }
                                Text(
                                    text = statusTips, color = CT1,
                                    fontSize = t3,
                                    fontWeight = FontWeight.W500,
                                )

                                if (status.value == 2) {
                                    Image(
                                        painter = painterResource(id = R.drawable.icon_full_right),
                                        contentDescription = null,
                                        modifier = Modifier.padding(start = 4.dp.resize())
                                            .size(32.dp.resize()),
                                        contentScale = ContentScale.FillBounds
                                    )
                                }
                            }
                            if (status.value == 0) {

                                // Same nine-character cut as showPlzLightUpScale.
                                var nickName = UserManager.curUser.nickName
                                //最多显示9个字
                                if (nickName.length > 9) {
                                    nickName = "${nickName.take(9)}..."
                                }
                                Text(
                                    text = String.format(
                                        context.getString(R.string.scale_tip_nick_name),
                                        nickName
                                    ),
                                    modifier = Modifier.padding(top = 8.dp.resize()),
                                    color = CT2,
                                    fontSize = t7,
                                    fontWeight = FontWeight.W400,
                                )
                            }
                        }


                        Image(
                            painter = painterResource(id = R.drawable.measure_tips_center),
                            contentDescription = null,
                            modifier = Modifier.size(311.dp.resize()),
                            contentScale = ContentScale.FillBounds
                        )


                        Text(
                            text = buildAnnotatedString {
                                append("注意将秤放在 ")
                                withStyle(SpanStyle(fontSize = t4)) {
                                    append("坚硬平坦")
                                }
                                append(" 的地板上")
                            },
                            modifier = Modifier.padding(top = 20.dp.resize()),
                            color = CT1,
                            fontSize = t7,
                            fontWeight = FontWeight.W400,
                        )
                    }

                    // The bottom manual-entry button exists only on pages opened for manual
                    // recording, and does what the manual text link does.
                    if (context.isFromManually()) {
                        Column(
                            modifier = Modifier.align(Alignment.BottomCenter)
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {


                            Box(
                                modifier = Modifier.padding(bottom = 34.dp.resize())
                                    .width(305.dp.resize())
                                    .height(45.dp.resize())
                                    .background(MB, RoundedCornerShape(24.dp.resize()))
                                    .clickableNoUIEffect {
                                        //进入手动记录页面
                                        val actualUrl =
                                            "/modules/qn-plus-modules/modules-chronic-disease/record-weight.html?user_id=$userId&is_from_habit=${fromHabit}"
                                        loadByInsideBridge(NavigateBean(actualUrl))
                                        finish()
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "手动记录", color = W,
                                    fontSize = t6,
                                    fontWeight = FontWeight.W500
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置设备搜索到、连接成功的View展示
     */
    private fun showConnectedView() {
        // Status 2. Both tips switch to the connected wording, the tread animation stops and the
        // connected animation plays; pet pages then start the 2-second delay.
        scaleConnecting = false
        measureTipViewModel.updateStatus(2)
        setBackAction()
        hideAction()
        viewBinding.layoutBleEnableState.plzTipOne.visibility = View.GONE
        viewBinding.scaleTipNickName.visibility = View.GONE
        viewBinding.layoutBleEnableState.measureTip1.visibility = View.VISIBLE
        viewBinding.layoutBleEnableState.measureTip2.visibility = View.VISIBLE
        viewBinding.layoutBleEnableState.measureTip1.text =
            if (isPetMeasure)
                getString(R.string.pet_bind_scale_tip_one)
            else getString(R.string.bind_scale_tip_one)
        viewBinding.layoutBleEnableState.measureTip2.text =
            if (isPregnantUser()) {
                getString(R.string.pregnant_bind_scale_tip_two)
            } else if (isPetMeasure) {
                getString(R.string.pet_bind_scale_success_tip_two)
            } else {
                getString(R.string.bind_scale_tip_two)
            }
        viewBinding.layoutBleEnableState.measureTipsLav.clearAnimation()
        viewBinding.layoutBleEnableState.measureTipsLav.visibility = View.GONE
        viewBinding.measureTipsTextLav.clearAnimation()
        if (isPetMeasure) {
            // Weight text in the user's unit: LB is computed from 3.0 through UnitUtils with
            // rounding, JIN is the fixed text 6, and every other unit is the fixed text 3. The
            // unit's showName is appended before the text goes into the format string.
            val weight = when (UnitUtils.getUserWeightUnit()) {
                WeightUnit.UNIT_LB -> {
                    UnitUtils.getWeightShow(
                        3.0,
                        isRound = true,
                        accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
                    )
                }

                WeightUnit.UNIT_JIN -> {
                    "6"
                }

                else -> {
                    "3"
                }
            }
            // Each pet mode sets its own tip and animation pair; any other mode leaves the tip
            // unchanged and passes an empty folder and file name.
            val (assetsFolder, animationFile) = when (petMeasureType) {
                PetMeasureType.PET_INDEPENDENCE -> {
                    val independence =
                        BaseApplication.getInstance()
                            .getString(R.string.pet_connect_success_independence)
                    viewBinding.scaleTipTv.text =
                        String.format(
                            independence, weight + UnitUtils.getUserWeightUnit().showName
                        )
                    "connected_pet_independence/" to "connected_pet_independence.json"
                }

                PetMeasureType.PET_ASSIST -> {
                    viewBinding.scaleTipTv.text =
                        getString(R.string.pet_connect_success_assist)
                    "connected_pet_assist/" to "connected_pet_assist.json"
                }

                PetMeasureType.PET_SHORTCUT -> {
                    val shortCut =
                        BaseApplication.getInstance().getString(R.string.pet_connect_success_shortcut)
                    viewBinding.scaleTipTv.text =
                        String.format(
                            shortCut,
                            weight + UnitUtils.getUserWeightUnit().showName
                        )
                    "connected_pet_shortcut/" to "connected_pet_shortcut.json"
                }

                else -> {
                    "" to ""
                }
            }

            viewBinding.layoutBleEnableState.measureTip3.visibility = View.VISIBLE
            viewBinding.measureTipsTextLav.scaleX = 1f
            viewBinding.measureTipsTextLav.scaleY = 1f
            viewBinding.measureTipsTextLav.setImageAssetsFolder(assetsFolder)
            viewBinding.measureTipsTextLav.setAnimation(animationFile)
            viewBinding.measureTipsTextLav.loop(true)
        } else {
            viewBinding.scaleTipTv.text = getString(R.string.connect_success)
            viewBinding.measureTipsTextLav.setImageAssetsFolder("connected_scale/")
            viewBinding.measureTipsTextLav.setAnimation("connected_scale.json")
            // Non-pet pages play the connected animation once instead of looping.
            viewBinding.measureTipsTextLav.loop(false)
        }
        viewBinding.measureTipsTextLav.playAnimation()
        viewBinding.scaleTipManuallyTv.visibility = View.GONE
        petMeasureViewDelay()
    }

    /**
     * 设置称连接失败时的页面
     */
    private fun showBindFailedView() {
        // Failure state. The Compose status is left as it was. The master user sees the
        // bind-failed text and anyone else the connect-failed text, with a still image in place of
        // the tread animation.
        scaleConnecting = false
        setBackAction()
        hideAction()
        val isMasterUser =
            UserManager.isMasterUser(UserManager.curUser.userId)
        viewBinding.scaleTipTv.text =
            getString(if (isMasterUser) R.string.device_bind_failed else R.string.device_connect_failed)
        viewBinding.scaleTipNickName.visibility = View.GONE
        viewBinding.layoutBleEnableState.measureTipsLav.clearAnimation()
        viewBinding.layoutBleEnableState.measureTipsLav.visibility = View.VISIBLE
        viewBinding.layoutBleEnableState.measureTipsLav.scaleType =
            ImageView.ScaleType.CENTER_INSIDE
        viewBinding.layoutBleEnableState.measureTipsLav.setImageResource(R.drawable.connect_device_failed)
        viewBinding.measureTipsTextLav.clearAnimation()
        viewBinding.measureTipsTextLav.visibility = View.GONE
    }


    /**
     * 接收实时体重，连接成功后不足1s收到时延迟处理
     */
    fun fetchUnsteadyWeight(weight: Double, accuracyFlag: Int, device: DeviceInfoBean) {
        // Example: connected at 5 000 ms and a weight at 5 300 ms give delayTime 300, so it is
        // handled after 700 ms, at 6 000 ms; a weight at 6 200 ms is handled at once.
        receiveDataTime = System.currentTimeMillis()
        // Data arriving within 1 s of connect is held until 1 s after connect, keeping its
        // order, while data arriving 1 s or more after connect is handled at once. If
        // connectedTime is still 0, the weight is handled immediately.
        val delayTime = receiveDataTime - connectedTime
        if (delayTime < 1000L) {
            mHandler.postDelayed({
                handleUnsteadyWeight(weight, accuracyFlag, device)
            }, 1000L - delayTime)
        } else {
            handleUnsteadyWeight(weight, accuracyFlag, device)
        }
    }


    /**
     * 测量数据交给子类处理
     */
    fun fetchMeasureData(data: BleScaleData, isHeartRateException: Boolean) {
        // Passes the data and heart-rate flag to the subclass hook unchanged.
        handleMeasureData(data, isHeartRateException)
    }


    /**
     * 孕期用户的测量数据
     */
    fun fetchMeasureDataByPregnant(
        data: BleScaleData,
        isSupportSwitchMeasureFat: Boolean
    ) {
        // Pregnant-user data skips the subclass hooks and goes straight to the dispatch presenter
        // as an adult measurement, along with the scale's fat-switch flag.
        mDispatchPresenter.doOnAdultMeasureFinish(
            this,
            data,
            isScaleSupportSwitchMeasureFat = isSupportSwitchMeasureFat
        )
    }

    protected fun isBleDetection(): Boolean = isBleDetection


    protected fun isFromHomeCard(): Boolean {
        return fromHomeCard
    }


    //是否处于连接成功的状态
    protected fun isConnected(): Boolean {
        return scaleConnected
    }

    protected fun isConnecting(): Boolean {
        return scaleConnecting
    }

    protected fun setConnected(state: Boolean) {
        // Raw setters: they change the flags without touching the views, so callers update the
        // screen themselves.
        this.scaleConnected = state
    }

    protected fun setConnecting(state: Boolean) {
        this.scaleConnecting = state
    }

    private fun startScan() {
        // Only restartScanWithTimeout calls this. Non-pet pages scan only while resumed with at
        // least one bound scale, and otherwise stop scanning. Pet pages follow the same rule,
        // except that pet assist mode starts scanning even when not resumed or with no bound
        // scales.
        if (isPetMeasure) {
            val isPetAssistMeasure = petMeasureType == PetMeasureType.PET_ASSIST
            if (!resume || mBindDevices.isEmpty()) {
                if (isPetAssistMeasure) {
                    //宠物称协助模式
                    mScanPresenter.startScan()
                } else {
                    mScanPresenter.stopScan()
                }
                return
            }
        } else {
            if (!resume || mBindDevices.isEmpty()) {
                mScanPresenter.stopScan()
                return
            }
        }
        mScanPresenter.startScan()
    }


    override fun initViewBinding() {
        // Keeps a typed copy of the binding, which every show method here depends on, so this must
        // run before them.
        mViewBinding = ActivityMeasureTipsBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityMeasureTipsBinding
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_measure_tips
    }

    protected open fun prepareView() {

    }

    override fun initView() {
        // Keeps the screen on for the whole page. prepareView runs before the checks, so any flag
        // it sets is already in place when they read isFromManually.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        prepareView()
        if (!isBleEnableWithHarmony(this)) {
            // isFirstEnterPage ends true only when Bluetooth was off on entry and the page was
            // redirected; bleEnable and scanFail read it.
            isFirstEnterPage = true
            if (!isFromManually && !UserManager.curUser.isVisitor) {
                navigateAndFinish(MeasureExceptionActivity.getCallIntent(this))
                return
            }
        }
        isFirstEnterPage = false
        //Android 12以下需要定位权限和定位开关
        if (!isRunOnAndroid12AndHigher(this)) {
            // Below Android 12, a missing location permission or switch sends ordinary pages to
            // the exception page; manual and visitor pages stay.
            if ((!PermissionCenter.hasLocationPermission(this) || !PermissionCenter.isLocationSwitchOn(
                    this
                )) && !isFromManually && !UserManager.curUser.isVisitor
            ) {
                navigateAndFinish(MeasureExceptionActivity.getCallIntent(this))
                return
            }
        }
    }

    override fun initData() {

        // Created first, because showNewUI and every show method update this view model.
        measureTipViewModel = ViewModelProvider(this).get(MeasureTipViewModel::class.java)

        //注册广播接收者，接收页面结束
        val intentFilter =
            IntentFilter("broadcast_measure_tips_finish")
        // All these actions share one receiver, which stays registered until onDestroy.
        intentFilter.addAction("broadcast_guide_finish")
        intentFilter.addAction("broadcast_finish_edit")
        intentFilter.addAction("broadcast_ble_unable_back_action")
        intentFilter.addAction("broadcast_no_device_close_action")
        intentFilter.addAction("ACTION_BLE_CHECK_EXCEPTION")
        intentFilter.addAction("broadcast_reset_measuretips_connect_state_action")
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter)

        mScanPresenter.initData()
        // The measure presenter may hand back a connection session that is already open; this
        // block either drops it or adopts it as this page's connection.
        mMeasurePresenter.initData()?.let { connectingSession ->
            if (!limitDeviceMac.isNullOrBlank() && !ScaleMeasureConnectionCenter.sameMac(
                    connectingSession.device.bindsBean?.mac, limitDeviceMac
                )
            ) {
                QNLoggerUtils.recordLog(
                    TAG,
                    "drop active connection outside limited device mac=${connectingSession.device.bindsBean?.mac} target=$limitDeviceMac"
                )
                // A session for a scale other than the limited one is disconnected, and the page
                // starts as if nothing was connected.
                ScaleMeasureConnectionCenter.disconnect()
                showNewUI()
                return
            }
            // A session that needs a fresh scan is dropped too, but the page then goes on to
            // showNewUI below.
            if (ScaleMeasureConnectionCenter.requiresFreshScan(connectingSession)) {
                ScaleMeasureConnectionCenter.disconnect()
            } else {
                //连接状态为已连接且是首页直连
                val homeDirect = connectingSession.connectionState == 2 &&
                        ScaleMeasureConnectionCenter.isHomePageDirectConnection(
                            connectingSession.device.bindsBean?.mac
                        )
                // Connection state 2 with a home-page direct MAC lets scanning continue, unless a
                // device limit is set.
                allowScanDuringHomeDirectConnect = homeDirect && limitDeviceMac.isNullOrBlank()
                QNLoggerUtils.recordLog(
                    TAG,
                    "adopt connecting snapshot mac=${connectingSession.device.bindsBean?.mac} " +
                            "homeDirect=$homeDirect " +
                            "limitMac=$limitDeviceMac " +
                            "allowScan=$allowScanDuringHomeDirectConnect"
                )
                device = connectingSession.device
                // Only sessions the connection center reports as ready switch to the connected
                // view now; others keep the device and leave the flags unchanged.
                if (ScaleMeasureConnectionCenter.shouldShowConnected(connectingSession)) {
                    scaleConnected = true
                    scaleHasConnected()
                } else {
                    QNLoggerUtils.recordLog(
                        TAG,
                        "keep transferred connection while connecting mac=${connectingSession.device.bindsBean?.mac}"
                    )
                }
            }
        }
        // Reached on the adopt, fresh-scan and no-session paths; the limit-mismatch path calls it
        // itself before returning.
        showNewUI()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // The status bar uses R.color.W with dark text.
        ImmersionBar.with(this)
            .statusBarColor(R.color.W)
            .statusBarDarkFont(true).init()
    }

    override fun onWriteScaleModelResult(success: Boolean) {
        // Whatever the result, a NewMeasureActivity on top is closed, and this page finishes too.
        val activity = QNUtils.getInstance().topActivityWeakRef.get()
        if (activity is NewMeasureActivity) {
            activity.finish()
        }
        finishView()
    }


    /**
     * 广播接收器
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Null intents and actions are ignored. Three actions close the page outright;
            // broadcast_ble_unable_back_action closes it only for users who are neither manual nor
            // visitor; broadcast_finish_edit is accepted but does nothing.
            intent ?: return
            when (intent.action ?: return) {
                "broadcast_measure_tips_finish" -> {
                    finishView()
                }
                "broadcast_guide_finish" -> {
                    finishView()
                }
                "broadcast_finish_edit" -> {

                }
                "broadcast_ble_unable_back_action" -> {
                    //不处于手动记录且不为游客才可销毁界面
                    if (!isFromManually && !UserManager.curUser.isVisitor) {
                        finishView()
                    }
                }
                "broadcast_reset_measuretips_connect_state_action" -> {
                    // Resets the flags, stops scanning and disconnects, but leaves the views as
                    // they are.
                    setConnected(false)
                    setConnecting(false)
                    mScanPresenter.stopScan()
                    ScaleMeasureConnectionCenter.disconnect()
                }
                "broadcast_no_device_close_action" -> {
                    finishView()
                }
                "ACTION_BLE_CHECK_EXCEPTION" -> {
                    // A nonzero code is saved under the same key goBleDetectionResult uses; 0 or a
                    // missing extra saves nothing.
                    val markerBleException =
                        intent.getIntExtra("EXTRA_BLE_CHECK_CODE", 0)
                    if (markerBleException != 0) {
                        val uid = UserManager.curUser.userId
                        SystemConfigRepositoryImpl.saveValue(
                            "ble_error_code",
                            markerBleException,
                            uid
                        )
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Scanning stops in the background; onResume starts it again after its delay.
        mScanPresenter.stopScan()
    }

    override fun onResume() {
        super.onResume()

        // Any earlier timeout is removed, so at most one is pending after this method. That
        // matters because bleEnable, scanFail and onFetchBusMsg also call onResume directly.
        mHandler.removeCallbacks(noDevicesRunnable)

        val hasActiveSession = ScaleMeasureConnectionCenter.hasActiveSession()
        // Scanning is allowed with no active session, or during an adopted home-page direct
        // connection. The timeout below is queued only when there is no session at all.
        val canScan = !hasActiveSession || allowScanDuringHomeDirectConnect

        if (!mNoBlePermission &&
            !isConnected() &&
            !hasActiveSession) {
            mHandler.postDelayed(noDevicesRunnable, 15000L)
        }

        // A connect in progress shows the connecting view and a finished one the connected view.
        // Otherwise isShowConnecting shows the connecting view and then clears scaleConnecting,
        // and the normal case is the waiting view.
        if (isConnected()) {
            if (isConnecting()) {
                //切换至后台连接设备后，回到前台仍显示连接中的界面
                showConnectingView()
            } else {
                showConnectedView()
            }
        } else {
            if (isShowConnecting) {
                showConnectingView()
                setConnecting(false)
            } else {
                showPlzLightUpScale()
            }
        }

        if (!isConnected() && canScan) {
            // Starts 500 ms later and checks resume, connection and session again, since any of
            // them may change in between; resume is set just below, so this check sees true unless
            // onStop ran first.
            mHandler.postDelayed({
                //开启搜索设备
                if (resume && !isConnected() &&
                    (!ScaleMeasureConnectionCenter.hasActiveSession() || allowScanDuringHomeDirectConnect)
                ) {
                    mScanPresenter.startScan()
                }
            }, 500)
        }
        resume = true

        // Installed on every resume and cleared in onDestroy. Edits and allocations finished
        // elsewhere go to the page presenter for the exception check or for data allocation.
        MeasureDataManager.setMeasureEditFinishListener(object :
            MeasureEditFinishListener {
            override fun onMeasureEditFinish(userId: String, bleScaleData: BleScaleData?) {
                presenter.judgeIsExceptionData(userId, bleScaleData)
            }

            override fun onAllocationDataFinish(userId: String, bleScaleData: BleScaleData?) {
                presenter.toAllocationData(userId, bleScaleData)
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // The timeout is removed once the page is no longer visible.
        mHandler.removeCallbacks(noDevicesRunnable)
        resume = false
    }

    override fun bleEnable(isEnable: Boolean) {
        // On becoming ready, an exception page on top is told by broadcast to close, and manual,
        // visitor and pet pages refresh through onResume. On losing Bluetooth, manual and visitor
        // pages open the exception page only when NewMeasureActivity is on top, and otherwise
        // refresh to show the hint. Pet pages open it only during a pet measurement or with
        // PetMeasureTipActivity on top. Other pages open it, except on first entry when
        // NewMeasureActivity is not on top.
        if (isEnable) {
            //蓝牙开、权限等变成能测量的权限，则关闭异常页，重启界面
            if (QNActivityUtils.getTopActivity() is MeasureExceptionActivity) {
                QNLoggerUtils.d(TAG, "bleEnable")
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
            }
            if (isFromManually || UserManager.curUser.isVisitor || isPetMeasure) {
                //游客需要在无蓝牙开关状态下手动记录
                onResume()
            }
        } else {
            //游客不会进入异常页，需要展示基于蓝牙权限、定位权限的异常
            if (isFromManually || UserManager.curUser.isVisitor) {
                if (QNActivityUtils.getTopActivity() is NewMeasureActivity) {
                    //进入异常页
                    navigateWithAnim(
                        MeasureExceptionActivity.getCallIntent(this),
                        ActivityAnimType.ANIM_ALPHA_IN
                    )
                } else {
                    onResume()
                }
            } else {
                if (isPetMeasure) {
                    if (QNActivityUtils.getTopActivity() !is PetMeasureTipActivity && PetMeasureFlow.getCurMeasureState() != PetMeasureState.PET_MEASURE) {
                        //不在宠物测量中时，不需要进入异常页
                        return
                    }
                    //进入异常页
                    navigateWithAnim(
                        MeasureExceptionActivity.getCallIntent(this),
                        ActivityAnimType.ANIM_ALPHA_IN
                    )
                    return
                }
                if (isFirstEnterPage) {
                    if (QNActivityUtils.getTopActivity() is NewMeasureActivity) {
                        //进入异常页
                        navigateWithAnim(
                            MeasureExceptionActivity.getCallIntent(this),
                            ActivityAnimType.ANIM_ALPHA_IN
                        )
                    }
                } else {
                    //进入异常页
                    navigateWithAnim(
                        MeasureExceptionActivity.getCallIntent(this),
                        ActivityAnimType.ANIM_ALPHA_IN
                    )
                }
            }
        }
    }

    override fun appearConnectDevice(device: ScanResult) {
        // Posted to the main handler, so appearDevice always runs on the main thread.
        mHandler.post { appearDevice(device) }
    }

    /**
     * Bound-device results are used only in self-check mode with no bound scales, where
     * appearDevice goes straight to the self-check connect.
     */
    override fun appearBindDevice(device: ScanResult) { if (isBleDetection && mBindDevices.isEmpty()) mHandler.post { appearDevice(device) } }

    /**
     * Starts true and is set by initView before scanning can begin.
     */
    private var isFirstEnterPage = true
    override fun scanFail(code: Int) {
        // Only code 1 is handled: manual, visitor and pet pages refresh, and other pages open the
        // exception page only on first entry.
        if (code == 1) {
            if (isFromManually || UserManager.curUser.isVisitor || isPetMeasure) {
                //游客需要在无蓝牙开关状态下手动记录
                onResume()
            } else {
                if (isFirstEnterPage) {
                    //进入异常页
                    navigateWithAnim(
                        MeasureExceptionActivity.getCallIntent(this),
                        ActivityAnimType.ANIM_ALPHA_IN
                    )
                }
            }
        }
    }

    protected fun isResume(): Boolean {
        return resume
    }

    /**
     * 蓝牙连接状态变化
     * 断开连接时，重新开始扫描
     */
    override fun bleState(bleState: Int, mac: String) {
        // The interface default runs first. State 1 means connected: any home-direct scanning
        // stops, and the view changes only if a device is stored. States -1 and 0 reset the page
        // to waiting and restart the scan with a new timeout. Any other value sets scaleConnected
        // true without changing the view.
        super<ScaleMeasureView>.bleState(bleState, mac)
        when (bleState) {
            1 -> {
                if (allowScanDuringHomeDirectConnect) {
                    allowScanDuringHomeDirectConnect = false
                    mScanPresenter.stopScan()
                }
                device ?: return
                scaleHasConnected()
            }
            -1, 0 -> {
                allowScanDuringHomeDirectConnect = false
                scaleConnected = false
                setConnecting(false)
                showPlzLightUpScale()
                //重新开始扫描并计时
                restartScanWithTimeout()
            }
            else -> {
                scaleConnected = true
            }
        }
    }

    override fun onScaleConnect(deviceInfoBean: DeviceInfoBean, device: ScanResult) {
        // Connect requests from elsewhere take the same path as scan results, including the
        // in-progress guard.
        doScaleConnect(deviceInfoBean, device)
    }

    /**
     * 秤连接超时
     */
    override fun connectOverTime() {
        // The same reset as a disconnect in bleState, plus a timeout report with the device model
        // and version.
        super<ScaleMeasureView>.connectOverTime()
        allowScanDuringHomeDirectConnect = false
        scaleConnected = false
        setConnecting(false)
        showPlzLightUpScale()
        BugTrack.reportBugTrack("connect_timed_out", getDeviceModelVersion())
        //重新开始扫描并计时
        restartScanWithTimeout()
    }

    override fun doOnMeasureFinish(data: BleScaleData) {
        // Finished measurements go to the subclass hook.
        handleMeasureFinish(data)
    }

    /**
     * 内部型号 + "_" + 硬件版本
     */
    protected fun getDeviceModelVersion(): String? {
        // Example: internalModel A1 and hardware_version 2 give A1_2; a missing bindsBean gives
        // null_null, and no stored device gives null.
        return device?.let {
            "${it.bindsBean?.internalModel}_${it.bindsBean?.hardware_version}"
        }
    }


    open fun onGetStableWeight(mac: String, weight: Double, accuracyFlag: Int) {
        // Open, so subclasses can intercept stable weights before handleMeasureFinishMac.
        handleMeasureFinishMac(mac, weight, accuracyFlag)
    }

    override fun onScaleMeasureCompleted(event: ScaleMeasureCompletionEvent) {
        // Normal and pregnant data go to their fetch methods, possible exceptions to the exception
        // page, and other event kinds are ignored.
        when (event) {
            is ScaleMeasureCompletionEvent.Normal -> {
                fetchMeasureData(event.data, event.isHeartRateException)
            }

            is ScaleMeasureCompletionEvent.Pregnant -> {
                fetchMeasureDataByPregnant(event.data, event.isScaleSupportSwitchMeasureFat)
            }

            is ScaleMeasureCompletionEvent.PossibleException -> {
                onExceptionMeasureData(
                    event.noBodyFat,
                    event.weightTooMuchDiff,
                    event.bodyFatTooMuchDiff,
                    event.data,
                    event.latestWeightMeasuredData,
                    event.latestFatMeasuredData,
                    event.isSupportHeartRate,
                    event.isHeartRateException,
                    event.userInfo
                )
            }

            else -> {
            }
        }
    }

    override fun onScaleRealtimeWeight(weight: Double, accuracyFlag: Int, isScaleOkOkYoda0Device: Boolean) {
        // Live weights are dropped while the data center has no session device; otherwise they
        // take the delayed path in fetchUnsteadyWeight.
        val sessionDevice = ScaleMeasureDataCenter.getSessionDevice() ?: return
        fetchUnsteadyWeight(weight, accuracyFlag, sessionDevice)
    }

    override fun onScaleStableWeight(mac: String, weight: Double, accuracyFlag: Int) {
        onGetStableWeight(mac, weight, accuracyFlag)
    }

    fun onExceptionMeasureData(
        noBodyFat: Boolean,
        weightTooMuchDiff: Boolean,
        bodyFatTooMuchDiff: Boolean,
        bleScaleData: BleScaleData,
        latestWeightMeasuredData: ScaleMeasuredDataBean?,
        latestFatMeasuredData: ScaleMeasuredDataBean?,
        isSupportHeartRate: Boolean,
        isHeartRateException: Boolean,
        userInfo: UserInfoBean
    ) {
        val curUser = UserManager.curUser
        // Saves the data as the current user's exception measurement, then packs the flags and
        // latest records into a bundle. A missing latest record gives 0 for its weight, timestamp,
        // accuracy and body fat.
        ExceptionScaleMeasureUtils.setExceptionScaleMeasure(curUser.userId, bleScaleData)
        val bundle = Bundle()
        //无体脂异常
        bundle.putBoolean("bundle_no_bodyfat", noBodyFat)
        //体重多次大波动异常
        bundle.putBoolean(
            "bundle_weight_too_much_diff", weightTooMuchDiff
        )
        //体脂多次大波动异常
        bundle.putBoolean(
            "bundle_bodyfat_too_much_diff", bodyFatTooMuchDiff
        )
        //当前获取到的体重数据
        bundle.putParcelable("bundle_blescaledata", bleScaleData)
        bundle.putDouble(
            "bundle_latest_weight",
            latestWeightMeasuredData?.weight ?: 0.0
        )
        bundle.putLong(
            "bundle_latest_weight_timestamp",
            latestWeightMeasuredData?.timestamp ?: 0L
        )
        bundle.putInt(
            "bundle_latest_accuaracy", latestWeightMeasuredData?.accuracyFlag ?: 0
        )
        bundle.putDouble(
            "bundle_latest_bodyfat", latestFatMeasuredData?.bodyfat ?: 0.0
        )
        bundle.putParcelable("bundle_latest_blescaledata", latestFatMeasuredData)
        bundle.putParcelable("bundle_bundle_userinfo", userInfo)

        // Sport heart-rate pages ignore the bundle and swap to their own exception page; others
        // open the data exception page on top of this one.
        if (isSportHeartMeasure) {
            navigateAndFinish(SportHeartExceptionActivity.getCallIntent(this))
        } else navigate(
            MeasureDataExceptionActivity.getCallIntent(this, bundle),
            ActivityAnimType.ANIM_ALPHA_IN
        )
    }

    /**
     * 接收上秤后发来的事件
     */
    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        // Only two bus actions matter. A will-start action carrying a DeviceInfoBean opens the
        // measuring page with this page's flags, and a location change refreshes through onResume.
        // Other payload types and actions are ignored.
        if (event.action == "action_will_start_new_measure_activity") {
            (event.t as? DeviceInfoBean)?.let { currentDevice ->
                navigateWithAnim(
                    NewMeasureActivity.getCallIntent(
                        this, currentDevice, isSportHeartMeasure, true, isPregnantUser(), fromHomeCard
                    ), ActivityAnimType.ANIM_ALPHA_IN
                )
            }
        } else if (event.action == "action_location_state_changed") {
            //定位状态改变时需要收到事件进行ui展示
            onResume()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back always closes the page and is consumed, even while connecting, when the top-bar
        // back is hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("broadcast_device_choice_finish"))
            finishView()
            // 返回真表示返回键被屏蔽掉
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 销毁页面时需要置空相关监听，避免内存泄漏
     */
    override fun onDestroy() {
        // Presenters are detached and the timeout removed before the subclass frees its resources;
        // the receiver and the shared edit listener are cleared before super.onDestroy.
        mScanPresenter.detachView()
        mMeasurePresenter.detachView()
        mHandler.removeCallbacks(noDevicesRunnable)

        releaseResources()
        viewBinding.layoutBleEnableState.measureTipsLav.clearAnimation()
        viewBinding.measureTipsTextLav.clearAnimation()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        MeasureDataManager.setMeasureEditFinishListener(null)

        super.onDestroy()
    }

    /**
     * Subclass hook run from onDestroy while the view binding is still in place.
     */
    protected open fun releaseResources() {

    }

    override fun showMeasureException(bundle: Bundle) {
        navigateWithAnim(MeasureDataExceptionActivity.getCallIntent(this, bundle), ActivityAnimType.ANIM_ALPHA_IN)
    }

    override fun onUploadSportHeartMeasureFailure(data: BleScaleData) {
        //子类继承实现，心率运动测量，若上传失败，则回调
    }

    protected fun setLimitDeviceMac(deviceMac: String?) {
        // Changes only the stored limit; appearDevice applies it to the next scan result it
        // handles.
        this.limitDeviceMac = deviceMac
    }

    protected fun setVisitorMeasure(visitor: Boolean) {
        // Writes the same isVisitorTag flag as both visitor aliases.
        this.isVisitorTag = visitor
    }

    protected fun getActivityCode(): String {
        return activityCode
    }

    protected fun setShowConnecting(showConnecting: Boolean) {
        this.isShowConnecting = showConnecting
    }

    protected fun setActivityCode(activityCode: String) {
        this.activityCode = activityCode
    }

    protected fun setBleDetection(bleDetection: Boolean) {
        isBleDetection = bleDetection
    }

    //是否从手动记录过来的界面
    protected fun isFromManually(): Boolean {
        return isFromManually
    }

    protected fun setFromManually(fromManually: Boolean) {
        isFromManually = fromManually
    }

    //是否孕期用户
    protected fun isPregnantUser(): Boolean {
        // curUser is treated as nullable here, and a null user counts as not pregnant.
        return UserManager.curUser?.isPregnant ?: false
    }

    protected fun setFromHomeCard(flag: Boolean) {
        fromHomeCard = flag
    }

    protected fun getFromHabit(): Int {
        return fromHabit
    }

    protected fun setFromHabit(from: Int) {
        fromHabit = from
    }

    protected fun setPetMeasure(isPetMeasure: Boolean) {
        this.isPetMeasure = isPetMeasure
    }

    fun petMeasureViewDelay() {
        // Does nothing off pet pages. Each call resets the flag and cancels the previous job, so
        // isDelayComplete turns true only 2 000 ms after the last call.
        if (!isPetMeasure) {
            return
        }
        isDelayComplete = false

        job?.cancel()
        job = scope.launch {
            delay(2000)
            // Set from the Default dispatcher, not from the main thread.
            isDelayComplete = true
        }
    }
}
