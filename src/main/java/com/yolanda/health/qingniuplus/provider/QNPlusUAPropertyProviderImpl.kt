/*
 * Supplies environment values to the JavaScript bridge. Only the local server port is read from
 * stored config, with ConfigConst.port as the default. Theme color, date format and language are
 * fixed constants, and init does nothing.
 */
package com.yolanda.health.qingniuplus.provider

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.alibaba.android.arouter.facade.annotation.Route
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.jsbridgelib.provider.environment.JsUAPropertyProvider
import com.yolanda.mes.server.consts.ConfigConst

@Route(
    group = "qnplus",
    path = "/qnplus/provider/uaProperty"
)
@StabilityInferred(parameters = 0)
class QNPlusUAPropertyProviderImpl: JsUAPropertyProvider {
    override fun fetchMainProjectLocalServerPort(): Int {
        // A stored "local_server_port" value overrides ConfigConst.port.
        return SystemConfigRepositoryImpl.getIntValue("local_server_port", ConfigConst.port)
    }

    override fun fetchMainProjectThemeColor(): String {
        // An empty string means no theme color is supplied.
        return ""
    }

    override fun fetchMainProjectDateFormat(): String {
        return "yyyy/MM/dd"
    }

    override fun fetchMainProjectLanguage(): String {
        return "zh_CN"
    }

    override fun init(context: Context?) {
    }
}
