/*
 * Builds the data behind each health-data card on the home screen and publishes it through one
 * MutableStateFlow per card. Each build* method reads the master user's stored card info,
 * wristband records, sport and diet records or target settings, and turns them into a card bean.
 * Each refresh* method runs one builder on the IO dispatcher through refreshLatest, while
 * refreshAll builds every card except advertisements in one pass. A per-field version counter lets
 * only the most recently started refresh of a field publish its value, so an older, slower build
 * can't overwrite a newer one. The last part rotates banner advertisements and stores which ones
 * have already been shown first.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.CalendarDataBean
import com.dravanex.base.utils.JsonUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.CircumferenceManageBean
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.DietaryMotionBean
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.HealthyLifeBean
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.HeartMotionBean
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.OperateBean
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.PhysiologicalCycleBean
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.SleepManageBean
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.WaterManageBean
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.WeightTargetBean
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.UserSportDietDataManager
import com.yolanda.health.qingniuplus.measure.api.impl.FoodietApiStore
import com.yolanda.health.qingniuplus.measure.api.impl.HealthApiStore
import com.yolanda.health.qingniuplus.measure.bean.HabitRecord
import com.yolanda.health.qingniuplus.measure.bean.OnShowDefecationManagementBean
import com.yolanda.health.qingniuplus.measure.bean.OnShowDrinkWaterBean
import com.yolanda.health.qingniuplus.measure.bean.OnShowFastingFoodPlanBean
import com.yolanda.health.qingniuplus.measure.util.TargetEnum
import com.yolanda.health.qingniuplus.measure.util.TargetUtlis
import com.yolanda.health.qingniuplus.measure.util.isOpenTarget
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.HealthDataCardInfoRespositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.bean.WristDataBean
import java.lang.reflect.Type
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class YLHealthDataCardViewModel : ViewModel() {
    /**
     * Keys for per-user values kept in SystemConfigRepositoryImpl: the stored advertisement
     * rotation state and the flag read by readHasShowNewHealthLifeTip.
     */
    private companion object {
        const val KEY_ADVERTISEMENTS_OPERATED = "operate_advertisement_handle"
        const val KEY_NEW_HEALTH_LIFE_TIP = "HAS_SHOW_NEW_HEALTH_LIFE_TIP"
    }

    /**
     * These lazy delegates must stay declared above the StateFlow properties, because those
     * initializers call builders that use them, and Kotlin runs property initializers in
     * declaration order.
     */
    private val mHealthDataCardInfoRespositoryImpl by lazy {
        HealthDataCardInfoRespositoryImpl()
    }
    private val mHealthApi: HealthApiStore by lazy { HealthApiStore() }
    private val mFoodietApiStore: FoodietApiStore by lazy { FoodietApiStore() }

    /**
     * Every initial value is built synchronously while the view model is being constructed, on the
     * constructing thread; later refresh calls replace these values from the IO dispatcher.
     */
    val healthCardList = MutableStateFlow(healthCardList())
    val isShowAddMealDialog = MutableStateFlow(false)
    val physiologicalCycleData = MutableStateFlow(buildPhysiologicalCycleData())
    val healthyLifeData = MutableStateFlow(buildHealthyLifeData())
    val circumferenceManageData = MutableStateFlow(buildCircumferenceManageData())
    val dietaryMotionData = MutableStateFlow(buildDietaryMotionData())
    val waterManageData = MutableStateFlow(buildWaterManageData())
    val heartMotionData = MutableStateFlow(buildHeartMotionData())
    val sleepManageData = MutableStateFlow(buildSleepManageData())
    /**
     * Built with false, so the first value keeps the fetched order and writes no rotation state.
     */
    val advertisementsData = MutableStateFlow(buildAdvertisementsData(false))
    val weightTargetData = MutableStateFlow(buildWeightTargetData())
    val hasShowNewHealthLifeTip = MutableStateFlow(readHasShowNewHealthLifeTip())
    /**
     * These three flows are set directly by the setters near the end of the class, with no
     * building and no versioning; null or an empty id is the starting state.
     */
    val showFastingFoodPlan = MutableStateFlow<OnShowFastingFoodPlanBean.FastingFoodPlan?>(null)
    val sleepManagementId = MutableStateFlow("")
    val defecationManagement = MutableStateFlow<OnShowDefecationManagementBean?>(null)

    /**
     * Both the initial value and every refresh of the card list come from YLHealthDataUtils.
     */
    fun healthCardList(): List<YLHealthDataCardType> {
        return YLHealthDataUtils.getHealthDataCardDatas()
    }

    fun refreshHealthCardList() {
        refreshLatest(RefreshField.HEALTH_CARD_LIST, { healthCardList() }) {
            healthCardList.value = it
        }
    }

    fun refreshPhysiologicalCycleData() {
        refreshLatest(RefreshField.PHYSIOLOGICAL_CYCLE, ::buildPhysiologicalCycleData) {
            physiologicalCycleData.value = it
        }
    }

    /**
     * Picks the menstrual-cycle card texts from the stored card info and parses its calendar
     * timeline. For example, if the stored days value is empty, the button text is set, the
     * description is cleared and the title comes from the description branch below; otherwise both
     * title and button stay empty and the description is kept as stored.
     */
    fun buildPhysiologicalCycleData(): PhysiologicalCycleBean {

        val application = BaseApplication.getInstance()
        val timeline: ArrayList<CalendarDataBean> = ArrayList()
        var shouldShow = false
        var titleStr = ""
        var btnStr = ""
        var desc = ""
        // The card info is fetched again for each field, so every read goes back to the
        // repository.
        shouldShow =
            (mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
                UserManager.masterUser.mainUserId
            )
                .menstrual_cycles_open_flag == 1)
        desc =
            (mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
                UserManager.masterUser.mainUserId
            )
                .menstrual_cycles_desc ?: "")
        val days =
            mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
                UserManager.masterUser.mainUserId
            )
                .menstrual_cycles_days ?: ""

        val timeLine = mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
            UserManager.masterUser.mainUserId
        )
            .calendar_data ?: ""


        // The description is only kept when it already contains the cycle days
        if (days == "" || !desc.contains(days)) {
            btnStr = application.getString(R.string.health_data_card_btnstr_mc)
            // The stored description becomes the title only when the card is open, the description
            // is non-empty, it is not the button text, and it equals the second description
            // string; every other case uses the first description string.
            if (shouldShow && "" != desc && application.getString(R.string.health_data_card_btnstr_mc) != desc) {
                if (application.getString(R.string.health_data_card_desc2_mc) == desc) {
                    titleStr = desc
                } else {
                    titleStr =
                        application.getString(R.string.health_data_card_desc1_mc)
                }
            } else {
                titleStr = application.getString(R.string.health_data_card_desc1_mc)
            }
            // The description has been used only to choose the title, so it is cleared and is not
            // shown as a description.
            desc = ""
        }
        // Gson returns null for an empty JSON string, so a missing calendar_data falls back to the
        // empty list created above.
        val type = CalendarDataListType().type
        val jsonData: ArrayList<CalendarDataBean> =
            Gson().fromJson<ArrayList<CalendarDataBean>>(timeLine, type) ?: timeline

        return PhysiologicalCycleBean(
            YLHealthDataCardType.YLHealthDataCardTypeMenstrualCycle,
            shouldShow,
            desc,
            titleStr,
            btnStr,
            jsonData,
            "click_period"
        )
    }

    fun refreshHealthyLifeData() {
        refreshLatest(RefreshField.HEALTHY_LIFE, ::buildHealthyLifeData) {
            healthyLifeData.value = it
        }
    }

    /**
     * Makes the healthy-life card: a progress text when the card is open, and up to eight
     * unfinished habits ordered by the time of day of their reminder. Records with finish_status 2
     * are left out of both the timed and the untimed groups.
     */
    fun buildHealthyLifeData(): HealthyLifeBean {
        BaseApplication.getInstance()
        var finishStr = ""
        var sortDataList: ArrayList<HabitRecord> = arrayListOf()
        val habitRecordList: ArrayList<HabitRecord> = arrayListOf()


        val shouldShow =
            (mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
                UserManager.masterUser.mainUserId
            )
                .healthy_lives_open_flag == 1)
        val healthDataCardInfo =
            mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
                UserManager.masterUser.mainUserId
            )
        val type: Type = object : TypeToken<ArrayList<HabitRecord?>?>() {}.type
        val dataListNoStatic: ArrayList<HabitRecord>? = Gson().fromJson(
            healthDataCardInfo.habit_records ?: "",
            type
        )
        if (shouldShow) {
            // A zero or negative total shows the fixed no-task text, which also keeps the division
            // below from running with a zero divisor.
            if (healthDataCardInfo.habit_total_number <= 0) {
                finishStr = "今日无打卡任务"

            } else {
                // Example: 2 of 3 habits completed gives 66.67, which roundToInt turns into 67%.
                val habitCompletedNumber =
                    ((healthDataCardInfo.habit_completed_number.toDouble() / healthDataCardInfo.habit_total_number.toDouble()) * 100)
                finishStr = "打卡进度：" + habitCompletedNumber.roundToInt() + "%"

            }
        } else {
            finishStr = ""
        }
        // A null list, for example when habit_records is empty, leaves sortDataList empty, and the
        // card then shows only the progress text.
        if (dataListNoStatic != null) {
            val dataList: ArrayList<HabitRecord> = arrayListOf()
            for (record in dataListNoStatic) {
                if (record.finish_status != 2 && record.remind_time != null && "" != record.remind_time) {
                    dataList.add(record)
                }
            }
            val earlyMorningList: ArrayList<HabitRecord> = arrayListOf()
            for (record in dataList) {
                // The reminder time loses its colons and is compared as an HHMM number, so "07:30"
                // becomes 730 and falls in the 400 to 1199 morning range; 12:00 to 17:59 is
                // afternoon, and every other time is night.
                val time: String = record.remind_time.replace(":", "")
                if (400 <= time.toInt() && time.toInt() < 1200) {
                    earlyMorningList.add(record)
                }
            }
            val afternoonList: ArrayList<HabitRecord> = arrayListOf()
            for (record in dataList) {
                val time: String = record.remind_time.replace(":", "")
                if (1200 <= time.toInt() && time.toInt() < 1800) {
                    afternoonList.add(record)
                }
            }
            val nightList: ArrayList<HabitRecord> = arrayListOf()
            for (record in dataList) {
                val time: String = record.remind_time.replace(":", "")
                if (time.toInt() < 400 || time.toInt() >= 1800) {
                    nightList.add(record)
                }
            }
            // Habits with no reminder time go after all timed ones, still keeping their source
            // order.
            val noTimeList: ArrayList<HabitRecord> = arrayListOf()
            for (record in dataListNoStatic) {
                if (record.finish_status != 2 && (record.remind_time == null || "" == record.remind_time)) {
                    noTimeList.add(record)
                }
            }
            habitRecordList.addAll(earlyMorningList)
            habitRecordList.addAll(afternoonList)
            habitRecordList.addAll(nightList)
            habitRecordList.addAll(noTimeList)
            // take(8) caps the card at eight habits, taken from the morning, afternoon, night,
            // untimed order built above.
            sortDataList = ArrayList(habitRecordList.take(8))
        }

        return HealthyLifeBean(
            YLHealthDataCardType.YLHealthDataCardTypeHealthLife,
            finishStr,
            sortDataList,
            shouldShow
        )
    }

    fun refreshCircumferenceManageData() {
        refreshLatest(RefreshField.CIRCUMFERENCE, ::buildCircumferenceManageData) {
            circumferenceManageData.value = it
        }
    }

    /**
     * Shows the waist-to-hip ratio from girth_show_whr when one is stored; otherwise it shows the
     * description that invites girth measuring.
     */
    fun buildCircumferenceManageData(): CircumferenceManageBean {
        val application = BaseApplication.getInstance()
        var content = ""
        var desc = ""
        var btnStr = ""
        var whrData = 0.0
        val healthDataCardInfo = mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
            UserManager.masterUser.mainUserId
        )
        if (!healthDataCardInfo.girth_show_whr.isNullOrEmpty()) {
            val whr = healthDataCardInfo.girth_show_whr
            // A value that can't be parsed is treated as 0.0, which shows "--" and leaves whrData
            // at 0.0.
            val whrd = try {
                (whr).toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
                0.0
            }
            if (whrd > 0) {
                // Locale.US keeps a dot as the decimal separator, so the formatted text parses
                // back; for example 0.8567 becomes 0.86.
                whrData = String.format(Locale.US, "%.2f", whrd).toDouble()
            }
            // The text shows the unrounded value (0.8567 in the example above); only whrData is
            // rounded.
            content =
                "${application.getString(R.string.whr)} ${if (whrd > 0) whrd else "--"}"
            btnStr = application.getString(R.string.health_data_card_btnstr_girth_manage)
        } else {
            content = ""
            btnStr = application.getString(R.string.health_data_card_btnstr_girth_manage)
            desc = application.getString(R.string.health_card_desc_girth_manage)
        }

        return CircumferenceManageBean(
            YLHealthDataCardType.YLHealthDataCardTypeGirthManage,
            content,
            desc,
            btnStr,
            whrData
        )
    }

    fun refreshHeartMotionData() {
        refreshLatest(RefreshField.HEART, ::buildHeartMotionData) {
            heartMotionData.value = it
        }
    }

    /**
     * Takes the first wristband record with a positive current heart rate, in the order the
     * repository returns them, as the heart-rate card value; with no such record the default bean
     * is returned.
     */
    fun buildHeartMotionData(): HeartMotionBean {
        var heartMotionBean = HeartMotionBean()
        val dataList = WristRepositoryImpl.fetchWristDataList(
            UserManager.masterUser.mainUserId
        )
        val sortDataList: ArrayList<WristDataBean> = arrayListOf()
        for (data in dataList) {
            // Records whose heart rate is zero or below are skipped, so zero never appears as a
            // reading.
            if (data.current_heart_rate.toLong() > 0) {
                sortDataList.add(data)
            }
        }
        if (sortDataList.isNotEmpty() && sortDataList[0].current_heart_rate != null && sortDataList[0].current_heart_rate.toLong() > 0) {
            heartMotionBean.heartRate = sortDataList[0].current_heart_rate.toLong().toInt()
            // Dashes in the record date become slashes for display.
            heartMotionBean.dateString = sortDataList[0].create_date.replace("-", "/")

        }

        return heartMotionBean
    }

    fun refreshWaterManageData() {
        refreshLatest(RefreshField.WATER, ::buildWaterManageData) {
            waterManageData.value = it
        }
    }

    /**
     * Reads the actual and target water amounts from the drink_water_data JSON in the stored card
     * info; any failure while parsing or reading keeps the bean's defaults.
     */
    fun buildWaterManageData(): WaterManageBean {
        var waterManageBean = WaterManageBean()

        try {
            val drinkInfo = mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
                UserManager.masterUser.mainUserId
            ).drink_water_data ?: ""
            val drinkWaterBean =
                JsonUtils.jsonToBean(
                    drinkInfo,
                    OnShowDrinkWaterBean::class.java
                )
            waterManageBean.actualWaterWeight = drinkWaterBean.drink_water.actual_water_weight
            waterManageBean.targetWaterWeight = drinkWaterBean.drink_water.target_water_weight
        } catch (e: Exception) {
            // Unreadable drink data leaves the default values
        }

        return waterManageBean
    }

    /**
     * Each call creates a new subscriber, so every request gets its own consumer; the results are
     * handled by those subscriber classes.
     */
    private fun createDrinkWaterRecordConsumer(context: Context) = DrinkWaterRecordSubscriber(context)

    private fun editAutoSleepManagementConsumer() = AutoSleepManagementSubscriber()

    /**
     * Sends the request that creates a drink-water record from the home page and hands the
     * response to a DrinkWaterRecordSubscriber bound to the given context.
     */
    fun createDrinkWaterRecord(context: Context) {
        mHealthApi.createHomePageDrinkWaterRecord().subscribe(
            createDrinkWaterRecordConsumer(
                context
            )
        )

    }

    fun refreshSleepManageData() {
        refreshLatest(RefreshField.SLEEP, ::buildSleepManageData) {
            sleepManageData.value = it
        }
    }

    /**
     * Builds the sleep card from today's wristband record, found through the zero timestamp of the
     * current date; with no record or a zero sleep_time, the default bean is returned.
     */
    fun buildSleepManageData(): SleepManageBean {
        var sleepBean = SleepManageBean()


        val dataList = WristRepositoryImpl.fetchTodayWristData(
            UserManager.masterUser.mainUserId,
            DateUtils.getZeroTimestamp(Date())
        )

        if (dataList != null && dataList.sleep_time != null && dataList.sleep_time != 0L) {
            // sleep_time is divided by 60 before the hour and minute conversion, so 27000 is
            // passed in as 450; only the first two elements of the result are kept.
            val date = DateUtils.minTransformHourMin((dataList.sleep_time / 60).toInt())
            sleepBean.hmArray = arrayOf(date[0], date[1])
            sleepBean.dateString = dataList.create_date.replace("-", "/")

        }

        return sleepBean
    }

    /**
     * Holds the running refreshAll so that a new call can cancel it.
     */
    private var refreshAllJob: Job? = null

    /**
     * One entry per published card value, each with its own version counter; refreshAll skips
     * ADVERTISEMENTS, which is refreshed only on its own.
     */
    private enum class RefreshField {
        HEALTH_CARD_LIST,
        PHYSIOLOGICAL_CYCLE,
        HEALTHY_LIFE,
        CIRCUMFERENCE,
        WATER,
        HEART,
        SLEEP,
        DIETARY,
        ADVERTISEMENTS,
        WEIGHT_TARGET,
        NEW_HEALTH_LIFE_TIP,
    }

    /**
     * Holds every value that refreshAll builds in a single IO pass, so they can be applied one
     * field at a time once the pass ends.
     */
    private data class RefreshSnapshot(
        val cardList: List<YLHealthDataCardType>,
        val physiologicalCycle: PhysiologicalCycleBean,
        val healthyLife: HealthyLifeBean,
        val circumference: CircumferenceManageBean,
        val water: WaterManageBean,
        val heart: HeartMotionBean,
        val sleep: SleepManageBean,
        val dietary: DietaryMotionBean,
        val weightTarget: WeightTargetBean,
        val showNewHealthLifeTip: Boolean,
    )

    /**
     * Last version started for each field, with every field starting at 0. It is read and written
     * only in viewModelScope coroutine code outside withContext, which runs on the main
     * dispatcher.
     */
    private val refreshVersions = RefreshField.values().associateWith { 0L }.toMutableMap()

    /**
     * Checks for cancellation before and after the build. A cancelled refreshAll therefore stops
     * between builders and throws CancellationException, but a builder that has already started
     * runs to its end.
     */
    private fun <T> buildWhileActive(scope: CoroutineScope, build: () -> T): T {
        scope.ensureActive()
        return build().also { scope.ensureActive() }
    }

    /**
     * True only when no refresh of this field has started since this version was taken.
     */
    private fun isLatestRefresh(field: RefreshField, version: Long): Boolean {
        return refreshVersions.getValue(field) == version
    }

    /**
     * Increments the field's counter and returns the new value; for example, a field at 3 becomes
     * 4 and 4 is returned.
     */
    private fun nextRefreshVersion(field: RefreshField): Long {
        return (refreshVersions.getValue(field) + 1L).also { refreshVersions[field] = it }
    }

    // Builds on the IO dispatcher; a result is dropped when a newer refresh of the same field has started
    private fun <T> refreshLatest(
        field: RefreshField,
        build: () -> T,
        apply: (T) -> Unit,
    ) {
        viewModelScope.launch {
            // The version is taken before the IO build starts, so a refresh started later gets a
            // higher number and causes this result to be dropped.
            val refreshVersion = nextRefreshVersion(field)
            val result = withContext(Dispatchers.IO) {
                build()
            }
            if (isLatestRefresh(field, refreshVersion)) {
                apply(result)
            }
        }
    }

    /**
     * Reads the stored flag for the master user's main id, with false when nothing is stored.
     */
    public fun readHasShowNewHealthLifeTip(): Boolean {
        return SystemConfigRepositoryImpl.getBooleanValue(
            KEY_NEW_HEALTH_LIFE_TIP,
            false,
            UserManager.masterUser.mainUserId,
        )
    }

    /**
     * Rebuilds every card except advertisements in one background pass, then publishes each value
     * only if its field has had no newer refresh since this pass began.
     */
    fun refreshAll() {
        // Cancelling the previous pass keeps two full passes from running at once; the versions
        // the cancelled pass claimed are still superseded by the new ones taken below.
        refreshAllJob?.cancel()
        refreshAllJob = viewModelScope.launch {
            // This local map shadows the member map: it keeps the versions this pass claimed,
            // while isLatestRefresh still reads the member map. Claiming them here drops any
            // single-field refresh already in flight, and a single-field refresh started after
            // this point wins over this pass for its field.
            val refreshVersions = RefreshField.values()
                .filterNot { it == RefreshField.ADVERTISEMENTS }
                .associateWith { nextRefreshVersion(it) }
            val snapshot = withContext(Dispatchers.IO) {
                // Checks for cancellation once more after switching to IO, before the first
                // builder runs.
                currentCoroutineContext().ensureActive()
                RefreshSnapshot(
                    cardList = buildWhileActive(this) { healthCardList() },
                    physiologicalCycle = buildWhileActive(this) { buildPhysiologicalCycleData() },
                    healthyLife = buildWhileActive(this) { buildHealthyLifeData() },
                    circumference = buildWhileActive(this) { buildCircumferenceManageData() },
                    water = buildWhileActive(this) { buildWaterManageData() },
                    heart = buildWhileActive(this) { buildHeartMotionData() },
                    sleep = buildWhileActive(this) { buildSleepManageData() },
                    dietary = buildWhileActive(this) { buildDietaryMotionData() },
                    weightTarget = buildWhileActive(this) { buildWeightTargetData() },
                    showNewHealthLifeTip = buildWhileActive(this) { readHasShowNewHealthLifeTip() },
                )
            }
            // Each field is checked on its own, so a newer single refresh of one card blocks only
            // that card's value from this pass.
            if (isLatestRefresh(RefreshField.HEALTH_CARD_LIST, refreshVersions.getValue(RefreshField.HEALTH_CARD_LIST))) {
                healthCardList.value = snapshot.cardList
            }
            if (
                isLatestRefresh(
                    RefreshField.PHYSIOLOGICAL_CYCLE,
                    refreshVersions.getValue(RefreshField.PHYSIOLOGICAL_CYCLE),
                )
            ) {
                physiologicalCycleData.value = snapshot.physiologicalCycle
            }
            if (
                isLatestRefresh(
                    RefreshField.HEALTHY_LIFE,
                    refreshVersions.getValue(RefreshField.HEALTHY_LIFE),
                )
            ) {
                healthyLifeData.value = snapshot.healthyLife
            }
            if (isLatestRefresh(RefreshField.CIRCUMFERENCE, refreshVersions.getValue(RefreshField.CIRCUMFERENCE))) {
                circumferenceManageData.value = snapshot.circumference
            }
            if (isLatestRefresh(RefreshField.WATER, refreshVersions.getValue(RefreshField.WATER))) {
                waterManageData.value = snapshot.water
            }
            if (isLatestRefresh(RefreshField.HEART, refreshVersions.getValue(RefreshField.HEART))) {
                heartMotionData.value = snapshot.heart
            }
            if (isLatestRefresh(RefreshField.SLEEP, refreshVersions.getValue(RefreshField.SLEEP))) {
                sleepManageData.value = snapshot.sleep
            }
            if (isLatestRefresh(RefreshField.DIETARY, refreshVersions.getValue(RefreshField.DIETARY))) {
                dietaryMotionData.value = snapshot.dietary
            }
            if (
                isLatestRefresh(
                    RefreshField.WEIGHT_TARGET,
                    refreshVersions.getValue(RefreshField.WEIGHT_TARGET),
                )
            ) {
                weightTargetData.value = snapshot.weightTarget
            }
            if (
                isLatestRefresh(
                    RefreshField.NEW_HEALTH_LIFE_TIP,
                    refreshVersions.getValue(RefreshField.NEW_HEALTH_LIFE_TIP),
                )
            ) {
                hasShowNewHealthLifeTip.value = snapshot.showNewHealthLifeTip
            }
        }
    }

    fun refreshDietaryMotionData() {
        refreshLatest(RefreshField.DIETARY, ::buildDietaryMotionData) {
            dietaryMotionData.value = it
        }
    }

    fun refreshWeightTargetData() {
        refreshLatest(RefreshField.WEIGHT_TARGET, ::buildWeightTargetData) {
            weightTargetData.value = it
        }
    }

    /**
     * force is passed to buildAdvertisementsData as isRefresh; only true rotates the list and
     * updates the stored rotation state.
     */
    fun refreshAdvertisementsData(force: Boolean) {
        refreshLatest(
            RefreshField.ADVERTISEMENTS,
            { buildAdvertisementsData(force) },
        ) {
            advertisementsData.value = it
        }
    }

    fun refreshShowNewHealthLifeTip() {
        refreshLatest(
            RefreshField.NEW_HEALTH_LIFE_TIP,
            ::readHasShowNewHealthLifeTip,
        ) { hasShowNewHealthLifeTip.value = it }
    }

    /**
     * These setters publish the given value directly; a repeated equal value causes no new
     * emission, because StateFlow ignores values equal to the current one.
     */
    fun refreshShowFastingFood(nv: OnShowFastingFoodPlanBean.FastingFoodPlan?) {
        showFastingFoodPlan.value = nv
    }

    fun refreshSleepingStatus(nv: String) {
        sleepManagementId.value = nv
    }

    fun refreshDefecationManagement(nv: OnShowDefecationManagementBean?) {
        defecationManagement.value = nv
    }

    /**
     * Builds the diet and exercise card from today's sport and diet record for the master user's
     * userId; a missing record yields zeros, false flags and the default target. Calories are
     * truncated by toInt, so 123.9 becomes 123.
     */
    fun buildDietaryMotionData(): DietaryMotionBean {
        val record = UserSportDietDataManager.fetchTodaySportDietData(UserManager.masterUser.userId)
        val intakeCalories = record?.food_intake_calorie ?: 0.0
        val supplyCalories = record?.custom_calorie ?: 0.0
        // Exercise calories are the sum of sport_consume_calorie and sport_intake_calorie.
        val exerciseCalories =
            (record?.sport_consume_calorie ?: 0.0) + (record?.sport_intake_calorie ?: 0.0)
        // A missing, zero or negative goal falls back to 500.
        val targetCalories = record?.sport_consume_calorie_goal?.takeIf { it > 0.0 } ?: 500.0
        return DietaryMotionBean(
            YLHealthDataCardType.YLHealthDataCardTypeDietaryMotion,
            intakeCalories.toInt(),
            supplyCalories.toInt(),
            exerciseCalories.toInt(),
            targetCalories.toInt(),
            (record?.breakfast_flag ?: 0) != 0,
            (record?.lunch_flag ?: 0) != 0,
            (record?.dinner_flag ?: 0) != 0,
            (record?.snack_flag ?: 0) != 0,
            (record?.sport_flag ?: 0) != 0,
        )
    }

    /**
     * Builds the weight-goal card: the current target state, a progress percentage and the day
     * counts since the starting weight date.
     */
    private fun buildWeightTargetData(): WeightTargetBean {
        val current = TargetUtlis.getTargetState()
        val data = WeightTargetBean().apply {
            currentTarget = current
        }
        // When no target is open, only currentTarget is set and the other fields keep their
        // defaults.
        if (!current.isOpenTarget()) {
            return data
        }

        val userInfo = UserManager.initUser(UserManager.masterUser.userId)
        val current1 = DateUtils.getZeroTimestamp(Date())
        // The user's weight dates are multiplied by 1000 to match the millisecond timestamp from
        // getZeroTimestamp; currentProgressDay is the day difference between the starting weight
        // date and today.
        val currentWeightDate = DateUtils.getTimestampDiffDays(
            userInfo.currentWeightDate * 1000L,
            current1
        )
        val totalDays = DateUtils.getTimestampDiffDays(
            userInfo.weightGoalDate * 1000L,
            userInfo.currentWeightDate * 1000L
        )
        // Uses the first record returned by the descending query over the range between the goal
        // date and the starting date, and falls back to the starting weight when there is none,
        // which gives zero progress.
        val lastWeight =
            MeasureDataRepositoryImpl.getMeasureDataWithTimestampRangeByDesc(
                UserManager.masterUser.userId,
                userInfo.weightGoalDate,
                userInfo.currentWeightDate,
            ).firstOrNull()?.weight ?: userInfo.currentWeight
        // Progress is the share of the planned change already made. For a loss target starting at
        // 80 with a goal of 70 and a last weight of 76, it is (80 - 76) / (80 - 70) = 0.4.
        val progress = if (current == TargetEnum.TARGET_LOSS) {
            (userInfo.currentWeight - lastWeight) / (userInfo.currentWeight - userInfo.weightGoal)
        } else {
            (lastWeight - userInfo.currentWeight) / (userInfo.weightGoal - userInfo.currentWeight)
        }

        return data.apply {
            // A small positive progress below 1 percent shows as 1 so that any gain is visible;
            // zero or negative shows 0, a reached goal shows 100, and anything else is passed to
            // NumberUtils.getDownInt as a percentage, for example 40.
            this.progress = when {
                progress > 0 && progress < 0.01 -> 1
                progress <= 0 -> 0
                progress >= 1 -> 100
                else -> NumberUtils.getDownInt(progress * 100)
            }
            currentProgressDay = currentWeightDate
            this.totalDay = totalDays
            // The label is the loss text for a loss target and the gain text for every other open
            // target.
            describe = if (current == TargetEnum.TARGET_LOSS) {
                "减重"
            } else {
                "增重"
            }
        }
    }

    /**
     * Returns the home health-data advertisements, rotating them on each refresh so that a
     * different one comes first, and stores which ones have been shown first. The stored state is
     * a JSON list of ad ids, each with a mark that is true once that ad has led the list.
     */
    private fun buildAdvertisementsData(isRefresh: Boolean): List<AppBannerBean.Advertisements> {
        var localData = NewBannerUtils.fetchBannerListWithLocation(LocationEnum.HOME_HEALTH_DATA_ADVERT, true)
            .toMutableList()
        if (localData.isEmpty()) {
            return localData
        }
        // Without a refresh, the fetched order is returned unchanged and no state is written.
        if (!isRefresh) {
            return localData
        }

        val handledData = SystemConfigRepositoryImpl.getStringValue(
            KEY_ADVERTISEMENTS_OPERATED,
            "",
            UserManager.masterUser.userId,
        )
        // No stored state yet: the fetched order is shown and the first advertisement is stored as
        // marked.
        if (handledData == "") {
            handleOperateBean(localData)
            return localData
        }
        val list1: List<OperateBean> =
            JsonUtils.mGson.fromJson(handledData, object : TypeToken<List<OperateBean>>() {}.type)
        // A count mismatch restarts the cycle from the fetched order.
        if (localData.size != list1.size) {
            handleOperateBean(localData)
            return localData
        }
        // Maps each stored ad id to its mark, so each fetched advertisement can be looked up by
        // its adId.
        val operateMap = HashMap<String, Boolean>()
        for (bean in list1) {
            operateMap[bean.ad_id] = bean.mark
        }
        // A fetched advertisement missing from the stored state means the set has changed, so the
        // cycle restarts from the fetched order.
        for (bean in localData) {
            if (!operateMap.containsKey(bean.adId)) {
                handleOperateBean(localData)
                return localData
            }
        }
        var index = -1
        // Finds the first advertisement, in fetched order, that has not yet led the list.
        for ((i, bean) in localData.withIndex()) {
            if (operateMap[bean.adId] == false) {
                index = i
                break
            }
        }
        // Example with fetched order A, B, C and stored marks A true, B false, C false: index is
        // 1, B is marked and saved, and the result is B, C, A; on the next refresh it is C, A, B.
        if (index != -1) {
            for (bean in list1) {
                if (bean.ad_id == localData[index].adId) {
                    bean.mark = true
                }
            }
            SystemConfigRepositoryImpl.saveValue(
                KEY_ADVERTISEMENTS_OPERATED,
                JsonUtils.toJson(list1),
                UserManager.masterUser.userId,
            )
            // Rotate so the first advertisement not marked yet comes first
            val front = localData.subList(0, index)
            localData = localData.subList(index, localData.size)
            localData.addAll(front)
        } else {
            // Every advertisement has already led the list, so the marks reset with only the first
            // one marked and the fetched order is returned.
            handleOperateBean(localData)
        }

        return localData
    }

    /**
     * Stores a fresh rotation state in which only the advertisement at index 0 is marked, since it
     * is the one shown first by the callers.
     */
    private fun handleOperateBean(localData: List<AppBannerBean.Advertisements>) {
        val operateList = localData.mapIndexed { index, advertisements ->
            OperateBean(
                advertisements.adId, index == 0
            )
        }
        SystemConfigRepositoryImpl.saveValue(
            KEY_ADVERTISEMENTS_OPERATED,
            JsonUtils.toJson(operateList),
            UserManager.masterUser.userId,
        )
    }

    /**
     * Sends the sleep-timing status and timestamp to the server and hands the response to a new
     * AutoSleepManagementSubscriber; nothing here updates sleepManagementId.
     */
    fun editAutoSleepManagement(timing_status: Int, current_timestamp: Int) {
        mFoodietApiStore.editAutoSleepManagement(timing_status, current_timestamp)
            .subscribe(editAutoSleepManagementConsumer())

    }
}
