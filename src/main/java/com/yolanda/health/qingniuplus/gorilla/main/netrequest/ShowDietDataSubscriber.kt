/*
 * Subscribes to a diet-record response, totals calories for breakfast, lunch, dinner and snacks,
 * and pushes the four totals into today's sport and diet data for the master user, passing null
 * for every other field. Each meal is filtered and summed separately, so the four totals are
 * computed independently before a single update call.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.food.bean.FoodietsBean
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.UserSportDietDataManager
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * 展示饮食刷新数据
 */
class ShowDietDataSubscriber : DefaultSingleSubscriber<FoodietsBean>() {

    /**
     * Errors are swallowed, so a failed request leaves today's stored diet totals unchanged.
     */
    override fun onError(e: Throwable) {

    }

    override fun onNext(bean: FoodietsBean) {
        super.onNext(bean)
        // A response without records returns before any update, so existing totals stay as they
        // were.
        val foodRecords = bean.foodRecords ?: return

        // 更新早餐热量值
        val breakFastFoodRecords = foodRecords.filter {
            it.isBreakfast
        }
        // Starting at 0.0 means a meal with no records is still sent as zero, overwriting any
        // earlier value; for example breakfast records of 120.5 and 80.0 give 200.5.
        var breakfastCalorie = 0.0
        for (breakFastFoodRecord in breakFastFoodRecords) {
            breakfastCalorie += breakFastFoodRecord.totalCalorie
        }

        // 更新午餐热量值
        val lunchFoodRecords = foodRecords.filter {
            it.isLunch
        }
        var lunchCalorie = 0.0
        for (lunchFoodRecord in lunchFoodRecords) {
            lunchCalorie += lunchFoodRecord.totalCalorie
        }

        // 更新晚餐热量值
        val dinnerFoodRecords = foodRecords.filter {
            it.isDinner
        }
        var dinnerCalorie = 0.0
        for (dinnerFoodRecord in dinnerFoodRecords) {
            dinnerCalorie += dinnerFoodRecord.totalCalorie
        }

        // 更新加餐热量值
        val snackFoodRecords = foodRecords.filter {
            it.isSnack
        }
        var snackCalorie = 0.0
        for (snackFoodRecord in snackFoodRecords) {
            snackCalorie += snackFoodRecord.totalCalorie
        }

        // 更新今日运动饮食数据
        UserSportDietDataManager.updateTodaySportDietData(
            UserManager.masterUser.userId, null, null,
            null, null, null,
            null, null, null,
            null, null, null,
            null, breakfastCalorie, lunchCalorie, dinnerCalorie, snackCalorie
        )



    }


}
