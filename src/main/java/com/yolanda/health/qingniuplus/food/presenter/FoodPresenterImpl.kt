/*
 * Loads today's diet summary and per-meal calories for the master user and caches them in
 * SystemConfigRepositoryImpl under the user's mainUserId. getFoodList derives a diet type and a
 * calorie budget from the profile, latest measurement and exercise. It then starts two independent
 * network requests. Each callback saves its values first and only then notifies the view or the
 * event bus, so readers of the saved keys, such as ExpandRecipeWidget, see fresh numbers.
 */
package com.yolanda.health.qingniuplus.food.presenter

import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.utils.NumberUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.food.api.impl.DietApiStore
import com.yolanda.health.qingniuplus.food.bean.FoodDetailBean
import com.yolanda.health.qingniuplus.food.bean.FoodRecord
import com.yolanda.health.qingniuplus.food.bean.FoodietsBean
import com.yolanda.health.qingniuplus.food.view.FoodView
import com.yolanda.health.qingniuplus.measure.consts.FoodietConst
import com.yolanda.health.qingniuplus.measure.util.FoodUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.HealthDataCardInfoRespositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.Date
import kotlin.math.round as rint

/**
 * The view is passed to BasePresenter and read back as a nullable view in callbacks, so a detached
 * view simply receives no calls.
 */
class FoodPresenterImpl(view: FoodView, val userId: String) :
    BasePresenter<FoodView>(view) {

    companion object {
        const val TAG = "FoodPresenterImpl"
    }

    /**
     * Created on first use and shared by both requests in getFoodList.
     */
    private val mApi: DietApiStore by lazy { DietApiStore() }
    private val mHealthDataCardInfoRespositoryImpl: HealthDataCardInfoRespositoryImpl by lazy {
        HealthDataCardInfoRespositoryImpl()
    }

    /**
     * Does nothing, and never notifies the view, unless gender is 0 or 1 and both height and
     * birthday are non-zero.
     */
    fun getFoodList() {
        val detailList: MutableList<FoodDetailBean> = mutableListOf()
        val currentUser = UserManager.masterUser
        if (currentUser.gender == 1 || currentUser.gender == 0) {
            if (currentUser.height != 0.toDouble() && currentUser.birthday != 0L) {
                //1-减脂2-维持3-增肌
                val dietType: Int = if (currentUser.weightGoal <= 0) 2 else {
                    // Example: weight 70, goal 65 gives type 1. Weight 60, goal 65 gives type 3. A
                    // goal of 0 or below gives type 2 regardless of weight. Note that startMs
                    // below holds seconds, not milliseconds, because of the division by 1000.
                    if (currentUser.currentWeight < currentUser.weightGoal) 3 else 1
                }
                //今天凌晨0点的秒数时间戳
                var startMs: Long = DateUtils.getZeroTimestamp(Date()) / 1000

                //获取最近一次的测量数据，用于获取基础代谢率
                val currentData = MeasureDataRepositoryImpl.beforTimeLatestMeasuredDataWithUserId(
                    currentUser.userId, startMs, true
                )
                //获取运动消耗
                val sportConsumes =
                    FoodUtils.fetchSportConsumption(
                        currentUser.weight.toFloat(),
                        currentUser.userId
                    )
                // BMR comes from the latest measurement before today's midnight. With no such
                // measurement, the budget is computed from a BMR of 0.
                val intakeCalorie = if (currentData != null) {
                    FoodUtils.fetchHeatBudget(dietType, currentData.bmr)
                } else {
                    FoodUtils.fetchHeatBudget(dietType, 0)
                }
                // Measurement and sport data use currentUser.userId, while the health card and all
                // saved values use the master user's mainUserId.
                val healthDataCardInfo =
                    mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(UserManager.masterUser.mainUserId)
                // Sends the diet type, budget, exercise calories and the three macro proportions
                // from the health card. The server returns today's totals.
                mApi.getDietsSumToday(
                    dietType, intakeCalorie.toFloat(),
                    sportConsumes.toFloat(), healthDataCardInfo.carbohydrate_proportion,
                    healthDataCardInfo.protein_proportion,
                    healthDataCardInfo.fat_proportion
                )
                    .subscribe(object : DefaultSingleSubscriber<FoodietsBean>() {
                        // On failure nothing is saved and showCalorie is not called, so the view
                        // keeps its earlier values.
                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            QNLoggerUtils.d(TAG, "获取今日饮食摄入失败----" + e?.localizedMessage)
                        }

                        override fun onNext(t: FoodietsBean) {
                            super.onNext(t)
                            QNLoggerUtils.d(TAG, "获取今日饮食摄入----" + t)
                            // The raw sum is used only for the guard below. The percentages are
                            // computed from the rounded gram values.
                            val total = (t.fat + t.protein + t.carbohydrate)
                            val fat = rint(NumberUtils.getOnePrecision(t.fat)).toFloat()
                            val protein = rint(NumberUtils.getOnePrecision(t.protein)).toFloat()
                            val carbohydrate = rint(NumberUtils.getOnePrecision(t.carbohydrate)).toFloat()
                            // Example: fat 20.4, protein 30.2 and carbohydrate 49.6 round to 20,
                            // 30 and 50, which gives a totalMassGram of 100.
                            val totalMassGram = fat + protein + carbohydrate
                            //计算百分比
                            val fatPercent =
                                rint(NumberUtils.getOnePrecision(fat / totalMassGram * 100)).toFloat()
                            // With the example above, fat is 20% and protein is 30%.
                            val proteinPercent =
                                rint(NumberUtils.getOnePrecision(protein / totalMassGram * 100)).toFloat()
                            // Carbohydrate takes the remainder so the three shares always sum to
                            // 100. In the example that is 50.
                            val carbohydratePercent = 100 - fatPercent - proteinPercent

                            // When the raw total is not positive, no entries are added. Entries
                            // are added in the order fat, protein, carbohydrate, and each color is
                            // a resource id.
                            if (total > 0) {
                                detailList.add(
                                    FoodDetailBean(
                                        R.color.FR,
                                        "脂肪",
                                        fatPercent,
                                        fat
                                    )
                                )
                                detailList.add(
                                    FoodDetailBean(
                                        R.color.FO,
                                        "蛋白质",
                                        proteinPercent,
                                        protein
                                    )
                                )
                                detailList.add(
                                    FoodDetailBean(
                                        R.color.FP,
                                        "碳水化合物",
                                        carbohydratePercent,
                                        carbohydrate
                                    )
                                )
                            }

                            // 存储信息
                            SystemConfigRepositoryImpl.saveValue(
                                FoodietConst.KEY_NOW_INTAKE_CALORIE,
                                t.calorie,
                                UserManager.masterUser.mainUserId
                            )
                            // This value is read back by ExpandRecipeWidget for its calorie label.
                            SystemConfigRepositoryImpl.saveValue(
                                FoodietConst.KEY_RECOMMEND_CALORIE,
                                t.recommendCalorie,
                                UserManager.masterUser.mainUserId
                            )
                            // The value is stored exactly as the server returned it.
                            SystemConfigRepositoryImpl.saveValue(
                                FoodietConst.KEY_ALLOW_INTAKE_CALORIE,
                                t.allowIntakeCalorie,
                                UserManager.masterUser.mainUserId
                            )
                            // Stored as the sum of the two sport fields, not as either one alone.
                            SystemConfigRepositoryImpl.saveValue(
                                FoodietConst.KEY_SPORT_CONSUME_CALORIE,
                                t.sportConsumeCalorie + t.sportIntakeCalorie,
                                UserManager.masterUser.mainUserId
                            )

                            // Posted only after all four values are saved, so listeners read the
                            // updated figures.
                            EventBusHelper.post("action_on_get_today_food")
                            view?.showCalorie()
                        }
                    })

                // This request starts right after the first one without waiting for it, so the two
                // callbacks can arrive in either order.
                mApi.getDietsTodayDetail().subscribe(object :
                    DefaultSingleSubscriber<FoodietsBean>() {
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                    }

                    // When foodRecords is null, no meal values are saved, but showMealsDetail is
                    // still called.
                    override fun onNext(t: FoodietsBean) {
                        super.onNext(t)
                        val foodRecords = t.foodRecords
                        if (foodRecords != null) {
                            //早餐
                            val breakList: MutableList<FoodRecord> =
                                foodRecords.mapTo(mutableListOf()) {
                                    // Every element must be a FoodRecord, or this cast throws
                                    // inside the callback. The same cast is repeated for each meal
                                    // below.
                                    it as FoodRecord
                                }.filter { it.isBreakfast() }.toMutableList()
                            // Each record's calorie is truncated before summing, so 120.7 and 80.6
                            // add up to 200, not 201.
                            var breakCalorie = 0
                            breakList.forEach {
                                breakCalorie += it.totalCalorie.toInt()
                            }
                            //午餐
                            val lunchList: MutableList<FoodRecord> =
                                foodRecords.mapTo(mutableListOf()) {
                                    it as FoodRecord
                                }.filter { it.isLunch() }.toMutableList()
                            // A record that matches none of the four meal predicates is counted in
                            // no total.
                            var lunchaCalorie = 0
                            lunchList.forEach {
                                lunchaCalorie += it.totalCalorie.toInt()
                            }
                            //晚餐
                            val dinnerList: MutableList<FoodRecord> =
                                foodRecords.mapTo(mutableListOf()) {
                                    it as FoodRecord
                                }.filter { it.isDinner() }.toMutableList()
                            var dinnerCalorie = 0
                            dinnerList.forEach {
                                dinnerCalorie += it.totalCalorie.toInt()
                            }
                            //零食
                            val snackList: MutableList<FoodRecord> =
                                foodRecords.mapTo(mutableListOf()) {
                                    it as FoodRecord
                                }.filter { it.isSnack() }.toMutableList()
                            var snackCalorie = 0
                            snackList.forEach {
                                snackCalorie += it.totalCalorie.toInt()
                            }
                            //已摄入的热量
                            // 存储信息
                            SystemConfigRepositoryImpl.saveValue(
                                FoodietConst.KEY_TODAY_BREAKFAST,
                                breakCalorie,
                                UserManager.masterUser.mainUserId
                            )
                            // All four meal totals are saved under the master user's mainUserId,
                            // like the summary values above.
                            SystemConfigRepositoryImpl.saveValue(
                                FoodietConst.KEY_TODAY_LUNCH,
                                lunchaCalorie,
                                UserManager.masterUser.mainUserId
                            )
                            SystemConfigRepositoryImpl.saveValue(
                                FoodietConst.KEY_TODAY_DINNER,
                                dinnerCalorie,
                                UserManager.masterUser.mainUserId
                            )
                            SystemConfigRepositoryImpl.saveValue(
                                FoodietConst.KEY_TODAY_SNACK,
                                snackCalorie,
                                UserManager.masterUser.mainUserId
                            )
                        }

                        // Called after the meal totals are saved, so the view reads the current
                        // values.
                        view?.showMealsDetail()
                    }
                })
            }
        }
    }
}
