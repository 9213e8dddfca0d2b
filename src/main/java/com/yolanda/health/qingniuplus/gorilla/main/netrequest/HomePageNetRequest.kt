/*
 * Sends the home page's network requests and hands each answer to its own handler object. Each
 * method reads what it needs from SystemConfigRepositoryImpl, UserManager or a local repository.
 * It then builds a parameter map or JSON body and subscribes a handler to the observable returned
 * by one of the lazily created API stores, so control returns before any answer arrives. State
 * shared between calls lives in the per-user SystemConfigRepositoryImpl keys:
 * saveIncrementParamToSp writes the four device timestamps that fetchDeviceList reads back. Some
 * methods chain into others: the theme check calls updateUserPersonalityTheme, syncAndFetchBpgList
 * can go straight to fetchBpgList, and the no-argument updateThirdUserInfo calls its two-argument
 * overload.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.WspOTAInfo
import com.yolanda.health.dbutils.user.UserSetting
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.food.api.impl.DietApiStore
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.api.AggregaredApiStore
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.api.AggregatedApiType
import com.yolanda.health.qingniuplus.gorilla.theme.ThemeMode
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager
import com.yolanda.health.qingniuplus.login.api.impl.LoginApiStore
import com.yolanda.health.qingniuplus.login.bean.ThirdUserInfoBean
import com.yolanda.health.qingniuplus.main.Api.impl.MainApiStore
import com.yolanda.health.qingniuplus.measure.api.impl.FoodietApiStore
import com.yolanda.health.qingniuplus.measure.api.impl.HealthApiStore
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.bean.OnShowDefecationManagementBean
import com.yolanda.health.qingniuplus.measure.bean.OnShowFastingFoodPlanBean
import com.yolanda.health.qingniuplus.measure.bean.ShowDietPlanBean
import com.yolanda.health.qingniuplus.measure.bean.ShowProService
import com.yolanda.health.qingniuplus.measure.bean.ShowSlimmingAnalysisSettingBean
import com.yolanda.health.qingniuplus.measure.bean.SportHeartBean
import com.yolanda.health.qingniuplus.measure.bean.StorageMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.util.FoodUtils
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.HealthDataCardInfoRespositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.StorageMeasuredDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.api.impl.WristDataApiStore

import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * The home page's requests. Each answer is handled by the subscriber or callback class of this
 * package named after it (UpdateVersionSubscriber, FetchDeviceListSubscriber, ...).
 */
object HomePageNetRequest {

    /**
     * Public and mutable. No method of this object reads or writes it.
     */
    var showProService: ShowProService? = null

    /**
     * Each store is built by lazy from the named initializer on first access, so a store is
     * created only when a method that uses it first runs. Kotlin's default lazy mode is
     * synchronized, so a first access from two threads at once still yields one instance.
     */
    internal val mApi: LoginApiStore by lazy(LoginApiProvider)
    internal val store: MineApiStore by lazy(MineApiStoreFactory)
    internal val mSystemApi: SystemApiStore by lazy(SystemApiProvider)
    internal val mFoodietApiStore: FoodietApiStore by lazy(FoodietApiProvider)
    internal val mHealthApi: HealthApiStore by lazy(HealthApiProvider)
    internal val mMeasureApi: MeasureApiStore by lazy(MeasureApiProvider)
    internal val mWristApi: WristDataApiStore by lazy(WristDataApiProvider)
    internal val mMainApi: MainApiStore by lazy(MainApiProvider)
    internal val mDietApi: DietApiStore by lazy(DietApiProvider)
    internal val mHomePageAggredApi: AggregaredApiStore by lazy(AggregaredApiProvider)
    internal val mDeviceApiStore: DeviceApiStore by lazy(DeviceApiProvider)
    internal val mGson: Gson by lazy(GsonProvider)
    internal val mUserInfoRepository: UserInfoRepositoryImpl by lazy(UserInfoRepositoryProvider)
    internal val mDeviceRepository: ScaleRepositoryImpl by lazy(ScaleRepositoryProvider)
    internal val mHealthDataCardInfoRespositoryImpl: HealthDataCardInfoRespositoryImpl by lazy(HealthDataCardInfoRepositoryProvider)

    /**
     * 获取用户设置.
     */
    fun fetchUserSettingV3(callback: ((UserSetting?) -> Unit)? = null) {
        // The callback may be null and is passed as is to the observer. The request is sent either
        // way.
        mSystemApi.fetchUserSettingV3().subscribe(UserSettingV3Observer(callback))
    }

    /**
     * 检查是否需要设置为默认主题配置
     */
    internal fun checkIfNeedChangeToDefaultTheme() {
        // The VIP flag is stored per main user id and defaults to 0 when unset. Only the value 1
        // stops the check, so any other stored value lets the theme be reset.
        val currentUser = UserManager.masterUser
        val vipFlag = SystemConfigRepositoryImpl.getIntValue("key_vip_flag", 0, currentUser.mainUserId)
        if (vipFlag == 1) {
            return
        }
        val userSetting = UserSettingManager
        val userPersonalityThemeValue = userSetting.fetchUserSetting().personality_theme
        // Only these two theme values are checked. A user on any other theme keeps it and nothing
        // is sent.
        if (userPersonalityThemeValue == ThemeMode.DREAM_MACARON.value || userPersonalityThemeValue == ThemeMode.CORAL_DREAM.value) {
            val giftPersonalityTheme = userSetting.fetchUserSetting().gift_personality_theme
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_OTHER,
                "用户的已赠送个性主题 $giftPersonalityTheme 当前使用主题 $userPersonalityThemeValue"
            )
            // The gift list is a comma-separated string of theme values: "3,5" becomes [3, 5]. If
            // any piece fails toInt, for example "3, 5" with a space, the exception is swallowed
            // and the list is empty, so the current theme counts as not gifted.
            val themeMode = try {
                giftPersonalityTheme.split(",").map { it.toInt() }.toTypedArray()
            } catch (e: Exception) {
                emptyArray()
            }
            // A user whose current theme appears in the gifted list keeps it. Otherwise the server
            // is asked to set theme value 0.
            if (themeMode.contains(userPersonalityThemeValue)) {
                return
            }
            QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "切换回默认主题")
            updateUserPersonalityTheme(0)
        }
    }

    /**
     * 保存设备增量同步参数, 四个参数均不为0时返回true.
     */
    internal fun saveIncrementParamToSp(deviceBean: OnDeviceBean, userId: String): Boolean {
        // All four values are written even when they are 0. Because fetchDeviceList leaves out any
        // key whose value is 0, storing a 0 here drops that parameter from the next device list
        // request.
        SystemConfigRepositoryImpl.saveValue("devicesp_key_last_update_at", deviceBean.lastUpdatedAt, userId)
        SystemConfigRepositoryImpl.saveValue("devicesp_key_pre_update_at", deviceBean.preUpdatedAt, userId)
        SystemConfigRepositoryImpl.saveValue("devicesp_key_last_device_at", deviceBean.lastDeviceAt, userId)
        SystemConfigRepositoryImpl.saveValue("devicesp_key_pre_device_at", deviceBean.preDeviceAt, userId)
        // Returns true only when all four timestamps are non-zero. If any one is 0, for example
        // preDeviceAt, the result is false.
        return deviceBean.lastUpdatedAt != 0L && deviceBean.preUpdatedAt != 0L
                && deviceBean.lastDeviceAt != 0L && deviceBean.preDeviceAt != 0L
    }

    /**
     * 查询APP 更新/H5更新版本.
     */
    fun checkUpdateVersion(context: Activity) {
        val params = HashMap<String, String>()
        params["platform"] = "android"
        // version_number is sent only when the app version is non-empty. The H5 version falls back
        // to "4.21.1" when no local H5 version is stored; checkH5HotFix and
        // fetchSinglePutTogetherData use the same fallback.
        if (!TextUtils.isEmpty(Api.APP_VERSION)) {
            params["version_number"] = Api.APP_VERSION
        }
        params["html_version_number"] =
            SystemConfigRepositoryImpl.getStringValue("local_update_h5_version", "4.21.1")
        mSystemApi.checkUpDateVersion(params).subscribe(UpdateVersionSubscriber(context))
    }

    /**
     * H5热更新.
     */
    @SuppressLint("CheckResult")
    fun checkH5HotFix(context: Activity) {
        val params = HashMap<String, String>()
        params["upgrade_app_id"] = "qn_plus"
        params["upgrade_platform"] = "android"
        params["upgrade_app_revision"] =
            SystemConfigRepositoryImpl.getStringValue("local_update_h5_version", "4.21.1")
        // last_release_at is always sent as "0".
        params["last_release_at"] = "0"
        val handler = H5HotFixHandler(context)
        // Success goes to the handler object built for this activity. Failures go to
        // H5HotFixErrorHandler, and the subscription is not kept.
        mSystemApi.checkH5HotFix(params).subscribe({ handler(it) }, { H5HotFixErrorHandler(it) })
    }

    /**
     * 轮训弹窗.
     */
    fun checkPopupPrize() {
        mSystemApi.checkPopupPrize().subscribe(PopupPrizeSubscriber())
    }

    /**
     * 检测token是否过期.
     */
    fun checkToken(userId: String) {
        // The stored invalidation time is in seconds, so it is multiplied by 1000 to make the
        // Date's milliseconds. expires_in is also in seconds and is turned into whole days by
        // integer division.
        val originDate = SystemConfigRepositoryImpl.getLongValue("LoginConsttoken_invalidate_time", 0L)
        val daySeconds = 24 * 60 * 60
        val tokenExpireDays = SystemConfigRepositoryImpl.getLongValue("LoginConstexpires_in", 0L) / daySeconds
        val days = DateUtils.getDaysDiff(Date(), Date(originDate * 1000))

        //token剩余有效天数不超过有效期的一半时,需要请求更换token
        if (days <= tokenExpireDays / 2) {
            //本地存储的refreshToken
            val refreshToken = SystemConfigRepositoryImpl.getToken().refreshToken
            mApi.refreshToken(refreshToken).subscribe(RefreshTokenSubscriber(userId))
        }
    }

    /**
     * 上传体重目标.
     */
    fun uploadTarget(
        reachGoalWeight: Double,
        reachGoalDate: Long,
        callback: () -> Unit
    ) {
        val user = UserManager.masterUser
        // Returns without a request only when both the weight and the date are zero. If just one
        // of them is zero, the goal is still uploaded.
        if (reachGoalDate == 0L && reachGoalWeight == 0.0) {
            return
        }
        mHealthApi.reachGoal(user.userId, reachGoalWeight, reachGoalDate).subscribe(TargetUploadSubscriber(callback))
    }

    /**
     * 获取标签Icon url.
     */
    fun showIcon() {
        val params = HashMap<String, String>()
        params["icon_type"] = "1"
        store.showIcon(params).subscribe(ShowIconSubscriber())
    }

    /**
     * 更新用户健康计划设置. Only non-null arguments go into the request; the callback gets the
     * health plan, cards and tools of the answer, or null when the request fails.
     */
    @SuppressLint("CheckResult")
    fun updateUserHelthPlan(health_plan: Int? = null, health_card: String? = null, health_tool: String? = null, callback: (UserSetting?) -> Unit) {
        // The map is typed Any so it can hold the Int plan next to the String card and tool
        // values. If all three arguments are null, an empty map is still sent.
        val params = hashMapOf<String, Any>()
        if (health_plan != null) {
            params["health_plan"] = health_plan
        }
        if (health_card != null) {
            params["health_card"] = health_card
        }
        if (health_tool != null) {
            params["health_tool"] = health_tool
        }
        val mapper = HealthPlanSettingMapper(callback)
        val errorHandler = HealthPlanErrorHandler(callback)
        mSystemApi.updateUserSettingV3(params).subscribe({ mapper(it) }, { errorHandler(it) })
    }

    /**
     * Convenience overload that changes only health_tool and leaves the plan and cards out of the
     * request.
     */
    fun updateUserHelthPlan(healthTool: String, callback: (UserSetting?) -> Unit) =
        updateUserHelthPlan(health_tool = healthTool, callback = callback)

    /**
     * 查询弹窗状态.
     */
    fun showQnPopUpStatus(context: Activity) {
        // Both dialog flags are read for the master user before the request is sent and are handed
        // to the subscriber together with the activity and qnUserId.
        val hasEjectDataSyncDialog = SystemConfigRepositoryImpl
            .getBooleanValue("has_eject_data_sync_dialog", false, UserManager.masterUser.userId)
        val hasEjectAccountBindDialog = SystemConfigRepositoryImpl
            .getBooleanValue("has_eject_account_bind_dialog", false, UserManager.masterUser.userId)
        val params = HashMap<String, String>()
        val qnUserId = UserManager.masterUser.qnUserId
        // A non-empty qnUserId is sent on its own. Otherwise the phone and unionid identify the
        // user.
        if (qnUserId != "") {
            params["qn_user_id"] = qnUserId
        } else {
            params["phone"] = UserManager.masterUser.phone
            params["unionoid"] = UserManager.masterUser.unionid
        }
        store.showQnPopUpStatus(params)
            .subscribe(ShowQnPopUpStatusSubscriber(hasEjectDataSyncDialog, context, qnUserId, hasEjectAccountBindDialog))
    }

    /**
     * 获取客服信息.
     */
    fun showCustomerService() {
        val params = HashMap<String, String>()
        params["phone"] = UserManager.masterUser.phone
        mHealthApi.showCustomerService(params).subscribe(CustomerServiceSubscriber())
    }

    /**
     * 获取饮食计划.
     */
    fun showDietPlan(callback: ((ShowDietPlanBean) -> Unit)) {
        mHealthApi.showDietPlan().subscribe(DietPlanSubscriber(callback))
    }

    /**
     * 家庭会员卡领取通知, 本地标记关闭时不请求.
     */
    fun showFamilyCardNotification(activity: Activity) {
        // The flag defaults to true, so a user with no stored flag still triggers the request.
        // Only a stored false skips it.
        if (!SystemConfigRepositoryImpl.getBooleanValue("key_show_receive_member_card_flag", true, UserManager.masterUser.userId)) {
            return
        }
        mHealthApi.showFamilyCardNotification().subscribe(FamilyCardNotificationSubscriber(activity))
    }

    fun showRecentDefecationManagement(callback: ((OnShowDefecationManagementBean) -> Unit)) {
        // The callback is invoked by the subscriber with the answer bean.
        mFoodietApiStore.showRecentDefecationManagement().subscribe(ShowRecentDefecationManagementSubscriber(callback))
    }

    fun showSleepTimingStatus(callback: (String) -> Unit) {
        mFoodietApiStore.showSleepTimingStatus().subscribe(ShowSleepTimingStatusSubscriber(callback))
    }

    /**
     * 获取体脂秤详情会员卡服务.
     */
    fun showProService() {
        // The answer goes to ShowProServiceSubscriber.
        mHealthApi.showProService().subscribe(ShowProServiceSubscriber())
    }

    fun showProServiceMessage() {
        mHealthApi.proServiceMessage().subscribe(ShowProServiceMessageSubscriber())
    }

    /**
     * 获取心率数据.
     */
    fun fetchSportHeartMeasurement(userId: String) {
        mMeasureApi.fetchSportHeartMeasurement(userId).subscribe(SportHeartMeasurementSubscriber())
    }

    /**
     * 上传心率.
     */
    fun uploadSportHeartMeasure(list: List<SportHeartBean>) {
        // The list is serialized with Gson for the upload. The same list is also given to the
        // subscriber, so the answer can be matched to the records that were sent.
        mMeasureApi.uploadSportHeartMeasure(mGson.toJson(list)).subscribe(SportHeartUploadSubscriber(list))
    }

    /**
     * 上传称体重数据.
     */
    fun uploadStorageMeasuredData(context: Context, data: List<StorageMeasuredDataBean>? = null) {
        // At most 30 stored measurements go up per call.
        val datas = data ?: StorageMeasuredDataRepositoryImpl.getAllNeedUploadData().take(30)
        // When the caller passes a list, it is sent whole and the 30-record cap does not apply.
        // The cap applies only to records read from the repository.
        QNLogUtils.logAndWrite("需上传存储数据 " + datas.size + "条")
        // An empty list is logged and then returns without any request.
        if (datas.isEmpty()) {
            return
        }
        mMeasureApi.uploadStorageData(DataDecoderUtils.toJson(datas)).subscribe(StorageMeasuredUploadSubscriber(datas))
    }

    /**
     * 获取设备详情.
     */
    fun fetchDeviceInfo(context: Context, scaleName: String, internalModel: String, mac: String) {
        // If the scale name or internal model is empty, the values are logged and no request is
        // made. The mac goes only to the subscriber.
        if (scaleName.isEmpty() || internalModel.isEmpty()) {
            QNLogUtils.logAndWrite("获取设备信息-----" + "scaleName" + scaleName + "-----internalModel" + internalModel)
            return
        }
        mDeviceApiStore.getScaleDetail(scaleName, internalModel).subscribe(FetchDeviceInfoSubscriber(context, mac))
    }

    /**
     * 同步获取绑定数据: devices bound while offline are sent first; the list is fetched after the
     * last one (or at once when there are none).
     */
    @SuppressLint("CheckResult")
    fun syncAndFetchBpgList(context: Context) {
        val bindBpgDevices = BpgRepositoryImpl.fetchNoUploadBpgDevices()
        if (bindBpgDevices.isEmpty()) {
            fetchBpgList(context)
            return
        }
        // Sends one bind request per offline-bound device, all subscribed at once rather than one
        // after another. Each success callback receives the whole device list and its own device.
        // Failures go to SyncBpgFailureCallback.
        for (device in bindBpgDevices) {
            val success = SyncBpgSuccessCallback(bindBpgDevices, device, context)
            mDeviceApiStore.bindBpg(
                device.mac,
                device.scale_name,
                device.internal_model,
                device.wifi_name,
                device.firmware_version,
                device.device_name
            ).subscribe({ success(it) }, { SyncBpgFailureCallback(it) })
        }
    }

    /**
     * 获取绑定血压计列表.
     */
    fun fetchBpgList(context: Context) {
        mDeviceApiStore.getBpgList().subscribe(BpgDetailsSubscriber())
    }

    /**
     * 更新自定义健康习惯的完成状态.
     */
    fun updateCustomHealthyStatus(habit_record_id: String, finish_status: Int) {
        mMainApi.updateCustomHealthyStatus(habit_record_id, finish_status).subscribe(UpdateCustomHealthyStatusSubscriber())
    }

    /**
     * 获取首页卡片.
     */
    fun getListHomeCard(forceRefreshImages: Boolean = false) {
        mMeasureApi.getListHomeCard().subscribe(ListHomeCardSubscriber(forceRefreshImages))
    }

    /**
     * 获取设备列表信息.
     */
    fun fetchDeviceList(userId: String) {
        // Reads the four timestamps saved by saveIncrementParamToSp for this user. Each defaults
        // to 0 when missing.
        val lastUpdateAt = SystemConfigRepositoryImpl.getLongValue("devicesp_key_last_update_at", 0L, userId)
        val preUpdateAt = SystemConfigRepositoryImpl.getLongValue("devicesp_key_pre_update_at", 0L, userId)
        val lastDeviceAt = SystemConfigRepositoryImpl.getLongValue("devicesp_key_last_device_at", 0L, userId)
        val preDeviceAt = SystemConfigRepositoryImpl.getLongValue("devicesp_key_pre_device_at", 0L, userId)
        val params = HashMap<String, String>()
        params["user_id"] = userId
        // Only non-zero timestamps become parameters, formatted as decimal strings: 123 becomes
        // "123". With nothing stored, only user_id is sent.
        if (lastUpdateAt != 0L) {
            params["last_updated_at"] = "$lastUpdateAt"
        }
        if (preUpdateAt != 0L) {
            params["pre_updated_at"] = "$preUpdateAt"
        }
        if (lastDeviceAt != 0L) {
            params["last_device_at"] = "$lastDeviceAt"
        }
        if (preDeviceAt != 0L) {
            params["pre_device_at"] = "$preDeviceAt"
        }
        mDeviceApiStore.getScaleList(params).subscribe(FetchDeviceListSubscriber(userId))
    }

    /**
     * 从服务器获取所有用户的的测量信息.
     */
    fun fetchAllUserMeasureData(context: Context) {
        val users = UserManager.fetchAllUser()
        // Starts a sync for every user returned by UserManager.fetchAllUser, using each one's
        // userId.
        users.forEach {
            SyncMeasureDataHelper.startSyn(context, 2, it.userId)
        }
    }

    /**
     * 标记弹窗关联应用已读.
     */
    fun readPopupRelationApplication(relationApplicationId: String) {
        mMainApi.readPopupRelationApplication(relationApplicationId).subscribe(ReadPopupRelationSubscriber())
    }

    /**
     * 获取当日饮食情况.
     */
    fun fetchShowDietData() {
        mDietApi.getDietsTodayDetail().subscribe(ShowDietDataSubscriber())
    }

    /**
     * 上传存储身高数据.
     */
    fun uploadStorageHeightMeasuredData() {
        // Unlike the weight upload, this list always comes from the repository and is always
        // capped at 30 records. An empty list is logged and returns without a request.
        val datas = HeightDeviceRepositoryImpl.fetchNeedUploadStorageData().take(30)
        QNLogUtils.logAndWrite("需上传身高存储数据 " + datas.size + "条")
        if (datas.isEmpty()) {
            return
        }
        mMeasureApi.uploadStorageHeightData(datas).subscribe(StorageHeightUploadSubscriber(datas))
    }

    /**
     * 获取最新未知测量数据.
     */
    fun fetchUnknownMeasureData() {
        // Uses the current user rather than the master user, and does nothing when that user's id
        // is null.
        val userId = UserManager.curUser.userId ?: return
        mHealthApi.getNewestUnknownMeasureData(userId).subscribe(UnknownMeasureDataSubscriber())
    }

    /**
     * 获取待处理的血压测量数据.
     */
    @SuppressLint("CheckResult")
    fun fetchPendingBloadPressureList() {
        // The pending list is fetched for the master user. Results go to
        // PendingBloodPressureCounter and errors to PendingBloodPressureErrorHandler.
        mHealthApi.fetchPendingBloadPressureList(UserManager.masterUser.userId)
            .subscribe({ PendingBloodPressureCounter(it) }, { PendingBloodPressureErrorHandler(it) })
    }

    /**
     * 按类型1到3分别获取待处理的身高测量数据; the count is shown once all three have answered.
     */
    @SuppressLint("CheckResult")
    fun fetchPendingHeightMeasureList() {
        val measureTypes = 1..3
        // Both Ref.IntRef holders are mutable ints shared by the single counter that all three
        // requests report to. The pending count starts at 3, the size of 1..3, and the unknown
        // count starts at 0.
        val pendingCount = Ref.IntRef().apply { element = measureTypes.count() }
        val unknownCount = Ref.IntRef()
        val counter = PendingHeightCounter(pendingCount, unknownCount)
        measureTypes.forEach { index ->
            val errorLogger = PendingHeightMeasureListErrorLogger(index)
            // Each type is requested separately, and its errors go to a logger that knows which
            // type failed.
            mHealthApi.fetchPendingHeightMeasureList(index).subscribe({ counter(it) }, { errorLogger(it) })
        }
    }

    fun fetchParameters(needSyncQnIndicationParameter: Boolean) {
        // Returns without a request when there is no initialized master user. The flag is sent as
        // "1" or "0".
        val user = UserManager.getInitializedMasterUser() ?: return
        val params = HashMap<String, String>()
        params["force_sync_flag"] = if (needSyncQnIndicationParameter) "1" else "0"
        params["phone"] = user.phone
        params["unionid"] = user.unionid
        mMeasureApi.fetchParameters(params).subscribe(ParametersSubscriber(needSyncQnIndicationParameter))
    }

    /**
     * 首页聚合请求.
     */
    fun fetchSinglePutTogetherData(context: Activity) {
        // Returns without a request when there is no initialized master user.
        val user = UserManager.getInitializedMasterUser() ?: return
        val requestUrl = AggregatedApiType.HomePageSinglePutTogether.endpointAddress

        // The sync flag is read without a user id and defaults to true. The same value is both
        // sent as force_sync_flag and given to the subscriber.
        val needSyncQnIndicationParameter = SystemConfigRepositoryImpl.getBooleanValue(
            "key_need_sync_user_buy_indicator_parameters_info", true
        )
        // One JSON body carries the parameters that fetchParameters and checkUpdateVersion send
        // separately, plus the_user_id, so one aggregated call replaces them.
        val requestJsonOb = JsonObject().apply {
            addProperty("force_sync_flag", if (needSyncQnIndicationParameter) "1" else "0")
            addProperty("phone", user.phone)
            addProperty("unionid", user.unionid)
            addProperty("platform", "android")
            if (!TextUtils.isEmpty(Api.APP_VERSION)) {
                addProperty("version_number", Api.APP_VERSION)
            }
            addProperty("html_version_number", SystemConfigRepositoryImpl.getStringValue("local_update_h5_version", "4.21.1"))
            addProperty("the_user_id", user.userId)
        }
        mHomePageAggredApi.fetchAggregatedData(requestUrl, JsonUtils.toJson(requestJsonOb))
            .subscribe(SinglePutTogetherDataSubscriber(needSyncQnIndicationParameter, context))
    }

    fun synchronizeStepCount() {
        // Step count sync is delegated to FoodUtils.fetchSportConsumption, with
        // SynchronizeStepCountCallback receiving the result.
        FoodUtils.fetchSportConsumption(SynchronizeStepCountCallback)
    }

    /**
     * 获取首页健康数据.
     */
    fun fetchHealthData() {
        val fetchHealthDatas = AggregatedApiType.HomePageHealthData.endpointAddress
        val userRequest = JsonObject()
        val calendar = Calendar.getInstance()
        userRequest.addProperty("year", calendar.get(Calendar.YEAR))
        // Calendar.MONTH counts from 0, so 1 is added: March reads as 2 and is sent as 3.
        userRequest.addProperty("month", calendar.get(Calendar.MONTH) + 1)
        // The master user is checked only after the year and month are built. If that user is not
        // initialized, no request is made.
        if (!UserManager.masterUser.hasInitialize()) return
        val personGoal = FoodUtils.getPersonGoal()
        // The goal, the request body and the endpoint are captured in HealthDataInvoker, which is
        // handed to fetchSportConsumption.
        FoodUtils.fetchSportConsumption(HealthDataInvoker(personGoal, userRequest, fetchHealthDatas))
    }

    /**
     * 获取专业参数.
     */
    @SuppressLint("CheckResult")
    fun getMqiSetting() {
        // Results go to MqiSettingSaver and errors to MqiSettingErrorLogger. The subscription is
        // not kept.
        mMeasureApi.getMqiSetting().subscribe({ MqiSettingSaver(it) }, { MqiSettingErrorLogger(it) })
    }

    /**
     * 获取设备版本信息.
     */
    fun getDeviceVersionInfo(callback: (Boolean) -> Unit) {
        val hardwareInfo = SystemConfigRepositoryImpl.getStringValue("key_wsp_device_hardware_info", "")
        // When no hardware info is stored, no request is made and the callback is not called.
        if (hardwareInfo.isNotEmpty()) {
            // The stored string is parsed as a WspOTAInfo. Its mac, internal model, hardware model
            // and current firmware version form the request.
            val wspInfo = DataDecoderUtils.jsonToBean(hardwareInfo, WspOTAInfo::class.java)
            mDeviceApiStore.getDeviceVersionInfo(
                wspInfo.mac, wspInfo.internal_model, wspInfo.hardware_model, wspInfo.current_firmware_version
            ).subscribe(DeviceVersionInfoSubscriber(callback))
        }
    }

    /**
     * 获取手表升级版本.
     */
    fun fetchWristUpdateVersion(internalModel: String) {
        // The internal model is passed to the API unchanged, with no empty check.
        mWristApi.fetchWristUpdateVersion(internalModel).subscribe(WristUpdateVersionSubscriber())
    }

    /**
     * 获取减脂分析设置.
     */
    fun showSlimmingAnalysisSetting(callback: (ShowSlimmingAnalysisSettingBean) -> Unit) {
        mHealthApi.showSlimmingAnalysisSetting().subscribe(ShowSlimmingAnalysisSettingSubscriber(callback))
    }

    fun showFastingFoodPlan(callback: (OnShowFastingFoodPlanBean) -> Unit) {
        // The callback receives the fasting food plan bean from the subscriber.
        mFoodietApiStore.showFastingFoodPlan().subscribe(ShowFastingFoodPlanSubscriber(callback))
    }

    fun updateThirdUserInfo() {
        // The status defaults to -1 when unset. An update is sent only when the status is exactly
        // 0 and the stored nickname is non-empty. It is sent for the current user's main user id.
        val status = SystemConfigRepositoryImpl.getIntValue("third_userinfo_update_status", -1)
        val bean = SystemConfigRepositoryImpl.initThirdUserInfo()
        if (bean.nickName.length > 0 && status == 0) {
            val curUser = UserManager.curUser
            updateThirdUserInfo(curUser.mainUserId, bean)
        }
    }

    /**
     * 第三方信息更新.
     */
    fun updateThirdUserInfo(userId: String, info: ThirdUserInfoBean) {
        val params = HashMap<String, String>()
        // The avatar URL is read from local configuration and is sent only when it is non-empty.
        // The gender is sent as its decimal string.
        val url = SystemConfigRepositoryImpl.getStringValue("third_uodate_userinfo_avatar", "")

        params["the_user_id"] = userId
        params["nick_name"] = info.nickName
        if (url.isNotEmpty()) {
            params["avatar"] = url
        }
        params["gender"] = info.gender.toString()
        store.editUserInfo(params).subscribe(UpdateThirdUserInfoSubscriber(userId))
    }

    /**
     * 选中的个性主题保存到服务器, 成功后保存到本地.
     */
    @SuppressLint("CheckResult")
    fun updateUserPersonalityTheme(personality_theme: Int) {
        val params = hashMapOf<String, Any>()
        params["personality_theme"] = personality_theme
        val saver = PersonalityThemeSaver(personality_theme)
        // Errors are dropped by the empty lambda: a failed request runs no saver and logs nothing.
        mSystemApi.updateUserSettingV3(params).subscribe({ saver(it) }, { })
    }

    /**
     * 获取减脂分析设置(新).
     */
    fun showSlimmingAnalysisSettingNew(callback: (ShowSlimmingAnalysisSettingBean?) -> Unit) {
        // Unlike showSlimmingAnalysisSetting, this callback accepts a nullable bean.
        mHealthApi.showSlimmingAnalysisSettingNew().subscribe(ShowSlimmingAnalysisSettingNewSubscriber(callback))
    }

    fun checkMemberRecord() {
        // The answer goes to MemberRecordSubscriber.
        mMainApi.checkMemberRecord().subscribe(MemberRecordSubscriber())
    }
}
