package com.yolanda.health.qingniuplus

import android.app.Application
import android.os.Build
import androidx.core.content.ContextCompat
import cn.jpush.android.api.JPushInterface
import cn.smssdk.SMSSDK
import com.alibaba.android.arouter.launcher.ARouter
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.config.ConfigManager
import com.dravanex.scale.config.EightVisitorAdjustManager
import com.dravanex.scale.config.ResistanceAdjustManager
import com.dravanex.base.qnbaselibrary.interfaces.QNUtilsListener
import com.dravanex.qnble.scanner.BleScanManager
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.LogUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.mob.MobSDK
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.commonsdk.UMConfigure
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.qingniuplus.module.arouter.RouterConfig
import com.yolanda.health.qingniuplus.module.arouter.RouterRegister
import com.yolanda.health.qingniuplus.provider.QNPlusProviderManager
import com.yolanda.health.qingniuplus.gorilla.ble.BleHelper
import com.yolanda.health.qingniuplus.measure.resistance.EightScaleVisitorAdjust
import com.yolanda.health.qingniuplus.measure.resistance.ScaleResistanceAdjust
import com.yolanda.health.qingniuplus.measure.util.ScanScheduler
import com.yolanda.health.qingniuplus.server.LocalServerManager
import com.yolanda.health.qingniuplus.system.util.ExternalLogImpl
import com.yolanda.health.qingniuplus.util.StartGapReporter
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.wear.MiWearHelper
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.util.SharedUtils
import java.io.File

/**
 * The process's Application: opens the database, the router, the logs and the local H5 server at
 * start; the third-party SDKs start only after the user accepts the privacy terms ([initSDK]).
 */
open class BaseApplication : Application() {

    lateinit var wxApi: IWXAPI
        private set

    /** The app's theme colour; nothing changes it at run time. */
    val themeColor: Int
        get() = ContextCompat.getColor(this, R.color.theme_color)

    override fun onCreate() {
        super.onCreate()
        instance = this
        StartGapReporter.startMillis = System.currentTimeMillis()
        UMConfigure.preInit(this, UMENG_APP_KEY, getSystemType())
        LogUtils.init(getString(R.string.app_name))
        QNLoggerUtils.init(LOG_CACHE_NUM, File(filesDir, "log").absolutePath)
        // scanning follows the app to the background and back
        QNUtils.getInstance().init(this, object : QNUtilsListener {
            override fun onAppForeground() = BleHelper.onAppForeground()
            override fun onAppBackground() = BleHelper.onAppBackground()
            override fun onAppFinish() {}
        })
        DbHelper.init(this)
        ConfigManager.init(RouterConfig())
        RouterRegister.registerAll()
        ARouter.init(this)
        // the rope module opens its record database and device manager through its lifecycle provider
        QNPlusProviderManager.fetchJsRopeLifeCycleProvider()?.init(this)
        SharedUtils.init(this)
        JsLibrary.init(this, false)
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
        wxApi.registerApp(WX_APP_ID)
        LocalServerManager.startServer(this)
        QNLogUtils.logWriter = ExternalLogImpl
        BleScanManager.externalScanScheduler = ScanScheduler
        BleHelper.init(this)
        ResistanceAdjustManager.getInstance().setAdjustAdapter(ScaleResistanceAdjust())
        EightVisitorAdjustManager.getInstance().setEightVisitorAdjustor(EightScaleVisitorAdjust())
    }

    companion object {
        private const val WX_APP_ID = "YOUR_WX_APP_ID"
        private const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
        private const val LOG_CACHE_NUM = 7

        @JvmStatic
        lateinit var instance: BaseApplication
            @JvmName("instanceValue") get
            private set

        /** Set by the launcher; a screen that finds it false was restored without a normal start. */
        @JvmStatic
        var isNormalStart = false

        /** True once the privacy terms are accepted and the third-party SDKs are up. */
        @JvmStatic
        var hasInitSDK = false

        @JvmStatic
        fun getInstance(): BaseApplication = instance

        @JvmStatic
        fun initSDK() {
            if (hasInitSDK) return
            val app = instance
            hasInitSDK = true
            JPushInterface.init(app)
            UMConfigure.init(app, UMENG_APP_KEY, getSystemType(), UMConfigure.DEVICE_TYPE_PHONE, null)
            CrashReport.initCrashReport(app)
            MobSDK.submitPolicyGrantResult(true, null)
            SMSSDK.setAskPermisionOnReadContact(false)
            ThirdSdkUtil.initHuaWeiHiAnalyticsSDK(app)
            MiWearHelper.init()
        }

        /** Clears the session: the account's local data and the settings saved with it, the token among them. */
        @JvmStatic
        fun doLogout() {
            DbHelper.clearLogoutData()
            SystemConfigRepositoryImpl.deleteAllValueRemovable()
        }

        /** The channel sent as system_type with logs and server parameters. */
        @JvmStatic
        fun getSystemType(): String = "android_" + Build.MANUFACTURER.lowercase()

        val systemType: String
            @JvmName("systemTypeValue") get() = getSystemType()

        @JvmStatic
        fun isNowInBackground(): Boolean = QNUtils.getInstance().showNum <= 0

        @JvmStatic
        fun setMainPageAlive(alive: Boolean) {
            mainPageAlive = alive
        }

        private var mainPageAlive = false
    }
}
