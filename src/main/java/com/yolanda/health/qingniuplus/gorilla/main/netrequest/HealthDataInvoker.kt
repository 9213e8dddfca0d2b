/*
 * Acts as a three-argument callback that completes a request body and sends the aggregated-data
 * request. It works out a calorie budget from the person goal, logs it, and reads the stored
 * macronutrient proportions for the master user. It writes these values into params and posts them
 * under dataType, and HealthDataSubscriber handles the reply.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.yolanda.health.qingniuplus.measure.util.FoodUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import io.reactivex.schedulers.Schedulers

class HealthDataInvoker(
    private val personGoal: Int,
    val params: JsonObject,
    private val dataType: String
) : Function3<Int, Double, Int, Unit> {
    override fun invoke(p1: Int, p2: Double, p3: Int) {

        val heatBudget =
            FoodUtils.fetchHeatBudgetNew(personGoal)

        QNLoggerUtils.recordLog(
            QNLogConstant.TAG_OTHER,
            "获取预算热量:预算热量结果 heatBudget = $heatBudget"
        )

        //获取已存储的三大营养素数据
        val healthData = HomePageNetRequest.mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
            UserManager.getMasterUser().mainUserId
        )
        // These keys go into the params object given to the constructor, so the caller's object
        // changes as well; Gson replaces a key that is already there. For example, p3 = 250 stores
        // sport_consume_calorie as 250.0.
        params.addProperty("person_goal", personGoal)
        params.addProperty("forecast_calorie", heatBudget)
        params.addProperty("sport_consume_calorie", p3.toFloat())
        params.addProperty("carbohydrate_proportion", healthData.carbohydrate_proportion)
        params.addProperty("protein_proportion", healthData.protein_proportion)
        params.addProperty("fat_proportion", healthData.fat_proportion)

        // The whole params object is serialized after the additions, so keys the caller set
        // earlier are sent as well.
        HomePageNetRequest.mHomePageAggredApi.fetchAggregatedData(
            dataType,
            JsonUtils.toJson(params)
        )
            .observeOn(Schedulers.io())
            .subscribe(HealthDataSubscriber())
    }
}
