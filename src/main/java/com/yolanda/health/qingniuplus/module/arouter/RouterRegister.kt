package com.yolanda.health.qingniuplus.module.arouter

import android.util.Log
import com.alibaba.android.arouter.core.LogisticsCenter

/**
 * Registers the generated route tables with ARouter by name, as the arouter-register build plugin
 * does in LogisticsCenter.loadRouterMap: this build has no such plugin, and without a dex file
 * ARouter's own scan of the package finds nothing. Call it before ARouter.init.
 */
object RouterRegister {
    private const val ROUTES = "com.alibaba.android.arouter.routes.ARouter$$"

    /** Every table in com.alibaba.android.arouter.routes, the library's own first. */
    val TABLES = arrayOf(
        "${ROUTES}Root$\$arouterapi",
        "${ROUTES}Providers$\$arouterapi",
        "${ROUTES}Root$\$app",
        "${ROUTES}Providers$\$app",
        "${ROUTES}Interceptors$\$app",
        "${ROUTES}Root$\$jsbridgelib",
        "${ROUTES}Providers$\$jsbridgelib",
        "${ROUTES}Root$\$ropelib",
        "${ROUTES}Providers$\$ropelib",
    )

    fun registerAll() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        TABLES.forEach {
            // ARouter's logger is not set before ARouter.init, so a missing table is told here.
            try {
                Class.forName(it)
            } catch (e: ClassNotFoundException) {
                Log.e("RouterRegister", "route table missing: $it")
                return@forEach
            }
            register.invoke(null, it)
        }
    }
}
