/*
 * Adds user fields to jump-rope records and starts a sync after inserts.
 * convertStorageDataToMainUserMeasureData finds the user provider through ARouter and reads the
 * main user's id and weight. It combines the weight with the record's average_speed and tick_time
 * to get a calorie value. It then writes user_id and calorie back into the same JsonObject it
 * returns. notifyInsertData forwards to RopeSyncHelper.
 */
package com.yolanda.health.qingniuplus.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.device.api.RopeSyncHelper
import com.yolanda.jsbridgelib.provider.data.JsRopeVariantCtrlProvider
import com.yolanda.jsbridgelib.provider.environment.JsUserProvider

@Route(group = "qnplus", path = "/qnplus/provider/variantCtrl")
class QNPlusRopeVariantCtrlProviderImpl : JsRopeVariantCtrlProvider {

    private val TAG = "JsRopeDataConvertProviderImpl"
    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun convertStorageDataToMainUserMeasureData(storageData: JsonObject): JsonObject {
        var jsUserProvider = ARouter.getInstance().build(
            ConfigManager.appConfig.PROVIDER_USER_INFO,
            ConfigManager.appConfig.GROUP_APP
        ).navigation()
        // With no JsUserProvider registered, the missing implementation is logged, mainUserInfo
        // stays null and the record is returned unchanged.
        if (jsUserProvider !is JsUserProvider) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 ${JsUserProvider::class.java.simpleName} 的具体实现类！！！"
            )
        }

        var mainUserInfo = if (jsUserProvider is JsUserProvider)
            jsUserProvider.fetchMainUserInfo()
        else
            null

        if (mainUserInfo != null) {
            // Missing fields fall back to defaults: an empty id, a weight of 0.0, and a speed and
            // time of 0. A record without tick_time still gets a calorie value, computed with 0
            // seconds.
            val userId: String = mainUserInfo.get("user_id")?.asString ?: ""
            val userWeight = mainUserInfo.get("weight")?.asDouble ?: 0.0
            val averageCountPerMin = storageData.get("average_speed")?.asInt ?: 0
            val skipTimeSec = storageData.get("tick_time")?.asInt ?: 0
            //计算能量消耗
            val calorie = calcCalorieCost(userWeight, averageCountPerMin, skipTimeSec)
            QNLogUtils.logAndWrite(
                TAG,
                "userId:$userId userWeight:$userWeight averageCountPerMin:$averageCountPerMin skipTimeSec$skipTimeSec calorie:$calorie"
            )
            // storageData is changed in place, so the caller's object also gains user_id and
            // calorie.
            storageData.addProperty("user_id", userId)
            storageData.addProperty("calorie", calorie)
        }

        return storageData
    }

    override fun notifyInsertData() {
        RopeSyncHelper.syncRopeData()
    }
}
