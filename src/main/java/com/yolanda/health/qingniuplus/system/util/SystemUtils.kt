/*
 * Device and platform helpers. They classify the phone maker from Build.BRAND, hold a screen size
 * measured once by init, read display metrics, check whether a package is installed, and open
 * WeChat customer-service chats or mini programs through the WeChat open SDK. All the brand checks
 * go through getPhoneBrand, so a null brand becomes "" and lands on "OTHER" or false. screenWidth
 * and screenHeight stay 0 until init runs.
 */
package com.yolanda.health.qingniuplus.system.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.widget.ToastUtils
import java.util.Locale

object SystemUtils {
    /**
     *  获取手机品牌
     */
    fun getPhoneBrand(): String {
        // Upper-casing with Locale.ENGLISH gives the same result whatever the device language is:
        // "Xiaomi" becomes "XIAOMI" and matches the constants below.
        return (Build.BRAND ?: "").uppercase(Locale.ENGLISH)
    }

    /**
     * 品牌判断
     */
    const val BRAND_HUAWEI = "HUAWEI"
    const val BRAND_HONOR = "HONOR"
    const val BRAND_MEIZU = "MEIZU"
    const val BRAND_XIAOMI = "XIAOMI"
    const val BRAND_SAMSUNG = "SAMSUNG"
    const val BRAND_SONY = "SONY"
    const val BRAND_LG = "LG"
    const val BRAND_HTC = "HTC"
    const val BRAND_VIVO = "VIVO"
    const val BRAND_OPPO = "OPPO"
    const val BRAND_LETV = "LETV"
    const val BRAND_LENOVO = "LENOVO"
    const val BRAND_SMARTISAN = "SMARTISAN"
    const val BRAND_ONEPLUS = "ONEPLUS"

    const val BRAND_NOVA = "NOVA"
    const val BRAND_REDMI = "REDMI"

    /**
     * Folds sub-brands into a parent: ONEPLUS maps to OPPO, NOVA to HUAWEI and REDMI to XIAOMI.
     * HONOR stays on its own here. LG, HTC, LETV, LENOVO and SMARTISAN have no branch, so they
     * fall to "OTHER".
     */
    fun getPhoneManufacturer(): String {
        return when (getPhoneBrand()) {
            BRAND_OPPO, BRAND_ONEPLUS -> {
                BRAND_OPPO
            }
            BRAND_VIVO -> {
                BRAND_VIVO
            }
            BRAND_HONOR -> {
                BRAND_HONOR
            }
            BRAND_SAMSUNG -> {
                BRAND_SAMSUNG
            }
            BRAND_HUAWEI,
            BRAND_NOVA -> {
                BRAND_HUAWEI
            }
            BRAND_MEIZU -> {
                BRAND_MEIZU
            }
            BRAND_REDMI,
            BRAND_XIAOMI -> {
                BRAND_XIAOMI
            }
            BRAND_SONY -> {
                BRAND_SONY
            }
            else -> {
                "OTHER"
            }
        }
    }

    /**
     * Unlike getPhoneManufacturer, this counts HONOR as Huawei.
     */
    fun isHuawei(): Boolean {
        return when (getPhoneBrand()) {
            BRAND_HUAWEI, BRAND_HONOR, BRAND_NOVA -> {
                true
            }
            else -> {
                false
            }
        }
    }

    fun isVivo(): Boolean {
        return when (getPhoneBrand()) {
            BRAND_VIVO -> {
                true
            }
            else -> {
                false
            }

        }
    }

    /**
     * Only the XIAOMI brand returns true; REDMI returns false here, although getPhoneManufacturer
     * maps it to XIAOMI.
     */
    fun isXiaomi(): Boolean {
        return when (getPhoneBrand()) {
            BRAND_XIAOMI -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Without this rename, the property's Java getter would also be getScreenWidth() and clash
     * with the function below on the JVM.
     */
    @get:JvmName("screenWidthPx")
    var screenWidth: Int = 0

    fun getScreenWidth(): Int = screenWidth

    var screenHeight: Int = 0


    /**
     * getRealMetrics measures the full display. The swap keeps the shorter side as the width in
     * any orientation: a landscape 2400x1080 reading is stored as width 1080 and height 2400.
     */
    fun init(context: Context) {
        val density = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getRealMetrics(density)
        var w = density.widthPixels
        var h = density.heightPixels
        if (w > h) {
            val index = w
            w = h
            h = index
        }
        screenWidth = w
        screenHeight = h
    }

    private var dm: DisplayMetrics? = null

    /**
     * Unlike init, this returns the current orientation's values without swapping them, as [width,
     * height], and does not update screenWidth or screenHeight.
     */
    fun initScreenSize(context: Context): IntArray {
        val width: Int
        val height: Int
        val displayMetrics = context.applicationContext.resources.displayMetrics
        width = displayMetrics.widthPixels
        height = displayMetrics.heightPixels
        return intArrayOf(width, height)
    }

    fun isAndroid10High(): Boolean {
        // The check is strictly greater than Q (API 29), so it is true only from API 30 on; a
        // device on Android 10 itself gets false.
        return  Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
    }

    /**
     * 微信客服跳转
     */
    fun jumpToWxCustomer(context: Context, corpId: String, url: String, callback: ((Boolean) -> Unit)) {
        val api  = @Suppress("DEPRECATION") WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        if (!api.isWXAppInstalled) {
            QNLogUtils.logAndWrite("SystemUtils", "跳转微信客服失败，没有安装微信")
            ToastUtils.showMsg(context, context.getString(R.string.wx_install_info), Toast.LENGTH_SHORT)
            callback.invoke(false)
            return
        }
        // minimum WXAPI version that can open a customer service chat
        if (api.wxAppSupportAPI < 671090490) {
            QNLogUtils.logAndWrite("SystemUtils", "跳转微信客服失败，当前WXAPI版本不支持拉起客服会话")
            ToastUtils.showMsg(context, "当前WXAPI版本不支持拉起客服会话", Toast.LENGTH_SHORT)
            callback.invoke(false)
            return
        }
        val cch = WXOpenCustomerServiceChat.Req()
        cch.corpId = corpId
        cch.url = url
        api.sendReq(cch)
        callback.invoke(true)
    }

    /**
     * 打开微信小程序
     *
     */
    fun toWXMiniProgram(mContext: Context, userName: String, path: String, programType: Int) {
        // Unlike jumpToWxCustomer, this makes no install or version check and gives the caller no
        // result.
        val api = @Suppress("DEPRECATION") WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName //原始id
        req.path = path
        req.miniprogramType = programType // 可选打开 开发版，体验版和正式版
        api.sendReq(req)
    }

    /**
     * vivo健康APP是否安装
     */
    fun isVivoHealthKitInstall() : Boolean {
        // Uses the application instance, so it can be called without a Context.
        return isPkgInstalled(BaseApplication.getInstance(),"com.vivo.health")
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; catching it
     * leaves pi null, so the result is false.
     */
    fun isPkgInstalled(context: Context, pkgName: String): Boolean {
        var pi: PackageInfo? = null
        try {
            pi = context.packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return pi != null
    }
}
