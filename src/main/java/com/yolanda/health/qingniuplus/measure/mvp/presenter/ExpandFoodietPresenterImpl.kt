/*
 * Prepares the foodiet summary and step sync for the master user on an ExpandFoodietView. initData
 * checks the profile and derives a goal code from current weight versus goal weight. It looks up
 * the latest measurement before today to get a heat budget, then passes goal, budget and sport
 * consumption to ExpandFoodietModel. Finally it pushes today's wrist steps to the model when a
 * record exists.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.measure.bean.OnFoodietSummaryBean
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.mvp.contact.ExpandFoodietContact
import com.yolanda.health.qingniuplus.measure.mvp.model.ExpandFoodietModel
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandFoodietView
import com.yolanda.health.qingniuplus.measure.util.FoodUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

import java.lang.ref.WeakReference
import java.util.Date

class ExpandFoodietPresenterImpl(mView: ExpandFoodietView) :
    BasePresenter<ExpandFoodietView>(mView),
    ExpandFoodietContact {
    private val mModel: ExpandFoodietModel by lazy {
        ExpandFoodietModel(this)
    }

    override fun getMViewRef(): WeakReference<ExpandFoodietView> = viewRef


    fun initData() {
        val masterUser = UserManager.getMasterUser()
        val gender = masterUser.gender
        // Only gender 0 or 1 proceeds; any other value, like a zero height or birthday below, ends
        // initData with no model call at all.
        if (gender != 1 && gender != 0) {
            return
        }
        if (masterUser.height == 0.0 || masterUser.birthday == 0L) {
            return
        }
        val goal: Int
        val weightGoal = masterUser.weightGoal
        val weight = masterUser.currentWeight
        // Example: currentWeight 70 with weightGoal 65 gives goal 1, 60 gives 3, and 65 gives 2.
        if (weight > weightGoal) {
            //减脂
            goal = 1
        } else if (weight < weightGoal) {
            //增肌
            goal = 3
        } else {
            //保持
            goal = 2
        }
        // Today's zero timestamp is divided by 1000 for the measurement query; the wrist query
        // below gets it undivided.
        val time = DateUtils.getZeroTimestamp(Date()) / 1000
        val scaleMeasuredDataBean: ScaleMeasuredDataBean? =
            MeasureDataRepositoryImpl.beforTimeLatestMeasuredDataWithUserId(
                masterUser.userId,
                time,
                true
            )
        // Uses masterUser.weight here, while the goal above compares currentWeight.
        val consumptionHeat =
            FoodUtils.fetchSportConsumption(masterUser.weight.toFloat(), masterUser.userId)
        // With no measurement before today, the budget is computed from a bmr of 0.
        val hearBudget: Int = if (null != scaleMeasuredDataBean) {
            FoodUtils.fetchHeatBudget(goal, scaleMeasuredDataBean.bmr)
        } else {
            FoodUtils.fetchHeatBudget(goal, 0)
        }
        mModel.fetchFoodietSummary(goal, hearBudget, consumptionHeat)

        /**
         * 同步今随步数
         */
        val wristDataByDay =
            WristRepositoryImpl.fetchTodayWristData(
                masterUser.userId,
                DateUtils.getZeroTimestamp(Date())
            )
        // Steps and calories are truncated to Int and distance is passed as is; nothing is synced
        // without a record for today.
        wristDataByDay?.let {
            mModel.synchronizeStepCount(
                wristDataByDay.walk_step.toInt(), wristDataByDay.distance,
                wristDataByDay.burn_calories.toInt()
            )
        }
    }

    override fun onFetchFoodietSummarySuccess(t: OnFoodietSummaryBean) {
        val context = context
        if (context == null) {
        }
    }


}
