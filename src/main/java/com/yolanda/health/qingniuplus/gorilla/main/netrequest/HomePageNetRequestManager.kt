/*
 * Starts the home screen's network and sync work at three lifecycle points: the app returning to
 * the foreground, the main screen being created, and the main screen resuming. Each entry point
 * fires a fixed series of calls on sync helpers and on HomePageNetRequest without waiting for them
 * to finish. Results come back here only through the callbacks for user settings, per-user
 * measurement sync and the health data cards, which pass them on to the UI managers. The create
 * path also reads a cached home card list from system config and applies it to the bottom banners.
 * Both the foreground and create paths reset HomePageNetRequest.showProService to null.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.device.api.BloodPressureSyncHelper
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.api.RopeSyncHelper
import com.yolanda.health.qingniuplus.device.api.ScaleUserSyncHelper
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.device.utils.DeleteUserSyncHelper
import com.yolanda.health.qingniuplus.gorilla.main.advert.YLHomeBannerBarManager
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.YLHealthHomeCardBarManager
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.mine.bean.ListHomeCardBean
import com.yolanda.health.qingniuplus.mine.service.SyncUserConfigHelper
import com.yolanda.health.qingniuplus.report.viewmodel.ElaborateWeightManager
import com.yolanda.health.qingniuplus.system.api.impl.SystemNetRequest
import com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper
import com.yolanda.health.qingniuplus.util.db.repository.measure.SportHeartRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.service.SyncBindWristHelper
import com.yolanda.health.qingniuplus.wristband.service.SyncWristDataHelper

/**
 * 首页网络请求的管理类  请求数据放在单独的进行管理
 *
 */
object HomePageNetRequestManager {

    /**
     * Created on first use and then kept for the life of this singleton, so every resume call
     * reads user info through the same repository.
     */
    private val mUserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }

    /**
     * 加载缓存的首页卡片
     *
     */
    private fun loadHomeCardCache() {
        // runCatching turns any exception from the config lookup or the JSON parse into null, so
        // an unreadable cache never stops onMainActivityCreate. The cache is keyed per master user
        // id.
        val model = kotlin.runCatching {
            JsonUtils.jsonToBean(
                SystemConfigRepositoryImpl.getStringValue(
                    "home_card_cache",
                    "",
                    UserManager.getMasterUser().userId
                ), ListHomeCardBean::class.java
            )
        }.getOrNull()
        // If the cache is missing or fails to parse, the banners are left as they are.
        model?.let {
            YLHomeBannerBarManager.refreshBottomBanners(it, false)
        }
    }

    /**
     * app进入前台需要请求的接口
     *
     */
    fun appToForeGroundRequest(context: Context) {
        //每次进入前台,拉取一下用户配置
        HomePageNetRequest.fetchUserSettingV3() {
            // A null settings result from the fetch is ignored, so the settings already held stay
            // in place.
            it?.let {
                UserSettingManager.updateUserSetting(it)
            }
        }
        // The height history and user info pulls run only when checkUserInit passes. The settings,
        // parameters and banner requests around this block run either way.
        if (UserManager.checkUserInit()) {
            QNLoggerUtils.d("app返回前台", "拉取身高测量数据")
            HeightDeviceSyncHelper.getAllHeightRecordHistory()
            UserInfoSyncHelper.getUserInfoList()
        }
        // On this path, parameters are fetched with the indication parameter sync turned off.
        HomePageNetRequest.fetchParameters(needSyncQnIndicationParameter = false)

        //从后台返回前台，拉取广告信息
        NewBannerUtils.fetchAppBanner(context)
        // Cleared on every return to the foreground, the same as at the end of
        // onMainActivityCreate.
        HomePageNetRequest.showProService = null
    }

    /**
     * Main页面进入
     *
     */
    fun onMainActivityCreate(context: Activity) {
        HomePageNetRequest.showIcon()
        HomePageNetRequest.updateThirdUserInfo()

        SyncUserConfigHelper.fetchUserConfig(context)
        ScaleUserSyncHelper.getScaleUsers()
        ScaleUserSyncHelper.updateSecretKey()
        // These calls run in order on the height helper: bind for the current user's mainUserId,
        // fetch devices, upload data, pull history, then fetch double-height users. None of their
        // results are used here.
        with(HeightDeviceSyncHelper) {
            this.bindHeightDevice(UserManager.getCurUser().mainUserId)
            this.fetchHeightDevices()
            this.uploadHeightDatas()
            this.getAllHeightRecordHistory()
            this.getDoubleHeightUsers()
        }
        RopeSyncHelper.pullOriginRopeData()
        SyncBindScaleHelper.syncUpdateDevice()
        //拉取广告信息
        NewBannerUtils.fetchAppBanner(context)
        //获取用户设备列表
        HomePageNetRequest.fetchDeviceList(userId = UserManager.getCurUser().mainUserId)
        HomePageNetRequest.syncAndFetchBpgList(context)
        //检查更新Token
        HomePageNetRequest.checkToken(userId = UserManager.getCurUser().mainUserId)
        // The sport heart and wrist requests use the current user's own userId. The device list
        // and token requests above use its mainUserId.
        HomePageNetRequest.fetchSportHeartMeasurement(UserManager.getCurUser().userId)
        SyncWristDataHelper.startSyn(context = context, flags = 1, userId = UserManager.getCurUser().userId)
        DeleteUserSyncHelper.syncAllNeedDeleteUser()
        HomePageNetRequest.checkUpdateVersion(context)

        HomePageNetRequest.showQnPopUpStatus(context)
        // The cached home cards are applied only after all the requests above have been started.
        loadHomeCardCache()
        HomePageNetRequest.showProService = null

        HomePageNetRequest.showFamilyCardNotification(context)

        SystemNetRequest.checkEightBindTipDialogForceRead()
    }

    /**
     * Main页面从后台进入
     *
     */
    fun onMainActivityResume(context: AppCompatActivity) {
        // The master user id is read once and reused for the bind scale sync, the wrist sync and
        // the offline sport heart lookup.
        val masterUserId = UserManager.getMasterUser().userId
        UserInfoSyncHelper.getUserInfoList()
        // Starts one measurement sync for each stored user. A callback refreshes the home cards on
        // the UI thread only when that user's sync succeeded and the user is the master user. For
        // example, with three users where only the master succeeds, there is exactly one refresh.
        mUserInfoRepositoryImpl.allUserInfoList.forEach { userInfo ->
            SyncMeasureDataHelper.startSyn(
                context,
                flags = 0,
                userId = userInfo.userId
            ) { result ->
                if (result && userInfo.isMasterUser) {
                    //同步成功且为主账号才会刷新
                    context?.runOnUiThread {
                        YLHealthHomeCardBarManager.refresh()
                    }
                }
            }

        }
        SyncMeasureDataHelper.uploadAbnormalMeasureDataToServer()
        ElaborateWeightManager.fetchDataFromServer()
        with(SyncBindScaleHelper) {
            this.startSyn(context, masterUserId, type = "type_bind_device")
        }
        SyncBindWristHelper.startSyn(context, masterUserId)
        SyncUserConfigHelper.uploadUserConfig(context)
        val offlineDataList = SportHeartRepositoryImpl.fetchOfflineSportHeartDataList(masterUserId)
        // The upload request is made only when there is offline sport heart data to send; an empty
        // list sends nothing.
        if (offlineDataList.isNotEmpty()) {
            HomePageNetRequest.uploadSportHeartMeasure(offlineDataList)
        }
        //上传存储的测量信息
        HomePageNetRequest.uploadStorageMeasuredData(context)
        RopeSyncHelper.syncRopeData()
        //更新同步血压数据
        BloodPressureSyncHelper.syncBloodPressureData()
        // Reads the master user id again instead of reusing masterUserId.
        BloodPressureSyncHelper.getUserLastChronicDiseaseRecord(UserManager.getMasterUser().userId)
        HomePageNetRequest.fetchPendingBloadPressureList()
        HomePageNetRequest.fetchPendingHeightMeasureList()
        HomePageNetRequest.fetchShowDietData()
        HomePageNetRequest.fetchSinglePutTogetherData(context)
        //同步计步器使用的计步信息
        HomePageNetRequest.synchronizeStepCount()
        //拉取健康数据
        HomePageNetRequest.fetchHealthData()


        HomePageNetRequest.showCustomerService()

        //拉取专业版数据
        HomePageNetRequest.showProService()
        //上传存储的身高测量数据
        HomePageNetRequest.uploadStorageHeightMeasuredData()

        //轻断食小卡片
        HomePageNetRequest.showFastingFoodPlan {
            // A null result becomes a null plan here, and that null is passed on to the card
            // manager.
            YLHealthDataCardBarManager.refreshShowFastingFood(it?.fasting_food_plan)
        }
        //睡眠小卡片
        HomePageNetRequest.showSleepTimingStatus {
            // The sleep card receives the status exactly as the request delivers it, with no null
            // check here.
            YLHealthDataCardBarManager.refreshSleepingStatus(it)
        }

        HomePageNetRequest.showRecentDefecationManagement {
            YLHealthDataCardBarManager.refreshDefecationManagement(it)
        }

        // This is the last step of the resume sequence, started after the health data card
        // requests.
        HomePageNetRequest.getMqiSetting()
    }

}
