/*
 * Base activity that sets the subclass layout, injects ARouter fields, runs the subclass's view
 * setup and then its data setup, applies the status bar, and finally has the routed main H5
 * provider check the launch.
 */
package com.yolanda.jsbridgelib.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.provider.main.JsMainH5Provider

abstract class BaseJsActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Injection runs before initView and initData, so routed fields are already filled when
        // they run.
        ARouter.getInstance().inject(this)

        initView()
        initData()
        setStatusBar()

        // Look up the main H5 provider through ARouter; log when no implementation is registered
        val impl = (ARouter.getInstance().build(ConfigManager.getAppConfig().PROVIDER_MAIN_H5, ConfigManager.getAppConfig().GROUP_APP).navigation() as? JsMainH5Provider)
            ?: kotlin.run { QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsMainH5Provider::class.java.simpleName} 的具体实现类！！！");null }
        // When no provider is registered, impl is null and the check is skipped.
        impl?.checkIfNormalStart(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * This is a no-op hook that runs after initView and initData.
     */
    open fun setStatusBar() {
    }

}
