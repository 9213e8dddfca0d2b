package com.yolanda.jsbridgelib.module.bloodpressure

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.config.ConfigManager
import com.google.gson.JsonParser
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.provider.data.JsBloodPressureDataProvider

/**
 * Blood-pressure records for pages: a page hands over the records a monitor kept offline.
 */
class BloodPressureModule : BaseJsModule() {

    private val provider by lazy {
        val navigation = ARouter.getInstance().build(
            ConfigManager.getAppConfig().PROVIDER_DATA_BLOOD_PRESSURE,
            ConfigManager.getAppConfig().GROUP_APP
        ).navigation()
        if (navigation !is JsBloodPressureDataProvider) {
            JsLog.logAndWrite("JsBridge", "请提供 ${JsBloodPressureDataProvider::class.java.simpleName} 的具体实现类！！！")
        }
        navigation as? JsBloodPressureDataProvider
    }

    /**
     * 上传血压计离线数据; params.list is the array of records.
     */
    @JSBridgeMethod
    fun uploadBpStoredData(params: JBMap, success: JBCallback, error: JBCallback): String {
        val list = params.getJBArray("list") ?: return responseError(error)
        val bloodPressureProvider = provider ?: return responseError(error)
        bloodPressureProvider.uploadStoredData(JsonParser.parseString(list.toString()).asJsonArray)
        return responseSuccessObj(success)
    }
}
