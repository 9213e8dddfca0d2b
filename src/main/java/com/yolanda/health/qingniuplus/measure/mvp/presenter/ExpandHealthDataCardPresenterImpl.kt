/*
 * Asks the diet API for today's calorie summary for the master user and stores the returned
 * figures before the view refreshes. fetchFoodietSummary turns current weight versus goal weight
 * into a goal code. It takes BMR from the latest measurement before today's midnight and gets
 * sport consumption and a heat budget from FoodUtils. These go to the API together with macro
 * proportions from the health data card info. The API client and the card repository are created
 * lazily on first use.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.food.api.impl.DietApiStore
import com.yolanda.health.qingniuplus.food.bean.FoodietsBean
import com.yolanda.health.qingniuplus.measure.consts.FoodietConst
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandCardHealthDataView
import com.yolanda.health.qingniuplus.measure.util.FoodUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.HealthDataCardInfoRespositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.Date

class ExpandHealthDataCardPresenterImpl(mView: ExpandCardHealthDataView) : BasePresenter<ExpandCardHealthDataView>(mView) {
    private val mApi: DietApiStore by lazy {
        DietApiStore()
    }
    private val mHealthDataCardInfoRespositoryImpl: HealthDataCardInfoRespositoryImpl
            by lazy {
                HealthDataCardInfoRespositoryImpl()
            }

    companion object {
        private const val TAG = "ExpandHealthDataCardPresenterImpl"
    }

    /**
     * 获得推荐热量
     */
    fun fetchFoodietSummary() {
        val masterUser = UserManager.masterUser
        // Nothing is requested, saved or refreshed unless gender is 0 or 1.
        if (masterUser.gender != 1 && masterUser.gender != 0) {
            return
        }
        // A zero height or zero birthday also stops the request before any API call.
        if(masterUser.height==0.0||masterUser.birthday==0L){
            return
        }
        val goal: Int
        // Goal code: a current weight above the goal gives 1, below it gives 3, and equal gives 2;
        // for example, 70 against a goal of 65 gives 1.
        goal = if (masterUser.currentWeight > masterUser.weightGoal) {
            1
        } else if (masterUser.currentWeight < masterUser.weightGoal) {
            3
        } else {
            2
        }
        // Today's zero timestamp divided by 1000 is the cutoff, so a measurement taken today is
        // not used.
        val zeroData: Long = DateUtils.getZeroTimestamp(Date()) / 1000
        //今天零点之前最新的一条数据
        val scaleData = MeasureDataRepositoryImpl.beforTimeLatestMeasuredDataWithUserId(masterUser.userId, zeroData, true)
        val foodUtils = FoodUtils
        val sport_consume = foodUtils.fetchSportConsumption(masterUser.weight.toFloat(), masterUser.userId)
        // With no earlier measurement, a BMR of 0 is passed to the budget calculation.
        val heatBudget = if (scaleData != null) {
            foodUtils.fetchHeatBudget(goal, scaleData.bmr)
        } else {
            foodUtils.fetchHeatBudget(goal, 0)
        }

        // The card info is looked up by mainUserId, while the measurement and sport lookups use
        // userId.
        val healthDataCardInfo = mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(UserManager.masterUser.mainUserId)
        mApi.getDietsSumToday(goal, heatBudget.toFloat(), sport_consume.toFloat()
            , healthDataCardInfo.carbohydrate_proportion
            , healthDataCardInfo.protein_proportion
            , healthDataCardInfo.fat_proportion).subscribe(object : DefaultSingleSubscriber<FoodietsBean>() {
            // On failure the error is only logged, so stored values stay as before and the view is
            // not refreshed.
            override fun onError(e: Throwable?) {
                super.onError(e)
                QNLoggerUtils.d(TAG, "获取推荐热量失败----" + e?.localizedMessage)
            }

            override fun onNext(t: FoodietsBean) {
                super.onNext(t)
                QNLoggerUtils.d(TAG, "获取推荐热量----$t")
                SystemConfigRepositoryImpl.saveValue(FoodietConst.KEY_NOW_INTAKE_CALORIE, t.calorie
                    , UserManager.masterUser.mainUserId)
                SystemConfigRepositoryImpl.saveValue(FoodietConst.KEY_RECOMMEND_CALORIE, t.recommendCalorie
                    , UserManager.masterUser.mainUserId)
                SystemConfigRepositoryImpl.saveValue(FoodietConst.KEY_ALLOW_INTAKE_CALORIE, t.allowIntakeCalorie
                    , UserManager.masterUser.mainUserId)
                // The stored sport value is the sum of consumed and intake sport calories; for
                // example, 200 and 50 give 250.
                SystemConfigRepositoryImpl.saveValue(FoodietConst.KEY_SPORT_CONSUME_CALORIE
                    , t.sportConsumeCalorie + t.sportIntakeCalorie
                    , UserManager.masterUser.mainUserId)
                // Refresh comes after all four saves, so the view reads the updated values.
                view?.refresh()
            }
        })
    }
}
