package com.yolanda.jsbridgelib.module.bloodpressure

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.utils.JsonUtils.strToJsonObj
import com.dravanex.base.utils.JsonUtils.toJson
import com.dravanex.config.ConfigManager
import com.google.gson.JsonObject
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.provider.data.JsBloodPressureDataProvider
import com.yolanda.jsbridgelib.server.BaseRespondResult

/**
 * 本地服务的血压接口：页面把血压计离线保存的记录（body 的 list）交给宿主保存并同步
 */
class JsBloodPressureController {

    private val TAG = "JsBloodPressureController"

    private fun fetchBloodPressureProvider(): JsBloodPressureDataProvider? {
        val provider = ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_DATA_BLOOD_PRESSURE, ConfigManager.appConfig.GROUP_APP).navigation()
        return provider as? JsBloodPressureDataProvider
    }

    fun uploadStoredData(request: HttpRequest, response: HttpResponse, requestBody: RequestBody?): String {
        val result = BaseRespondResult<JsonObject>()
        val bodyJson = runCatching { strToJsonObj(requestBody?.string() ?: "") }.getOrNull()
        val list = bodyJson?.get("list")
        if (list == null || !list.isJsonArray) {
            JsLog.logAndWrite(TAG, "uploadStoredData 参数中没有list")
            result.setArgumentError()
            return toJson(result)
        }
        val provider = fetchBloodPressureProvider()
        if (provider == null) {
            result.setNoImplError()
            result.setErrMessage("请提供 JsBloodPressureDataProvider 具体实现类")
            return toJson(result)
        }
        provider.uploadStoredData(list.asJsonArray)
        result.setSuccess()
        result.setData(JsonObject())
        return toJson(result)
    }
}
