/*
 * Exposes a JS bridge call that asks a JsMeasureDataProvider to synchronize a user's historical
 * measurement data, then answers the page through the success or error callback. The provider is
 * resolved through ARouter once, on first use.
 */
package com.yolanda.jsbridgelib.module

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.measure.JsMeasureDataProvider

class MeasureDataModule : BaseJsModule() {
    /**
     * Resolved on first access and cached, including a null result: if routing yields anything
     * other than a JsMeasureDataProvider, a log entry asking for an implementation is written, and
     * every call after that fails straight away.
     */
    private val measureDataProvier by lazy {
        val navigation = ARouter.getInstance().build(
            ConfigManager.getAppConfig().PROVIDER_MEASURE_DATA,
            ConfigManager.getAppConfig().GROUP_APP
        ).navigation()
        if (navigation !is JsMeasureDataProvider) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 " + JsMeasureDataProvider::class.java.simpleName + " 的具体实现类！！！"
            )
        }
        navigation as? JsMeasureDataProvider
    }

    @JSBridgeMethod
    fun synchronizeHistoricalData(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ) {
        // A missing user_id is passed on as an empty string rather than rejected.
        val userId = params.getString("user_id") ?: ""
        if (measureDataProvier == null) {
            responseError(error)
            return
        }
        measureDataProvier?.synchronizeHistoricalData(userId) { isSuccess ->
            if (isSuccess) {
                responseSuccess(success)
            } else {
                responseError(error)
            }
        }
    }
}
