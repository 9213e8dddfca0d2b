/*
 * Declares the ARouter provider contract exposing the host app's environment: app id, date format,
 * language, local server port, theme color, heat unit and a HarmonyOS check.
 */
package com.yolanda.jsbridgelib.provider.environment

import com.alibaba.android.arouter.facade.template.IProvider

interface JsUAPropertyProvider : IProvider {

    /**
     * 获取远程主项目的App的Id
     */
    fun fetchMainProjectAppId(): String {
        return ""
    }

    /**
     * 获取远程主项目设置的日期形式
     */
    fun fetchMainProjectDateFormat(): String

    /**
     * 获取远程主项目设置的语言
     */
    fun fetchMainProjectLanguage(): String

    /**
     * 获取远程主项目的本地服务端口
     */
    fun fetchMainProjectLocalServerPort(): Int

    /**
     * 获取远程主项目的主题色
     */
    fun fetchMainProjectThemeColor(): String

    /**
     * 获取热量单位，默认为1
     */
    fun fetchMainProjectHeatUnit(): Int {
        return 1
    }

    /**
     * 判断是否为鸿蒙系统
     */
    fun isHarmonyOS(): Boolean {
        // Reads the OS brand by reflection on BuildEx; a missing class or method lands in the
        // catch and yields false.
        try {
            val proxyClz = Class.forName("com.huawei.system.BuildEx")
            val getOsBrand = proxyClz.getMethod("getOsBrand")
            val classLoader = proxyClz.classLoader
            // Only a class from a loader with no parent counts, so a copy loaded through the app's
            // own class loader is ignored.
            if (classLoader != null && classLoader.parent == null) {
                return "harmony" == getOsBrand.invoke(proxyClz)
            }
        } catch (e: Exception) {
        }
        return false
    }
}
