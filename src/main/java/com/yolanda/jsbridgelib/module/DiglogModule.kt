/*
 * Exposes dialog, toast and popup-ad actions to JavaScript by reading arguments from the bridge
 * map and handing them to two providers resolved lazily through ARouter. Each provider is looked
 * up on first use and checked against its expected interface. If the lookup yields anything else,
 * the provider stays null, so every call goes through a null-safe access and skips the provider
 * when it is absent. Results go back to the page through the success and error callbacks passed
 * with each call.
 */
package com.yolanda.jsbridgelib.module

import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.banner.JsBannerProvier
import com.yolanda.jsbridgelib.provider.dialog.JsDiglogProvier
import org.json.JSONObject

class DiglogModule : BaseJsModule() {


    /**
     * Resolved once, on first access. If the route yields nothing or an object of another type, a
     * message naming the expected interface is logged and the property stays null for the life of
     * the module.
     */
    private val diglogProvider by lazy {
        val diglogProvider =
            ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_DIALOG, ConfigManager.appConfig.GROUP_APP)
                .navigation()
        val verify = diglogProvider is JsDiglogProvier
        if (!verify) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 " + JsDiglogProvier::class.java.simpleName + " 的具体实现类！！！"
            )
        }
        if (verify) diglogProvider else null
    }


    /**
     * Same lookup and type check as the dialog provider, for the banner route that only
     * showPopupAd uses.
     */
    private val bannerProvider by lazy {
        val bannerProvider =
            ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_BANNER, ConfigManager.appConfig.GROUP_APP)
                .navigation()
        val verify = bannerProvider is JsBannerProvier
        if (!verify) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 " + JsBannerProvier::class.java.simpleName + " 的具体实现类！！！"
            )
        }
        if (verify) bannerProvider else null
    }


    @JSBridgeMethod
    fun showAlert(params: JBMap, success: JBCallback, error: JBCallback) {
        try {
            Log.d("showAlert", "showAlert")
            val title: String? = params.getString("title")
            val content: String? = params.getString("content")
            val align: String? = params.getString("align")
            val okButton: String? = params.getString("okButton")
            val showCancel: Boolean = params.getBoolean("showCancel")
            val cancelButton: String? = params.getString("cancelButton")
            val okButtonTitleColor: String? = params.getString("okButtonTitleColor")
            val okButtonBgColor: String? = params.getString("okButtonBgColor")
            val cancelButtonTitleColor: String? = params.getString("cancelButtonTitleColor")
            val cancelButtonBgColor: String? = params.getString("cancelButtonBgColor")
            // An absent key means the dialog closes when the overlay is tapped, so {} gives true;
            // only an explicit false keeps it open.
            val closeOnClickOverlay = if (params.hasKey("closeOnClickOverlay"))
                params.getBoolean("closeOnClickOverlay")
            else true
            // The provider reports the user's choice as a JSON value, which is passed unchanged to
            // the success callback.
            diglogProvider?.showAlert(
                context,
                title,
                content,
                align,
                okButton,
                showCancel,
                cancelButton,
                okButtonTitleColor,
                okButtonBgColor,
                cancelButtonTitleColor,
                cancelButtonBgColor,
                closeOnClickOverlay
            ) { json ->
                (responseSuccessObj(success, json))
            }

        } catch (e: Exception) {
            // Any exception while reading parameters or showing the dialog is reported to the page
            // through the error callback.
            e.printStackTrace()
            (responseError(error))
        }
    }


    @JSBridgeMethod
    fun showNativeToastPage(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ) {
        // Only the presence of "key" is checked; "params" may be missing and is passed on as
        // whatever getJBMap returns for it.
        if (!params.hasKey("key")) {
            responseError(error)
            return
        }
        val key = params.getString("key")
        val paramsObj = params.getJBMap("params")
        diglogProvider?.showNativeToastPage(context, key, paramsObj)
    }


    @JSBridgeMethod
    fun showPopupAd(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (!params.hasKey("placement_id")) {
            return responseError(error)
        }
        // A null value becomes an empty string, so a missing id and an empty id both fall into the
        // error branch below.
        val placementId = params.getString("placement_id") ?: ""
        // For example, {"placement_id":"p1"} with a banner provider shows the ad and answers
        // success, while {"placement_id":""} or no provider answers error.
        if (bannerProvider != null && "" != placementId) {
            bannerProvider!!.showPopupAd(context, placementId)
            return responseSuccess(success)
        } else {
            return responseError(error)
        }
    }


    @JSBridgeMethod
    fun showTopNoticeToast(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ) {
        diglogProvider?.showTopNoticeToast(context) { canShow ->
            val result = JSONObject()
            // The provider's boolean is sent to the page as 1 or 0 under "canShow".
            result.put("canShow", (if (canShow) 1 else 0))
            responseSuccess(success, result)
        }
    }
}
