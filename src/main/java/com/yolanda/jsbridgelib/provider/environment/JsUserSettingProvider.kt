/*
 * Declares the ARouter provider contract for user settings; both update methods report a status
 * Int through a callback, and the indicator and forecast-calorie fetches default to null so
 * providers may leave them out.
 */
package com.yolanda.jsbridgelib.provider.environment

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject

interface JsUserSettingProvider : IProvider {
    /**
     * 获取用户设置
     */
    fun fetchUserSetting(): JsonObject?


    /**
     * 更新用户配置
     */
    fun updateUserSetting(updateObject: JsonObject, callback: (Int) -> Unit)


    /**
     * 更新用户设置信息
     */
    fun updateUserSettingInfo(updateObject: JsonObject, callback: (Int) -> Unit)

    /**
     * 获取用户健康指标阈值
     */
    fun fetchUserIndicators(): JsonArray? = null

    /**
     * 获取预测热量
     * @param activityLevel 活动系数
     */
    fun fetchMainUserForecastCalorie(activityLevel : Int?):JsonObject? = null
}
