/*
 * Stores the parts of an aggregated home-page response. Each successful output stream that has
 * data is sent by its endpoint to a parser. The parsed result is then saved through the health
 * data card repository, passed to the period tip helper, or sent to the sport and diet data
 * manager. The health data card bar is refreshed once at the end, and only if at least one stream
 * was handled.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.google.gson.Gson
import com.dravanex.base.utils.JsonUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.food.bean.FoodietsBean
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.UserSportDietDataManager
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.bean.OnAggregatedDataBean
import com.yolanda.health.qingniuplus.h5.util.NativeCallJsUtils
import com.yolanda.health.qingniuplus.measure.bean.OnGirthShowWhrBean
import com.yolanda.health.qingniuplus.measure.bean.OnHealtyLivesBean
import com.yolanda.health.qingniuplus.measure.bean.OnMenstrualCycleRecordBean
import com.yolanda.health.qingniuplus.measure.bean.OnShowDrinkWaterBean
import com.yolanda.health.qingniuplus.util.user.UserManager

class HealthDataSubscriber() : DefaultSingleSubscriber<OnAggregatedDataBean>()  {

    override fun onNext(bean: OnAggregatedDataBean) {
        // Despite its name, this becomes true as soon as any one stream is handled, not only when
        // all of them are.
        var allSuccess = false
        // A null stream list handles nothing and leaves the card bar unrefreshed.
        bean.outStreams?.forEach {
            if (it.isSucc && it.data != null) {
                // A null endpoint is matched as an empty string, so it falls to the else branch
                // and the stream is skipped.
                when (it.endpoint ?: "") {
                    "/girths/show_whr" -> {
                        //腰臀比
                        var data = JsonUtils.jsonToBean(it.data.toString(), OnGirthShowWhrBean::class.java) ?: return@forEach
                        // whr stays an empty string when lastestTimestamp is 0; otherwise it holds
                        // the text form of data.whr.
                        var whr: String? = "";
                        if (data.lastestTimestamp != 0L) {
                            whr = data.whr.toString()
                        }
                        //将数据保存到数据库
                        HomePageNetRequest.mHealthDataCardInfoRespositoryImpl.saveHealthyLivesData(UserManager.getMasterUser().mainUserId,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            whr,
                            null,
                            null,
                            null,
                            null,
                            null, null)

                    }

                    "/menstrual_cycles/show_menstrual_cycle_record" -> {
                        // As in the other branches, a null parse result returns only from this
                        // stream's lambda, so the loop goes on and allSuccess is not set.
                        val data = JsonUtils.jsonToBean(
                            it.data.toString(),
                            OnMenstrualCycleRecordBean::class.java
                        ) ?: return@forEach
                        // The parsed record is handed, with the application context, to the helper
                        // that builds the period tip.
                        NativeCallJsUtils.getAppPeriodTip(BaseApplication.getInstance(), data)
                    }

                    "/diets/sum_today" -> {
                        val foods = JsonUtils.jsonToBean(it.data.toString(), FoodietsBean::class.java)
                            ?: return@forEach
                        // This call is keyed on the master user's userId, while the other branches
                        // use mainUserId. calorie is passed twice, once through toInt() and once
                        // as it is.
                        UserSportDietDataManager.updateTodaySportDietData(UserManager.getMasterUser().userId,
                            foods.calorie.toInt(),
                            foods.calorie,
                            foods.allowIntakeCalorie,
                            foods.sportConsumeCalorie,
                            foods.recommendCalorie,
                            foods.forecastCalorie,
                            foods.sportIntakeCalorie,
                            foods.sportConsumeCalorieGoal,
                            foods.exerciseTimeGoal,
                            foods.exerciseNumberGoal,
                            foods.exerciseTime,
                            foods.exerciseNumber,
                            null,
                            null,
                            null,
                            null,
                            foods.foodIntakeCalorie,
                            foods.breakfastFlag,
                            foods.lunchFlag,
                            foods.dinnerFlag,
                            foods.snackFlag,
                            foods.sportFlag)

                    }

                    "/drink_waters/show_drink_water" -> {
                        //饮水量
                        val beans = JsonUtils.jsonToBean(
                            it.data.toString(),
                            OnShowDrinkWaterBean::class.java
                        )

                        // This branch has no null check: a result that does not parse is still
                        // saved, as the text Gson writes for null, and the stream still counts as
                        // handled.
                        HomePageNetRequest.mHealthDataCardInfoRespositoryImpl.saveHealthyLivesData(UserManager.getMasterUser().mainUserId,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            Gson().toJson(beans), null)
                    }

                    "/healthy_lives/sum_healthy_life_today" -> {

                        //健康习惯
                        val data =
                            JsonUtils.jsonToBean(it.data.toString(), OnHealtyLivesBean::class.java)
                                ?: return@forEach
                        // Unlike the other branches, this one builds a full default record, fills
                        // in the habit fields and hands the repository the whole record instead of
                        // a positional argument list. This local bean shadows the response
                        // parameter.
                        val bean =
                            HomePageNetRequest.mHealthDataCardInfoRespositoryImpl.buildDefaultHealthDataCardInfo()
                        bean.user_id = UserManager.getMasterUser().mainUserId
                        bean.healthy_lives_open_flag = data.open_flag
                        bean.habit_total_number = data.total_number
                        bean.habit_completed_number = data.completed_number
                        bean.habit_records =
                            JsonUtils.toJson(data.habit_records)
                        HomePageNetRequest.mHealthDataCardInfoRespositoryImpl.saveHealthyLivesData(
                            bean
                        )
                    }

                    else -> return@forEach
                }
                // Reached only by branches that did not return from the lambda early.
                allSuccess = true


            }
        }
        if (allSuccess) {
            YLHealthDataCardBarManager.refresh()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

}
