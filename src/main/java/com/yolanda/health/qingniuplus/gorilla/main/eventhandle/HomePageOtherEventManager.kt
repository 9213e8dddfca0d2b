/*
 * Coordinates the main screen's lifecycle side work. On create, it restores the master user, runs
 * version-upgrade migrations and registers local broadcast receivers for OTA and wristband events.
 * It then routes whatever deep link, browser link, push payload or launcher ad the launching
 * intent carries. Resume, new-intent and destroy repeat or undo parts of that work. Routes end in
 * tab switches on MainComposeActivity, the in-app web bridge, implicit Intents for qnplus URIs,
 * Html5Activity pages, dialogs or native flows. The singleton holds the shared state: a
 * main-thread handler for delayed jumps, two wristband receivers (non-null only while registered),
 * a cached BandHandler and a first-resume flag.
 */
package com.yolanda.health.qingniuplus.gorilla.main.eventhandle

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.internal.telephony.ITelephony
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.dravanex.tape.ble.TapeBleService
import com.dravanex.wrist.app.WristSendManager
import com.dravanex.wrist.model.WristHeartModel
import com.dravanex.wrist.model.WristHeartRemind
import com.dravanex.wrist.model.WristInfo
import com.dravanex.wrist.model.WristSectionState
import com.dravanex.wrist.model.response.BindPhoneInfo
import com.dravanex.wrist.model.response.WristRealData
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.alarm.QNAlarmManager
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.banner.bannerClick
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.ui.NewWristScanActivity
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.BleCheckFlow
import com.yolanda.health.qingniuplus.gorilla.main.dialog.HomePageDialogManager
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardType
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataUtils
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationBarManager
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationItem
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequest
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.YLDeviceEnum
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager
import com.yolanda.health.qingniuplus.gorilla.user.constant.UserFlowPageType
import com.yolanda.health.qingniuplus.gorilla.user.flow.AddVisitorFlow
import com.yolanda.health.qingniuplus.gorilla.user.flow.pet.PetInformationFlow
import com.yolanda.health.qingniuplus.h5.ui.activity.H5CameraActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.NewMeasureActivity
import com.yolanda.health.qingniuplus.measure.util.HeightLimitDataUtils
import com.yolanda.health.qingniuplus.mine.ui.activity.NewCompleteUserInfoActivity
import com.yolanda.health.qingniuplus.system.audio.PlaySoundUtils
import com.yolanda.health.qingniuplus.system.consts.SystemConst
import com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper
import com.yolanda.health.qingniuplus.util.UpgradeHelper
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.BpgUnbindDialog
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wristband.WristUtils
import com.yolanda.health.qingniuplus.wristband.receiver.WristDataReceiver
import com.yolanda.health.qingniuplus.wristband.receiver.WristStateReceiver
import com.yolanda.health.qingniuplus.wristband.service.SyncBindWristHelper
import com.yolanda.health.qingniuplus.wristband.service.SyncWristDataHelper
import com.yolanda.health.qingniuplus.wristband.util.AlarmClockUtils
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils
import com.yolanda.health.qingniuplus.wristband.util.BandHandler
import com.yolanda.health.qingniuplus.wristband.util.WristHandlerManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import org.json.JSONObject
import kotlin.math.abs

object HomePageOtherEventManager {

    /**
     * Log tag passed to the logging calls in this object, including from the wristband listeners
     * and endCall.
     */
    internal val TAG = "HomePageEventManager"

    /**
     * Main-looper handler built on first use. Every delayed action here is posted on it, so all of
     * them run on the UI thread: the user-info prompt, the vendor push jump and the launcher ad
     * click.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Both wristband receivers stay null while unregistered. isInitWristRelateSettings treats
     * either one being non-null as already registered, and unRegisterWristReceiver nulls each one
     * after removing it.
     */
    private var mWristStateReceiver: WristStateReceiver? = null
    private var mWristDataReceiver: WristDataReceiver? = null

    /**
     * Built by getBandHandler from the first Activity passed in; later calls reuse that instance
     * rather than building one for the new activity.
     */
    private var mBandHandler: BandHandler? = null


    /**
     * True until the first onMainActivityResume finishes, and never set back, so the resume path
     * tries the launcher-ad jump once per process.
     */
    private var mIsMainPageFirstResume = true

    /**
     * Returns the cached BandHandler, creating it from the given activity only when none exists
     * yet.
     */
    private fun getBandHandler(activity: Activity): BandHandler {
        if (mBandHandler == null) {
            mBandHandler = BandHandler(activity)
        }
        return mBandHandler!!
    }

    /**
     * Handles two local broadcasts. action_wsp_ota asks the server for version info and shows the
     * OTA dialog over the current top activity only when the callback reports true.
     * action_wrist_ota shows the DFU dialog for the MAC in extra_wrist_ota_mac, and is skipped
     * when no context is supplied.
     */
    private val mOTAReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "action_wsp_ota" -> {
                    HomePageNetRequest.getDeviceVersionInfo {
                        if (it) {
                            HomePageDialogManager.showWSPOtaDialog(QNActivityUtils.getTopActivity())
                        }
                    }
                }
                "action_wrist_ota" -> {
                    val macAddress = intent.getStringExtra("extra_wrist_ota_mac")
                    if (context != null) {
                        HomePageDialogManager.showDfuDialog(context, macAddress)
                    }
                }
            }
        }
    }

    fun requestSMSPermission(activity: FragmentActivity) {
    }

    // 处理 mainActivity onCreate
    fun onMainActivityCreate(context: Activity, intent: Intent?) {
        // 温馨提示 wrist 会用到 UserManager 操作内容 所以必须初始化用户信息
        UserManager.initMasterUser()
        // Everything below that reads UserManager.masterUser or curUser assumes the master user is
        // both loaded and selected as current by this point.
        UserManager.switchMasterUser()

        //检查用户信息是否初始化
        if (!UserManager.masterUser.hasInitialize()) {
            // When the master profile is not filled in, the completion screen opens one second
            // later. The current user id is read when the delay fires, not when it is scheduled.
            mHandler.postDelayed({
                val tempUserId = UserManager.curUser.userId
                context.startActivity(NewCompleteUserInfoActivity.getCallIntent(context, tempUserId))
            }, 1000)
        }

        //初始化用户默认的导航列表
        initUserDefaultSetting()

        // Cleared on every create, so the BLE check flag never carries over from a previous
        // launch.
        SystemConfigRepositoryImpl.saveValue("key_is_ble_check", false, "", 0)

        // 判断是否需要弹出使用小助手的弹窗
        val isQnUser = SystemConfigRepositoryImpl.getBooleanValue("is_qn_user", false)
        // The one-shot is_qn_user flag is converted into IS_NEED_SHOW_USE_HELP_DIALOG and then
        // cleared, so only the first create that sees it requests the help prompt.
        if (isQnUser) {
            SystemConfigRepositoryImpl.saveValue("IS_NEED_SHOW_USE_HELP_DIALOG", true)
            SystemConfigRepositoryImpl.saveValue("is_qn_user", false)
        }

        // 用来记录是否需要显示 DFU 更新弹窗
        BandConfigRepositoryImpl.saveValue("wrist_is_ota", false, "", 0)
        // Together with the wrist_is_ota reset above, every launch starts with no wristband OTA
        // marked and the DFU dialog allowed; onBindPhoneInfo reads wrist_is_ota later.
        SystemConfigRepositoryImpl.saveValue("is_show_wrist_dfu_dialog", true, "", 0)

        // 记录版本号，适配老版本升级
        var oldVersion = SystemConfigRepositoryImpl.getStringValue("last_app_version", "", "")
        // The previous value is read before being overwritten, so the checks below compare the
        // last launched version with this one. On a fresh install oldVersion is empty, and
        // compareVersionWithVersionName("", "3.11.0") gives -1, so upgrade-only steps also run on
        // first install.
        SystemConfigRepositoryImpl.saveValue("last_app_version", "4.21.1", "", 1)
        QNLogUtils.logAndWrite(TAG, "旧版本oldVersion: $oldVersion   当前版本curVersion: 4.21.1")
        var curVersion = "4.21.1"
        // Fires only when crossing 3.11.0. Old 3.10.2 gives -1 against 3.11.0 and current 4.21.1
        // gives 1, so guidance is flagged for the master user; the next launch reads 4.21.1 as old
        // and skips it.
        if (compareVersionWithVersionName(curVersion, "3.11.0") >= 0 &&
            compareVersionWithVersionName(oldVersion, "3.11.0") < 0
        ) {
            SystemConfigRepositoryImpl.saveValue("SHOW_GUIDANCE", true, UserManager.masterUser.userId, 1)
        }

        if (compareVersionWithVersionName(curVersion, "3.15.0") >= 0 &&
            compareVersionWithVersionName(oldVersion, "3.15.0") < 0
        ) {
            // On the 3.15.0 upgrade, only a user whose unit config is stored as false is switched
            // to jin. The default true leaves users with no stored value unchanged.
            if (!SystemConfigRepositoryImpl.getBooleanValue(SystemConst.USER_UNIT_CONFIG, true, UserManager.masterUser.userId)) {
                UnitUtils.setUserWeightUnit(WeightUnit.UNIT_JIN);
            }
        }

        // 缓存启动后的广告到本地
        val json = SystemConfigRepositoryImpl.getStringValue("all_banner", "")
        // Banner JSON stashed under all_banner is handed to NewBannerUtils once, then the key is
        // emptied so the next create does not parse it again. A null or empty advertisement list
        // skips the save but still clears the key.
        if (!TextUtils.isEmpty(json)) {
            val appBannerBean = JsonUtils.jsonToBean(json, AppBannerBean::class.java)
            val all_banner = appBannerBean.getAdvertisements()
            if (!(all_banner == null || all_banner.isEmpty()))
                NewBannerUtils.saveBanners(all_banner)
            SystemConfigRepositoryImpl.saveValue("all_banner", "")
        }

        //  如果非游客登录 开启极光的通知
        if (!UserManager.isVerifyUser()) {
            // When UserManager.isVerifyUser() is false, push is resumed and the master user id is
            // set as the alias with sequence 1. Otherwise the alias is deleted and push is
            // stopped.
            ThirdSdkUtil.jPushInterfaceResumePush(context.applicationContext)
            ThirdSdkUtil.jPushInterfaceSetAlias(context.applicationContext, 1, UserManager.masterUser.userId)
        } else {
            ThirdSdkUtil.jPushInterfaceDeleteAlias(context.applicationContext, 1)
            ThirdSdkUtil.jPushInterfaceStopPush(context.applicationContext)
        }

        // The logger identity prefers the phone number and falls back to the user id when the
        // phone is null or empty, since TextUtils.isEmpty treats both as empty.
        val logUserName = if (!TextUtils.isEmpty(UserManager.masterUser.phone))
            UserManager.masterUser.phone
        else
            UserManager.masterUser.userId
        QNLoggerUtils.setUserInfo(logUserName, "DravaNexPlus")

        // 初始化 ota 接收器
        val filter = IntentFilter()
        filter.addAction("action_wrist_ota")
        filter.addAction("action_wsp_ota")
        // Unregistering first keeps repeated creates from registering mOTAReceiver twice.
        // LocalBroadcastManager simply returns when asked to remove a receiver it does not hold.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mOTAReceiver)
        LocalBroadcastManager.getInstance(context).registerReceiver(mOTAReceiver, filter)
        // tdee 加载身高配置文件
        HeightLimitDataUtils.initLimitJson(context)
        // 初始化手环设置
        WristHandlerManager.setWristHandler(getBandHandler(context))
        // Registers the wristband receivers only when a wristband is bound; the Boolean result is
        // ignored here.
        isInitWristRelateSettings(context)
        // 处理网页跳转
        handleH5Data(context, context.intent.data)
        // 更新喝水提醒
        QNAlarmManager.getInstance(context).updateWaterRemindAlarm()
        // 处理从浏览器点击链接进入 APP 的跳转
        handleBrowsableOpenApp(context, intent)
        // 处理启动页广告跳转
        handleLauncherAdvertJump(context, intent)
        // 检测 H5 资源更新情况
        checkH5ResourceIsUpdate()
    }

    // 处理 MainActivity onDestroy
    fun onMainActivityDestory(context: Activity) {
        // Disconnects the wristband and flags it for reconnection, then removes both wristband
        // receivers so the next create registers fresh ones. mOTAReceiver stays registered until
        // the next create replaces it.
        WristUtils.disconnectWrist(context)
        WristHandlerManager.isNeedReconnectWrist = true
        unRegisterWristReceiver(context)
    }

    // 处理 MainActivity onNewIntent
    fun onMainActivityNewIntent(context: Activity, intent: Intent?) {
        // Only one of three sources is routed, in priority order: a data URI, then a
        // local-notification key_jump_url, then a vendor-channel JMessageExtra. The browser-link
        // check at the end runs regardless.
        val data = intent?.data
        val localPushJumpString = intent?.getStringExtra("key_jump_url") ?: ""

        val bundle = intent?.extras
        val vendorPushJumpString = bundle?.getString("JMessageExtra") ?: ""

        if (data != null) {
            handleH5Data(context, data)
        } else if (localPushJumpString.isNotEmpty()) {
            checkLocalNoticeIntent(context, localPushJumpString, false)
        } else if (vendorPushJumpString.isNotEmpty()) {
            checkVendorIntent(context, vendorPushJumpString)
        }
        // 处理从浏览器点击链接进入 APP 的跳转
        handleBrowsableOpenApp(context, intent)
    }

    // 检查本地推送的跳转
    private fun checkLocalNoticeIntent(context: Context, jMessage: String, isImmersion: Boolean) {
        // When Build.BRAND equals "OPPO" exactly, the payload URL is ignored and the healthy-life
        // home module opens with the master main user id. Other brands go through doPushUrlJump
        // with isJiguang false.
        if (!TextUtils.isEmpty(jMessage)) {
            if (Build.BRAND == "OPPO") {  //OPPO手机让其固定跳转至健康生活主页
                QNLoggerUtils.d(TAG, "执行通知推送的页面跳转, OPPO手机让其固定跳转至健康生活主页")
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-life/heathy-life-home.html?user_id=${UserManager.masterUser.mainUserId}"))
            } else {
                doPushUrlJump(context, false, jMessage, isImmersion)
            }
        }
    }

    // 检查厂商通道的跳转
    private fun checkVendorIntent(context: Context, jMessage: String) {
        if (!TextUtils.isEmpty(jMessage)) {
            try {
                // The vendor payload is JSON whose n_extras object holds url. A missing object or
                // key gives an empty url, which doPushUrlJump drops after logging. Malformed JSON
                // is logged and no jump is scheduled.
                val json = JSONObject(jMessage)
                val n_extras = json.optJSONObject("n_extras")
                val url = n_extras?.optString("url") ?: ""

                // 延迟 500ms 再跳转
                mHandler.postDelayed({
                    doPushUrlJump(context, true, url, false)
                }, 500);
            } catch (e: Exception) {
                QNLoggerUtils.e(TAG, "检查厂商通道失败 $e")
            }
            // Set for any non-empty payload, whether the jump was scheduled or parsing failed.
            BaseApplication.isNormalStart = true
        }
        QNLoggerUtils.e(TAG, "厂商通道获取到 $jMessage")
    }

    // 处理网页跳转
    private fun handleH5Data(context: Activity, data: Uri?) {
        if (data == null) {
            return
        }
        QNLoggerUtils.d("handleH5Data", "data = $data")
        QNLoggerUtils.d("handleH5Data", "data.query = ${data.query}")
        // Any of these five hosts shows the navigation bar before the tab switch; any other host
        // leaves the screen untouched.
        val shortcutList = mutableListOf<String>(
            "home", "mall", "weight_service", "community", "profile"
        )
        if (shortcutList.contains(data.host)) {
            NavigationBarManager.viewModel?.changeNavigationBarShow(true)
        }

        // Each branch acts only when the activity is a MainComposeActivity; for any other activity
        // the as? cast yields null and nothing happens.
        when (data.host) {
            "home" -> {
                (context as? MainComposeActivity)?.setNavigationItem(NavigationItem.HOME)
            }
            "mall" -> {
                (context as? MainComposeActivity)?.setNavigationItem(NavigationItem.WELFARE)
            }
            "weight_service" -> {
                var targetUrl = ""
                // For a URI with host weight_service and query id=5, targetUrl becomes the
                // weight-mode page with ?id=5. A null or blank query leaves it empty, so only the
                // tab changes.
                if (data.query?.isNotBlank() == true) {
                    targetUrl = "/modules/qn-plus-modules/modules-weight-mode/weight-mode-home.html?${data.query}"
                }
                (context as? MainComposeActivity)?.setNavigationItem(NavigationItem.WEIGHT_SERVICE, targetUrl)
            }
            "profile" -> {
                var targetUrl = ""
                if (data.query?.isNotBlank() == true) {
                    targetUrl = "/modules/qn-plus-modules/modules-app/mine.html?${data.query}"
                }
                (context as? MainComposeActivity)?.setNavigationItem(NavigationItem.MINE, targetUrl)
            }
            "community" -> {
                var targetUrl = ""
                if (data.query?.isNotBlank() == true) {
                    // Unlike the other tabs, the community target always puts the master user_id
                    // before the incoming query.
                    targetUrl = "/modules/qn-plus-modules/modules-community/home.html?user_id=${UserManager.masterUser.userId}&${data.query}"
                }
                (context as? MainComposeActivity)?.setNavigationItem(NavigationItem.DISCOVER, targetUrl)
            }
        }
    }

    // 处理浏览器点击链接进入 APP 的跳转
    private fun handleBrowsableOpenApp(context: Activity, intent: Intent?) {
        if (intent == null || !intent.hasExtra("browsable_open_app")) {
            return
        }

        // A null extra string leaves uri null. Every lookup below then yields null, and the else
        // branch finds no redirect, so nothing happens.
        val uri = intent.getStringExtra("browsable_open_app")?.let { Uri.parse(it) }
        val pushType = uri?.getQueryParameter("push_type")
        QNLoggerUtils.recordLog("push", "浏览器 打开 APP 的情况， pushType: $pushType    uri： $uri")

        // widget_action wins over push_type: drink, measure and food each open their screen and
        // return before push_type is examined.
        val widgetAction = uri?.getQueryParameter("widget_action")
        when (widgetAction) {
            "drink" -> {
                val targetUrl = "/modules/qn-plus-modules/modules-drink/drink-water-management.html?user_id=${UserManager.masterUser.userId}"
                loadByInsideBridge(NavigateBean(targetUrl))
                return
            }
            "measure" -> {  //测量
                context.startActivity(MeasureTipsActivity.getCallIntent(context))
                return
            }
            "food" -> { //饮食
                // Requires the activity to be a FragmentActivity. The food camera page opens only
                // when camera permission is granted, with the transition animation turned off.
                PermissionCenter.requestCameraPermission(context as FragmentActivity) {
                    if (it) {
                        context.startActivity(H5CameraActivity.getCallIntent(context, "/modules/qn-plus-modules/modules-food/food-discern.html?type=food", "food_takePhoto"))
                        context.overridePendingTransition(0, 0)
                    }
                }
                return
            }
        }

        // A missing or non-numeric push_type falls to the else branch, so a plain redirect or url
        // parameter is still followed.
        when (pushType?.toIntOrNull()) {
            1 -> { // 收到未知数据的推送
                HomePageNetRequest.fetchUnknownMeasureData()
                QNLoggerUtils.d("push", "收到未知数据的推送")
            }
            2 -> { // 收到已知数据的推送
                SyncMeasureDataHelper.startSyn(context, 2, UserManager.curUser.mainUserId)
                QNLoggerUtils.d("push", "收到已知数据的推送")
            }
            3 -> { // 收到身高测量数据
                // A missing user_id returns from the whole method, not just this branch; type 9
                // returns the same way for each of its three parameters.
                val userId = uri?.getQueryParameter("user_id") ?: return
                QNLoggerUtils.d("push", "收到身高测量数据")
                HeightDeviceSyncHelper.getHeightRecordHistory(userId)
                UserInfoSyncHelper.getUserInfoList()
            }

            9 -> {  //血压计设备解绑
                val deviceModel = uri?.getQueryParameter("device_model") ?: return
                val deviceMac = uri?.getQueryParameter("mac") ?: return
                val content = uri?.getQueryParameter("content") ?: return
                QNLoggerUtils.d("push", "收到血压计设备解绑的推送")
                // The BPG update broadcast goes out before the dialog appears. The dialog's
                // positive button opens the device list module.
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("devicebroadcast_update_bpg"))
                BpgUnbindDialog.Builder(context)
                    .setTitle(context.getString(R.string.tips))
                    .setDeviceMsg("设备: $deviceModel")
                    .setMacMsg("MAC地址: $deviceMac")
                    .setMessage(content)
                    .setPositive(context.getString(R.string.i_see), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-devices/device-list.html"))
                        }
                    })
                    .setOkButtonBgColor(R.color.MB)
                    .build()
                    .show()
            }

            else -> {
                // redirect is preferred over url. For example, push_type=7 with url=X and no
                // redirect follows X.
                val redirectUrl = uri?.getQueryParameter("redirect") ?: uri?.getQueryParameter("url") ?: null
                if (redirectUrl != null) {
                    redirectInApp(context, redirectUrl)
                }
            }
        }
    }

    /**
     * Checks run in order and the first match wins. Any URL containing modules/, new-bridge or
     * household_manual is handled as an in-app module, even one starting with qnplus. Specific
     * qnplus routes then map to native flows or fixed modules, other qnplus URIs become implicit
     * Intents, and everything else opens in Html5Activity.
     */
    private fun redirectInApp(context: Context, redirectUrl: String) {
        if (redirectUrl.contains("modules/") || redirectUrl.contains("new-bridge") || redirectUrl.contains("household_manual")) {
            val uri = Uri.parse(redirectUrl)
            val isKeyboardResize = (uri.getQueryParameter("isKeyboardResize"))?.toIntOrNull()

            // user_id is joined with & when a query already exists and with ? otherwise.
            // isKeyboardResize falls back to 0 when absent or non-numeric.
            var fullUrl = if (redirectUrl.contains("?")) {
                "${redirectUrl}&user_id=${UserManager.masterUser.userId}"
            } else {
                "${redirectUrl}?user_id=${UserManager.masterUser.userId}"
            }
            loadByInsideBridge(NavigateBean(fullUrl, keyboardResize = isKeyboardResize ?: 0))
        } else if (redirectUrl.startsWith("qnplus://device/measure")) {  //跳转设备列表
            val uri = Uri.parse(redirectUrl)
            val isKeyboardResize = (uri.getQueryParameter("isKeyboardResize"))?.toIntOrNull()

            loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-devices/device-list.html", keyboardResize = isKeyboardResize ?: 0))
        } else if (redirectUrl.startsWith("qnplus://device/bluetooth_test")) {  //跳转蓝牙环境检测
            BleCheckFlow.start()
        } else if (redirectUrl.startsWith("qnplus://scale/weight_trend")) {  //跳转变化趋势
            var queryParams = ""
            if (redirectUrl.contains("?")) {
                queryParams = redirectUrl.substring(redirectUrl.indexOf("?"), redirectUrl.length)
            }

            val finalUrl = "/modules/qn-plus-modules/modules-measure-records/change-trend-entry.html" + queryParams //处理get请求路径

            val uri = Uri.parse(redirectUrl)
            val isKeyboardResize = (uri.getQueryParameter("isKeyboardResize"))?.toIntOrNull()
            loadByInsideBridge(NavigateBean(finalUrl, keyboardResize = isKeyboardResize ?: 0))
        } else if (redirectUrl.startsWith("qnplus://user/add_visitor")) {
            AddVisitorFlow.startFlow()
        } else if (redirectUrl.startsWith("qnplus://user/add_pet")) {
            PetInformationFlow.startFlow(UserFlowPageType.ADD_PET_INFORMATION)
        } else if (redirectUrl.startsWith("qnplus://user/profile/edit_pet")) { //编辑宠物信息
            val uri = Uri.parse(redirectUrl)
            PetInformationFlow.startFlow(UserFlowPageType.EDIT_PET_INFORMATION, uri.getQueryParameter("user_id") ?: "")
        } else if (redirectUrl.startsWith("qnplus")) {
            val intent = Intent()
            val uri = Uri.parse(redirectUrl)
            context.startActivity(intent.apply { data = uri })
        } else {
            val queryParamsList = HashMap<String, String>().apply {
                put("user_id", UserManager.masterUser.userId)
                // 商城的网址处理
                if (isShopUrl(redirectUrl)) {
                    put("redirect", "product")
                    put("token", SystemConfigRepositoryImpl.getToken().accessToken)
                }
            }
            // 使用带参数的地址访问
            val fullUrl = StringBuilder(redirectUrl)
                .append(if (redirectUrl.contains("?")) "&" else "?")
                .append(queryParamsList.entries.joinToString("&") { "${it.key}=${it.value}" })
                .toString()

            // Immersion mode is on only when the original URL has immersion=1; any other value or
            // none turns it off.
            context.startActivity(
                Html5Activity.getCallIntent(
                    context, fullUrl, Uri.parse(redirectUrl).getQueryParameter("immersion")?.toIntOrNull() == 1
                )
            )
        }
    }

    /**
     * Matches the host exactly or as a subdomain, ignoring case. shop.example and m.shop.example
     * match, but notshop.example does not, because the suffix must start with a dot. A URL without
     * a host returns false.
     */
    private fun isShopUrl(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return listOf("shop.example", "staging-shop.example").any {
            host.equals(it, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true)
        }
    }

    // 处理启动页广告跳转
    private fun handleLauncherAdvertJump(context: Activity, intent: Intent?) {
        // Both extras must be present. They are removed after reading, so a later call on the same
        // intent, such as the one from onMainActivityResume, returns early. The banner click runs
        // 500 ms later and only when NewBannerUtils finds a matching banner.
        if (intent == null || !intent.hasExtra("launcher_advert_ad_id") || !intent.hasExtra("launcher_advert_placement_id")) {
            return
        }
        val adId = intent.getStringExtra("launcher_advert_ad_id") ?: ""
        val placementId = intent.getStringExtra("launcher_advert_placement_id") ?: ""
        intent.removeExtra("launcher_advert_ad_id")
        intent.removeExtra("launcher_advert_placement_id")
        QNLoggerUtils.recordLog("push", "处理启动页广告跳转, adId: $adId   placementId: $placementId")

        val bannerBean = NewBannerUtils.fetchBannerWithBannerId(adId, placementId)
        if (bannerBean != null) {
            mHandler.postDelayed({ bannerClick(context, bannerBean) }, 500);
        }
    }

    // 处理推送地址的跳转
    fun doPushUrlJump(context: Context, isJiguang: Boolean, url: String, isImmersion: Boolean) {
        // user_id is appended before the empty check, so an empty url is logged and then dropped.
        // Routing order: qnplus links, the unknown-data list, the member centre page, any modules/
        // path, then everything else as a web page.
        val urlParam = if (url.contains("?")) "&" else "?"
        var tempUrl = url + "${urlParam}user_id=${UserManager.masterUser.userId}"

        QNLoggerUtils.d(TAG, "执行通知推送的页面跳转, url = $url    isImmersion = $isImmersion")

        if (TextUtils.isEmpty(url)) return

        if (tempUrl.startsWith("qnplus")) {
            // Only vendor pushes, where isJiguang is true, act on the home main-tab link; local
            // pushes stop here.
            if (!isJiguang && tempUrl.contains("qnplus://home?tab=main")) {
                QNLoggerUtils.d(TAG, "执行通知推送的页面跳转, url.equals(\"qnplus://home?tab=main\")")
                return
            }
            // 去测量时没有绑定的秤，跳转设备列表
            if (tempUrl.contains("qnplus://device/measure")
                && ScaleRepositoryImpl.fetchDeviceList(UserManager.masterUser.mainUserId, 0).isEmpty()
            ) {
                // A measure link when the master user's main id has no scale in the device list
                // goes to the device list module instead.
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-devices/device-list.html"))
                return
            }

            // Other qnplus links are started as implicit Intents with the user_id-augmented URI.
            val uri = Uri.parse(tempUrl)
            val intent = Intent()
            intent.data = uri
            context.startActivity(intent)
        } else if (tempUrl.contains("/unkown_list.html")) {  //未知数据列表
            loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-weight-mode/unknow-data.html"))
        } else if (tempUrl.contains("/modules_member_centre.html")) {
            // Relative member-centre paths get Api.h5Url prepended. Immersion is on when the URL
            // has immersion=1 or the caller asked for it, and the last getCallIntent argument is
            // false.
            if (!tempUrl.startsWith("http")) {
                tempUrl = Api.h5Url + tempUrl
            }

            val isNeedImmersion = (Uri.parse(tempUrl).getQueryParameter("immersion") == "1") || isImmersion
            context.startActivity(Html5Activity.getCallIntent(context, tempUrl, isNeedImmersion, false))
        } else if (tempUrl.contains("modules/")) {
            // Any modules/ path goes through the in-app bridge with user_id already added.
            loadByInsideBridge(NavigateBean(tempUrl))
        } else {
            // Everything else is treated as a web page. A relative /a.html?x=1 becomes Api.h5Url +
            // /a.html?x=1&user_id=<id> before being opened.
            if (!tempUrl.startsWith("http")) {
                tempUrl = Api.h5Url + tempUrl
            }

            val isNeedImmersion = (Uri.parse(tempUrl).getQueryParameter("immersion") == "1") || isImmersion
            context.startActivity(Html5Activity.getCallIntent(context, tempUrl, isNeedImmersion, false))
        }
    }

    // 处理 MainActivity onResume
    fun onMainActivityResume(context: Activity) {
        // Re-selects the master user on every resume, so a screen that changed curUser hands
        // control back with the master user current again.
        UserManager.initMasterUser()
        UserManager.switchMasterUser()

        // 停止食物秤的扫描与连接，停止围尺服务
        ScaleFoodBroadcastService.stopFoodScan(context)
        ScaleFoodietManager.getInstance(context).stopConnect()
        TapeBleService.stop(context)
        // Requires an AppCompatActivity; the screenshot window is initialised again on every
        // resume.
        HomePageDialogManager.initScreenShotWindow(context as AppCompatActivity)

        // 首次 resume 时处理启动页广告的跳转
        if (mIsMainPageFirstResume) {
            handleLauncherAdvertJump(context, context.intent)
        }
        // Cleared after the first resume whether or not a launcher ad was found.
        mIsMainPageFirstResume = false
    }

    // 检测 H5 资源更新情况
    private fun checkH5ResourceIsUpdate() {
        // The stored H5 version is replaced and need_clear_webview_cache is set when no version is
        // stored or UpgradeHelper.compareVersion(old, "4.21.1") returns 1. The flag is read back
        // afterwards, so a true value left from an earlier launch still sets
        // CustomWebView.needClearWebViewCache; this method never sets it to false.
        val oldH5Version = SystemConfigRepositoryImpl.getStringValue("local_update_h5_version", "", "")
        QNLoggerUtils.recordLog(QNLogConstant.TAG_BLE, "checkH5ResourceIsUpdate， 检查H5资源更新情况，旧版本: $oldH5Version    新版本: 4.21.1")
        if (TextUtils.isEmpty(oldH5Version) || UpgradeHelper.compareVersion(oldH5Version, "4.21.1") == 1) {
            SystemConfigRepositoryImpl.saveValue("local_update_h5_version", "4.21.1")
            SystemConfigRepositoryImpl.saveValue("need_clear_webview_cache", true)
        }
        val needClearWebviewCache = SystemConfigRepositoryImpl.getBooleanValue("need_clear_webview_cache", false)
        QNLoggerUtils.recordLog(QNLogConstant.TAG_BLE, "checkH5ResourceIsUpdate， 是否需要去清理WebView缓存: $needClearWebviewCache")
        if (needClearWebviewCache) {
            CustomWebView.needClearWebViewCache = true
        }
    }

    // 处理绑定了新的手环但是之前参数没初始化的情况
    internal fun initWristSetting(protectiveContext: Context) {
        // Returns without sending anything when the master user has no bound wristband.
        val wrist = WristRepositoryImpl.fetchBindWrist(UserManager.masterUser.userId) ?: return

        val firmwareRevision = wrist.firmwareRevision
        val wristBleType = wrist.internalModel
        // 老型号及固件版本小于 12 的 0003 型号走老方法
        val useOldMethod = "0000" == wristBleType
                || "0001" == wristBleType
                || "0002" == wristBleType
                || ("0003" == wristBleType && firmwareRevision < 12)

        // Internal models 0000 to 0002, and 0003 below firmware 12, use the per-setting calls. For
        // example, 0003 with firmware 11 takes that path, while 0003 with firmware 12 or any other
        // model uses syncFastSetting. The sedentary reminder and max heart-rate interval are sent
        // before the branch, so both paths receive them.
        val manager = WristSendManager.getInstance(protectiveContext)
        // 其他配置
        manager.setSedentaryRemind(BandConfigUtils.initSedentary())
        manager.setMaxHeartRateInterval(BandConfigUtils.initMaxHeartRate())
        if (useOldMethod) {
            QNLoggerUtils.d(TAG, "同步设置, 走老方法")

            // 通用
            manager.syncUserInfo(BandConfigUtils.initWristUser())
            // 运动目标
            manager.setSetpGoal(BandConfigUtils.initSportGoal())
            // 自动测量
            manager.setHeartRateCheck(BandConfigUtils.initHeartRateStatus())
            // 亮屏
            manager.setHandRecognizeMode(BandConfigUtils.initBrightenScreenStatus())
            // 寻找手机
            manager.setFindPhone(BandConfigUtils.initFindPhoneStatus())
            //断连提醒
            manager.setLostRemind(true)
        } else {
            QNLoggerUtils.d(TAG, "同步设置, 走新方法")

            // The newer path packs everything into one WristSectionState. Each unit flag is
            // inverted from the stored config: a stored 0 is sent as 1, and any other value as 0.
            val sectionState = WristSectionState()
            // 通用
            val wristUser = BandConfigUtils.initWristUser()
            sectionState.setAge(DateUtils.getAgePreciseDay(wristUser.birthday))
            sectionState.setGender(wristUser.gender)
            sectionState.setHeight(wristUser.height)
            sectionState.setWeight(wristUser.weight)
            // 时间设置
            sectionState.setTimeUnit(if (BandConfigUtils.initDayTime() == 0) 1 else 0)
            // 国际化
            sectionState.setLanguageUnit(if (BandConfigUtils.initLanguage() == 0) 1 else 0)
            // 测量单位
            sectionState.setWeightUnit(if (BandConfigUtils.initLength() == 0) 1 else 0)
            // 运动目标
            sectionState.setSportGoal(BandConfigUtils.initSportGoal().getSportGoal())
            // 自动测量
            sectionState.setEnableAutoHeart(BandConfigUtils.initHeartRateStatus())
            // 亮屏
            sectionState.setEnableRecognition(BandConfigUtils.initBrightenScreenStatus())
            // 断连提醒
            sectionState.setEnableLost(true)
            // 寻找手机
            sectionState.setEnableFind(BandConfigUtils.initFindPhoneStatus())
            // Sent as a single sync call, where the older path issues one call per setting.
            manager.syncFastSetting(sectionState)
        }
        // 同步一次手环的健康数据
        manager.syncAllHeathData(false)
        // 初始化默认时钟
        initAlarmSetting(protectiveContext, manager)
    }

    // 处理 wrist 的广播监听
    fun isInitWristRelateSettings(protectiveContext: Context): Boolean {
        // Returns false and removes any registered wristband receivers when nothing is bound.
        // Returns true either when receivers already exist or after registering both. The firmware
        // update check runs only on the registering path.
        val mainUserId = UserManager.masterUser.userId
        val wrist = WristRepositoryImpl.fetchBindWrist(mainUserId) ?: run {
            unRegisterWristReceiver(protectiveContext)
            return false
        }
        // 如果已经注册了监听，就不再注册
        if (mWristDataReceiver != null || mWristStateReceiver != null) {
            return true
        }
        HomePageNetRequest.fetchWristUpdateVersion(wrist.internalModel)
        // 接收监听
        val ifw = IntentFilter()
        ifw.addAction("action_ble_state")
        ifw.addAction("action_wrist_state")
        // onWristReady handles binding. A wristband with no stored WristInfo is bound without a
        // user id. A known one is bound to the master user, with heart alarm and auto-measure
        // settings, only when WristUtils.isWillGoWrist() is true. Every case then requests
        // wristband info and the same-phone check, whose replies arrive in the data receiver
        // below.
        mWristStateReceiver = WristStateReceiver(object : WristStateReceiver.WristStateListener {
            override fun onWristState(type: Int) {

            }

            override fun onWristDfu(mac: String?) {
                HomePageDialogManager.showDfuDialog(protectiveContext, mac)
            }

            override fun onWristReady() {
                val manager = WristSendManager.getInstance(protectiveContext)
                // Looked up using the scaleName and internalModel of the wristband captured when
                // the receiver was built.
                val newVar = WristRepositoryImpl.fetchWristInfo(wrist.scaleName, wrist.internalModel)

                if (newVar == null) {
                    // 新设备
                    manager.bindWrist(null)
                } else {
                    if (WristUtils.isWillGoWrist()) {
                        // 老设备 绑定主用户
                        manager.bindWrist(UserManager.masterUser.userId)
                        // 心率报警
                        val heart = WristHeartRemind()
                        heart.setEnable(BandConfigUtils.initWarnOpen())
                        heart.setHeartRateValue(BandConfigUtils.initWarnNum())
                        manager.setHeartRateRemind(heart)
                        // 自动测量
                        val heartMode = WristHeartModel()
                        heartMode.setHeartInterval(BandConfigUtils.initAutoMeasureInterval())
                        heartMode.setAuto(BandConfigUtils.initHeartRateStatus())
                        manager.setHeartRateObserverMode(heartMode)
                    } else {
                        manager.bindWrist(null)
                    }
                }

                // 初始化其他
                manager.getWristInfo()

                // 检查是否为同一部手机绑定
                manager.checkSameBindPhone()
            }
        })

        // The !! holds because the field was assigned just above on this same call path.
        LocalBroadcastManager.getInstance(protectiveContext).registerReceiver(mWristStateReceiver!!, ifw)
        Log.e("IdoReceiveManager", "mWristStateReceiver")

        val ifw2 = IntentFilter()
        ifw2.addAction("action_decode_data")
        // The connect-band page opens with show_type 1 for a long-press request and show_type 2
        // when the band is bound elsewhere. It does not open while the top activity is the scan
        // screen or either measure screen.
        mWristDataReceiver = WristDataReceiver(object : WristDataReceiver.WristDataListener {
            override fun onWristNeedLongPress() {
                val curActivity = QNActivityUtils.getTopActivity()
                val isInWristFindDeviceActivity = curActivity is NewWristScanActivity
                        || curActivity is NewMeasureActivity
                        || curActivity is MeasureTipsActivity
                if (isInWristFindDeviceActivity) {
                    return
                }
                val uri = Uri.parse("qnplus://device/connect/band?show_type=1")
                val intent = Intent().apply { data = uri }
                protectiveContext.startActivity(intent)
            }

            override fun onWristBindOther() {
                // Reconnection is switched off before the screen check, so it stays off even when
                // no page opens.
                WristHandlerManager.isNeedReconnectWrist = false
                val curActivity = QNActivityUtils.getTopActivity()
                val isInWristFindDeviceActivity = curActivity is NewWristScanActivity
                        || curActivity is NewMeasureActivity
                        || curActivity is MeasureTipsActivity
                if (isInWristFindDeviceActivity) {
                    return
                }
                val uri = Uri.parse("qnplus://device/connect/band?show_type=2")
                val intent = Intent().apply { data = uri }
                protectiveContext.startActivity(intent)
            }

            override fun onFindPhone() {
                PlaySoundUtils.playVoice(null, "TIP_FIND_PHONE")
            }

            override fun onUnFindPhone() {
                PlaySoundUtils.stopVoice()
            }

            override fun onNeedEndCallPhone() {
                endCall(protectiveContext)
            }

            override fun onFetchWristData() {
                // Syncs use the master user id captured at registration, not the id current when
                // the event arrives.
                SyncWristDataHelper.startSyn(protectiveContext, 0, mainUserId)
            }

            override fun onFetchRealTimeData(wristRealData: WristRealData) {
            }

            override fun onFetchWristInfo(info: WristInfo) {
                // Every wristband info reply triggers a bind sync for that same captured user id.
                SyncBindWristHelper.startSyn(protectiveContext, mainUserId)
            }

            override fun onBindPhoneInfo(info: BindPhoneInfo) {
                // needInit starts true when the current and last bind ids match. It is forced true
                // while wrist_is_ota is set, then forced false when the bound MAC differs from
                // latest_wrist_mac. True only syncs health data; false resends every setting
                // through initWristSetting. For example, same phone with a new wristband: the ids
                // match, the MAC differs, so settings are reinitialised.
                var needInit = info.getCurBindId() == info.getLastBindId()

                // 如果是 手环请求 OTA 升级了 就不去同步设置了
                val isWristOta = BandConfigRepositoryImpl.getBooleanValue("wrist_is_ota", false)
                if (isWristOta) {
                    needInit = true
                }
                val curBind = WristRepositoryImpl.fetchBindWrist(mainUserId)
                // 上次绑定的手环 mac
                val latest_wrist_mac = SystemConfigRepositoryImpl.getStringValue("latest_wrist_mac", "", mainUserId)
                if (needInit && latest_wrist_mac != curBind?.mac) {
                    QNLoggerUtils.d(TAG, "虽然是同一个手机，但是绑定的是不同的手环")
                    needInit = false
                }
                // The current MAC is saved after the comparison, so the next reply compares
                // against this wristband.
                SystemConfigRepositoryImpl.saveValue("latest_wrist_mac", curBind!!.mac, mainUserId)

                if (needInit) {
                    WristSendManager.getInstance(protectiveContext).syncAllHeathData(false)
                } else {
                    initWristSetting(protectiveContext)
                }
            }
        })

        LocalBroadcastManager.getInstance(protectiveContext).registerReceiver(mWristDataReceiver!!, ifw2)

        return true
    }

    // 初始化手环默认闹钟
    private fun initAlarmSetting(protectiveContext: Context, manager: WristSendManager) {
        // First writes the default alarm into slots 1 to 10 (index + 1), then sends whatever
        // alarms BandConfigUtils.initAlarmClocks returns, after the defaults.
        for (index in 0 until 10) {
            val wakeAlarm = AlarmClockUtils.defaultAlarmClock(protectiveContext)
            wakeAlarm.index = index + 1
            manager.setAlarmRemind(AlarmClockUtils.transformToWristAlarm(wakeAlarm))
        }
        BandConfigUtils.initAlarmClocks(protectiveContext).forEach { manager.setAlarmRemind(it) }
    }

    private fun unRegisterWristReceiver(protectiveContext: Context) {
        // Each receiver is removed and nulled on its own, so calling this with nothing registered
        // does nothing.
        if (mWristStateReceiver != null) {
            LocalBroadcastManager.getInstance(protectiveContext).unregisterReceiver(mWristStateReceiver!!)
            mWristStateReceiver = null
        }

        if (mWristDataReceiver != null) {
            LocalBroadcastManager.getInstance(protectiveContext).unregisterReceiver(mWristDataReceiver!!)
            mWristDataReceiver = null
        }
    }

    // 挂断电话
    fun endCall(protectiveContext: Context) {
        // Fetches the telephony binder through reflection on android.os.ServiceManager and calls
        // endCall on it. Any exception on that path is only logged. Afterwards, whatever happened,
        // the wristband is also told to hang up when key_call_phone_status is true for the current
        // user.
        try {
            // 通过反射获取 ITelephony
            val serviceManagerClass = Class.forName("android.os.ServiceManager")
            val getService = serviceManagerClass.getMethod("getService", String::class.java)
            val binder = getService.invoke(null, Context.TELEPHONY_SERVICE) as IBinder
            val telephony = ITelephony.Stub.asInterface(binder)
            telephony.endCall()
            Log.d(TAG, "调用挂断电话")
        } catch (e: Exception) {
            Log.e(TAG, e.toString());
        }

        val isNeedHangup = BandConfigRepositoryImpl.getBooleanValue(
            "key_call_phone_status", false, UserManager.curUser.userId
        )
        if (isNeedHangup) {
            WristSendManager.getInstance(protectiveContext).hangUp()
        }
    }

    // 检查用户是否没有绑定任何设备
    fun isNoBindDevice(): Boolean {
        //体重体脂，血压计，身高仪，手环里是否有设备
        val scaleList = ScaleRepositoryImpl.fetchBindDeviceList(UserManager.masterUser.userId)
        val bpgDevice = BpgRepositoryImpl.fetchRealBindBpgDevice()
        val heightList = HeightDeviceRepositoryImpl.fetchDeviceList(UserManager.masterUser.userId)
        val wrist = WristRepositoryImpl.fetchBindWrist(UserManager.masterUser.userId)
        // True only when all four device sources are empty; any one bound device makes it false.
        return scaleList.isEmpty() && bpgDevice == null && heightList.isEmpty() && wrist == null
    }

    // 把心率和睡眠加入健康卡片并同步到服务端
    fun updateUserHelthCard() {
        // Heart and sleep are appended, and distinct() drops duplicates while keeping first-seen
        // order, so cards already present keep their positions. The local setting changes only
        // when the server reply is non-null.
        val localList = YLHealthDataUtils.getHealthDataCardDatas().toMutableList()
        localList.add(YLHealthDataCardType.YLHealthDataCardTypeHeart)
        localList.add(YLHealthDataCardType.YLHealthDataCardTypeSleep)
        HomePageNetRequest.updateUserHelthPlan(health_card = YLHealthDataUtils.transformHealthDataCardTypeListToString(localList.distinct())) {
            if (it != null) {
                val setting = UserSettingManager.fetchUserSetting()
                setting.health_card = it.health_card
                UserSettingManager.updateUserSetting(setting)
            }
        }
    }

    // 初始化用户默认的导航列表
    private fun initUserDefaultSetting() {
        // The server health_card is copied locally first, even when empty. When both tools and
        // cards are non-empty, the server setting is saved whole. Otherwise only the empty parts
        // get defaults, the non-empty ones are sent as null, and plan, tools and cards from the
        // reply are saved. Default tools are built from bound device types in the listed order,
        // and default cards come from getHealthDataCardDatas.
        HomePageNetRequest.fetchUserSettingV3 {
            if (it != null) {
                // 判断工具集是否需要选择默认的
                val isHealthToolDataEmpty = TextUtils.isEmpty(it.health_tool)
                // 判断健康卡片是否需要选择默认的
                val isHealthCardDataEmpty = TextUtils.isEmpty(it.health_card)
                // 更新本地的健康卡片
                val userSetting = UserSettingManager.fetchUserSetting()
                userSetting.health_card = it.health_card

                UserSettingManager.updateUserSetting(userSetting)
                // 工具集和卡片都有数据时直接保存
                if (!isHealthToolDataEmpty && !isHealthCardDataEmpty) {
                    UserSettingManager.updateUserSetting(it)
                } else {
                    var health_tool: String? = null
                    if (isHealthToolDataEmpty) {
                        health_tool = UserSettingManager.buildHomeToolsStringIfBindDevice(
                            listOf(
                                YLDeviceEnum.SCALE,
                                YLDeviceEnum.BPM,
                                YLDeviceEnum.WRIST,
                                YLDeviceEnum.NECK_MASSAGER,
                                YLDeviceEnum.KITCHEN,
                                YLDeviceEnum.ROPE,
                                YLDeviceEnum.FASCIAL_GUN,
                                YLDeviceEnum.RULER,
                                YLDeviceEnum.HEIGHT_METER
                            )
                        )
                    }
                    var health_card: String? = null
                    // 体检卡片，用户没有的时候给默认的卡片数据
                    if (isHealthCardDataEmpty) {
                        health_card = YLHealthDataUtils.transformHealthDataCardTypeListToString(YLHealthDataUtils.getHealthDataCardDatas())
                    }

                    HomePageNetRequest.updateUserHelthPlan(health_card = health_card, health_tool = health_tool) {
                        if (it != null) {
                            userSetting.health_plan = it.health_plan
                            userSetting.health_tool = it.health_tool
                            userSetting.health_card = it.health_card

                            UserSettingManager.updateUserSetting(userSetting)
                        }
                    }
                }
            }
        }
    }
}

/**
 * 比较两个版本名称大小
 *  * 1：versionName1 较大
 *  * 0：相等
 *  * -1：versionName1 较小
 *
 * @return 比较结果
 */
fun compareVersionWithVersionName(versionName1: String, versionName2: String): Int {
    // Equality is checked first, so two blank names give 0. Next, a blank or dot-free second name
    // makes the first larger, and then a blank or dot-free first name makes it smaller. For
    // example, ("4.21.1", "") is 1, ("", "3.11.0") is -1, and ("3", "3.0") is -1.
    if (versionName1 == versionName2) {
        return 0
    } else if (versionName2.isBlank() || !versionName2.contains(".")) {
        return 1
    } else if (versionName1.isBlank() || !versionName1.contains(".")) {
        return -1
    } else {
        // Each dot-separated part is parsed with toInt, so a non-numeric part such as "2a" throws
        // NumberFormatException.
        val oldList = mutableListOf<Int>()
        oldList.addAll(versionName1.split(".").map { it.toInt() })
        val newList = mutableListOf<Int>()
        newList.addAll(versionName2.split(".").map { it.toInt() })
        // The shorter list is padded with zeros, so "1.2" and "1.2.0" compare as equal (0), and
        // "1.2" against "1.2.1" gives -1.
        val distince = abs(oldList.size - newList.size)
        for (index in 0 until distince) {
            if (oldList.size > newList.size) {
                newList.add(0)
            } else if (oldList.size < newList.size) {
                oldList.add(0)
            }
        }
        // Compares part by part as integers and stops at the first difference. For example, 4.21.1
        // against 3.15.0 returns 1 at the first part, and 3.9 against 3.15 returns -1 because 9 <
        // 15.
        for (index in 0 until oldList.size) {
            if (oldList[index] > newList[index]) {
                return 1
            } else if (oldList[index] < newList[index]) {
                return -1
            }
        }
        return 0
    }
}
