/*
 * Provider found through its route that ties the rope module to the app lifecycle. init starts the
 * broadcast relay and the database with the application context. release only unregisters the
 * relay.
 */
package com.dravanex.ropelib.provider

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.ropelib.db.RopeDBInstance
import com.dravanex.ropelib.manager.RopeCtrlManager
import com.yolanda.jsbridgelib.provider.data.JsRopeLifecycleProvider

@Route(
    group = "rope",
    path = "/rope/provider/ropeLifecycle"
)
class JsRopeLifecycleProviderImpl : JsRopeLifecycleProvider {

    override fun init(application: Application) {
        RopeCtrlManager.init(application.applicationContext)
        RopeDBInstance.init(application.applicationContext)
    }

    override fun release(application: Application) {
        RopeCtrlManager.release(application.applicationContext)
    }

    /**
     * The Context overload does nothing; only init(Application) starts the module.
     */
    override fun init(context: Context?) {}
}
