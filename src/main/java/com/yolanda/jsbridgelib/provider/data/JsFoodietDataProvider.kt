/*
 * Declares the ARouter provider contract for food data storage: records move as Gson JsonArrays,
 * user settings as raw JSON strings, and one call deletes several record ids for one user.
 */
package com.yolanda.jsbridgelib.provider.data

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonArray

interface JsFoodietDataProvider:IProvider {
    /**
     * 获取存储的用户设置
     */
    fun fetchUserSetting(userId: String): String?

    /**
     * 获取本地食物记录数据
     */
    fun fetchLocalFoodRecord(): JsonArray

    /**
     * 保存食物记录数据
     */
    fun saveFoodRecord(jsonArray: JsonArray)

    /**
     * 批量删除
     */
    fun deleteFoodRecord(userId: String, recordIds: List<String>)

    /**
     * 保存本地食物设置
     */
    fun saveUserSetting(json: String)
}
