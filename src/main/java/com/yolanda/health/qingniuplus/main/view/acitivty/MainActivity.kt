/*
 * Hosts the app's main screen: four bottom tabs (health, shop, community, mine) and a quick-center
 * overlay live as fragments in one container, and every switch hides all cached fragments, then
 * shows or adds one in a single transaction. While the activity is resumed, the health tab (index
 * 0) is current and the overlay is closed, it also runs a Bluetooth scan-and-connect loop for
 * bound scales. Scale callbacks flow from the presenters into bleState, fetchUnsteadyWeight,
 * fetchMeasureData and onExceptionMeasureData. Each of these either handles the reading itself
 * when isHomePage() holds or forwards it to MeasureDataManager's current listener. Startup popups
 * run from a lazily built queue that advances through event-bus posts, and push or deep-link
 * intents are turned into tab switches or page jumps.
 */
package com.yolanda.health.qingniuplus.main.view.acitivty

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.ImageView
import android.widget.Button
import android.view.animation.Animation
import android.view.animation.RotateAnimation

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.ScaleMeasuredBean
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.tape.ble.TapeBleService
import com.tencent.bugly.crashreport.CrashReport
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.base.view.BaseActivity
import com.yolanda.health.qingniuplus.community.ui.fragment.NewCommunityFragment as CommunityFragment
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.api.ScaleUserSyncHelper
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.HeightModelBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.ScalePresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.ScaleView
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.device.ui.DeviceChoiceActivity
import com.yolanda.health.qingniuplus.device.ui.ScaleUserInsufficientActivity
import com.yolanda.health.qingniuplus.device.utils.DeleteUserSyncHelper
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.eventbus.GlobalLocalBroadcastReceiver
import com.yolanda.health.qingniuplus.eventbus.GlobalNormalBroadcastReceiver
import com.yolanda.health.qingniuplus.h5.bean.H5TabItem
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.h5.ui.fragment.ShopFragment
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.main.mvp.model.OnPrizeBean
import com.yolanda.health.qingniuplus.main.mvp.presenter.MainPresenterImpl
import com.yolanda.health.qingniuplus.main.mvp.view.MainView
import com.yolanda.health.qingniuplus.main.utils.GuideHelper
import com.yolanda.health.qingniuplus.main.view.fragment.QuickCenterFragment
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.listener.MeasureEditFinishListener
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.MeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.MeasureTipsPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.mvp.view.MeasureTipsView
import com.yolanda.health.qingniuplus.measure.mvp.view.MeasureView
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleMeasureView
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureDataExceptionActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.NewMeasureActivity
import com.yolanda.health.qingniuplus.measure.ui.fragment.HealthFragment
import com.yolanda.health.qingniuplus.measure.util.HealthIndexUtils
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.measure.util.ModeDataUtils
import com.yolanda.health.qingniuplus.measure.widget.EightElectrodesHomeTipsDialog
import com.yolanda.health.qingniuplus.measure.widget.TakePrizeDialog
import com.yolanda.health.qingniuplus.mine.ui.activity.CompleteUserInfoActivity
import com.yolanda.health.qingniuplus.mine.ui.fragment.MineFragment
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyMassIndexReportActivity
import com.yolanda.health.qingniuplus.system.util.PlaySoundUtils
import com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper
import com.yolanda.health.qingniuplus.user.widget.dialog.ProtocolAndPrivicyDialog
import com.yolanda.health.qingniuplus.util.AutoScaleBinder
import com.yolanda.health.qingniuplus.util.EightResOverwriter
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.permission.PermissionState
import com.yolanda.health.qingniuplus.util.permission.PermissionTools
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wear.MiWearHelper
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import com.yolanda.health.qingniuplus.wristband.WristUtils
import com.yolanda.health.qingniuplus.wristband.bean.WristbandBindBean
import com.yolanda.health.qingniuplus.wristband.provider.SMSContentObserver
import com.yolanda.health.qingniuplus.wristband.util.BandHandler
import com.yolanda.health.qingniuplus.wristband.util.WristHandlerManager
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils

import io.reactivex.functions.Consumer

import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

class MainActivity : BaseActivity(), View.OnClickListener, ScaleView, MainView, BleScanView, ScaleMeasureView, MeasureTipsView, MeasureView {
    /**
     * Read only by changeTabSelector: when true, the next selection of tab 0 clears it instead of
     * refreshing home data. Nothing in this class sets it to true, but it is public so other code
     * can.
     */
    var mIsOnCreate = false

    /**
     * These bottom-bar views are looked up lazily and cached on first access, so they must not be
     * read before the layout from getLayoutId has been set.
     */
    private val main_btn: Button by lazy { findViewById(R.id.main_btn) }
    private val shop_btn: Button by lazy { findViewById(R.id.shop_btn) }
    private val community_btn: Button by lazy { findViewById(R.id.community_btn) }
    private val mine_btn: Button by lazy { findViewById(R.id.mine_btn) }
    private val quick_enter_btn: Button by lazy { findViewById(R.id.quick_enter_btn) }
    private val add_iv: ImageView by lazy { findViewById(R.id.add_iv) }
    private val tab_main_iv: ImageView by lazy { findViewById(R.id.tab_main_iv) }
    private val tab_main_tv: TextView by lazy { findViewById(R.id.tab_main_tv) }
    private val tab_shop_iv: ImageView by lazy { findViewById(R.id.tab_shop_iv) }
    private val tab_shop_tv: TextView by lazy { findViewById(R.id.tab_shop_tv) }
    private val tab_community_iv: ImageView by lazy { findViewById(R.id.tab_community_iv) }
    private val tab_community_tv: TextView by lazy { findViewById(R.id.tab_community_tv) }
    private val tab_mine_iv: ImageView by lazy { findViewById(R.id.tab_mine_iv) }
    private val tab_mine_tv: TextView by lazy { findViewById(R.id.tab_mine_tv) }
    // The shop page's title bar, once that page is shown.
    private val toolbar: View? get() = findViewById(R.id.toolbar)

    /**
     * Each tab fragment stays null until it is first shown. After that the same instance is
     * reused, and hideFragments hides every one that is not null.
     */
    private var mHealthFragment: HealthFragment? = null
    private var mHtml5Fragment: ShopFragment? = null
    private var mCommunityFragment: CommunityFragment? = null
    private var mNewMineFragment: MineFragment? = null//我的fragment
    private var mQuickCenterFragment: QuickCenterFragment? = null
    /**
     * Main-page presenter that handles permissions, version checks, popups, banner, wrist data and
     * uploads. onDestroy detaches it.
     */
    private val presenter: MainPresenterImpl by lazy {
        MainPresenterImpl(this)
    }
    /**
     * 0 = health, 1 = shop, 2 = community, 3 = mine. Only 0 lets isCanMeasure allow scanning, and
     * refreshes home data in onResume.
     */
    private var mCurrentIndex = 0//当前显示的是哪一个页面
    /**
     * Flipped only by doClickQuickCenter once the overlay has actually been opened or closed.
     * While it is true, isCanMeasure returns false, so scanning and device pickup stop.
     */
    private var hasClickQuickCenter = false//是否点击了快捷中心
    private var mGlobalLocalBroadcastReceiver: GlobalLocalBroadcastReceiver? = null
    private var mGlobalNormalBroadcastReceiver: GlobalNormalBroadcastReceiver? = null

    /**
     * True from onResume until onPause. execPopQueue drops work while it is false, and
     * isCanMeasure requires it.
     */
    private var isResume: Boolean = false

    /**
     * Null means no observer is registered. requestSMSPermission uses that as its guard against
     * registering twice, and onDestroy unregisters only when it is set.
     */
    private var smsContentObserver: SMSContentObserver? = null

    //=============================================扫描=========================================
    private val mDevicePresenter: ScalePresenterImpl by lazy {
        ScalePresenterImpl(this)
    }
    /**
     * The string argument tags this scan session for the scan presenter. stopScan and startScan
     * are called from tab switches, lifecycle callbacks, device discovery and connection-state
     * changes.
     */
    private val mScanPresenter: BleScanPresenterImpl by lazy {
        BleScanPresenterImpl(this, "main_measure_scan")
    }


    /**
     * Set true by bleState 1 and cleared by bleState -1, 0 or 3 and by connectOverTime. While it
     * is true, startScan returns at once and appearDevice stops the scan instead of connecting.
     */
    private var isConnected = false
    private val mMeasurePresenter: ScaleMeasurePresenterImpl by lazy {
        ScaleMeasurePresenterImpl(this)
    }

    /**
     * This one instance is handed to WristHandlerManager in initData and to every
     * SMSContentObserver built in requestSMSPermission.
     */
    private val mBandHandler: BandHandler by lazy {
        BandHandler(this)
    }

    /**
     * Handles finished adult measurements for fetchMeasureData on the home page and for
     * doOnMeasureFinish.
     */
    private val mDispatchPresenter: MeasurePresenterImpl by lazy {
        MeasurePresenterImpl(this)
    }

    /**
     * 测量提示相关P
     */
    private val mMeasureTipsPresenter: MeasureTipsPresenterImpl by lazy {
        MeasureTipsPresenterImpl(this)
    }

    /**
     * 八电极的提示弹框
     */
    private val mHomeTipsDialog: EightElectrodesHomeTipsDialog by lazy {
        // While this dialog is showing, fetchUnsteadyWeight ignores scale readings entirely.
        // onResume shows it once after the eight-electrode bound flag has been set, and onDestroy
        // dismisses it.
        EightElectrodesHomeTipsDialog.Builder(this)
                .setOutSideClickDismiss(false)
                .build()
    }

    /**
     * 抽奖弹框
     */
    private val mTakePrizeDialog: TakePrizeDialog by lazy {
        // Shown from the prize bus event only when the parsed bean allows it, and dismissed in
        // onDestroy.
        TakePrizeDialog.Builder(this)
                .setOutSideClickDismiss(false)
                .setGravity(Gravity.CENTER)
                .setAlpha(0.6f)
                .build()
    }

    /**
     * 全局handler处理各种弹框
     */
    private val mHandler: Handler by lazy {
        // Runs on the main looper. Device connections, popup-queue triggers and delayed push jumps
        // are posted here, so they run after the current callback has returned.
        Handler(Looper.getMainLooper())
    }
    /**
     * 全局的 Receiver
     */
    private val mReceiver = object : BroadcastReceiver() {
        // Registered with LocalBroadcastManager in initData for the eight actions added to its
        // filter, and unregistered in onDestroy. Only actions in that filter can arrive here.
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.let { action ->
                when (action) {
                    "broadcast_new_heart_rate_measure" -> {
                        //查询当天的运动心率
                        presenter.fetchToDaySportHeartRate()
                    }
                    "broadcast_has_bind_wrist" -> {
                        //绑定手环，则初始化手环的相关设置
                        presenter.isInitWristRelateSettings(this@MainActivity)
                        //申请读取短信权限
                        requestSMSPermission()
                        presenter.isShowPriority()

                    }
                    "devicebroadcast_change_device" -> {

                    }
                    "broadcast_unbind_wrist" -> {

                    }
                    "broadcast_play_sound" -> {
                        // Falls back to sound type 1 when the sender did not include the extra.
                        val typePlaySound = intent.getIntExtra("type_play_sound", 1)
                        PlaySoundUtils.playVoice(this@MainActivity, typePlaySound)
                    }
                    "broadcast_show_measure" -> {
                        val healthIndex = intent.getIntExtra("extra_health_index", 0)
                        // Switches to the health tab with state-loss-tolerant commit; this path
                        // does not touch scanning, unlike a tab-button click.
                        showMeasureTab(healthIndex)
                        //将首页滚动到顶部
                        EventBusHelper.post("action_main_fragment_scroll_to_top")
                    }
                    "broadcast_show_change" -> {
                        showChangeTab()
                    }
                    "broadcast_device_disconnect" -> {
                        // Drops the current scale connection. Scanning resumes only through later
                        // state callbacks or lifecycle events.
                        ScaleMeasureConnectionCenter.disconnect()
                    }
                }
            }
        }
    }


    /**
     * 开始旋转
     */
    private val startRotateAnim: RotateAnimation by lazy {
        RotateAnimation(0f, 45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 100
            fillAfter = true
        }
    }
    /**
     * 结束旋转
     */
    private val endRotateAnim: RotateAnimation by lazy {
        RotateAnimation(45f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 100
            fillAfter = true
        }
    }

    /**
     * Every listener receives each onActivityResult and each tab-0 selection. Nothing in this
     * class removes listeners, so registrants stay referenced for the activity's lifetime.
     */
    private val mOnActivityResultListeners = arrayListOf<OnActivityResultListener>()

    fun addResultListener(onActivityResultListener: OnActivityResultListener) {
        // An ArrayList allows duplicates, so a listener added twice is called twice per event.
        mOnActivityResultListeners.add(onActivityResultListener)
    }

    /**
     * 页面结果及底栏Tab点击监听器
     */
    interface OnActivityResultListener {
        /**
         * Called for every result the activity receives, because onActivityResult forwards without
         * filtering on request code.
         */
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
        /**
         * changeTabSelector calls this only for tab 0, so listeners never see indices 1 to 3.
         */
        fun onTabClick(tab: Int)
    }

    /**
     * 队列弹框
     */
    private val queue: ConcurrentLinkedQueue<Runnable> by lazy {
        // Holds the startup popups in order: profile completion, device choice, version update,
        // guide, and prize check. The queue is built on first access, normally onResume's isEmpty
        // check, and handed to MainActivityPopController whenever execPopQueue runs while the
        // activity is resumed.
        val tempQueue = ConcurrentLinkedQueue<Runnable>()
        //需要首先执行的逻辑,引导页
        tempQueue.add(Runnable {
            //是否第一次使用 ---走完引导 补写资料
            if (!UserManager.masterUser.hasInitialize()) {
                // Stores show_guidance = false for the master user before leaving for the profile
                // page.
                SystemConfigRepositoryImpl.saveValue(
                        "show_guidance",
                        false,
                        UserManager.masterUser.userId,
                        0
                )
                navigate(CompleteUserInfoActivity.getCallIntent(
                        mContext,
                        UserManager.curUser.userId))
            } else {
                //成功后继续执行
                execPopQueue(queue)
            }
        })
        //初始化设备选择
        tempQueue.add(Runnable {
            // Either navigates to device choice when nothing is bound, or posts queueRunnable so
            // the queue carries on.
            isShowChoiceDevice()
        })
        tempQueue.add(Runnable {
            presenter.checkUpdateVersion()
        })
        tempQueue.add(Runnable {
            GuideHelper.checkAndShow(this)
        })

        //检查是否有抽奖的弹框，青牛的用户才能看见抽奖的弹框
        tempQueue.add(Runnable {
            // The prize check runs only when the stored flag for the current user equals 1. The
            // default of 0 skips it.
            if (SystemConfigRepositoryImpl.getIntValue("key_is_dravanex_user", 0, UserManager.curUser.userId) == 1) {
                presenter.checkPopupPrize()
            }
        })
        tempQueue
    }

    override fun onUploadSportHeartMeasureFailure(data: BleScaleData) {
    }

    /**
     * 执行弹框逻辑
     * 包括：绑定设备引导、自动更新检测等
     */
    private fun execPopQueue(queue: ConcurrentLinkedQueue<Runnable>) {
        // Work requested while paused is simply dropped. onResume posts queueRunnable again
        // whenever the queue is not empty.
        if (isResume) {
            MainActivityPopController.execPopQueue(queue)
        }
    }

    /**
     * 请求权限
     */
    private fun getBlePermission() {
        // Delegates to the presenter; the Bluetooth result comes back through bleEnable.
        this.presenter.requestPermission(this)
    }

    override fun scanFail(code: Int) {
    }

    fun noLocationPermission() {
    }

    /**
     * Enabled Bluetooth starts the scale scan (still subject to isCanMeasure) and connects the
     * bound wrist. A false value does nothing.
     */
    override fun bleEnable(isEnable: Boolean) {
        if (isEnable) {
            startScan()
            doConnectWrist()
        }
    }

    //=======================================扫描逻辑=================================//

    /**
     * 绑定的设备
     */
    private val mBindDevices: List<DeviceInfoBean>
        get() = ScaleRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId)

    /**
     * 是否可以开启扫描设备
     */
    private fun isCanMeasure(): Boolean {
        // All four conditions must hold. For example, resumed on tab 0 with the overlay closed but
        // not in health mode gives false, so startScan stops the scanner instead.
        return isResume && mCurrentIndex == 0 && !hasClickQuickCenter && ModeDataUtils.isNowHealthMode()
    }

    /**
     * Handles each scan hit: it ignores the hit when measuring isn't allowed, stops scanning when
     * already connected, auto-binds the first device seen when nothing is bound, and connects to a
     * device whose MAC matches a bound one. An unknown device while other devices are bound is
     * ignored. mBindDevices queries the repository again on every read.
     */
    fun appearDevice(device: ScanResult) {
        if (!isCanMeasure()) {
            return
        }
        // 如果扫描到设备，但是已经连接设备,则停止扫描
        if (isConnected) {
            mScanPresenter.stopScan()
            return
        }
        //查找已绑定的设备
        val deviceInfo = mBindDevices.find {
            // MAC equality picks the first bound entry with the same address.
            it.bindsBean.mac == device.mac
        }
        // 设备列表为空，则一旦发现设备，立刻开启自动绑定
        if (deviceInfo == null && mBindDevices.isEmpty()) {
            // Both conditions are needed: an unmatched device triggers auto-bind only when the
            // bound list is completely empty.
            AutoScaleBinder.autoBind(device)
            return
        }

        if (deviceInfo != null) {
            // For a dual-mode scale, the heart-rate bit from the advertisement is written back to
            // the stored device. Example: stored flag null and advertisement has heart rate gives
            // 1, which is saved, then broadcast_show_sport_heart_rate is sent. A stored 1 with a
            // matching advertisement writes nothing.
            if (BindScaleUtils.isWSPDoubleScale(deviceInfo)) {
                //是wsp双模秤
                val isSupportHrt = if (ScaleBleUtils.isWspSupportHeartRate(device)) 1 else 0
                //  如果是wsp双模秤，需要在广播包解析有没有心率标志位，有的话，更新一下数据库的心率标志位
                ScaleUserSyncHelper.uploadWSPBindDevice(UserManager.curUser.mainUserId, device)
                val temp = ScaleRepositoryImpl.fetchBindDeviceByMac(UserManager.curUser.mainUserId, device.mac)
                if (temp != null && (temp.heart_rate_flag == null || isSupportHrt != temp.heart_rate_flag)) {
                    temp.heart_rate_flag = isSupportHrt
                    ScaleRepositoryImpl.updateBindDevice(temp)
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_show_sport_heart_rate"))
                }
            }
            // The scan stops before the connect is posted, so the same device can't trigger a
            // second connect attempt from another scan hit.
            mScanPresenter.stopScan()
            QNLoggerUtils.d(
                    "qn-ble-log",
                    "发现设备----------------开始连接设备"
            )
            //转换bleUser
            val bleUser = UserInfoTransform.transformToBleUser(UserManager.curUser)
            // The connect is posted to the main looper, so it runs after this scan callback
            // returns.
            mHandler.post {
                MeasureDataManager.connect(
                        this,
                        mMeasurePresenter,
                        deviceInfo,
                        bleUser,
                        device)
            }
        }
    }

    override fun bleState(bleState: Int, mac: String) {
        // The interface's default handling runs first, then the state goes to any external measure
        // listener, and only then is the local connection flag updated.
        super<ScaleMeasureView>.bleState(bleState, mac)
        val measureListener = MeasureDataManager.getMeasureListener()
        measureListener?.onMeasureState(bleState, mac)
        when (bleState) {
            -1,
            0,
            3,
            -> {
                isConnected = false
                startScan()
            }
            1 -> {
                QNLoggerUtils.d("MainActivity", "已连接")
                isConnected = true
            }
        }
    }


    override fun onShowPriority() {}

    override fun onClickSetting(deviceInfoBean: DeviceInfoBean) {

    }

    override fun onScaleConnect(deviceInfoBean: DeviceInfoBean, device: ScanResult) {

    }

    fun fetchMeasureData(data: BleScaleData, isHeartRateException: Boolean) {
        // When EightResOverwriter says the main page must not take data, the result is logged and
        // dropped, so neither this screen nor the listener sees it.
        if (EightResOverwriter.mainNotConductData()) {
            QNLogUtils.logAndWrite(TAG, "主页拒绝接收测量完成数据")
            return
        }
        // On the home page the dispatch presenter handles the result. Otherwise it goes to the
        // registered measure listener, and is lost if none is set, because onResume clears the
        // listener.
        if (isHomePage()) {
            mDispatchPresenter.doOnAdultMeasureFinish(this@MainActivity, data, false, false)
        } else {
            MeasureDataManager.getMeasureListener()?.onMeasureData(data, isHeartRateException)
        }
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
    ) {
        if (EightResOverwriter.mainNotConductData()) {
            QNLogUtils.logAndWrite(TAG, "主页拒绝接收异常数据")
            return
        }
        // On the home page a bundle is built from all the flags and the exception screen opens.
        // Elsewhere the same values, plus the current user, go to the measure listener.
        if (isHomePage()) {
            val exceptionBundle = presenter.onMaybeExceptionBundle(
                    noBodyFat,
                    weightTooMuchDiff,
                    bodyFatTooMuchDiff,
                    bleScaleData,
                    latestWeightMeasuredData,
                    latestFatMeasuredData,
                    isSupportHeartRate,
                    isHeartRateException

            )
            startActivityWithAnim(MeasureDataExceptionActivity.getCallIntent(this, exceptionBundle),
                    ActivityAnimType.ANIM_ALPHA_IN)
        } else {
            MeasureDataManager.getMeasureListener()?.onMaybeExceptionData(noBodyFat, weightTooMuchDiff, bodyFatTooMuchDiff, bleScaleData, latestWeightMeasuredData, latestFatMeasuredData, isSupportHeartRate, isHeartRateException, UserManager.curUser)
        }
    }

    /**
     * A connection timeout logs an analytics event, clears the connected flag and scans again.
     */
    override fun connectOverTime() {
        super<ScaleMeasureView>.connectOverTime()
        ThirdSdkUtil.mobclickAgentOnEvent(this, "Mode_weight_click_weighing_measurement_fail_to_link")
        isConnected = false
        startScan()
    }

    /**
     * The connected check comes first, so a live connection is never disturbed. When measuring
     * isn't allowed, any running scan is actively stopped rather than just left alone.
     */
    private fun startScan() {
        if (isConnected) {
            return
        }
        if (!isCanMeasure()) {
            mScanPresenter.stopScan()
            return
        }
        QNLoggerUtils.d(MainActivity::class.java.simpleName, "秤扫描1")
        mScanPresenter.startScan()
    }

    /**
     * 首页是否在最上层且当前没有其他测量
     */
    private fun isHomePage(): Boolean {
        // True only when the app is in the foreground, this activity is on top, and MEASURE_TYPE
        // is 0. onResume resets MEASURE_TYPE to 0, so another screen that changes it disables home
        // handling until this activity resumes.
        return !BaseApplication.isNowInBackground() && QNActivityUtils.getTopActivity() is MainActivity &&
                QNActivityUtils.getTopActivity() !is NewMeasureActivity && QNActivityUtils.getTopActivity() !is UserBodyMassIndexReportActivity &&
                MeasureDataManager.MEASURE_TYPE == 0
    }

    /**
     * 当前activity是否是MeasureTipsActivity
     */
    private fun isMeasureTipsActivityOnTop(): Boolean {
        // Used by fetchUnsteadyWeight to hand a new weighing to the tips screen instead of opening
        // the measure screen.
        return QNActivityUtils.getTopActivity() is MeasureTipsActivity
    }

    override fun onBackPressed() {
        //返回键
        WristHandlerManager.isNeedReconnectWrist = true
        super.onBackPressed()
    }

    /**
     * First resets all four tabs to unchecked, then checks the selected one. An index outside 0..3
     * leaves all four unchecked. Selecting tab 0 refreshes home data unless mIsOnCreate is set, in
     * which case it only clears that flag once.
     */
    private fun changeTabSelector(tabMain: Int) {
        tab_main_iv.background = ContextCompat.getDrawable(this, R.drawable.tab_main_uncheck)
        tab_main_tv.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.CT3))
        tab_shop_iv.background = ContextCompat.getDrawable(this, R.drawable.tab_shop_uncheck)
        tab_shop_tv.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.CT3))
        tab_community_iv.background = ContextCompat.getDrawable(this, R.drawable.tab_find_uncheck)
        tab_community_tv.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.CT3))
        tab_mine_iv.background = ContextCompat.getDrawable(this, R.drawable.tab_mine_uncheck)
        tab_mine_tv.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.CT3))
        when (tabMain) {
            0 -> {
                tab_main_iv.background = ContextCompat.getDrawable(this, R.drawable.tab_main_check)
                tab_main_tv.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.MB))
                if (mIsOnCreate) {
                    mIsOnCreate = false
                } else {
                    presenter.refreshMainPageData()
                }
            }
            1 -> {
                tab_shop_iv.background = ContextCompat.getDrawable(this, R.drawable.tab_shop_check)
                tab_shop_tv.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.MB))
            }
            2 -> {
                tab_community_iv.background = ContextCompat.getDrawable(this, R.drawable.tab_find_check)
                tab_community_tv.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.MB))
            }
            3 -> {
                tab_mine_iv.background = ContextCompat.getDrawable(this, R.drawable.tab_mine_check)
                tab_mine_tv.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.MB))
            }
        }
        // Status-bar styling per tab. Only tab 0 notifies result listeners. The shop tab also
        // passes the toolbar as the title bar, and that view may still be null if the shop page
        // isn't laid out yet.
        when (tabMain) {
            0 -> {
                ImmersionBar.with(this)
                        .statusBarColor(R.color.color9)
                        .statusBarDarkFont(true, 0.2f)
                        .init()
                for (onActivityResultListener in mOnActivityResultListeners) {
                    onActivityResultListener.onTabClick(0)
                }
            }
            1 -> ImmersionBar.with(this)
                    .statusBarColor(R.color.shop)
                    .statusBarDarkFont(false)
                    .titleBar(toolbar)
                    .init()
            else -> ImmersionBar.with(this)
                    .statusBarColor(R.color.color9)
                    .statusBarDarkFont(true, 0.2f)
                    .init()
        }
    }

    /**
     * Opening hides every fragment, shows or adds the quick center, hides the tab buttons and cuts
     * the scale link if the health tab was current. Closing works only once the fragment reports
     * its animation has ended; otherwise it asks the fragment to end the animation and stays open,
     * so another tap or finish event is needed.
     */
    private fun doClickQuickCenter() {
        ThirdSdkUtil.mobclickAgentOnEvent(this, "bottom_menu_shortcuts")
        if (!hasClickQuickCenter) {//快捷中心未开启
            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)

            if (mQuickCenterFragment == null || transaction.show(mQuickCenterFragment!!) == null) {
                mQuickCenterFragment = QuickCenterFragment.getInstance()
                transaction.add(R.id.frame_layout, mQuickCenterFragment!!, "quickCenterFragment")
            }
            transaction.commit()
            isShowTabBtn(false)
            // The overlay covers the health tab, so scanning stops and any scale connection is
            // dropped.
            if (mCurrentIndex == 0) {
                //停止扫描
                mScanPresenter.stopScan()
                ScaleMeasureConnectionCenter.disconnect()
            }
            // The toggle happens only after the transaction has been committed.
            hasClickQuickCenter = !hasClickQuickCenter
        } else {//快捷中心已开启
            if (mQuickCenterFragment != null && mQuickCenterFragment!!.isAnimEnd) {
                isShowTabBtn(true)
                when (mCurrentIndex) {
                    0 -> {
                        showMeasureTab(0)
                    }
                    1 -> {
                        showChangeTab()
                    }
                    2 -> {
                        showCommunityTab()
                    }
                    3 -> {
                        showMineTab()
                    }
                }
                // The scan is restarted through the presenter directly, because
                // hasClickQuickCenter is still true at this point and startScan() would reject the
                // request in isCanMeasure.
                if (mCurrentIndex == 0 && ModeDataUtils.isNowHealthMode()) {
                    mScanPresenter.startScan()
                }
                hasClickQuickCenter = !hasClickQuickCenter
            } else {
                mQuickCenterFragment?.animEnd()
            }
        }
    }

    /**
     * 底部tab点击事件处理
     */
    override fun onClick(v: View?) {
        // One transaction hides all fragments, then shows the chosen tab's fragment or adds a new
        // one. FragmentTransaction.show returns the transaction itself, so the add branch runs
        // only when the cached field is null. The plain commit throws if the activity has already
        // saved its state.
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        when (v?.id) {
            R.id.main_btn -> {
                mCurrentIndex = 0
                if (mHealthFragment != null) {
                    transaction.show(mHealthFragment!!)
                    // An already created health fragment is told by broadcast that it is visible
                    // again, since show() alone does not resume it.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_health_fragment_resume"))
                } else {
                    mHealthFragment = HealthFragment.getInstance()
                    transaction.add(R.id.frame_layout, mHealthFragment!!, "healthFragment")
                }
                changeTabSelector(0)
            }
            R.id.shop_btn -> {
                ThirdSdkUtil.mobclickAgentOnEvent(this, "bottom_menu_shopping")
                mCurrentIndex = 1

                val item = H5TabItem()
                item.url = "/qnplus_shop.html?type=hide_return"
                if (mHtml5Fragment == null || transaction.show(mHtml5Fragment!!) == null) {
                    mHtml5Fragment = ShopFragment.getInstance()
                    transaction.add(R.id.frame_layout, mHtml5Fragment!!, "chartFragment")
                }
                changeTabSelector(1)
            }
            R.id.community_btn -> {
                ThirdSdkUtil.mobclickAgentOnEvent(this, "bottom_menu_discover")
                mCurrentIndex = 2

                if (mCommunityFragment == null || transaction.show(mCommunityFragment!!) == null) {
                    mCommunityFragment = CommunityFragment.getInstance()
                    transaction.add(R.id.frame_layout, mCommunityFragment!!, "communityFragment")
                }
                changeTabSelector(2)
            }
            R.id.mine_btn -> {
                ThirdSdkUtil.mobclickAgentOnEvent(this, "bottom_menu_my")
                mCurrentIndex = 3

                if (mNewMineFragment == null || transaction.show(mNewMineFragment!!) == null) {
                    mNewMineFragment = MineFragment.getInstance()
                    transaction.add(R.id.frame_layout, mNewMineFragment!!, "mineFragment")
                }
                changeTabSelector(3)
            }
        }
        transaction.commit()
        // Leaving the health tab stops scanning, disconnects and cancels the timer job. Choosing
        // it starts the scanner directly and rearms the job.
        if (mCurrentIndex != 0) {
            mScanPresenter.stopScan()
            ScaleMeasureConnectionCenter.disconnect()
            removeBugTimerJob()
        } else {
            mScanPresenter.startScan()
            initBugTimerJob()
        }
    }

    /**
     * 隐藏所有fragment
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        // Hides only fragments that exist. The quick center is included, so any tab switch also
        // hides the overlay.
        mHealthFragment?.let {//健康
            transaction.hide(it)
        }
        mHtml5Fragment?.let {//商城
            transaction.hide(it)
        }
        mCommunityFragment?.let {//社区
            transaction.hide(it)
        }
        mNewMineFragment?.let {//个人
            transaction.hide(it)
        }
        mQuickCenterFragment?.let {//快捷中心
            transaction.hide(it)
        }
    }

    /**
     * Re-entering the activity checks device choice for an initialized user, switches tab from a
     * tab query parameter, then either follows key_jump_url or, when that is empty, falls back to
     * vendor push extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (UserManager.curUser.hasInitialize()) {
            isShowChoiceDevice()
        }
        if (intent != null) {
            // checkVendorIntent reads getIntent(), so the new intent becomes the current one.
            setIntent(intent)
            val data = intent.data
            if (data != null) {
                handleH5Data(data)
            }
        }
        // A missing extra becomes an empty string, which sends control to checkVendorIntent.
        val currentTime_url = intent?.getStringExtra("key_jump_url") ?: ""
        if (!TextUtils.isEmpty(currentTime_url)) {
            //OPPO手机固定跳转至健康生活主页
            if (Build.BRAND == "OPPO") {
                QNLoggerUtils.d("qzx", "执行通知推送的页面跳转, OPPO手机让其固定跳转至健康生活主页")
                startActivity(Html5Activity.getCallIntent(mContext, "/heathy_life_home.html?user_id=" + UserManager.masterUser.mainUserId, true))
            } else {
                doPushUrlJump(currentTime_url, intent?.getBooleanExtra("extra_h5_immersion", false) ?: false)
            }
        } else {
            checkVendorIntent()
        }
    }


    /**
     * 处理事件总线消息
     */
    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        // Dispatches event-bus messages by action string. Actions not listed are ignored.
        val action: String = event.action

        when (action) {
            "action_finish_quick_center" -> {
                doClickQuickCenter()
            }
            "action_jump_to_url" -> {//跳转到推送链接对应的页面
                // The payload is cast to String, so any other payload type throws
                // ClassCastException here.
                val url = event.t as String
                doPushUrlJump(url, false)
            }
            "action_excu_pop_queue" -> {
                // The popup queue advances here; queueRunnable posts this action.
                execPopQueue(queue)
            }
            //延迟上传存储的测量数据
            "ACTION_UPLOAD_STORAGE_DATA_SUCCESS" -> {
                // Upload of stored measurements is delayed 300 ms after the success event.
                mHandler.postDelayed({
                    presenter.uploadStorageMeasuredData()
                }, 300)
            }
            "action_app_on_foreground" -> {//切到前台拉取身高测量数据
                // Runs only for an initialized user: pulls height-device history and the user list
                // each time the app returns to the foreground.
                if (UserManager.checkUserInit()) {
                    QNLoggerUtils.d(TAG, "拉取身高测量数据")
                    HeightDeviceSyncHelper.getHeightRecordHistory(UserManager.curUser.mainUserId)
                    //拉取用户列表
                    UserInfoSyncHelper.getUserInfoList()
                }
            }
            "action_authorization_request_from_rpk" -> {
                //小米卡片授权秤数据同步请求
                if (MiWearHelper.tipDialog != null && MiWearHelper.tipDialog!!.isShowing) {
                    // Stops a second authorization dialog from stacking on top of one that is
                    // already visible.
                    return
                }

                // The dialog is built on the current top activity, so it appears over whatever
                // screen is showing. It is stored in MiWearHelper.tipDialog so the guard above
                // sees it next time.
                MiWearHelper.tipDialog = SimpleMessageDialog.Builder(QNActivityUtils.getTopActivity())
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.rpk_authorization_tip))
                        .setOkButtonBgColor(R.color.MB)
                        .setPositive(getString(R.string.authorize_to_sync), object : com.yolanda.health.qingniuplus.base.dialog.BaseDialog.ItemOnClickListener {
                            override fun onItemClick() {
                            }
                        })
                        .setNegative(getString(R.string.ignore), null)
                        .build()

                MiWearHelper.tipDialog?.show()
            }
            "action_popup_prize_dialog" -> {
                //抽奖弹框
                val onPrizeBean = Gson().fromJson(event.t as String, OnPrizeBean::class.java)
                mTakePrizeDialog.setCount(onPrizeBean.count)
                if (onPrizeBean.isPopup == 1 && onPrizeBean.count > 0) {
                    mTakePrizeDialog.show()
                }
            }
        }
    }

    /**
     * 检查厂商通道传入的推送消息，解析出跳转链接
     */
    private fun checkVendorIntent() {
        // Reads JMessageExtra from the current intent and takes n_extras.url after a 500 ms delay.
        // If n_extras is missing, the null object throws inside the try and the error is only
        // logged. A missing url yields an empty string, which doPushUrlJump ignores. The raw
        // message is logged in every case.
        val message = intent.extras?.getString("JMessageExtra") ?: ""

        if (!TextUtils.isEmpty(message)) {
            try {
                val json = JSONObject(message)
                val nExtras = json.optJSONObject("n_extras")
                val url = nExtras.optString("url")
                mHandler.postDelayed({
                    doPushUrlJump(url, false)
                }, 500)
            } catch (e: Exception) {
                QNLoggerUtils.e(TAG, "检查厂商通道失败 " + e)
            }

        }
        QNLoggerUtils.e(TAG, "厂商通道获取到 " + message)
    }

    /**
     * 根据链接中的tab参数切换页面
     *
     * @param data
     */
    private fun handleH5Data(data: Uri?) {
        // Acts only when the URI has a tab query parameter; a null URI or no parameter does
        // nothing. Example: ?tab=shop selects index 1. An unrecognised value still hides every
        // fragment and shows none, and mCurrentIndex keeps its old value.
        val path = data?.getQueryParameter("tab")
        if (path != null) {//解析出首页参数
            QNLoggerUtils.d("path", path)
            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)
            when (path) {
                "main" -> {
                    mCurrentIndex = 0
                    if (mHealthFragment != null) {
                        transaction.show(mHealthFragment!!)
                        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_health_fragment_resume"))
                    } else {
                        mHealthFragment = HealthFragment.getInstance()
                        transaction.add(R.id.frame_layout, mHealthFragment!!, "healthFragment")
                    }
                    changeTabSelector(0)
                }
                "shop" -> {
                    mCurrentIndex = 1

                    val item = H5TabItem()
                    item.url = "/qnplus_shop.html?type=hide_return"
                    if (mHtml5Fragment == null || transaction.show(mHtml5Fragment!!) == null) {
                        mHtml5Fragment = ShopFragment.getInstance()
                        transaction.add(R.id.frame_layout, mHtml5Fragment!!, "chartFragment")
                    }
                    changeTabSelector(1)
                }
                "community" -> {
                    mCurrentIndex = 2
                    if (mCommunityFragment == null || transaction.show(mCommunityFragment!!) == null) {
                        mCommunityFragment = CommunityFragment.getInstance()
                        transaction.add(R.id.frame_layout, mCommunityFragment!!, "communityFragment")
                    }
                    changeTabSelector(2)
                }
                "mine" -> {
                    mCurrentIndex = 3

                    if (mNewMineFragment == null || transaction.show(mNewMineFragment!!) == null) {
                        mNewMineFragment = MineFragment.getInstance()
                        transaction.add(R.id.frame_layout, mNewMineFragment!!, "mineFragment")
                    }
                    changeTabSelector(3)
                }
            }
            // Unlike onClick, this commit tolerates state loss, so it doesn't throw if called
            // after state was saved. It also doesn't rearm the timer job.
            transaction.commitAllowingStateLoss()
            if (mCurrentIndex != 0) {
                //停止扫描
                mScanPresenter.stopScan()
                ScaleMeasureConnectionCenter.disconnect()
            } else {
                mScanPresenter.startScan()
            }
        }
    }


    /**
     * 执行h5或native通过H5Activity跳转
     * @param url 原始跳转链接
     * @param immersion 是否开启沉浸式
     */
    private fun doPushUrlJump(url: String, immersion: Boolean) {
        // Strings starting with the app scheme are opened as a view intent, with two exceptions.
        // The home/main link does nothing, and the measure link opens the device list when no
        // scale is bound. Any other value loads in Html5Activity, and a value not starting with
        // http is treated as relative. Example: /a.html becomes Api.getH5Url() + /a.html.
        QNLoggerUtils.d("qzx", "执行通知推送的页面跳转, url = $url    isImmersion = $immersion")
        if (TextUtils.isEmpty(url)) {
            return
        }
        if (url.startsWith("qnplus")) {
            if (url == "qnplus://home?tab=main") {
                QNLoggerUtils.d("qzx", "执行通知推送的页面跳转, url.equals(\"qnplus://home?tab=main\")")
                return
            } else if (url == "qnplus://device/measure") {
                val scaleUserList: List<DeviceInfoBean> =
                        ScaleRepositoryImpl.fetchDeviceList(UserManager.masterUser.mainUserId, 0)
                if (scaleUserList.isEmpty()) {
                    //秤列表为空，跳转至我的设备列表
                    startActivity(Html5Activity.getCallIntent(this, "/mine_devices.html", false, false))
                    return
                }
            }

            val uri = Uri.parse(url)
            val intent = Intent()
            intent.data = uri
            // The intent carries only the data URI. If nothing can handle it, startActivity throws
            // ActivityNotFoundException.
            mContext.startActivity(intent)
        } else {
            val requestUrl = if (!url.startsWith("http")) {//说明是相对路径
                Api.getH5Url() + url
            } else {
                url
            }
            startActivity(Html5Activity.getCallIntent(mContext, requestUrl, immersion, false))
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {

    }

    /**
     * Holds the coroutine started by initBugTimerJob. removeBugTimerJob cancels it and sets it to
     * null, and onPause and leaving the health tab both do that.
     */
    private var mBugTrackTimerJob: Job? = null

    private fun removeBugTimerJob() {
        mBugTrackTimerJob?.cancel()
        mBugTrackTimerJob = null
    }

    /**
     * Cancels any earlier job, then starts a new one only when measuring is allowed, Bluetooth and
     * location permissions are granted, location and Bluetooth are on, and the master user has at
     * least one matching bound device. The job runs on the IO dispatcher and waits one second.
     */
    private fun initBugTimerJob() {
        mBugTrackTimerJob?.cancel()
        if (!isCanMeasure() || !BleUtils.hasBlePermission(this) || !BleUtils.hasLocationPermission(this) || !BleUtils.isLocationOpen(this) || !BleUtils.isEnable(this)) {
            return
        }
        if (ScaleRepositoryImpl.fetchDeviceList(UserManager.masterUser.mainUserId, 0).isEmpty()) {
            return
        }
        mBugTrackTimerJob = GlobalScope.launch(Dispatchers.IO) {
            delay(1000)
        }
    }

    /**
     * Clearing isResume here makes later startScan and execPopQueue calls no-ops until the next
     * resume.
     */
    override fun onPause() {
        super.onPause()
        mHandler.removeCallbacks(queueRunnable)
        isResume = false
        mScanPresenter.stopScan()
        removeBugTimerJob()
    }

    /**
     * Stops the food scale, food broadcast scan and tape services first, then sets isResume before
     * startScan, because isCanMeasure needs it. It also resets MEASURE_TYPE to 0 so isHomePage can
     * pass, and installs the edit-finish listener that onDestroy clears.
     */
    override fun onResume() {
        super.onResume()
        ScaleFoodBroadcastService.stopFoodScan(this)
        ScaleFoodietManager.getInstance(this).stopConnect()
        TapeBleService.stop(this)
        presenter.resume()
        isResume = true
        startScan()
        UserManager.switchMasterUser()
        MeasureDataManager.MEASURE_TYPE = 0
        MeasureDataManager.setMeasureEditFinishListener(object : MeasureEditFinishListener {
            override fun onAllocationDataFinish(userId: String, bleScaleData: BleScaleData?) {
                mMeasureTipsPresenter.toAllocationData(userId, bleScaleData)
            }

            override fun onMeasureEditFinish(userId: String, bleScaleData: BleScaleData?) {
                mMeasureTipsPresenter.judgeIsExceptionData(userId, bleScaleData)
            }
        })
        // The bound flag is one-shot: it is reset before the dialog is shown, so the dialog
        // appears on one resume only.
        if (SystemConfigRepositoryImpl.getBooleanValue("key_eight_electrodes_device_has_bind", false)) {
            SystemConfigRepositoryImpl.saveValue("key_eight_electrodes_device_has_bind", false)
            mHomeTipsDialog.show()
        }
        // The first call here builds the lazy queue. A non-empty queue is triggered through the
        // bus; otherwise the guide check runs directly.
        if (!queue.isEmpty()) {
            mHandler.post(queueRunnable)
        } else {
            GuideHelper.checkAndShow(this)
        }
        // Clears any listener left by another screen, so off-home readings are dropped until
        // something registers again.
        MeasureDataManager.setMeasureListener(null)
        initBugTimerJob()

        //刷新首页数据
        if (mCurrentIndex == 0) {
            presenter.refreshMainPageData()
        }
    }

    /**
     * Posts the bus action that onFetchBusMsg turns into execPopQueue. Going through the bus means
     * the queue runs only if this activity is resumed when the event arrives.
     */
    private val queueRunnable: () -> Unit = {
        //通知执行弹框队列
        EventBusHelper.post("action_excu_pop_queue")
    }

    /**
     * 初始化设备选择
     */
    private fun isShowChoiceDevice() {
        // Checks scales, the two listed device-type groups, the bound wrist and height devices for
        // the master user. Only when all are empty does it go to device choice, and it skips that
        // when that screen is already on top. In that case the queue is not advanced either.
        // Otherwise the queue moves on.
        val scaleUserList: List<DeviceInfoBean> = ScaleRepositoryImpl.fetchDeviceList(UserManager.masterUser.mainUserId)
        val wristUserList: List<DeviceInfoBean> = ScaleRepositoryImpl.fetchDeviceList(UserManager.masterUser.mainUserId, 4)
        val smartBandUserList: List<DeviceInfoBean> = ScaleRepositoryImpl.fetchDeviceList(UserManager.masterUser.mainUserId, 5)
        val bindWrist: WristbandBindBean? = WristRepositoryImpl.fetchBindWrist(UserManager.masterUser.mainUserId)
        val heightModelList: ArrayList<HeightModelBean> = HeightDeviceRepositoryImpl.fetchDeviceList(UserManager.masterUser.mainUserId)

        if (scaleUserList.isEmpty() && wristUserList.isEmpty() && smartBandUserList.isEmpty() && bindWrist == null && heightModelList.isEmpty()) {
            //未绑定任何设备时跳转设备选择页
            if (QNActivityUtils.getTopActivity() !is DeviceChoiceActivity) {
                SystemConfigRepositoryImpl.saveValue(
                        "show_guidance", false, UserManager.masterUser.userId, 0
                )
                navigate(DeviceChoiceActivity.getCallIntent(this, true))
            }
        } else {
            mHandler.post(queueRunnable)
        }
    }

    private fun doConnectWrist() {
        // Looks the wrist up by the master user's userId and connects only when one is bound.
        val temp = WristRepositoryImpl.fetchBindWrist(UserManager.masterUser.userId)
        if (temp != null) {
            WristUtils.connectWrist(this, temp)
        }
    }

    /**
     * Wires the scale presenter's user-creation callbacks. Only a successful creation does
     * anything here.
     */
    private fun initListener() {
        mMeasurePresenter.setOnConnectScaleListener(object : ScaleMeasurePresenterImpl.OnConnectScaleListener {
            override fun userVisitFailed() {

            }

            override fun userVisitSuccess() {

            }

            override fun fetchSecretKeyFailed() {

            }

            fun canNotCreatScaleUser(talNumber: Int, mac: String) {
                if (!BaseApplication.isNowInBackground() && QNActivityUtils.getTopActivity() is MainActivity && QNActivityUtils.getTopActivity() !is NewMeasureActivity) {
                    navigate(ScaleUserInsufficientActivity.getCallIntent(this@MainActivity, talNumber, mac))
                }
            }

            override fun creatScaleUserSuccess() {
                // Starts the bound-scale sync for the current user with the creation type tag.
                SyncBindScaleHelper.startSyn(this@MainActivity, UserManager.curUser.userId, "type_create_scale_user")
            }

            override fun creatScaleUserFailed() {
            }
        })
    }

    fun onGetStableWeight(mac: String, weight: Double) {
    }

    /**
     * Ignores readings while the eight-electrode dialog is showing. Otherwise every reading goes
     * to the measure listener, and a positive weight on the home or tips screen opens the
     * measuring flow. Example: weight 0 is only forwarded. 62.5 with the tips screen on top posts
     * the bus event instead of starting NewMeasureActivity.
     */
    fun fetchUnsteadyWeight(weight: Double, accuracyFlag: Int, device: DeviceInfoBean) {
        if (EightResOverwriter.mainNotConductData()) {
            QNLogUtils.logAndWrite(TAG, "主页拒绝接收不稳定数据")
            return
        }
        if (!mHomeTipsDialog.isShowing()) {//八电极提示框弹出时不处理
            MeasureDataManager.getMeasureListener()?.onUnsteadyWeight(weight, accuracyFlag)
            if (isHomePage() || isMeasureTipsActivityOnTop()) {
                if (weight > 0) {
                    if (isMeasureTipsActivityOnTop()) {
                        //测量提示页在最上层时，通知其跳转到测量界面
                        EventBusHelper.post(
                                BusMsgModel<Any>(
                                        "action_will_start_new_measure_activity",
                                        device
                                )
                        )
                    } else {//跳转到测量页
                        startActivityWithAnim(
                                NewMeasureActivity.getCallIntent(this, device),
                                ActivityAnimType.ANIM_ALPHA_IN
                        )
                    }
                    QNLogUtils.logAndWrite(TAG, "我启动了测量界面")
                    ThirdSdkUtil.mobclickAgentOnEvent(this, "Mode_weight_direct_weighing_measurement")
                    ThirdSdkUtil.mobclickAgentOnEvent(this, "Mode_weight_click_weighing_measurement_success")
                }
            }
        }
    }

    /**
     * Marks the main page as gone first, then dismisses both dialogs and detaches the four
     * presenters. It then unregisters the SMS observer, the local receiver and the two global
     * receivers, tells measuring screens to finish, resets health-index state and disconnects the
     * wrist before the framework teardown.
     */
    protected override fun onDestroy() {
        BaseApplication.setMainPageAlive(false)

         MeasureDataManager.setBabyMeasureInDependent(false)
        mHomeTipsDialog.dismiss()
        mTakePrizeDialog.dismiss()
        presenter.detachView()
        mDevicePresenter.detachView()
        mScanPresenter.detachView()
        mMeasurePresenter.detachView()
        if (smsContentObserver != null) {
            this.contentResolver.unregisterContentObserver(smsContentObserver!!)
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        mGlobalLocalBroadcastReceiver?.unregister(this)
        mGlobalNormalBroadcastReceiver?.unregister(this)
        MeasureDataManager.setMeasureEditFinishListener(null)
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_measure_force_finish"))
        HealthIndexUtils.initialize()
        WristUtils.disconnectWrist(this)
        WristHandlerManager.isNeedReconnectWrist = true
        super.onDestroy()
    }

    /**
     * 申请短信读取权限
     */
    private fun requestSMSPermission() {
        // Needs a wrist bound to the current user, and returns early when the observer already
        // exists. Without the permission it asks first and registers only if granted; a denial
        // leaves it unregistered, and an error is only printed. The observer watches the SMS
        // content URI including descendants.
        val wristBindBean = WristRepositoryImpl.fetchBindWrist(UserManager.curUser.userId)
        if (wristBindBean == null) {
            return
        }

        if (smsContentObserver != null) {
            //已注册
            return
        }
        if (!PermissionTools.rxGranted(this, Manifest.permission.READ_SMS)) {
            PermissionTools.rxPermission(this, Manifest.permission.READ_SMS).subscribe(Consumer<PermissionState> {
                if (it.isGranted) {
                    smsContentObserver = SMSContentObserver(mBandHandler)
                    val uri = Uri.parse("content://sms/")
                    this.contentResolver.registerContentObserver(uri, true, smsContentObserver!!)
                }
            }, Consumer<Throwable> {
                it.printStackTrace()
            })
        } else {
            smsContentObserver = SMSContentObserver(mBandHandler)
            val uri = Uri.parse("content://sms/")
            this.contentResolver.registerContentObserver(uri, true, smsContentObserver!!)
        }

    }

    /**
     * One-time setup. It requests storage/media and notification permissions, resets several
     * stored flags and registers the receivers. It then starts the presenters' loading, opens the
     * health tab, applies any deep-link tab and push URL, sets the crash-report user or shows the
     * protocol dialog, syncs deleted users and checks vendor push extras.
     */
    override fun initData() {
        // From API 33 the image-read permission replaces the legacy external-storage write
        // permission. Both results are ignored.
        val permissionPic = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }

        if (!PermissionTools.rxGranted(this, permissionPic)) {
            PermissionTools.rxPermission(this, permissionPic)
                    .subscribe({
                    }, {
                    })
        }
        // The notification permission is requested only on API 33 and later, where it exists.
        PermissionTools.checkPermissionWithVersionCode(
                this,
                Build.VERSION_CODES.TIRAMISU,
                Manifest.permission.POST_NOTIFICATIONS
        ) {
        }
        MeasureDataManager.setBabyMeasureInDependent(false)

        //初始化将是否蓝牙校准状态置为false
        SystemConfigRepositoryImpl.saveValue(
                "key_is_ble_check",
                false,
                "",
                0
        )

        //初始化将是否为轻牛用户置为false
        QNLoggerUtils.e("qzx", "将是否是轻牛用户置为false")
        SystemConfigRepositoryImpl.saveValue(
                "is_qn_user",
                false
        )

        //初始化手环判断是否需要ota升级
        BandConfigRepositoryImpl.saveValue("wrist_is_ota", false, "", 0)
        SystemConfigRepositoryImpl.saveValue("is_show_wrist_dfu_dialog", true, "", 0)

        //注册广播
        val filter = IntentFilter("devicebroadcast_change_device")
        filter.addAction("broadcast_device_disconnect")
        filter.addAction("broadcast_show_measure")
        filter.addAction("broadcast_show_change")
        filter.addAction("broadcast_new_heart_rate_measure")
        filter.addAction("broadcast_play_sound")
        filter.addAction("broadcast_has_bind_wrist")
        filter.addAction("broadcast_unbind_wrist")
        // Local broadcasts only; these are unregistered in onDestroy with the same manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter)
        mGlobalLocalBroadcastReceiver = GlobalLocalBroadcastReceiver()
        mGlobalLocalBroadcastReceiver?.register(this)
        mGlobalNormalBroadcastReceiver = GlobalNormalBroadcastReceiver()
        mGlobalNormalBroadcastReceiver?.register(this)
        WristHandlerManager.setWristHandler(mBandHandler)
        presenter.initData()
        presenter.isShowPriority()

        //请求短信权限
        requestSMSPermission()

        //如果绑定了手环,则初始化手环的相关设置
        presenter.isInitWristRelateSettings(this)

        //初始化设备列表数据
        mDevicePresenter.fetchDeviceList(UserManager.curUser.mainUserId)

        //检查token
        presenter.checkToken(UserManager.curUser.mainUserId)

        //拉取当天的运动心率数据
        presenter.fetchToDaySportHeartRate()

        //拉取手环相关数据
        presenter.fetchWristData(this)


        getBlePermission()


        //自动拉取首页banner
        presenter.fetchLaunchBanner()
        NewBannerUtils.fetchAppBanner(this)
        mScanPresenter.initData()
        mMeasurePresenter.initData()

        // The health tab is shown before handleH5Data, so a deep-link tab replaces it in a later
        // transaction rather than leaving the container empty.
        showMeasureTab(0)

        handleH5Data(intent.data)


        initListener()

        QNLoggerUtils.uploadLogFile()

        // Unlike onNewIntent, both this jump URL and checkVendorIntent at the end run here, so an
        // intent carrying both can trigger two jumps.
        var jumpUrl = intent.getStringExtra("key_jump_url") ?: ""
        if (!TextUtils.isEmpty(jumpUrl)) {
            //OPPO手机固定跳转至健康生活主页
            if (Build.BRAND == "OPPO") {
                QNLoggerUtils.d("qzx", "执行通知推送的页面跳转, OPPO手机让其固定跳转至健康生活主页")
                startActivity(Html5Activity.getCallIntent(mContext, "/heathy_life_home.html?user_id=" + UserManager.masterUser.mainUserId, true))
            } else {
                doPushUrlJump(jumpUrl, intent.getBooleanExtra("extra_h5_immersion", false))
            }
        }

        // With the third-party SDKs initialized, the crash report is tagged with the master user
        // id. Otherwise the protocol dialog opens unless its shown flag is already stored.
        if (BaseApplication.hasInitSDK) {
            CrashReport.setUserId(UserManager.masterUser.userId)
        } else {
            if (!SystemConfigRepositoryImpl.getBooleanValue("protocol_privicy_dialog_showed", false)) {
                ProtocolAndPrivicyDialog(mContext).show()
            }
        }
        //同步需要删除的用户
        DeleteUserSyncHelper.syncAllNeedDeleteUser()
        checkVendorIntent()
    }

    override fun onSwitchCurrentDevice() {
    }

    override fun getMContext(): Context {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Tab buttons share onClick, while the quick-center button has its own handler. The alive flag
     * set here is cleared at the start of onDestroy.
     */
    override fun initView() {
        main_btn.setOnClickListener(this)
        shop_btn.setOnClickListener(this)
        community_btn.setOnClickListener(this)
        mine_btn.setOnClickListener(this)
        quick_enter_btn.setOnClickListener { doClickQuickCenter() }
        BaseApplication.setMainPageAlive(true)
    }

    override fun onGetDeviceList(list: List<DeviceInfoBean>) {
    }

    override fun onGetDeviceListError(message: String) {
    }
    /**
     * Results go only to the registered listeners; the superclass implementation is not called.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mOnActivityResultListeners.forEach {
            it.onResult(requestCode, resultCode, data)
        }
    }

    /**
     * 显示快捷中心，隐藏轻牛底部TabBar
     */
    private fun isShowTabBtn(isShow: Boolean) {
        // INVISIBLE keeps the buttons' space in the layout and stops them taking clicks while the
        // overlay is open. add_iv rotates between 0 and 45 degrees over 100 ms, in the direction
        // matching the new state.
        if (isShow) {
            main_btn.visibility = View.VISIBLE
            shop_btn.visibility = View.VISIBLE
            community_btn.visibility = View.VISIBLE
            mine_btn.visibility = View.VISIBLE
            val animator = ObjectAnimator.ofFloat(add_iv, "rotation", 45f, 0f)
            animator.duration = 100
            animator.start()
        } else {
            main_btn.visibility = View.INVISIBLE
            shop_btn.visibility = View.INVISIBLE
            community_btn.visibility = View.INVISIBLE
            mine_btn.visibility = View.INVISIBLE
            val animator = ObjectAnimator.ofFloat(add_iv, "rotation", 0F, 45f)
            animator.duration = 100
            animator.start()
        }
    }

    /**
     * Sets index 0 and shows or creates the health fragment, broadcasting a resume to an existing
     * one. It commits allowing state loss and, unlike a tab click, leaves scanning and the timer
     * job alone.
     */
    private fun showMeasureTab(healthIndex: Int) {
        mCurrentIndex = 0
        val transaction = supportFragmentManager.beginTransaction()

        hideFragments(transaction)
        if (mHealthFragment != null) {
            transaction.show(mHealthFragment!!)
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_health_fragment_resume"))
        } else {
            mHealthFragment = HealthFragment.getInstance()
            transaction.add(R.id.frame_layout, mHealthFragment!!, "healthFragment")
        }
        changeTabSelector(0)
        transaction.commitAllowingStateLoss()
    }

    /**
     * 显示切换Tab
     */
    private fun showChangeTab() {
        // Selects index 1 and shows or creates the shop fragment. changeTabSelector then applies
        // the shop status-bar style.
        mCurrentIndex = 1
        val transaction = supportFragmentManager.beginTransaction()
        val item = H5TabItem()
        item.url = "/qnplus_shop.html?type=hide_return"
        hideFragments(transaction)
        if (mHtml5Fragment == null || transaction.show(mHtml5Fragment!!) == null) {
            mHtml5Fragment = ShopFragment.getInstance()
            transaction.add(R.id.frame_layout, mHtml5Fragment!!, "chartFragment")
        }
        changeTabSelector(1)
        transaction.commitAllowingStateLoss()
    }

    /**
     * 显示发现Tab
     */
    private fun showCommunityTab() {
        // Selects index 2 with the same show-or-add pattern and a state-loss-tolerant commit.
        mCurrentIndex = 2
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        if (mCommunityFragment == null || transaction.show(mCommunityFragment!!) == null) {
            mCommunityFragment = CommunityFragment.getInstance()
            transaction.add(R.id.frame_layout, mCommunityFragment!!, "communityFragment")
        }
        changeTabSelector(2)
        transaction.commitAllowingStateLoss()
    }

    /**
     * 显示我的Tab
     */
    private fun showMineTab() {
        // Selects index 3 with the same show-or-add pattern and a state-loss-tolerant commit.
        mCurrentIndex = 3
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        if (mNewMineFragment == null || transaction.show(mNewMineFragment!!) == null) {
            mNewMineFragment = MineFragment.getInstance()
            transaction.add(R.id.frame_layout, mNewMineFragment!!, "mineFragment")
        }
        changeTabSelector(3)
        transaction.commitAllowingStateLoss()
    }

    override fun doOnMeasureFinish(data: BleScaleData) {
        // The shorter overload is used here, whereas fetchMeasureData passes two explicit false
        // flags.
        mDispatchPresenter.doOnAdultMeasureFinish(this@MainActivity, data)
    }

    override fun showMeasureException(bundle: Bundle) {
        // Opens the exception screen with the bundle as given and the fade-in animation.
        startActivityWithAnim(MeasureDataExceptionActivity.getCallIntent(this, bundle), ActivityAnimType.ANIM_ALPHA_IN)
    }

    fun fetchStorageData(datas: List<ScaleMeasuredBean>) {
        // Hands stored offline readings to the presenter for upload.
        presenter.uploadStorageData(datas)
    }

    companion object {
        /**
         * These values equal the tag strings passed to transaction.add for each fragment.
         */
        private const val ALIAS_QUICK_CENTER = "quickCenterFragment"
        private const val ALIAS_HEALTH = "healthFragment"
        private const val ALIAS_CHANGE = "chartFragment"
        private const val ALIAS_COMMUNITY = "communityFragment"
        private const val ALIAS_MINE = "mineFragment"

        fun getCallIntent(context: Context): Intent {
            // Plain explicit intent with no extras or flags; callers add any deep-link data
            // themselves.
            return Intent(context, MainActivity::class.java)
        }
    }
}
