package com.yolanda.jsbridgelib.provider.data

import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * ARouter service that starts and stops the skipping-rope support with the application.
 */
interface JsRopeLifecycleProvider : IProvider {
    fun init(application: Application)

    fun release(application: Application)
}
