/*
 * Looks up the rope lifecycle provider through ARouter, using the path and group from the app
 * config. If the route yields no JsRopeLifecycleProvider, including when navigation returns null,
 * it logs a message naming that interface and returns null.
 */
package com.yolanda.health.qingniuplus.provider

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.provider.data.JsRopeLifecycleProvider

object QNPlusProviderManager {
    fun fetchJsRopeLifeCycleProvider(): JsRopeLifecycleProvider? {
        var provider =
            ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_ROPE_LIFECYCLE,ConfigManager.appConfig.GROUP_ROPE).navigation()
        if (provider !is JsRopeLifecycleProvider)
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 ${JsRopeLifecycleProvider::class.java.simpleName} 的具体实现类！！！"
            )
        return if (provider is JsRopeLifecycleProvider) {
            provider
        } else {
            null
        }
    }
}
