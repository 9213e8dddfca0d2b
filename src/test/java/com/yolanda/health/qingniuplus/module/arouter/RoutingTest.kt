package com.yolanda.health.qingniuplus.module.arouter

import android.content.Intent
import android.os.Looper
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.config.ConfigManager
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.H5Api
import com.yolanda.health.qingniuplus.h5.ui.activity.SharedWebViewActivity
import com.yolanda.health.qingniuplus.module.kitchen.KitchenModule
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.provider.banner.JsBannerProvier
import com.yolanda.jsbridgelib.provider.bind.JsBindDeviceProvider
import com.yolanda.jsbridgelib.provider.connect.JsGunCtrlProvider
import com.yolanda.jsbridgelib.provider.connect.JsKitchenCtrlProvider
import com.yolanda.jsbridgelib.provider.connect.JsNeckMassagerCtrlProvider
import com.yolanda.jsbridgelib.provider.data.JsBloodPressureDataProvider
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider
import com.yolanda.jsbridgelib.provider.data.JsRopeLifecycleProvider
import com.yolanda.jsbridgelib.provider.data.JsRopeVariantCtrlProvider
import com.yolanda.jsbridgelib.provider.dialog.JsDiglogProvier
import com.yolanda.jsbridgelib.provider.environment.JsUAPropertyProvider
import com.yolanda.jsbridgelib.provider.environment.JsUserProvider
import com.yolanda.jsbridgelib.provider.environment.JsUserSettingProvider
import com.yolanda.jsbridgelib.provider.main.JsMainH5Provider
import com.yolanda.jsbridgelib.provider.measure.JsGrowthRecordsProvider
import com.yolanda.jsbridgelib.provider.measure.JsMeasureDataProvider
import com.yolanda.jsbridgelib.provider.net.JsNetProvider
import com.yolanda.jsbridgelib.provider.permission.JsPermissionTipProvider
import com.yolanda.jsbridgelib.provider.scan.JsDeviceProvider
import com.yolanda.jsbridgelib.provider.setting.JsAppSettingProvider
import com.yolanda.jsbridgelib.provider.share.JsShareProvider
import com.yolanda.jsbridgelib.provider.speech.JsSpeechProvier
import com.yolanda.jsbridgelib.provider.storage.JsDataPonitProvider
import com.yolanda.jsbridgelib.provider.storage.JsStorageProvider
import com.yolanda.jsbridgelib.provider.system.JsSystemProvider
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import com.yolanda.jsbridgelib.routeFromThisApp
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** After BaseApplication starts, ARouter finds each provider and page host the way the callers ask for them. */
@RunWith(RobolectricTestRunner::class)
class RoutingTest {

    /** ARouter hands an activity route through its interceptors on a worker thread, then starts it on the main thread. */
    private fun nextStarted(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no activity started")
    }

    @Test
    fun providersAndPageHostsAreFoundByPathAndGroup() {
        assertTrue(RuntimeEnvironment.getApplication() is BaseApplication)
        routeFromThisApp()
        val c = ConfigManager.appConfig
        val app = c.GROUP_APP
        val providers = listOf(
            Triple(c.PROVIDER_SHARE, app, JsShareProvider::class.java),
            Triple(c.PROVIDER_BANNER, app, JsBannerProvier::class.java),
            Triple(c.PROVIDER_NET, app, JsNetProvider::class.java),
            Triple(c.PROVIDER_USER_INFO, app, JsUserProvider::class.java),
            Triple(c.PROVIDER_DEVICE, app, JsDeviceProvider::class.java),
            Triple(c.PROVIDER_DIALOG, app, JsDiglogProvier::class.java),
            Triple(c.PROVIDER_STORAGE, app, JsStorageProvider::class.java),
            Triple(c.PROVIDER_SYSTEM, app, JsSystemProvider::class.java),
            Triple(c.PROVIDER_MAIN_H5, app, JsMainH5Provider::class.java),
            Triple(c.PROVIDER_MEASURE_DATA, app, JsMeasureDataProvider::class.java),
            Triple(c.PROVIDER_GROWTH_RECORDS, app, JsGrowthRecordsProvider::class.java),
            Triple(c.PROVIDER_SPEECH, app, JsSpeechProvier::class.java),
            Triple(c.PROVIDER_BIND_DEVICE, app, JsBindDeviceProvider::class.java),
            Triple(c.PROVIDER_DATA_BLOOD_PRESSURE, app, JsBloodPressureDataProvider::class.java),
            Triple(c.PROVIDER_USER_SETTING, app, JsUserSettingProvider::class.java),
            Triple(c.PROVIDER_DATA_POINT, app, JsDataPonitProvider::class.java),
            Triple(c.PROVIDER_APP_SETTING, app, JsAppSettingProvider::class.java),
            Triple(c.PROVIDER_UA_PROPERTY, app, JsUAPropertyProvider::class.java),
            Triple(c.PROVIDER_PERMISSION_TIP, app, JsPermissionTipProvider::class.java),
            Triple(c.PROVIDER_ROPE_VARIANT_CTRL, app, JsRopeVariantCtrlProvider::class.java),
            Triple(c.PROVIDER_GUN_CTRL, c.GROUP_GUN, JsGunCtrlProvider::class.java),
            Triple(c.PROVIDER_KITCHEN_CTRL, c.GROUP_KITCHEN, JsKitchenCtrlProvider::class.java),
            Triple(c.PROVIDER_NECK_MASSAGER_CTRL, c.GROUP_NECK_MASSAGER, JsNeckMassagerCtrlProvider::class.java),
            Triple(c.PROVIDER_ROPE_LIFECYCLE, c.GROUP_ROPE, JsRopeLifecycleProvider::class.java),
            Triple(c.PROVIDER_DATA_ROPE, c.GROUP_ROPE, JsRopeDataProvider::class.java),
            Triple(c.PROVIDER_SCAN_KITCHEN, c.GROUP_KITCHEN, JsScanBaseProvider::class.java),
            Triple(c.PROVIDER_SCAN_RULER, c.GROUP_RULER, JsScanBaseProvider::class.java),
            Triple(c.PROVIDER_SCAN_NECK_MASSAGER, c.GROUP_NECK_MASSAGER, JsScanBaseProvider::class.java),
            Triple(c.PROVIDER_SCAN_ROPE, c.GROUP_ROPE, JsScanBaseProvider::class.java),
            Triple(c.PROVIDER_SCAN_GUN, c.GROUP_GUN, JsScanBaseProvider::class.java),
            Triple(c.PROVIDER_SCAN_BLOOD_PRESSURE, c.GROUP_BLOOD_PRESSURE, JsScanBaseProvider::class.java),
        )
        for ((path, group, type) in providers) {
            val found = ARouter.getInstance().build(path, group).navigation()
            assertTrue("$path gave $found", type.isInstance(found) && found is IProvider)
        }

        // the bridge host (group jsbridge), with the interceptor that adds the app's modules to new-bridge pages
        CustomWebView.exModuleClasses = null
        val bean = NavigateBean("http://127.0.0.1:3000/new-bridge/index.html")
        loadByInsideBridge(bean)
        val toBridge = nextStarted()
        assertEquals(JsBridgeActivity::class.java.name, toBridge.component?.className)
        assertEquals(bean, toBridge.getParcelableExtra<NavigateBean>("arouter_js_key"))
        assertTrue(CustomWebView.exModuleClasses!!.contains(KitchenModule::class.java))
        CustomWebView.exModuleClasses = null

        // the shared-module host (group shared)
        loadByInsideBridge(NavigateBean("http://127.0.0.1:3000/shared.html"), H5Api.AROUTER_SHARED_PATH, H5Api.AROUTER_SHARED_GROUP)
        val toShared = nextStarted()
        assertEquals(SharedWebViewActivity::class.java.name, toShared.component?.className)
        assertNotNull(toShared.getParcelableExtra<NavigateBean>("arouter_js_key"))
    }
}
