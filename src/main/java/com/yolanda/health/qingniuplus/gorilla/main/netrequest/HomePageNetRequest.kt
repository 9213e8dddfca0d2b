package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dravanex.base.qnlogutils.QNLogConstant
import com.dravanex.base.qnlogutils.QNLoggerUtils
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

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

import java.lang.reflect.Type
import java.util.Calendar
import java.util.Date

object HomePageNetRequest {

    var showProService: ShowProService? = null

    private val mApi: LoginApiStore by lazy {
        LoginApiStore()
    }
    private val store: MineApiStore by lazy {
        MineApiStore()
    }
    private val mSystemApi: SystemApiStore by lazy {
        SystemApiStore()
    }
    private val mFoodietApiStore: FoodietApiStore by lazy {
        FoodietApiStore()
    }

    private val mHealthApi: HealthApiStore by lazy {
        HealthApiStore()
    }
    private val mMeasureApi: MeasureApiStore by lazy {
        MeasureApiStore()
    }
    private val mWristApi: WristDataApiStore by lazy {
        WristDataApiStore()
    }
    private val mMainApi: MainApiStore by lazy {
        MainApiStore()
    }
    private val mDietApi: DietApiStore by lazy {
        DietApiStore()
    }
    private val mHomePageAggredApi: AggregaredApiStore by lazy {
        AggregaredApiStore()
    }
    private val mDeviceApiStore: DeviceApiStore by lazy {
        DeviceApiStore()
    }
    private val mGson: Gson by lazy {
        Gson()
    }
    private val mUserInfoRepository: UserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }
    private val mDeviceRepository: ScaleRepositoryImpl by lazy {
        ScaleRepositoryImpl
    }
    private val mHealthDataCardInfoRespositoryImpl: HealthDataCardInfoRespositoryImpl by lazy {
        HealthDataCardInfoRespositoryImpl()
    }

    /**
     * 获取用户设置.
     */
    fun fetchUserSettingV3(callback: ((UserSetting) -> Unit)? = null) {
        mSystemApi.fetchUserSettingV3().subscribe(object : ResponseObserver<List<UserSetting>>() {
            override fun onSuccess(response: List<UserSetting>?) {
                val setting = SystemConfigRepositoryImpl.fetchUserSetting(response)
                callback?.invoke(setting)
                checkIfNeedChangeToDefaultTheme()
            }
        })

    }

    /**
     * 检查是否需要设置为默认主题配置
     */
    private fun checkIfNeedChangeToDefaultTheme() {
        val currentUser = UserManager.masterUser
        // Users whose stored VIP flag is 1 keep any theme, so the paid-theme check below is
        // skipped for them.
        val vipFlag = SystemConfigRepositoryImpl.getIntValue("key_vip_flag", 0, currentUser.mainUserId)
        if (vipFlag == 1) {
            return
        }
        val userSetting = UserSettingManager
        val userPersonalityThemeValue = userSetting.fetchUserSetting().personality_theme
        // Only these two themes are checked. Any other theme value is kept as it is.
        if (userPersonalityThemeValue == ThemeMode.DREAM_MACARON.value || userPersonalityThemeValue == ThemeMode.CORAL_DREAM.value) {
            val giftPersonalityTheme = userSetting.fetchUserSetting().gift_personality_theme
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_OTHER,
                "用户的已赠送个性主题 $giftPersonalityTheme 当前使用主题 $userPersonalityThemeValue"
            )
            // The gifted themes are a comma-separated list of integers, e.g. "3,5" gives [3, 5].
            // If any entry is not an integer, the whole list becomes empty, so the current theme
            // counts as not gifted.
            val themeMode = try {
                giftPersonalityTheme.split(",").map { it.toInt() }.toTypedArray()
            } catch (e: Exception) {
                emptyArray()
            }
            if (themeMode.contains(userPersonalityThemeValue)) {
                return
            }
            QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "切换回默认主题")
            // Theme 0 is the default. The server is updated first, and the local value changes
            // only after it succeeds.
            updateUserPersonalityTheme(0)
        }
    }

    /**
     * 保存设备增量同步参数, 四个参数均不为0时返回true.
     */
    private fun saveIncrementParamToSp(deviceBean: OnDeviceBean, userId: String): Boolean {
        // All four timestamps are stored even when they are 0. In fetchDeviceList, 0 means "leave
        // this parameter out of the request".
        SystemConfigRepositoryImpl.saveValue("devicesp_key_last_update_at", deviceBean.lastUpdatedAt, userId)
        SystemConfigRepositoryImpl.saveValue("devicesp_key_pre_update_at", deviceBean.preUpdatedAt, userId)
        SystemConfigRepositoryImpl.saveValue("devicesp_key_last_device_at", deviceBean.lastDeviceAt, userId)
        SystemConfigRepositoryImpl.saveValue("devicesp_key_pre_device_at", deviceBean.preDeviceAt, userId)
        // True only when all four values are non-zero, e.g. lastUpdatedAt=0 alone makes it false.
        return deviceBean.lastUpdatedAt != 0L && deviceBean.preUpdatedAt != 0L
                && deviceBean.lastDeviceAt != 0L && deviceBean.preDeviceAt != 0L
    }

    /**
     * 查询APP 更新/H5更新版本.
     */
    fun checkUpdateVersion(context: Activity) {
        val params = HashMap<String, String>()
        params["platform"] = "android"
        // The app version is sent only when it is known. The H5 version is always sent, falling
        // back to the built-in default when nothing has been stored yet.
        if (!TextUtils.isEmpty(Api.APP_VERSION)) {
            params["version_number"] = Api.APP_VERSION
        }
        params["html_version_number"] =
            SystemConfigRepositoryImpl.getStringValue("local_update_h5_version", "4.21.1")
        mSystemApi.checkUpDateVersion(params).subscribe(object : ResponseObserver<CheckUpdateVersionBean>() {
            override fun onSuccess(response: CheckUpdateVersionBean?) {
                // A version_type of 1 means a native app upgrade and 2 means an H5 upgrade. Any
                // other value, including a null response, posts the no-update event with true.
                if (response?.version_type == 1) {
                    EventBus.getDefault().post(OnShowNativeAppUpgradeBean(response.version_number, response.md5))
                } else if (response?.version_type == 2) {
                    EventBus.getDefault().post(OnShowH5UpgradeBean(response.version_number, response.u_id))
                    // Only the H5 branch remembers the offered version number locally.
                    SystemConfigRepositoryImpl.updateStringValue(
                        BaseSpConstant.KEY_APP_UPDATE_VERSION_NEW, response.version_number
                    )
                } else {
                    EventBus.getDefault().post(OnShowNoUpDateBean(context, true))
                }
            }

            override fun onFailure(message: String, e: Throwable?) {
                super.onFailure(message, e)
                // On failure the no-update event carries false, so listeners can tell a failed
                // check from "already up to date".
                EventBus.getDefault().post(OnShowNoUpDateBean(context, false))
            }
        })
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
        mSystemApi.checkH5HotFix(params).subscribe({
            var html = ""
            try {
                // The response is serialised back to JSON so that its "content" field can be
                // parsed as a list of H5HotFixEntity.
                val jsonObject = JSONObject(Gson().toJson(it).toString())
                val get = jsonObject.get("content")
                val listType: Type = object : TypeToken<List<H5HotFixEntity>>() {}.type

                val h5HotFixEntity: List<H5HotFixEntity> = Gson().fromJson(get.toString(), listType)
                // Only the first entry of the list is used. Posting it sticky lets a subscriber
                // that registers later still receive the URL.
                EventBus.getDefault().postSticky(OnHotFixH5UrlBean(h5HotFixEntity[0].html_url!!, h5HotFixEntity[0].html_version_number!!))
                html = "{\"html_url\":\"" + h5HotFixEntity[0].html_url + "\",\"html_version_number\":\"" + h5HotFixEntity[0].html_version_number + "\"}"
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The merge and the resource hot fix run on every successful emission, whether or not
            // the parsing above succeeded.
            val eventBusDataBean = LocalPushMessageEntity("{\"html_url\":\"", html.toString())
            LocalPushMessageManager.merge(eventBusDataBean)
            H5HotFixManager.hotFixH5ResourceNew(eventBusDataBean, context)
        }, {
        })
    }

    /**
     * 轮训弹窗.
     */
    fun checkPopupPrize() {
        mSystemApi.checkPopupPrize().subscribe(object : ResponseObserver<PopupPrizeEntity>() {
            override fun onSuccess(response: PopupPrizeEntity?) {
                // A null response posts nothing, so any earlier sticky popup event stays in place.
                if (response != null) {
                    if (response.sleepbox != null) {
                        EventBus.getDefault().postSticky(OnEventPopupPrizeBean(response.sleepbox))
                    } else if (response.sleepbox == null) {
                        // A response without a sleepbox still posts a sticky event carrying null,
                        // which replaces any earlier sticky popup.
                        EventBus.getDefault().postSticky(OnEventPopupPrizeBean(null))
                    }
                }
            }

        })
    }

    /**
     * 检测token是否过期.
     */
    fun checkToken(userId: String) {
        // The stored invalidation time is in seconds, which is why it is multiplied by 1000 before
        // building the Date.
        val originDate = SystemConfigRepositoryImpl.getLongValue("LoginConsttoken_invalidate_time", 0L)
        val daySeconds = 24 * 60 * 60
        // expires_in is in seconds and is converted to whole days by integer division. For
        // example, 2592000 s gives 30 days, so a refresh is requested once days <= 15. A value of
        // 7 days gives a threshold of 3.
        val tokenExpireDays = SystemConfigRepositoryImpl.getLongValue("LoginConstexpires_in", 0L) / daySeconds
        val days = DateUtils.getDaysDiff(Date(), Date(originDate * 1000))

        //token剩余有效天数不超过有效期的一半时,需要请求更换token
        if (days <= tokenExpireDays / 2) {

            //本地存储的refreshToken
            val refreshToken = SystemConfigRepositoryImpl.getToken().refreshToken
            mApi.refreshToken(refreshToken).subscribe(object : ResponseObserver<TokenResponse>() {
                override fun onSuccess(response: TokenResponse?) {
                    response?.let {
                        // The stored token is replaced only when the refresh returns a body.
                        SystemConfigRepositoryImpl.updateToken(response)
                    }
                }
            })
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
        // The call is skipped only when both the weight and the date are zero. If just one of them
        // is zero, it is still uploaded.
        if (reachGoalDate == 0L && reachGoalWeight == 0.0) {
            return
        }
        // The callback runs only on success.
        mHealthApi.reachGoal(user.userId, reachGoalWeight, reachGoalDate)
            .subscribe(object : KtResponseObserver<Any>() {
                override fun onSuccess(response: Any?) {
                    callback()
                }
            })
    }

    /**
     * 获取标签Icon url.
     */
    fun showIcon() {
        val params = HashMap<String, String>()
        // icon_type is always "1" for this request.
        params["icon_type"] = "1"
        store.showIcon(params).subscribe(object : ResponseObserver<UserHomePageBean>() {
            override fun onSuccess(response: UserHomePageBean?) {
                // Both values are written even when the response is null, which overwrites the
                // stored expiry and URL with null.
                SystemConfigRepositoryImpl.updateStringValue(
                    BaseSpConstant.KEY_ICON_EXPIRE_TIME, response?.expire_at
                )
                SystemConfigRepositoryImpl.updateStringValue(
                    BaseSpConstant.KEY_ICON_URL, response?.icon_url
                )
            }
        })
    }

    /**
     * 更新用户健康计划设置.
     */
    @SuppressLint("CheckResult")
    fun updateUserHelthPlan(healthPlan: Int? = null, healthCard: String? = null, healthTool: String? = null, callback: (UserSetting) -> Unit) {
        val params = hashMapOf<String, Any>()
        // Only non-null arguments go into the request, so the server receives just the fields the
        // caller wants to change.
        if (healthPlan != null) {
            params["health_plan"] = healthPlan
        }
        if (healthCard != null) {
            params["health_card"] = healthCard
        }
        if (healthTool != null) {
            params["health_tool"] = healthTool
        }
        mSystemApi.updateUserSettingV3(params).subscribe(
            { result ->

                callback.invoke(SystemConfigRepositoryImpl.fetchUserSetting(result))
                fetchUserSettingV3();
            },
            { err ->
                if (err is ApiException) {
                    ToastUtils.ofString(err.message.toString(), context = QNPlusApp.getContext())
                    fetchUserSettingV3();
                }
            })
    }

    /**
     * 查询弹窗状态.
     */
    fun showQnPopUpStatus(context: Activity) {
        val hasEjectDataSyncDialog = SystemConfigRepositoryImpl
            .getBooleanValue("has_eject_data_sync_dialog", false, UserManager.masterUser.userId)
        val hasEjectAccountBindDialog = SystemConfigRepositoryImpl
            .getBooleanValue("has_eject_account_bind_dialog", false, UserManager.masterUser.userId)
        val params = HashMap<String, String>()
        val qnUserId = UserManager.masterUser.qnUserId
        // Users with a qn user id are identified by it. Otherwise phone and unionid are sent
        // instead.
        if (qnUserId != "") {
            params["qn_user_id"] = qnUserId
        } else {
            params["phone"] = UserManager.masterUser.phone
            params["unionoid"] = UserManager.masterUser.unionid
        }
        store.showQnPopUpStatus(params)
            .subscribe(object : ResponseObserver<QnPopUpStatus>() {
                override fun onSuccess(response: QnPopUpStatus?) {
                    // Candidate dialogs are queued in priority order: account binding, then data
                    // sync, then the report.
                    val taskQueue = ArrayList<() -> Boolean>()
                    // The account-binding dialog is only offered when there is no qn user id and
                    // it has not been shown before.
                    if (qnUserId == "" && response?.account_status == true && !hasEjectAccountBindDialog) {
                        taskQueue.add { AccountExecutor.execute(context) }
                    }
                    if (response?.data_syn_status == true && !hasEjectDataSyncDialog) {
                        taskQueue.add { QnDataSyncExecutor.execute(context) }
                    }
                    // The report task needs a FragmentManager, so it is queued only for a
                    // FragmentActivity whose user has the blood-pressure right.
                    if (context is FragmentActivity && RightOfOrderRepository.hasRightOfBloodPressure()) {
                        taskQueue.add { ReportExecutor.execute(context.supportFragmentManager) }
                    }
                    // Execution stops at the first task that returns true, so at most one of the
                    // dialogs that report true is shown per call.
                    for (task in taskQueue) {
                        if (task.invoke()) {
                            return
                        }
                    }
                }
            })
    }

    /**
     * 获取客服信息.
     */
    fun showCustomerService() {
        val params = HashMap<String, String>()
        params["phone"] = UserManager.masterUser.phone
        mHealthApi.showCustomerService(params).subscribe(object : ResponseObserver<Any>() {
            override fun onSuccess(response: Any?) {
            }
        })
    }

    /**
     * 获取饮食计划.
     */
    fun showDietPlan(callback: ((ShowDietPlanBean) -> Unit)) {
        mHealthApi.showDietPlan().subscribe(object : ResponseObserver<ShowDietPlanBean>() {
            override fun onSuccess(response: ShowDietPlanBean?) {
                response?.let {

                    callback.invoke(it)
                }
            }
        }
        )
    }

    /**
     * 家庭会员卡领取通知, 本地标记关闭时不请求.
     */
    fun showFamilyCardNotification(activity: Activity) {
        // The flag defaults to true. The request is skipped only after the flag has been stored as
        // false for this user.
        if (!SystemConfigRepositoryImpl.getBooleanValue("key_show_receive_member_card_flag", true, UserManager.masterUser.userId)) {
            return
        }
        mHealthApi.showFamilyCardNotification().subscribe(object : ResponseObserver<Any>() {
            override fun onSuccess(response: Any?) {
            }
        })
    }

    fun showRecentDefecationManagement(callback: ((OnShowDefecationManagementBean) -> Unit)) {
        mFoodietApiStore.showRecentDefecationManagement().subscribe(object : ResponseObserver<OnShowDefecationManagementBean>() {
            override fun onSuccess(response: OnShowDefecationManagementBean?) {
                response?.let {
                    callback.invoke(it)
                }
            }

        })
    }

    fun showSleepTimingStatus(callback: (String) -> Unit) {
        mFoodietApiStore.showSleepTimingStatus().subscribe(object : ResponseObserver<String>() {
            override fun onSuccess(response: String?) {
                response?.let { callback.invoke(it) }
            }
        })
    }

    /**
     * 获取体脂秤详情会员卡服务.
     */
    fun showProService() {
        mHealthApi.showProService().subscribe(object : ResponseObserver<ShowProService>() {
            override fun onSuccess(response: ShowProService?) {
                response?.let {

                    SystemConfigRepositoryImpl.updateStringValue(
                        BaseSpConstant.KEY_SHOW_VIPPROSERVICE_CARDCODE, it.icon_url
                    )
                    SystemConfigRepositoryImpl.updateStringValue(
                        BaseSpConstant.KEY_SHOW_VIPPROSERVICE_TITLE, it.title
                    )
                    SystemConfigRepositoryImpl.updateStringValue(
                        BaseSpConstant.KEY_SHOW_VIPPROSERVICE_CONTENT, it.content
                    )
                }
            }
        })
    }

    fun showProServiceMessage() {
        mHealthApi.proServiceMessage().subscribe(object : KtResponseObserver<ProServiceUnReadMessage>() {
            override fun onSuccess(response: ProServiceUnReadMessage?) {
                // A missing response or count stores 0 unread messages.
                SystemConfigRepositoryImpl.updateIntValue(
                    BaseSpConstant.HOME_PAGE_UNREAD_MESSAGE, response?.count ?: 0
                )
                // A non-empty expiry is stored as a formatted time string. An empty one clears the
                // warm tip.
                if (response?.expired_at != "") {
                    SystemConfigRepositoryImpl.updateStringValue(
                        BaseSpConstant.HOME_PAGE_WARM_TIP,
                        DateUtils.getTime(response?.expired_at?.toLong())
                    )
                } else {
                    SystemConfigRepositoryImpl.updateStringValue(
                        BaseSpConstant.HOME_PAGE_WARM_TIP, ""
                    )
                }
                // Posted sticky so that a page opened later still refreshes its unread count.
                EventBus.getDefault().postSticky(UnReadCountMessageBean())

            }
        })
    }

    /**
     * 获取心率数据.
     */
    fun fetchSportHeartMeasurement(userId: String) {
        mMeasureApi.fetchSportHeartMeasurement(userId)
            .subscribe(object : ResponseObserver<List<SportHeartBean>>() {
                override fun onSuccess(response: List<SportHeartBean>?) {
                    // An empty or null list leaves the stored last-upload date unchanged.
                    if (response?.isNotEmpty() == true) {
                        // The createTime of the last element in the list becomes the stored
                        // last-upload date.
                        var time = response[response.size - 1].createTime.toLong()
                        QNPlusApp.getContext().let {
                            SystemConfigRepositoryImpl.updateLongValue(
                                BaseSpConstant.stepRhrLastUploadDate, time, UserManager.masterUser.mainUserId
                            )
                        }
                    }

                }
            })
    }

    /**
     * 上传心率.
     */
    fun uploadSportHeartMeasure(list: List<SportHeartBean>) {
        val data = mGson.toJson(list)
        mMeasureApi.uploadSportHeartMeasure(data).subscribe(
            object : ResponseObserver<Any>() {
                override fun onSuccess(response: Any?) {
                    try {
                        // Only the logging is wrapped, so an exception while logging is reported
                        // rather than propagated.
                        if (list.isNotEmpty()) {
                            QNLogUtils.logAndWrite("uploadSportHeartMeasure" + "==success==" + GsonUtil.toJson(list))
                        }
                    } catch (e: Exception) {
                        QNPlusDataReportHelper.exception(
                            ExceptionReportKey.HOME_PAGE_NET_REQUEST,
                            Throwable("Upload heart rate history record exception:".plus(e.toString())),
                            false
                        )
                    }
                }
            }
        )
    }

    /**
     * 上传称体重数据.
     */
    fun uploadStorageMeasuredData(context: Context, data: List<StorageMeasuredDataBean>? = null) {
        // With no explicit list, at most 30 pending records are uploaded per call. An explicit
        // list is uploaded as given, with no cap.
        val datas = if (data == null) {
            StorageMeasuredDataRepositoryImpl.getAllNeedUploadData().take(30)
        } else {
            data
        }
        QNLogUtils.logAndWrite("需上传存储数据 " + datas.size + "条")
        // Nothing is sent when there is nothing to upload.
        if (datas.isEmpty()) {
            return
        }
        val body = DataDecoderUtils.toJson(datas)
        mMeasureApi.uploadStorageData(body)
            .subscribe(object : ResponseObserver<CommandResultBean>() {
                override fun onSuccess(response: CommandResultBean?) {
                    // The response code 105001 triggers saving the binding flag and posting
                    // ScaleBindingEvent before the normal handling below.
                    if ("105001" == response?.code) {
                        try {
                            FeatureManager.saveBinding(true)
                            RxBus.post(ScaleBindingEvent())
                            QNLogUtils.logAndWrite("uploadStorageData" + "==userBindScale==" + "success " + GsonUtil.toJson(datas))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            QNPlusDataReportHelper.exception(
                                ExceptionReportKey.HOME_PAGE_NET_REQUEST,
                                Throwable("FeatureManager.saveBinding : ".plus(e.toString())),
                                false
                            )
                        }
                    }
                    // Each step after the upload has its own try, so a failure in logging or
                    // binding does not stop the records from being marked.
                    try {
                        // This re-read happens before the records are updated, so the log still
                        // lists the records that were just uploaded.
                        val allNeedUploadData = StorageMeasuredDataRepositoryImpl.getAllNeedUploadData()
                        if (datas.size > 0) {
                            QNLogUtils.logAndWrite("uploadStorageData" + "==success==" + GsonUtil.toJson(allNeedUploadData))
                        }
                    } catch (e: Exception) {
                        QNPlusDataReportHelper.exception(
                            ExceptionReportKey.HOME_PAGE_NET_REQUEST,
                            Throwable("Upload data storage exception:".plus(e.toString())),
                            false
                        )
                    }
                    try {
                        datas.forEach {
                            // Device details are fetched only for records not yet marked with
                            // body_measurement 1. Every uploaded record is then marked 1.
                            if (it.body_measurement != 1) {
                                // Missing scale name, model or MAC fall back to DEFAULT.
                                fetchDeviceInfo(QNPlusApp.getContext(), it.scale_name ?: DEFAULT, it.internal_model ?: DEFAULT, it.mac ?: DEFAULT)
                            }
                            it.body_measurement = 1
                        }
                        // The marked records are persisted before the delayed calculation and the
                        // unknown-data fetch run.
                        StorageMeasuredDataRepositoryImpl.updateStorageData(datas)
                        startSynDataDelayed(QNPlusApp.getContext(), DelayTaskEnum.CALCULATE_DELAYED)
                        fetchUnknownMeasureData()
                    } catch (e: Exception) {
                        QNPlusDataReportHelper.exception(
                            ExceptionReportKey.HOME_PAGE_NET_REQUEST,
                            Throwable("StorageMeasuredDataRepositoryImpl.updateStorageData : ".plus(e.toString())),
                            false
                        )
                    }
                }
            })
    }

    /**
     * 获取设备详情.
     */
    fun fetchDeviceInfo(context: Context, scaleName: String, internalModel: String, mac: String) {
        // Without a scale name or internal model there is nothing to query, so the values are only
        // logged.
        if (scaleName.isEmpty() || internalModel.isEmpty()) {
            QNLogUtils.logAndWrite("获取设备信息-----" + "scaleName" + scaleName + "-----internalModel" + internalModel)
            return
        }
        mDeviceApiStore.getScaleDetail(scaleName, internalModel).subscribe(object : ResponseObserver<ScaleDetailBean>() {
            override fun onSuccess(response: ScaleDetailBean?) {
                response?.let {
                    // wifi_ble_mode is stored only when non-empty. The dynamics flag is stored
                    // only for Bluetooth mode. Every key is suffixed with the MAC, so each device
                    // keeps its own values.
                    if (response.wifi_ble_mode != "") {
                        setValue(BaseSpConstant.DEVICE_STATE + mac, response.wifi_ble_mode)
                        if (response.wifi_ble_mode == WifiBlueToothScaleType.BLUETOOTH_MODE) {
                            setValue(BaseSpConstant.DEVICE_DYNAMICS_FLAG + mac, response.dynamics_flag.toString())
                        }
                    }
                    setValue(BaseSpConstant.ELEC_IMPEDANCE_SUPPORT + mac, response.elec_impedance_support.toString())
                    setValue(BaseSpConstant.LOW_BATTERY_WARNING + mac, response.low_battery_warning.toString())
                    setValue(BaseSpConstant.SCALE_CAPACITY + mac, response.scale_capacity.toString())
                    setValue(BaseSpConstant.FACTORY_MODEL + mac, response.factory_model)
                    QNPlusDataReportHelper.updateDeviceNickName(context, mac, response.device_name)
                }
            }
        })
    }

    /**
     * 同步获取绑定数据.
     */
    fun syncAndFetchBpgList(context: Context) {
        val bindBpgDevices = BpgRepositoryImpl.fetchNoUploadBpgDevices()

        // When no local device is waiting for upload, the server list is fetched directly.
        if (bindBpgDevices.isNullOrEmpty()) {
            fetchBpgList(context)
            return
        }
        for (bpgDeviceDeviceBean in bindBpgDevices) {
            // One bind request is sent per pending device, and they run independently of each
            // other.
            mDeviceApiStore.bindBpg(
                bpgDeviceDeviceBean.mac,
                bpgDeviceDeviceBean.scale_name,
                bpgDeviceDeviceBean.internal_model,
                bpgDeviceDeviceBean.wifi_name,
                bpgDeviceDeviceBean.firmware_version,
                bpgDeviceDeviceBean.device_name
            ).subscribe({ deviceListBean ->
                if (deviceListBean?.code == CommandExecUtils.SUCCESS) {
                    // A device is marked as uploaded only when the server answers with SUCCESS.
                    // Otherwise it stays pending for the next call.
                    bpgDeviceDeviceBean.upload = 1
                    BpgRepositoryImpl.updateBpgsAsUploaded(bpgDeviceDeviceBean)
                } else {
                    QNPlusDataReportHelper.exception(
                        ExceptionReportKey.HOME_PAGE_NET_REQUEST,
                        Throwable(deviceListBean.toString()),
                        false
                    )
                }
                // The list is re-fetched after every bind response, successful or not, so N
                // pending devices cause N list fetches. A request error skips the fetch.
                fetchBpgList(context)
            }, {
                QNPlusDataReportHelper.exception(
                    ExceptionReportKey.HOME_PAGE_NET_REQUEST,
                    it,
                    false
                )
            })
        }
    }


    /**
     * 获取绑定血压计列表.
     */
    fun fetchBpgList(context: Context) {
        mDeviceApiStore.getBpgList().subscribe(object : ResponseObserver<List<BpgDeviceBean>>() {
            override fun onSuccess(response: List<BpgDeviceBean>?) {
                // The device info update and the battery event happen even when saving fails. A
                // failed save is only reported.
                val saved = BpgRepositoryImpl.saveNetDevices(response)
                QNPlusDataReportHelper.updateBpgDeviceInfo(QNPlusApp.getContext(), response)
                EventBus.getDefault().post(BpgBatteryUpdateBean())
                if (!saved) {
                    QNPlusDataReportHelper.exception(
                        ExceptionReportKey.HOME_PAGE_NET_REQUEST,
                        Throwable("saved :".plus(saved)),
                        false
                    )
                }
            }
        })
    }


    /**
     * 更新自定义健康习惯的完成状态.
     */
    fun updateCustomHealthyStatus(habit_record_id: String, finish_status: Int) {
        mMainApi.updateCustomHealthyStatus(habit_record_id, finish_status)
            .subscribe(object : ResponseObserver<Any>() {
                override fun onSuccess(response: Any?) {
                    QNLogUtils.logAndWrite("updateCustomHealthyStatus  + ${GsonUtil.toJson(response)}")
                }
            })
    }

    /**
     * 获取首页卡片.
     */
    fun getListHomeCard(forceRefreshImages: Boolean = false) {
        mMeasureApi.getListHomeCard()
            .subscribe(object : ResponseObserver<HealthCardShowBean>() {
                override fun onSuccess(response: HealthCardShowBean?) {
                    response?.let {
                        // The item handler receives !forceRefreshImages.
                        val beans = healthData(it).toMutableList()
                        val healthCardInfo = ArrayList<HealthDataCardInfoBean>()
                        beans.forEach { bean ->
                            healthCardInfo.addAll(HealthDataNetRequestUtils().dealHealthCardInfoItem(bean, !forceRefreshImages))
                        }
                        // The card hint, jump and connection values are stored globally (null
                        // user) on every successful response.
                        SystemConfigRepositoryImpl.addOrUpdateStringValue(null, BaseSpConstant.CARD_CONNECTION_FLAG, response.card_connection_flag)
                        SystemConfigRepositoryImpl.addOrUpdateStringValue(null, BaseSpConstant.CARD_HINT_TEXT, response.card_hint_text)
                        SystemConfigRepositoryImpl.addOrUpdateStringValue(null, BaseSpConstant.CARD_JUMP_URL, response.card_jump_url)
                        SystemConfigRepositoryImpl.addOrUpdateStringValue(null, BaseSpConstant.CARD_JUMP_TEXT, response.card_jump_text)
                        healthCardInfo.let { listData ->
                            mHealthDataCardInfoRespositoryImpl.fetchAllData().let { source ->
                                val adds = ArrayList<HealthDataCardInfoBean>()
                                val updates = ArrayList<HealthDataCardInfoBean>()
                                listData.forEach { sourceData ->
                                    val existItem = source.find { it.scale_name == sourceData.scale_name }
                                    if (existItem == null) {
                                        adds.add(sourceData)
                                    } else {
                                        if (forceRefreshImages) {
                                            // A forced refresh gives both image fields a new
                                            // timestamp value, e.g. "_1700000000000", so every
                                            // forced refresh yields a distinct value.
                                            sourceData.imgAddress1 = "_" + System.currentTimeMillis()
                                            sourceData.imgAddress2 = sourceData.imgAddress1
                                        }
                                        updates.add(sourceData)
                                    }
                                }
                                mHealthDataCardInfoRespositoryImpl.addData(adds)
                                // Stored cards are changed only on a forced refresh. Otherwise
                                // only new cards are written.
                                if (updates.isNotEmpty() && forceRefreshImages) {
                                    updates.forEach { e ->
                                        mHealthDataCardInfoRespositoryImpl.update(e.scale_name, e.imgAddress1, e.imgAddress2)
                                    }
                                }
                            }
                        }
                    }
                    // These two steps run even when the response is null.
                    CacheManager.getInstance().isHasGetHealthData = true
                    EventBus.getDefault().post(SwitchSkinEvent())
                }
            })
    }

    /**
     * 获取设备列表信息.
     */
    fun fetchDeviceList(userId: String) {
        val lastUpdateAt = SystemConfigRepositoryImpl.getLongValue("devicesp_key_last_update_at", 0L, userId)
        val preUpdateAt = SystemConfigRepositoryImpl.getLongValue("devicesp_key_pre_update_at", 0L, userId)
        val lastDeviceAt = SystemConfigRepositoryImpl.getLongValue("devicesp_key_last_device_at", 0L, userId)
        val preDeviceAt = SystemConfigRepositoryImpl.getLongValue("devicesp_key_pre_device_at", 0L, userId)
        val params = HashMap<String, String>()
        params["user_id"] = userId
        // A stored 0 means the timestamp has never been set, so the parameter is left out of the
        // request.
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
        mDeviceApiStore.getScaleList(params)
            .subscribe(object : ResponseObserver<DeviceListBean>() {
                override fun onSuccess(response: DeviceListBean?) {
                    // The device settings are saved before the wristband event and the per-device
                    // detail requests.
                    SystemConfigRepositoryImpl.saveDeviceSettingFromServer(response, userId)
                    if (response?.device_type == DeviceType.WSP) {
                        EventBus.getDefault().post(OnUpdateWristbandBean())
                    }
                    // Details are requested separately for every device in the returned list.
                    for (device in response?.device_list!!) {
                        fetchDeviceInfo(QNPlusApp.getContext(), device.scale_name, device.internal_model, device.mac_addr)
                    }
                }

            })
    }

    /**
     * 从服务器获取所有用户的的测量信息.
     */
    fun fetchAllUserMeasureData(context: Context) {
        // One sync is started per local user, each independently.
        val users = UserManager.fetchAllUser()
        users.forEach {
            SyncMeasureDataHelper.startSyn(context, 2, it.userId)
        }
    }

    /**
     * 标记弹窗关联应用已读.
     */
    fun readPopupRelationApplication(relationApplicationId: String) {
        mMainApi.readPopupRelationApplication(relationApplicationId)
            .subscribe(object : ResponseObserver<Any>() {
                override fun onSuccess(response: Any?) {
                }

            })
    }

    /**
     * 获取当日饮食情况.
     */
    fun fetchShowDietData() {
        mDietApi.getDietsTodayDetail().subscribe(object : ResponseObserver<List<DietShowDataBean>>() {
            override fun onSuccess(response: List<DietShowDataBean>?) {
                // The nutrient totals are reset before calcTotal, so they reflect only this
                // response instead of adding to earlier values.
                FoodUtils.saveTodayTotalCalorie(response)
                FoodUtils.resetTotalCarbohydrate()
                FoodUtils.resetTotalFat()
                FoodUtils.resetTotalProtein()
                FoodUtils.resetTotalSuger()
                FoodUtils.resetTotalSalt()
                FoodUtils.calcTotal(FoodUtils, response)
            }
        })
    }

    /**
     * 上传存储身高数据.
     */
    fun uploadStorageHeightMeasuredData() {
        // At most 30 pending height records are uploaded per call.
        val datas: List<HeightBean> = HeightDeviceRepositoryImpl.fetchNeedUploadStorageData().take(30)
        QNLogUtils.logAndWrite("需上传身高存储数据 " + datas.size + "条")
        if (datas.isEmpty()) {
            return
        }
        mMeasureApi.uploadStorageHeightData(datas)
            .subscribe(object : ResponseObserver<List<HeightBean>>() {
                override fun onSuccess(response: List<HeightBean>?) {
                    try {
                        if (datas.isNotEmpty()) {
                            QNLogUtils.logAndWrite("uploadStorageHeightData" + "==success==" + GsonUtil.toJson(datas))
                        }
                        // The local records are marked as uploaded, not the list returned by the
                        // server.
                        for (heightBean in datas) {
                            heightBean.uploaded_task = 1
                        }
                        HeightDeviceRepositoryImpl.updateStorageData(datas)
                    } catch (e: Exception) {
                        QNPlusDataReportHelper.exception(
                            ExceptionReportKey.HOME_PAGE_NET_REQUEST,
                            Throwable("uploadStorageHeightMeasuredData".plus(e.toString())),
                            false
                        )
                    }
                }
            })
    }

    /**
     * 获取最新未知测量数据.
     */
    fun fetchUnknownMeasureData() {
        val user = UserManager.curUser
        // Nothing is requested when the current user has no userId.
        user.userId?.let {
            mHealthApi.getNewestUnknownMeasureData(it).subscribe(object : ResponseObserver<NewestUnknownBean>() {
                override fun onSuccess(response: NewestUnknownBean?) {
                    if (response != null) {
                        // A null response posts no float-view event.
                        EventBus.getDefault()
                            .post(OnShowFloatViewBean(response.display_data?.scale_count, response.display_data?.scale_type))
                    }
                }
            })
        }
    }

    /**
     * 获取待处理的血压测量数据.
     */
    @SuppressLint("CheckResult")
    fun fetchPendingBloadPressureList() {
        mHealthApi.fetchPendingBloadPressureList(UserManager.masterUser.userId).subscribe({
            QNLogUtils.logAndWrite("fetchPendingBloadPressureList success")
        }, {
            QNLogUtils.logAndWrite("fetchPendingBloadPressureList error: $it")
        })
    }

    /**
     * 按类型1到3分别获取待处理的身高测量数据.
     */
    @SuppressLint("CheckResult")
    fun fetchPendingHeightMeasureList() {
        // Types 1, 2 and 3 are requested in parallel.
        val measureTypes = 1..3
        var finishedCount = 0
        var totalCount = measureTypes.count()
        measureTypes.forEach { type ->
            mHealthApi.fetchPendingHeightMeasureList(type).subscribe({
                // Only successes are counted, so "finished" is logged only when all three types
                // succeed. An error leaves the count short.
                finishedCount++
                if (finishedCount >= totalCount) {
                    QNLogUtils.logAndWrite("fetchPendingHeightMeasureList finished")
                }
            }, {
                QNLogUtils.logAndWrite("fetchPendingHeightMeasureList $type error: $it")
            })
        }
    }

    fun fetchParameters(needSyncQnIndicationParameter: Boolean) {
        val user = UserManager.getInitializedMasterUser() ?: return
        val params = HashMap<String, String>()
        // The server gets "1" to force a sync and "0" otherwise.
        params["force_sync_flag"] = if (needSyncQnIndicationParameter) "1" else "0"
        params["phone"] = user.phone
        params["unionid"] = user.unionid
        mMeasureApi.fetchParameters(params).subscribe(object : ResponseObserver<BuyIndicationParameterList>() {
            override fun onSuccess(response: BuyIndicationParameterList?) {
                // The member list is replaced, and the sync flag cleared, only when this call
                // requested the forced sync.
                if (needSyncQnIndicationParameter) {
                    SystemConfigRepositoryImpl.updateMemberList(response?.list)
                    SystemConfigRepositoryImpl.updateBooleanValue(
                        "key_need_sync_user_buy_indicator_parameters_info", false
                    )
                }
                // The access token and jump URL are overwritten only when present in the response.
                response?.access_token?.let { setValue(BaseSpConstant.KEY_ACCESS_TOKEN, it) }
                response?.jump_url?.let { setValue(BaseSpConstant.KEY_JUMP_URL, it) }
                // The event is posted sticky even when the response is null.
                EventBus.getDefault().postSticky(OnHealthStoreAccTokenBean())
            }
        })
    }

    /**
     * 首页聚合请求.
     */
    fun fetchSinglePutTogetherData(context: Activity) {
        val user = UserManager.getInitializedMasterUser() ?: return
        val requestUrl = AggregatedApiType.HomePageSinglePutTogether.endpointAddress

        // The flag defaults to true, so the first request forces a member-list sync until a
        // successful response clears it.
        val needSyncQnIndicationParameter = SystemConfigRepositoryImpl.getBooleanValue(
            "key_need_sync_user_buy_indicator_parameters_info", true
        )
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
            .subscribe(object : ResponseObserver<HomePageSinglePutTogetherBean>() {
                override fun onSuccess(result: HomePageSinglePutTogetherBean?) {
                    if (result == null) {
                        return
                    }
                    // The flag is cleared only after a non-null result arrives, so a failed
                    // request leaves the sync pending.
                    if (needSyncQnIndicationParameter) {
                        SystemConfigRepositoryImpl.updateBooleanValue(
                            "key_need_sync_user_buy_indicator_parameters_info", false
                        )
                        SystemConfigRepositoryImpl.updateMemberList(result.memberCard.list)
                    }
                    // The access token is stored through updateStringValue, while the jump URL
                    // goes through setValue.
                    SystemConfigRepositoryImpl.updateStringValue(BaseSpConstant.KEY_ACCESS_TOKEN, result.memberCard.access_token)
                    setValue(BaseSpConstant.KEY_JUMP_URL, result.memberCard.jump_url)
                }
            })

    }

    fun synchronizeStepCount() {
        FoodUtils.fetchSportConsumption { response ->
            if (response?.step_count != null && response.resting_consumption!=null) {
                StepCountManager.dealStepCount(
                    StepCountManager, response.step_count, response.resting_consumption, if (useRestingConsumptionWhenDeviceNoBleData()) RestingConsumptionDataSource.FROM_NET else RestingConsumptionDataSource.NONE_SOURCE
                )
            } else {
                QNLogUtils.logAndWrite("稍后再试 synchronizeStepCount  response?.step_count = ${response?.step_count}")
            }

        }

    }

    /**
     * 获取首页健康数据.
     */
    fun fetchHealthData() {

        val fetchHealthDatas = AggregatedApiType.HomePageHealthData.endpointAddress
        val userRequest = JsonObject()
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so +1 gives 1..12. For example, January is 0 + 1 = 1.
        val month = calendar.get(Calendar.MONTH) + 1
        userRequest.addProperty("year", year)
        userRequest.addProperty("month", month)
        val currentUser = UserManager.masterUser

        // An uninitialised master user gets no step refresh.
        if (!currentUser.hasInitialize()) return
        val personGoal = FoodUtils.getPersonGoal()
        FoodUtils.fetchSportConsumption { response ->
            if (response?.step_count != null&& response.resting_consumption!=null) {
                StepCountManager.dealStepCount(
                    StepCountManager, response.step_count, response.resting_consumption, if (useRestingConsumptionWhenDeviceNoBleData()) RestingConsumptionDataSource.FROM_NET else RestingConsumptionDataSource.NONE_SOURCE
                )
            }
            // StepManagerUpdateBean is posted even when the step data is incomplete, so listeners
            // refresh either way.
            EventBus.getDefault().post(StepManagerUpdateBean())
        }
    }

    /**
     * 获取专业参数.
     */
    fun getMqiSetting() {
        mMeasureApi.getMqiSetting()
            .subscribe({ bean ->
                SystemConfigRepositoryImpl.updateStringValue(BaseSpConstant.KEY_TITLE, bean?.title)
                SystemConfigRepositoryImpl.updateStringValue(BaseSpConstant.KEY_CONTENT, bean?.content)
                SystemConfigRepositoryImpl.updateStringValue(BaseSpConstant.KEY_URL, bean?.url)
            }, {
            })
    }

    /**
     * 获取设备版本信息.
     */
    fun getDeviceVersionInfo(callback: (Boolean) -> Unit) {
        val hardwareInfo = SystemConfigRepositoryImpl.getStringValue("key_wsp_device_hardware_info", "")
        // Without stored hardware info no request is made, and the callback is never invoked.
        if (hardwareInfo.isNotEmpty()) {
            val wspInfo = DataDecoderUtils.jsonToBean(hardwareInfo, WspOTAInfo::class.java)
            val mac = wspInfo.mac
            val internalModel = wspInfo.internal_model
            val hardwareModel = wspInfo.hardware_model
            val currentFirmwareVersion = wspInfo.current_firmware_version
            mDeviceApiStore.getDeviceVersionInfo(mac, internalModel, hardwareModel, currentFirmwareVersion)
                .subscribe(object : ResponseObserver<DeviceVersionBean>() {
                    override fun onSuccess(bean: DeviceVersionBean?) {
                        // Only an explicit show_flag of true yields true. A null bean yields
                        // false.
                        callback.invoke(bean?.show_flag == true)
                    }
                })
        }
    }

    /**
     * 获取手表升级版本.
     */
    fun fetchWristUpdateVersion(internalModel: String) {
        mWristApi.fetchWristUpdateVersion(internalModel).subscribe(object : ResponseObserver<WristUpdateBean>() {
            override fun onSuccess(response: WristUpdateBean?) {
                response?.let { EventBus.getDefault().postSticky(it) }
            }
        })
    }

    /**
     * 获取减脂分析设置.
     */
    fun showSlimmingAnalysisSetting(callback: (ShowSlimmingAnalysisSettingBean) -> Unit) {
        mHealthApi.showSlimmingAnalysisSetting().subscribe(object : ResponseObserver<ShowSlimmingAnalysisSettingBean>() {
            override fun onSuccess(response: ShowSlimmingAnalysisSettingBean?) {
                response?.let { callback(it) }
            }
        })
    }

    fun showFastingFoodPlan(callback: (OnShowFastingFoodPlanBean) -> Unit) {
        mFoodietApiStore.showFastingFoodPlan().subscribe(object : ResponseObserver<OnShowFastingFoodPlanBean>() {
            override fun onSuccess(response: OnShowFastingFoodPlanBean?) {
                response?.let { callback.invoke(it) }
            }

        })
    }

    fun updateThirdUserInfo() {

        // The status defaults to -1 when nothing has been stored. The update runs only for status
        // 0 with a non-empty nickname, and a success sets it to 1, so it is sent once.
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
        val url = SystemConfigRepositoryImpl.getStringValue("third_uodate_userinfo_avatar", "")

        params["the_user_id"] = userId
        params["nick_name"] = info.nickName
        // The avatar is sent only when a stored avatar URL exists.
        if (url.isNotEmpty()) {
            params["avatar"] = url
        }
        params["gender"] = info.gender.toString()

        store.editUserInfo(params)
            .subscribe(object : ResponseObserver<String>() {
                override fun onSuccess(result: String?) {
                    SystemConfigRepositoryImpl.updateStringValue(BaseSpConstant.KEY_AVATARID, result)
                    // Status 1 stops updateThirdUserInfo() from sending the update again.
                    SystemConfigRepositoryImpl.updateIntValue("third_userinfo_update_status", 1)
                    QNLogUtils.logAndWrite("更新第三方用戶信息成功")
                }
            })
    }

    /**
     * 选中的个性主题保存到sp.
     */
    @SuppressLint("CheckResult")
    fun updateUserPersonalityTheme(personality_theme: Int) {
        val params = hashMapOf<String, Any>()
        params["personality_theme"] = personality_theme
        mSystemApi.updateUserSettingV3(params).subscribe({
            // The theme ID is saved locally and the sticky event posted only after the server
            // accepts the change.
            SystemConfigRepositoryImpl.updateIntValue(BaseSpConstant.PERSONALITY_THEME_ID, personality_theme)
            EventBus.getDefault().postSticky(OnUpdateUserPersonalityThemeBean())
        })

    }

    /**
     * 获取减脂分析设置(新).
     */
    fun showSlimmingAnalysisSettingNew(callback: (ShowSlimmingAnalysisSettingBean) -> Unit) {
        mHealthApi.showSlimmingAnalysisSettingNew().subscribe(object : ResponseObserver<ShowSlimmingAnalysisSettingBean>() {
            override fun onSuccess(response: ShowSlimmingAnalysisSettingBean?) {
                response?.let { callback(it) }
            }
        })
    }

    fun checkMemberRecord() {
        mMainApi.checkMemberRecord().subscribe(object : ResponseObserver<MemberRecordBean?>() {
            override fun onSuccess(response: MemberRecordBean?) {
                response?.let {
                    EventBus.getDefault().postSticky(OnMemberRecordUpdateBean(it))
                }
            }
        })
    }

}
