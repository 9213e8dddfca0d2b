/*
 * Drives the scale health page by working out which health items the view should show and syncing
 * family users and their latest measurements into local storage. Most checks read a per-user
 * boolean from SystemConfigRepositoryImpl, keyed by the master user's id. They then pass the
 * result to judgeItemState, which turns it into a change, insert or remove call on the view.
 * initData builds the item list and then asks the model for the user list. The model calls back
 * onGetUserInfoList, which saves the users and triggers fetchLastData, and onGetLastData stores
 * the returned measurements. The "key_need_upload_reach_goal" flag marks a reached weight goal as
 * pending upload until onReachGoalSuccess clears it.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import com.yolanda.health.dbutils.scale.ScaleMeasuredData
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.measure.bean.OnLocalUserLastDataBean
import com.yolanda.health.qingniuplus.measure.bean.OnUnknownMeasureDataBean
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean
import com.yolanda.health.qingniuplus.measure.enums.HealthItemState
import com.yolanda.health.qingniuplus.measure.mvp.contact.ScaleContact
import com.yolanda.health.qingniuplus.measure.mvp.model.ScaleModel
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleView
import com.yolanda.health.qingniuplus.measure.transform.HeightDeviceDataTransform
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.measure.util.BannerUtils
import com.yolanda.health.qingniuplus.measure.util.HealthIndexUtils
import com.yolanda.health.qingniuplus.measure.util.UnknownMeasureUtils
import com.yolanda.health.qingniuplus.mine.bean.OnUserInfoListBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.apply.PluginInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.SportHeartRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date

/**
 * userId is the id passed in by the caller, used by getChannelData and isShowTargetWeightItem,
 * whereas the config flags are keyed by getMainUserId().
 */
class ScalePresenterImpl(view: ScaleView, val userId: String) : BasePresenter<ScaleView>(view), ScaleContact {

    /**
     * The model receives this presenter as its ScaleContact and reports results through the
     * override methods below.
     */
    private val mModel: ScaleModel by lazy { ScaleModel(this) }

    private val mPluginRepository: PluginInfoRepositoryImpl by lazy { PluginInfoRepositoryImpl() }

    private val mUserInfoRepository: UserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }

    /**
     * Each check sends its own update to the view as it runs, so this order is the order in which
     * items are changed, inserted or removed.
     */
    private fun buildHealthItemList() {
        isShowBannerItem()
        isShowFamilyItem()
        isShowProductPromotion()
        isShowWeightRecordItem()
        isShowFoodietRecordItem()
        isCommonToolItem()
    }

    /**
     * Collects the ids of every local member and baby under the current main user and requests
     * their latest data as one comma-joined string, for example "a,b,c". With no members and no
     * babies it only refreshes the family item and sends no request.
     */
    private fun fetchLastData() {
        val mainUserId = UserManager.getCurUser().mainUserId

        val localUserInfoList = mUserInfoRepository.getAllLocalUserInfo(mainUserId)
        val babyUserInfoList = BabyUserInfoRepositoryImpl.getBabyUserInfoByMainId(mainUserId)

        if (localUserInfoList.isEmpty() && babyUserInfoList.isEmpty()) {
            isShowFamilyItem()
            return
        }

        val localUserIdList = localUserInfoList.map { it.getUserId() }
        val babyUserIdList = babyUserInfoList.map { it.baby_id }

        val userIdList = mutableListOf<String?>()
        userIdList.addAll(localUserIdList)
        userIdList.addAll(babyUserIdList)

        val userIds = userIdList.joinToString(",")
        mModel.getUserLastData(userIds)
    }

    private fun getMainUserId(): String {
        return UserManager.getMasterUser().userId
    }

    /**
     * The promotion item is shown unless its flag was saved as false, since the flag defaults to
     * true.
     */
    private fun isShowProductPromotion() {
        val systemConfigRepository = SystemConfigRepositoryImpl
        val isShowPromotion = systemConfigRepository.getBooleanValue("item_product_promotion", true, getMainUserId())
        judgeItemState(isShowPromotion, "item_product_promotion")
    }

    private fun isShowWeeklyReportItem() {
        val systemConfigRepository = SystemConfigRepositoryImpl
        val isShowWeeklyReport = systemConfigRepository.getBooleanValue("item_health_weekly", true, getMainUserId())
        judgeItemState(isShowWeeklyReport, "item_health_weekly")
    }

    /**
     * There are four cases. If the item should show and is already listed, the view gets CHANGE at
     * its current index. If it should show and is not listed, it gets INSERT at the index from
     * getInsertItemIndex. If it should hide and is listed, it gets REMOVE at the index returned by
     * removeItem. If it should hide and is not listed, nothing is sent.
     */
    private fun judgeItemState(isShowItem: Boolean, itemName: String) {
        val showItem = HealthIndexUtils.getShowList().firstOrNull { it.itemName == itemName }
        if (isShowItem) {
            if (showItem != null) {
                val change = HealthIndexUtils.getShowList().indexOfFirst { it.itemName == itemName }
                view?.onHealthItemShow(HealthItemState.STATE_CHANGE, change)
            } else {
                val insert = HealthIndexUtils.getInsertItemIndex(itemName)
                view?.onHealthItemShow(HealthItemState.STATE_INSERT, insert)
            }
        } else {
            if (showItem != null) {
                val remove = HealthIndexUtils.removeItem(itemName)
                view?.onHealthItemShow(HealthItemState.STATE_REMOVE, remove)
            }
        }
    }

    /**
     * Checks whether the master user's weight goal is reached or its date has passed. It returns
     * early when the target display flag is off, or when no goal weight or goal date is set.
     */
    fun fetchTargetState() {
        val systemConfigRepository = SystemConfigRepositoryImpl

        val isShowTarget = systemConfigRepository.getBooleanValue("key_is_show_target_state", true, getMainUserId())

        if (!isShowTarget) return

        val masterUser = UserManager.getMasterUser()

        val targetWeight = masterUser.weightGoal

        val currentWeight = masterUser.currentWeight

        val targetDate = masterUser.weightGoalDate

        if (targetWeight == 0.0 || targetDate == 0L) {
            return
        }

        // The goal direction comes from the stored current weight. For example, current 65 and
        // target 60 means losing weight.
        val isLoseWeight = currentWeight > targetWeight

        // The list is in descending order, so element 0 is the newest record in the queried
        // timestamp range. An empty list yields 0.0, which can never count as reaching the goal.
        val measureList = MeasureDataRepositoryImpl.getMeasureDataWithTimestampRangeByDesc(getMainUserId(), targetDate, masterUser.currentWeightDate)
        val weight = if (measureList.isNotEmpty()) {
            measureList[0].weight
        } else {
            0.0
        }

        // When losing from 65 to a target of 60, a latest weight of 59.8 reaches the goal because
        // 60 - 59.8 >= 0. When gaining from 65 to a target of 70, a weight of 70.2 reaches it
        // because 70.2 - 70 >= 0.
        val reachTarget = weight != 0.0 && (if (isLoseWeight) {
            (targetWeight - weight) >= 0
        } else (weight - targetWeight) >= 0)

        // Once the goal is reached, the check turns itself off, records the reach date and weight
        // on the master user, and marks the result as pending upload. The upload itself happens
        // later in uploadTarget.
        if (reachTarget) {
            //达成目标
            systemConfigRepository.saveValue("key_is_show_target_state", false, getMainUserId(), 1)
            //更新数据库中reach goal weight和reach goal date
            masterUser.reachGoalDate = measureList[0].timestamp
            masterUser.reachGoalWeight = weight
            mUserInfoRepository.updateUserInfo(masterUser)
            view?.onFetchTargetState(true)

            systemConfigRepository.saveValue("key_need_upload_reach_goal", true, getMainUserId(), 1)

            EventBusHelper.post("ACTION_TARGET_SUCCESS")

        } else {
            //判断防止超过一天
            val targetDay = DateUtils.getZeroTimestamp(Date(targetDate * 1000))
            val currentDay = DateUtils.getZeroTimestamp(Date())
            if (DateUtils.getDaysDiff(Date(targetDay), Date(currentDay)) > 0) {
                systemConfigRepository.saveValue("key_is_show_target_state", false, getMainUserId(), 1)
                view?.onFetchTargetState(false)
            }
        }
    }

    fun fetchUnknownMeasureData() {
        mModel.initUnknownMeasureData()
    }

    fun getChannelData() {
        // A stored 0 means no earlier update, so null is passed to the model instead of a
        // timestamp.
        val lastUpdateTime = SystemConfigRepositoryImpl.getLongValue("MeasureConstsp_key_apply_last_updated_at", 0L)
        mModel.getChannelData(userId, if (lastUpdateTime == 0L) null else lastUpdateTime)
    }

    fun getUserInfoList() {
        mModel.getUserInfoList()
    }

    fun initData() {
        buildHealthItemList()
        getUserInfoList()
    }

    /**
     * Cached attention data is shown at once, and fresh data is then requested from the model. The
     * cast requires the repository to return an ArrayList.
     */
    fun initHealthPageData(userId: String) {
        val attentionDataFromDB = mPluginRepository.getAttentionApplyData(userId)
        if (attentionDataFromDB.isNotEmpty()) {
            view?.onApplyDataReceive(attentionDataFromDB as ArrayList<PluginMapperBean>)
        }
        mModel.getAttentionApplyData()
    }

    fun isCommonToolItem() {
        judgeItemState(true, "item_common_tool")
    }

    /**
     * The wifi item shows when a double scale is found for the main user or any of the three
     * banner conditions holds.
     */
    fun isShowBannerItem() {

        val scaleList = BindScaleUtils.findDoubleScale(UserManager.getCurUser().mainUserId)

        val wifiConnectError = BannerUtils.isShowWifiConnectError()

        val measureContinuous = BannerUtils.isMeasureContinuous()

        val showSoundSetting = BannerUtils.isShowSoundSetting()

        val isShowWifiScale = (scaleList != null) || wifiConnectError || measureContinuous || showSoundSetting

        judgeItemState(isShowWifiScale, "item_wifi")
        // The top ad uses the negated condition, so exactly one of item_wifi and
        // item_health_top_ad is shown.
        judgeItemState(!isShowWifiScale, "item_health_top_ad")
    }

    fun isShowFamilyItem() {

        val systemConfigRepository = SystemConfigRepositoryImpl

        val isShowFamily = systemConfigRepository.getBooleanValue("item_family", true, getMainUserId())
        judgeItemState(isShowFamily, "item_family")
    }

    fun isShowFoodietRecordItem() {
        isShowWeightRecordItem()
    }

    /**
     * The sport heart item needs either a bound device whose heartRateFlag is 1 or at least one
     * stored heart measurement, and also its config flag left on.
     */
    fun isShowSportHeartItem() {

        //获取所有绑定设备列表
        val deviceBeans = ScaleRepositoryImpl.fetchDeviceList(getMainUserId())
        val heartDeviceBeans = mutableListOf<DeviceInfoBean>()
        deviceBeans.forEach {
            if (it.bindsBean.heartRateFlag == 1) {
                heartDeviceBeans.add(it)
            }
        }

        //获取所有心率设备数据
        val sportHeartMeasureList = SportHeartRepositoryImpl.fetchSportHeartMeasureList(getMainUserId())

        val systemConfigRepository = SystemConfigRepositoryImpl

        val isShowSportHeart = systemConfigRepository.getBooleanValue("item_sport_heart", true, getMainUserId())

        judgeItemState((heartDeviceBeans.isNotEmpty() || sportHeartMeasureList.isNotEmpty()) && isShowSportHeart, "item_sport_heart")
    }

    /**
     * The target weight item needs at least one measurement for this presenter's userId with
     * resistance above 0, and its config flag left on.
     */
    fun isShowTargetWeightItem() {
        val measureList = MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(userId)

        val containResistance = measureList.filter { it.resistance > 0 }

        val systemConfigRepository = SystemConfigRepositoryImpl

        val isShowTargetWeight = systemConfigRepository.getBooleanValue("item_weight_target", true, getMainUserId())

        judgeItemState(containResistance.isNotEmpty() && isShowTargetWeight, "item_weight_target")
    }

    fun isShowUnknownMeasureItem() {
        // This check uses the current user, not the master user that the other checks use.
        val userId = UserManager.getCurUser().userId
        judgeItemState(UnknownMeasureUtils.hasUnknownMeasureData(userId), "item_unknown")
    }

    fun isShowWeightRecordItem() {
        val systemConfigRepository = SystemConfigRepositoryImpl

        val isShowWeightRecord = systemConfigRepository.getBooleanValue("item_health_data", true, getMainUserId())
        judgeItemState(isShowWeightRecord, "item_health_data")
    }

    override fun getMViewRef(): WeakReference<ScaleView> {
        return viewRef
    }

    override fun onClickSetWeightGoal() {
        view?.onClickSetWeightGoal()
    }

    /**
     * A null result is ignored. Otherwise each measurement is converted and matched to any local
     * record with the same user id and timestamp. Copying that record's id makes the save update
     * the existing row rather than adding another one.
     */
    override fun onGetLastData(t: OnLocalUserLastDataBean?) {
        if (t == null) return


        val fetchMeasureDataList = t.measurements

        if (fetchMeasureDataList.isNotEmpty()) {
            val measuredDateList = ArrayList<ScaleMeasuredData>(fetchMeasureDataList.size)

            for (fetchMeasure in fetchMeasureDataList) {
                measuredDateList.add(ScaleMeasuredDataTransform.transformToScaleMeasuredData(fetchMeasure))
            }

            for (measuredData in measuredDateList) {

                val localData = MeasureDataRepositoryImpl.getMeasureDataWithUserIdAndTimestamp(measuredData.user_id, measuredData.timestamp)


                if (localData != null) {
                    measuredData.id = localData.id
                }

                MeasureDataRepositoryImpl.saveScaleMeasuredData(measuredData)
            }
        }

        val fetchHeightDataList = t.heightRecords
        fetchHeightDataList.forEach {
            val userHeightMeasureData = HeightDeviceDataTransform.toUserHeightMeasureData(it)
            // Height records are saved with state 1 after conversion.
            userHeightMeasureData.state = 1
            HeightDeviceRepositoryImpl.saveHeightMeasureData(userHeightMeasureData)
        }

        // The family item is re-evaluated after the new data is stored.
        isShowFamilyItem()
    }

    override fun onGetUnknownMeasureData(bean: OnUnknownMeasureDataBean) {

    }

    /**
     * Each incoming user takes the id of its matching local row before saving. The main user
     * matches the existing main user, members match by userId and babies match by babyId.
     * Unmatched members and babies keep their own id.
     */
    override fun onGetUserInfoList(bean: OnUserInfoListBean) {
        bean.currentUser?.let {
            val curUser = mUserInfoRepository.getMainUserInfo()
            it.id = curUser.id
            mUserInfoRepository.saveMainUserInfo(it)
        }

        bean.memberUsers?.let {
            val allLocalUser = mUserInfoRepository.getAllLocalUserInfo(UserManager.getCurUser().mainUserId)

            it.forEach {

                allLocalUser.firstOrNull { user -> user.userId == it.userId }?.let { user -> it.id = user.id }

                mUserInfoRepository.saveLocalUserInfo(it)
            }
        }

        bean.babies?.let {
            it.forEach {
                val localBabyUserInfo = BabyUserInfoRepositoryImpl.getBabyUserInfoByBabyId(it.babyId)
                localBabyUserInfo?.let { babyUserInfo -> it.id = babyUserInfo.id }

                // Babies are tied to the current main user before conversion, so
                // getBabyUserInfoByMainId in fetchLastData finds them.
                it.mainUserId = UserManager.getCurUser().mainUserId
                val babyUserInfo = UserInfoTransform.transformToBabyUserInfo(it)
                BabyUserInfoRepositoryImpl.saveBabyUserInfo(babyUserInfo)
            }
        }

        // This has to run after the saves above, because fetchLastData builds its id list from the
        // repositories just written.
        fetchLastData()

        UserManager.initMasterUser()

        EventBusHelper.post("action_update_user_height_data")
    }

    fun onItemStateChange() {
        buildHealthItemList()
    }

    override fun onReachGoalFailure() {
        SystemConfigRepositoryImpl.saveValue("key_need_upload_reach_goal", true, getMainUserId(), 1)
    }

    override fun onReachGoalSuccess() {
        SystemConfigRepositoryImpl.saveValue("key_need_upload_reach_goal", false, getMainUserId(), 1)
    }

    /**
     * The pending flag is set before the request, so the upload stays pending unless the model
     * later reports success through onReachGoalSuccess.
     */
    override fun onUploadTargetData(userId: String, weight: Double, weightTimestamp: Long) {
        SystemConfigRepositoryImpl.saveValue("key_need_upload_reach_goal", true, getMainUserId(), 1)
        mModel.reachGoal(userId, weight, weightTimestamp)
    }

    /**
     * Re-sends a reached goal that is still pending. It skips users whose reach date and weight
     * are both 0, meaning no goal has been reached. The pending flag defaults to true when it was
     * never saved.
     */
    fun uploadTarget() {
        val masterUser = UserManager.getMasterUser()
        val targetDate = masterUser.reachGoalDate
        val targetWeight = masterUser.reachGoalWeight
        if (targetDate == 0L && targetWeight == 0.0) {
            return
        }

        val needUpload = SystemConfigRepositoryImpl.getBooleanValue("key_need_upload_reach_goal", true, getMainUserId())
        if (!needUpload) return

        mModel.reachGoal(masterUser.userId, targetWeight, targetDate)
    }
}
