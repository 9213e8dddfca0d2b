/*
 * Issues the main screen's network requests and routes each result to one of three places: a
 * callback on mContact, a local repository, or an EventBusHelper broadcast. Most requests go
 * through subc with a DefaultSubscriber bound to mContact.mViewRef. checkPopupPrize,
 * dietsShowCustom, fetchLaunchBanner and getDeviceVersionInfo subscribe directly instead. The API
 * stores, the Gson instance and the health-card repository are lazy fields created on first use
 * and shared by the methods. Several handlers read UserManager.masterUser when their response
 * arrives, so the master user should be set before those calls. The methods need no call order
 * among themselves, except that fetchParameters is gated by a flag it persists itself.
 */
package com.yolanda.health.qingniuplus.main.mvp.model

import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.WspOTAInfo
import com.yolanda.health.dbutils.scale.StorageMeasuredData
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.OnWspFirmwareVersionBean
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.h5.util.NativeCallJsUtils
import com.yolanda.health.qingniuplus.login.api.impl.LoginApiStore
import com.yolanda.health.qingniuplus.login.bean.ThirdUserInfoBean
import com.yolanda.health.qingniuplus.main.Api.impl.MainApiStore
import com.yolanda.health.qingniuplus.main.bean.DietsShowCustomBean
import com.yolanda.health.qingniuplus.main.bean.OnLaunchBannerBean
import com.yolanda.health.qingniuplus.measure.bean.OnAssignCacheMeasurementBean
import com.yolanda.health.qingniuplus.main.bean.OnRefreshTokenBean
import com.yolanda.health.qingniuplus.main.mvp.contact.MainContact
import com.yolanda.health.qingniuplus.main.mvp.view.MainView
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.bean.OnCreateSportHeartBean
import com.yolanda.health.qingniuplus.measure.bean.OnGirthShowWhrBean
import com.yolanda.health.qingniuplus.measure.bean.OnHealtyLivesBean
import com.yolanda.health.qingniuplus.measure.bean.OnMenstrualCycleRecordBean
import com.yolanda.health.qingniuplus.measure.bean.OnParametersBean
import com.yolanda.health.qingniuplus.measure.bean.OnTodaySportHeartBean
import com.yolanda.health.qingniuplus.measure.bean.SportHeartBean
import com.yolanda.health.qingniuplus.measure.bean.StorageMeasuredDataBean
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.system.bean.OnUpdateVersionBean
import com.yolanda.health.qingniuplus.user.bean.OnUserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.measure.HealthDataCardInfoRespositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.StorageMeasuredDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.api.impl.WristDataApiStore
import com.yolanda.health.qingniuplus.wristband.bean.OnWristUpdateVersionBean

import java.text.DecimalFormat

/**
 * The single MainContact is passed to BaseModel and also kept here, because every subscriber needs
 * mContact.mViewRef and every success or failure path calls back into mContact.
 */
class MainModel(val mContact: MainContact) : BaseModel<MainContact>(mContact) {
    /**
     * None of these stores exist until a method first touches them, so a model whose methods are
     * never called builds nothing.
     */
    private val mApi by lazy { LoginApiStore() }
    private val store by lazy { MineApiStore() }
    private val mSystemApi by lazy { SystemApiStore() }
    private val mMeasureApi by lazy { MeasureApiStore() }
    private val mWristApi by lazy { WristDataApiStore() }
    private val mMainApi by lazy { MainApiStore() }
    private val mDeviceApiStore by lazy { DeviceApiStore() }
    /**
     * Only uploadSportHeartMeasure uses this shared instance; checkPopupPrize serializes with a
     * new Gson of its own.
     */
    private val mGson by lazy { Gson() }
    /**
     * dietsShowCustom, fetchShowWhr and getHealthyLivesTodayInfo each start from a fresh default
     * card from this repository, fill in their own fields and save it.
     */
    private val mHealthDataCardInfoRespositoryImpl by lazy { HealthDataCardInfoRespositoryImpl() }

    /**
     * 检查首页是否弹出弹窗
     */
    fun checkPopupPrize() {
        // Uses a DefaultSingleSubscriber rather than subc, so the result is not tied to the view
        // reference and goes out over the event bus instead.
        mSystemApi.checkPopupPrize().subscribe(object : DefaultSingleSubscriber<JsonObject>() {
            override fun onNext(t: JsonObject) {
                // A response without "data", or with a JSON null there, is dropped silently and no
                // dialog event is posted.
                if (t.has("data") && t.get("data")!=null && !t.get("data").isJsonNull) {
                    val data = t.get("data")
                    val dataArr = data.asJsonObject
                    // Both keys are read as ints inside data, and only the data node itself is
                    // checked beforehand; popup_flag equal to 1 is what the log treats as "show".
                    val popup_flag = dataArr.get("popup_flag").asInt
                    val remain_lottery_count = dataArr.get("remain_lottery_count").asInt
                    Log.d("yd", "是否弹出：" + (popup_flag == 1) + "   剩余抽奖次数：" + remain_lottery_count)
                    val onPrizeBean = OnPrizeBean(popup_flag, remain_lottery_count)
                    // The bean is turned into a JSON string so it can travel as the string payload
                    // of BusMsgModel under "action_popup_prize_dialog".
                    val jsonStr = Gson().toJson(onPrizeBean)
                    EventBusHelper.post(BusMsgModel("action_popup_prize_dialog", jsonStr))
                }
            }

            // On failure nothing is posted, so no dialog event is sent; the failure is only
            // logged.
            override fun onError(e: Throwable?) {
                QNLogUtils.logAndWrite(this::class.java.name, "获取信息失败")
            }
        })
    }

    /**
     * The caller's map is forwarded unchanged as the request parameters.
     */
    fun checkUpdateVersion(map: HashMap<String, String>) {
        subc(
            mSystemApi.checkUpDateVersion(map),
            object : DefaultSubscriber<MainView, OnUpdateVersionBean>(mContact.mViewRef, false) {
                override fun onNext(t: OnUpdateVersionBean) {
                    mContact.onCheckUpdateSuccess(t)
                }

                // super.onError is not called here; the failure is only turned into the plain
                // "action_excu_pop_queue" event, and onCheckUpdateSuccess is not called.
                override fun onError(e: Throwable) {
                    EventBusHelper.post("action_excu_pop_queue")
                }
            }
        )
    }

    /**
     * Fills in the nutrient ratios on the cached health card: it takes the server's custom ratios
     * if any are set, otherwise it picks one of two built-in defaults.
     */
    fun dietsShowCustom() {
        mMainApi
            .dietsShowCustom()
            .subscribe(object : DefaultSubscriber<MainView, DietsShowCustomBean>(mContact.mViewRef, false) {
                override fun onNext(t: DietsShowCustomBean) {
                    QNLogUtils.logAndWrite(this::class.java.name, "查看自定义预算热量及营养素成功：" + t.toString())
                    val healthDataCardInfo = mHealthDataCardInfoRespositoryImpl.buildDefaultHealthDataCardInfo()
                    healthDataCardInfo.user_id = UserManager.masterUser.mainUserId

                    // The server ratios win only when at least one of them is non-zero. For
                    // example, fat 0, protein 0 and carbohydrate 0 counts as "no custom value" and
                    // falls through to the defaults below.
                    if (t.nutrition_proportion != null &&
                        (t.nutrition_proportion!!.fat_proportion != 0 || t.nutrition_proportion!!.protein_proportion != 0 || t.nutrition_proportion!!.carbohydrate_proportion != 0)
                    ) {
                        healthDataCardInfo.fat_proportion = t.nutrition_proportion!!.fat_proportion
                        healthDataCardInfo.protein_proportion = t.nutrition_proportion!!.protein_proportion
                        healthDataCardInfo.carbohydrate_proportion = t.nutrition_proportion!!.carbohydrate_proportion
                        mHealthDataCardInfoRespositoryImpl.saveHealthyLivesData(healthDataCardInfo)
                        // The early return keeps the defaults from overwriting the saved custom
                        // ratios.
                        return
                    }
                    // The first default applies only when all of these hold: there is a goal
                    // weight above the current weight, reachGoalWeight is not positive, and the
                    // goal date (stored in seconds, hence times 1000 to compare with milliseconds)
                    // is still in the future. For example, goal 70, current 65, reach 0 and a
                    // future date give 20/25/55.
                    if (UserManager.masterUser.weightGoal > 0 &&
                        UserManager.masterUser.weightGoal > UserManager.masterUser.currentWeight &&
                        UserManager.masterUser.reachGoalWeight <= 0 &&
                        UserManager.masterUser.weightGoalDate * 1000 > System.currentTimeMillis()
                    ) {
                        healthDataCardInfo.fat_proportion = 20
                        healthDataCardInfo.protein_proportion = 25
                        healthDataCardInfo.carbohydrate_proportion = 55
                    } else {
                        // Any other case, including no goal at all, gets 20/30/50; both default
                        // sets add up to 100.
                        healthDataCardInfo.fat_proportion = 20
                        healthDataCardInfo.protein_proportion = 30
                        healthDataCardInfo.carbohydrate_proportion = 50
                    }
                    mHealthDataCardInfoRespositoryImpl.saveHealthyLivesData(healthDataCardInfo)
                }

                override fun onError(e: Throwable) {
                    QNLogUtils.logAndWrite(this::class.java.name, "查看自定义预算热量及营养素失败：" + e.toString())
                    super.onError(e)
                }
            })
    }

    /**
     * Logs the banner response and hands it to the contact; errors are logged before the default
     * error handling.
     */
    fun fetchLaunchBanner() {
        mMainApi
            .showLaunchBanner()
            .subscribe(object : DefaultSubscriber<MainView, OnLaunchBannerBean>(mContact.mViewRef, false) {
                override fun onNext(t: OnLaunchBannerBean) {
                    QNLogUtils.logAndWrite(this::class.java.name, "获取广告信息成功：" + t.toString())
                    mContact.onFetchLaunchBannerSuccess(t)
                }

                override fun onError(e: Throwable) {
                    QNLogUtils.logAndWrite(this::class.java.name, "获取广告信息失败：" + e.toString())
                    super.onError(e)
                }
            })
    }

    /**
     * The year and month are forwarded as given. The result goes to NativeCallJsUtils with the
     * application instance rather than to the contact.
     */
    fun fetchMenstrualCycleRecord(year: Int, month: Int) {
        subc(
            mMainApi.fetchMenstrualCycleRecord(year, month),
            object : DefaultSubscriber<MainView, OnMenstrualCycleRecordBean>(mContact.mViewRef, false) {
                override fun onNext(t: OnMenstrualCycleRecordBean) {
                    super.onNext(t)
                    NativeCallJsUtils.getAppPeriodTip(BaseApplication.getInstance(), t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    QNLogUtils.logAndWrite(this::class.java.simpleName, "获取首页生理周期卡片信息：$e")
                }
            }
        )
    }

    /**
     * Once a success has been stored under this key, every later call returns at once and sends no
     * request. A failure writes false, so the next call tries again.
     */
    fun fetchParameters() {
        val hasUserBuyInfo =
            SystemConfigRepositoryImpl.getBooleanValue("key_has_user_buy_indicator_parameters_info", false)
        if (hasUserBuyInfo) {
            return
        }
        val param = HashMap<String, String>()
        // The request always asks for a forced sync, and it carries the master user's phone and
        // unionid.
        param["force_sync_flag"] = "1"
        // If no master user is initialized yet, the method returns without a request and without
        // touching the flag.
        val user = UserManager.initializedMasterUser ?: return
        param["phone"] = user.phone
        param["unionid"] = user.unionid
        subc(
            mMeasureApi.fetchParameters(param),
            object : DefaultSubscriber<MainView, OnParametersBean>(mContact.mViewRef, true) {
                override fun onNext(t: OnParametersBean) {
                    super.onNext(t)
                    // The flag is written before the contact callback, so it is already set even
                    // if fetchParametersSuccess throws.
                    SystemConfigRepositoryImpl.saveValue("key_has_user_buy_indicator_parameters_info", true)
                    QNLogUtils.logAndWrite(
                        this::class.java.name,
                        "获取指标购买信息成功-----" + t.toString()
                    )
                    mContact.fetchParametersSuccess(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    SystemConfigRepositoryImpl.saveValue("key_has_user_buy_indicator_parameters_info", false)
                    QNLogUtils.logAndWrite(this::class.java.name, "获取指标购买信息失败-----" + e.localizedMessage)
                }
            }
        )
    }

    /**
     * Formats the waist-to-hip ratio as a display string and stores it on the health card.
     */
    fun fetchShowWhr() {
        subc(
            mMainApi.fetchShowWhr(),
            object : DefaultSubscriber<MainView, OnGirthShowWhrBean>(mContact.mViewRef, false) {
                override fun onNext(t: OnGirthShowWhrBean) {
                    super.onNext(t)
                    val healthDataCardInfo = mHealthDataCardInfoRespositoryImpl.buildDefaultHealthDataCardInfo()
                    healthDataCardInfo.user_id = UserManager.masterUser.mainUserId
                    try {
                        // A whole value passes this test, for example 1.0 % 1.0 = 0.0, which gives
                        // "1". For values below 1, toInt() is 0 and x % 0.0 is NaN, which never
                        // equals 0.0, so 0.85 goes to the else branch.
                        if (t.whr % t.whr.toInt().toDouble() == 0.0) {
                            healthDataCardInfo.girth_show_whr = t.whr.toInt().toString()
                        } else {
                            var whrStr = t.whr.toString()
                            if (whrStr.contains(".")) {
                                // The number of digits after the point in Double.toString picks
                                // the pattern. For example, "0.9" has 1 digit and gives "0.9",
                                // while "0.856" has 3 digits and gives "0.00", which formats as
                                // "0.86".
                                val whrLen = whrStr.split(".")[1].length
                                if (whrLen == 1) {
                                    healthDataCardInfo.girth_show_whr = DecimalFormat("0.0").format(t.whr)
                                } else if (whrLen >= 2) {
                                    healthDataCardInfo.girth_show_whr = DecimalFormat("0.00").format(t.whr)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // This fallback runs whether or not an exception occurred. It fills in the
                        // raw toString() when no branch produced a string, for example when the
                        // exception path was taken.
                        if (TextUtils.isEmpty(healthDataCardInfo.girth_show_whr)) {
                            healthDataCardInfo.girth_show_whr = t.whr.toString()
                        }
                    }
                    mHealthDataCardInfoRespositoryImpl.saveHealthyLivesData(healthDataCardInfo)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    QNLogUtils.logAndWrite(this::class.java.simpleName, "获取首页腰臀比：$e")
                }
            }
        )
    }

    /**
     * Success is forwarded to the contact; failures are only logged, and super.onError is not
     * called.
     */
    fun fetchSportHeartMeasurement(userId: String) {
        subc(
            mMeasureApi.fetchSportHeartMeasurement(userId),
            object : DefaultSubscriber<MainView, OnTodaySportHeartBean>(mContact.mViewRef, false) {
                override fun onNext(t: OnTodaySportHeartBean) {
                    mContact.onFetchSportHeartMeasurementSuccess(t)
                }

                override fun onError(e: Throwable) {
                    QNLogUtils.logAndWrite(this::class.java.name, "获取今日运动心率测量失败")
                }
            }
        )
    }

    /**
     * On failure the default handling runs first, and then the contact gets a separate failure
     * callback so it can react to a missing version result.
     */
    fun fetchWristUpdateVersion(internalModel: String) {
        subc(
            mWristApi.fetchWristUpdateVersion(internalModel),
            object : DefaultSubscriber<MainView, OnWristUpdateVersionBean>(mContact.mViewRef, false) {
                override fun onNext(t: OnWristUpdateVersionBean) {
                    mContact.onFetchWristUpdateVersionSuccess(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mContact.onFetchWristUpdateVersionFailure()
                }
            }
        )
    }

    /**
     * Does nothing when no hardware info JSON has been saved under this key. Otherwise it decodes
     * the JSON into WspOTAInfo and sends its mac, internal model, hardware model and current
     * firmware version for a version check.
     */
    fun getDeviceVersionInfo() {
        val info = SystemConfigRepositoryImpl.getStringValue("key_wsp_device_hardware_info", "")
        if (info.isNotEmpty()) {
            val wspOTAInfo = DataDecoderUtils.jsonToBean(info, WspOTAInfo::class.java)
            mDeviceApiStore.getDeviceVersionInfo(
                wspOTAInfo.mac,
                wspOTAInfo.internal_model,
                wspOTAInfo.hardware_model,
                wspOTAInfo.current_firmware_version
            ).subscribe(object : DefaultSingleSubscriber<OnWspFirmwareVersionBean>() {
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    QNLogUtils.logAndWrite(this::class.java.name, "校验wsp设备版本信息失败-----${e?.localizedMessage}")
                }

                override fun onNext(t: OnWspFirmwareVersionBean) {
                    super.onNext(t)
                    QNLogUtils.logAndWrite(this::class.java.name, "校验wsp设备版本信息成功-----${t.newFirmwareVersionFlag}")
                    // Only a flag value of exactly 1 means a newer firmware is available; every
                    // other value reports false.
                    mContact.onUpdateFirmware(t.newFirmwareVersionFlag == 1)
                }
            })
        }
    }

    /**
     * Copies the open flag and the total and completed habit counts from today's response into a
     * fresh card and saves it; nothing is sent to the contact.
     */
    fun getHealthyLivesTodayInfo() {
        subc(
            mMainApi.fetchHealtyLivesToday(),
            object : DefaultSubscriber<MainView, OnHealtyLivesBean>(mContact.mViewRef, false) {
                override fun onNext(t: OnHealtyLivesBean) {
                    super.onNext(t)
                    val healthDataCardInfo = mHealthDataCardInfoRespositoryImpl.buildDefaultHealthDataCardInfo()
                    healthDataCardInfo.user_id = UserManager.masterUser.mainUserId
                    healthDataCardInfo.healthy_lives_open_flag = t.open_flag
                    healthDataCardInfo.habit_total_number = t.total_number
                    healthDataCardInfo.habit_completed_number = t.completed_number
                    mHealthDataCardInfoRespositoryImpl.saveHealthyLivesData(healthDataCardInfo)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    QNLogUtils.logAndWrite(this::class.java.simpleName, "获取首页健康生活卡片信息：$e")
                }
            }
        )
    }

    /**
     * Only the refresh token goes to the server. userId is not sent and is only handed back to the
     * contact on success, so the caller can tell which user the new token belongs to.
     */
    fun refreshToken(userId: String, refreshToken: String) {
        subc(
            mApi.refreshToken(refreshToken),
            object : DefaultSubscriber<MainView, OnRefreshTokenBean>(mContact.mViewRef, false) {
                override fun onNext(t: OnRefreshTokenBean) {
                    super.onNext(t)
                    mContact.onRefreshTokenSuccess(userId, t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mContact.onRefreshTokenFailure(e.localizedMessage)
                }
            })
    }

    fun updateThirdUserInfo(userId: String, info: ThirdUserInfoBean) {
        val params = HashMap<String, String>()
        // The avatar path is read from system config under this exact key; an empty value means
        // the avatar field is left out of the request.
        val imgPath = SystemConfigRepositoryImpl.getStringValue("third_uodate_userinfo_avatar", "")

        params["the_user_id"] = userId
        params["nick_name"] = info.nickName
        if (imgPath.isNotEmpty()) {
            params["avatar"] = imgPath
        }
        // gender is sent as its string form, and nick_name is taken from the third-party info as
        // is.
        params["gender"] = info.gender.toString()
        subc(
            store.editUserInfo(params),
            object : DefaultSubscriber<MainView, OnUserInfoBean>(mContact.mViewRef, true) {
                // On failure the contact receives the userId that was attempted, not the error.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    QNLogUtils.logAndWrite("更新第三方登录信息失败")
                    mContact.onUpdateUserError(userId)
                }

                // super.onNext is not called here; only memberUser from the response is passed on.
                override fun onNext(t: OnUserInfoBean) {
                    QNLogUtils.logAndWrite("更新第三方登录信息成功")
                    mContact.onUpdateUserInfo(t.memberUser)
                }
            }
        )
    }

    /**
     * The whole list is serialized with the shared Gson into a single request body.
     */
    fun uploadSportHeartMeasure(list: List<SportHeartBean>) {
        val jsonData = mGson.toJson(list)
        subc(mMeasureApi.uploadSportHeartMeasure(jsonData),
            object : DefaultSubscriber<MainView, OnCreateSportHeartBean>(mContact.mViewRef, false) {
                override fun onNext(t: OnCreateSportHeartBean) {
                    // The upload counts as successful only if the response carries at least one
                    // sportHeartId. A null or empty id list is logged as a failure even though the
                    // request itself succeeded.
                    if (t.sportHeartIds != null && t.sportHeartIds.isNotEmpty()) {
                        // The original list is handed back together with the response.
                        mContact.onUploadSportHeartMeasureSuccess(list, t)
                    } else {
                        QNLogUtils.logAndWrite(this::class.java.name, "onNext上传离线运动心率测量数据失败")
                    }
                }

                override fun onError(e: Throwable) {
                    QNLogUtils.logAndWrite(this::class.java.name, "上传离线运动心率测量数据失败")
                }
            })
    }

    /**
     * Uploads cached scale measurements and, only after the server accepts them, marks the
     * matching local rows as uploaded.
     */
    fun uploadStorageData(list: ArrayList<StorageMeasuredDataBean>) {
        val jsonData = DataDecoderUtils.toJson(list)
        subc(
            mMeasureApi.uploadStorageData(jsonData),
            object : DefaultSubscriber<MainView, OnAssignCacheMeasurementBean>(mContact.mViewRef, false) {
                override fun onNext(t: OnAssignCacheMeasurementBean) {
                    super.onNext(t)
                    QNLogUtils.logAndWrite("上传存储数据成功")
                    val listData = mutableListOf<StorageMeasuredData>()
                    list.forEach {
                        // Local rows are found by each bean's timestamp, and every row with that
                        // timestamp is flagged. For example, two beans whose timestamps each match
                        // one row put two rows into listData. A timestamp that appears twice in
                        // the list adds the same rows twice.
                        StorageMeasuredDataRepositoryImpl.getStorageMeasuredData(it.timestamp).forEach {
                            it.hasUpload = 1
                            listData.add(it)
                        }
                    }
                    // All flagged rows are saved in a single call. With an empty list an empty
                    // batch is saved and the success event is still posted.
                    StorageMeasuredDataRepositoryImpl.resaveStorageMeasuredData(listData)
                    EventBusHelper.post("ACTION_UPLOAD_STORAGE_DATA_SUCCESS")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On failure no local row is changed, so their hasUpload values stay as they
                    // were before the upload.
                    QNLogUtils.logAndWrite("上传存储数据失败")
                }
            }
        )
    }
}
