/*
 * Serves the signed-in user's calorie figures, indicator ranges and settings to a JS bridge front
 * end as Gson JSON, and sends that front end's setting changes to the server. The read methods
 * pull from UserManager.masterUser, UserSettingManager, FoodUtils and the measurement repository,
 * and they keep no state of their own. The two update methods copy only the keys they recognise
 * from the incoming JsonObject and send them through SystemApiStore. On success they write the
 * result back into the local setting store or user record, then call the callback with 20000; on
 * failure they call it with 1000.
 */
package com.yolanda.health.qingniuplus.provider

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.change.util.IndicatorUtils
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataUtils
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.constant.YLUserHealthPlanType
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager
import com.yolanda.health.qingniuplus.measure.util.FoodUtils
import com.yolanda.health.qingniuplus.mine.bean.OnUserSettingBean
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.provider.environment.JsUserSettingProvider

/**
 * ARouter looks this provider up by group and path, so both must match what callers request.
 */
@Route(group = "qnplus",
    path = "/qnplus/provider/userSetting")
class QNPlusUserSettingProviderImpl : JsUserSettingProvider {

    /**
     * Created on first use and shared by both update methods.
     */
    private val mApi: SystemApiStore by lazy { SystemApiStore() }
    /**
     * Used only by updateUserSettingInfo, to load and save the main user record.
     */
    private val mUserInfoRepositoryImpl: UserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }

    /**
     * Nothing to prepare here, because both fields build themselves lazily.
     */
    override fun init(context: Context?) {

    }

    /**
     * Returns null unless the master user's gender is 0 or 1 and the height is not exactly 0.0.
     * Otherwise it returns four values, with activityLevel passed unchanged, possibly null, to
     * each FoodUtils call that takes it.
     */
    override fun fetchMainUserForecastCalorie(activityLevel: Int?): JsonObject? {
        val masterUser = UserManager.masterUser
        if (masterUser.gender != 1 && masterUser.gender != 0) {
            return null
        }
        if (masterUser.height == 0.0) {
            return null
        }
        // personGoal is computed once and fed to both budget calls. The call with the extra true
        // argument supplies target_forecast_calorie, and the plain call supplies forecast_calorie.
        val personGoal = FoodUtils.getPersonGoal(activityLevel)
        val fetchHeatBudgetNew = FoodUtils.fetchHeatBudgetNew(personGoal, activityLevel)
        // These log markers bracket the FoodUtils calculations so they can be found in the log.
        QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "前端获取: ------------------start")
        val bmr = FoodUtils.getBmr(activityLevel)
        val everyDayNeedHeat = FoodUtils.getEveryDayNeedHeat()
        val fetchHeatBudgetNewForStr = FoodUtils.fetchHeatBudgetNew(
            personGoal, activityLevel, true
        )
        QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "前端获取: --------------------end")
        val rootObject = JsonObject()
        rootObject.addProperty("forecast_calorie", fetchHeatBudgetNew)
        rootObject.addProperty("bmr", bmr)
        rootObject.addProperty("daily_calorie", everyDayNeedHeat)
        rootObject.addProperty("target_forecast_calorie", fetchHeatBudgetNewForStr)
        return rootObject
    }

    /**
     * Adds one min/max entry from the measurement repository for each indicator IndicatorUtils
     * picks for the master user, in the order returned. Any exception yields null rather than a
     * partly filled array.
     */
    override fun fetchUserIndicators(): JsonArray? {
        return try {
            val indicatorEnums =
                IndicatorUtils.getH5ShowIndicator(UserManager.masterUser.getUserId())
            val json = JsonArray()
            for (indicatorEnum in indicatorEnums) {
                json.add(
                    MeasureDataRepositoryImpl.getScaleMeasuredDataMinAndMaxIndicator(
                        UserManager.masterUser.getUserId(), indicatorEnum
                    )
                )
            }
            json
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Always returns an object, built from the local setting snapshot plus the support flags and
     * health card list held outside it.
     */
    override fun fetchUserSetting(): JsonObject {
        val json = JsonObject()
        val setting = UserSettingManager.fetchUserSetting()
        var health_plan = setting.health_plan
        // An unset plan is reported as the health plan type, so the front end never sees the unset
        // value; the stored setting is left unchanged.
        if (setting.health_plan == YLUserHealthPlanType.YLUserHealthPlanTypeUnSet.type) {
            health_plan = YLUserHealthPlanType.YLUserHealthPlanTypeHealth.type
        }
        json.addProperty("health_plan", health_plan)
        // Reads the setting again instead of reusing setting; both reads come from the same
        // UserSettingManager call.
        json.addProperty(
            "health_tool",
            UserSettingManager.fetchUserSetting().health_tool
        )
        json.addProperty(
            "health_card",
            YLHealthDataUtils.transformHealthDataCardTypeListToString(YLHealthDataUtils.getHealthDataCardDatas())
        )
        json.addProperty(
            "support_health_tool",
            UserSettingManager.supportHealthTool
        )
        json.addProperty(
            "support_health_card",
            UserSettingManager.supportHealthCard
        )
        json.addProperty("personality_theme", setting.personality_theme)
        json.addProperty("experience_flag", setting.experience_flag)
        val array = JsonArray()
        // The semicolon-separated string becomes an array, and TextUtils.isEmpty also covers null,
        // giving an empty array. Example: "a;b" gives ["a","b"], while "a;" gives ["a",""] because
        // split keeps the trailing empty piece.
        if (!TextUtils.isEmpty(setting.experience_function)) {
            val s = setting.experience_function.split(";")
            for (s1 in s) {
                array.add(s1)
            }
        }
        json.add("experience_function", array)
        // A null family name is sent as an empty string so the key is always present.
        json.addProperty("family_name", setting.family_name ?: "")
        json.addProperty("elaborate_weight_flag", setting.elaborate_weight_flag)

        json.addProperty("activity_level", setting.activity_level)
        json.addProperty("goal_direction", setting.goal_direction)
        json.addProperty("exercise_ability", setting.exercise_ability)
        json.addProperty("sport_preference", setting.sport_preference)
        json.addProperty("ai_style_type", setting.ai_style_type)
        json.addProperty("ai_speed", setting.ai_speed)
        json.addProperty("sport_preferences", setting.sport_preferences)
        json.addProperty("gift_personality_theme", setting.gift_personality_theme)

        json.addProperty("family_members_count", setting.family_members_count)
        json.addProperty("maximum_family_members", setting.maximum_family_members)

        return json
    }

    //更新用户设置
    @SuppressLint("CheckResult")
    override fun updateUserSetting(updateObject: JsonObject, callback: (Int) -> Unit) {
        // Only keys present in updateObject are copied. A JSON null, object or array value makes
        // the Gson getter throw before any request is sent.
        val param: HashMap<String, Any> = HashMap()
        if (updateObject.has("health_plan")) {
            param["health_plan"] = updateObject.get(
                "health_plan"
            ).getAsInt()
        }
        if (updateObject.has("health_tool")) {
            param["health_tool"] = updateObject.get(
                "health_tool"
            ).getAsString()
        }
        if (updateObject.has("health_card")) {
            param["health_card"] = updateObject.get(
                "health_card"
            ).getAsString()
        }
        if (updateObject.has("personality_theme")) {
            param["personality_theme"] = updateObject.get(
                "personality_theme"
            ).getAsInt()
        }
        if (updateObject.has("family_name")) {
            param["family_name"] = updateObject.get(
                "family_name"
            ).getAsString()
        }
        if (updateObject.has("elaborate_weight_flag"))
            param["elaborate_weight_flag"] = updateObject.get(
                "elaborate_weight_flag"
            ).getAsInt()

        if (updateObject.has("activity_level"))
            param["activity_level"] = updateObject.get(
                "activity_level"
            ).getAsInt()
        if (updateObject.has("goal_direction"))
            param["goal_direction"] = updateObject.get(
                "goal_direction"
            ).getAsInt()
        if (updateObject.has("exercise_ability"))
            param["exercise_ability"] = updateObject.get(
                "exercise_ability"
            ).getAsInt()
        if (updateObject.has("sport_preference"))
            param["sport_preference"] = updateObject.get(
                "sport_preference"
            ).getAsInt()
        if (updateObject.has("ai_style_type"))
            param["ai_style_type"] = updateObject.get(
                "ai_style_type"
            ).getAsInt()
        if (updateObject.has("ai_speed"))
            param["ai_speed"] = updateObject.get(
                "ai_speed"
            ).getAsInt()

        if (updateObject.has("sport_preferences"))
            param["sport_preferences"] = updateObject.get(
                "sport_preferences"
            ).getAsString()
        if (updateObject.has("gift_personality_theme"))
            param["gift_personality_theme"] = updateObject.get(
                "gift_personality_theme"
            ).getAsString()
        // With no recognised key, no request is made and the failure code 1000 is reported.
        if (param.size > 0) {
            mApi.updateUserSettingV3(param)
                .subscribe({
                    // The server reply overwrites every listed field of the local setting, not
                    // just the ones sent. It is then stored through
                    // UserSettingManager.updateUserSetting before success is reported.
                    val bean = it as OnUserSettingBean
                    val userSetting = UserSettingManager.fetchUserSetting()
                    userSetting.health_plan = bean.health_plan
                    userSetting.health_tool = bean.health_tool
                    userSetting.health_card = bean.health_card
                    userSetting.personality_theme = bean.personality_theme
                    userSetting.family_name = bean.familyName

                    userSetting.elaborate_weight_flag = bean.elaborate_weight_flag
                    userSetting.activity_level = bean.activity_level
                    userSetting.goal_direction = bean.goal_direction
                    userSetting.exercise_ability = bean.exercise_ability
                    userSetting.sport_preference = bean.sport_preference
                    userSetting.ai_style_type = bean.ai_style_type
                    userSetting.ai_speed = bean.ai_speed
                    userSetting.sport_preferences = bean.sport_preferences
                    userSetting.gift_personality_theme = bean.gift_personality_theme

                    UserSettingManager.updateUserSetting(userSetting)
                    // 200 * 100 is 20000, the success code also used by updateUserSettingInfo.
                    callback.invoke(200 * 100)
                }) {
                    // Any error in the request stream reports 1000, and the local setting is left
                    // as it was.
                    callback.invoke(1000)
                }
        }
        else {
            callback.invoke(1000)
        }
    }

    //更新用户各种提醒设置配置
    @SuppressLint("CheckResult")
    override fun updateUserSettingInfo(updateObject: JsonObject, callback: (Int) -> Unit) {
        // Accepts only the two alert flags. Unlike updateUserSetting, it sends the request even
        // when neither key is present.
        val param: HashMap<String, Int> = HashMap()
        //1000：更新失败; 20000：更新成功
        if (updateObject.has("bluetooth_alert_flag")) {
            param["bluetooth_alert_flag"] = updateObject.get(
                "bluetooth_alert_flag"
            ).getAsInt()
        }
        if (updateObject.has("wifi_alert_flag")) {
            param["wifi_alert_flag"] = updateObject.get(
                "wifi_alert_flag"
            ).getAsInt()
        }
        // The local user record is touched only when the returned BaseStateResult says isSucc.
        mApi.updateUserSetting(param).subscribe({
            val stateResult = it as BaseStateResult
            if (stateResult.isSucc) {
                val user: UserInfoBean =
                    mUserInfoRepositoryImpl.getMainUserInfo()
                // The map holds only keys that were present, each with a non-null Int, so this
                // check and the single null check used for wifi behave the same.
                if (param.containsKey("bluetooth_alert_flag")) {
                    if (param["bluetooth_alert_flag"] != null)
                        user.setBluetoothAlertFlag((param["bluetooth_alert_flag"]!! as Number)
                            .toInt())
                }
                if (param["wifi_alert_flag"] != null)
                    user.setWifiAlertFlag((param["wifi_alert_flag"]!! as Number)
                        .toInt())
                // The record is saved before UserManager.initMasterUser() runs, and only then is
                // success reported.
                mUserInfoRepositoryImpl.updateUserInfo(user)
                UserManager.initMasterUser()
                callback.invoke(200 * 100)
            } else {
                // A server reply without isSucc reports 1000 and leaves the saved user record
                // unchanged.
                callback.invoke(1000)
            }
        }) {
            callback.invoke(1000)
        }
    }
}
