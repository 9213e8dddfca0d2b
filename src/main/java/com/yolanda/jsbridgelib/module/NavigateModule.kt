/*
 * Handles the page's navigation requests over the JS bridge: leaving the app, going back a number
 * of screens, opening an in-app or main H5 page, opening an external app by URL, and relaunching
 * to main or login. navigateBack, reLaunch and navigateMainH5 look up a JsMainH5Provider through
 * ARouter on every call and log when none is registered. They either hand the request to it or
 * fall back to local handling. Going back walks QNUtils' activity list, where the last index is
 * the top screen, and finishes activities from the top.
 */
package com.yolanda.jsbridgelib.module

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.main.JsMainH5Provider
import com.yolanda.jsbridgelib.provider.navigate.JsFoodietNavigateProvider
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class NavigateModule : BaseJsModule() {

    /**
     * 退出应用
     */
    @JSBridgeMethod
    fun exitApp(params: JBMap, successCallback: JBCallback, failCallback: JBCallback): String {
        QNUtils.getInstance().appExit()
        return responseSuccess(successCallback)
    }

    /**
     * 返回上一页面
     */
    @JSBridgeMethod
    fun navigateBack(params: JBMap, successCallback: JBCallback, failCallback: JBCallback) {

        // delta is how many screens to close; zero or below closes only the current one.
        var delta = params.getInt("delta")
        val url = params.getString("url")
        val proxyUrl =
            if (params.hasKey("url")) params.getString("url") else null
        val proxyParams = if (params.hasKey("params")) params.getString("params") else null
        val proxyTab = if (params.hasKey("tab")) params.getString("tab") else null

        val navigation = ARouter.getInstance().build(
            ConfigManager.getAppConfig().PROVIDER_MAIN_H5,
            ConfigManager.getAppConfig().GROUP_APP
        ).navigation()
        if (navigation !is JsMainH5Provider) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 " + JsMainH5Provider::class.java.simpleName + " 的具体实现类！！！"
            )
        }
        val provider = navigation as? JsMainH5Provider
        // If a provider exists and reports that it handled the back request, nothing is finished
        // here.
        val isProxy = provider != null && provider.proxyNavigateBack(proxyUrl, proxyParams, proxyTab)
        if (isProxy) return
        // A url overrides delta. The first activity from the bottom whose page URL contains it
        // becomes the screen to return to.
        if (!TextUtils.isEmpty(url)) {
            //通过url匹配要返回的界面
            var i = 0
            for (activity in QNUtils.getInstance().activityList) {
                if (activity is JsBridgeActivity && activity.navigateBean?.url?.contains(url!!) == true) {
                    // Finishing everything above index i leaves the match on top. For example,
                    // with 5 activities and a match at index 2, delta becomes 2.
                    delta = QNUtils.getInstance().activityList.size - i - 1
                    break
                }
                i++
            }
        }
        // realDelta counts the activities actually finished. It later selects index size -
        // realDelta - 1 to receive the params. For example, size 5 and realDelta 2 give index 2.
        val size = QNUtils.getInstance().activityList.size
        var realDelta = 0
        try {
            if (delta > 0) {
                // A delta that reaches or passes the stack size finishes indices size-1 down to 1
                // and keeps index 0. For example, size 4 and delta 9 finish three activities.
                if (delta >= size) {
                    //如果要回退到首页，先直接给关掉之前的所有界面
                    for (i in size - 1 downTo 1) {
                        val activity: Activity? = QNUtils.getInstance().activityList.get(i)
                        if (null != activity) {
                            realDelta++
                            activity.finish()
                        }
                    }
                } else {
                    //否则关掉最上面的 delta 个界面
                    for (i in 1..delta) {
                        // Counts down from the top. For example, size 5 and delta 2 finish indices
                        // 4 and 3.
                        val activity: Activity? = QNUtils.getInstance().activityList.get(size - i)
                        if (null != activity) {
                            realDelta++
                            activity.finish()
                        }
                    }
                }
            } else {
                //单纯关掉当前一个就行
                activity.finish()
                realDelta++
            }
        } catch (e: Exception) {
            // Failures are swallowed. realDelta keeps the count reached before the exception, so
            // the params still go to the screen below the finished ones.
            e.printStackTrace()
        }
        //把参数传给返回后显示的界面
        if (QNUtils.getInstance().activityList.size > realDelta) {
            (QNUtils.getInstance().activityList.get(
                QNUtils.getInstance().activityList.size - realDelta - 1
            ) as? JsBridgeActivity)?.mFragment?.webView?.lifeCycleModule?.resumeParams =
                params.getString("params")
        }
    }

    /**
     * 跳转内嵌H5页面
     */
    @JSBridgeMethod
    fun navigateTo(params: JBMap, successCallback: JBCallback, failCallback: JBCallback): String {
        // A missing url returns the error result at once.
        val url = params.getString("url") ?: return responseError(failCallback)
        // The optional "context" parameter picks where the page opens, defaulting to "webView".
        val webViewType = params.getString("context") ?: "webView"
        val bean = NavigateBean()
        bean.url = url
        bean.replace = params.getInt("replace")
        bean.orientation = params.getString("orientation") ?: ""
        bean.keyboardResize = params.getInt("isKeyboardResize")
        when {
            // For the UPC scan page, the provider's result callback is attached to the current web
            // view. This happens only when the module's context is a JsBridgeActivity; success is
            // reported either way.
            url.startsWith("/kitchen-scale-module/upc.html") -> {
                //跳转产品UPC编码扫描页
                val navigation = ARouter.getInstance().build(
                    ConfigManager.getAppConfig().PROVIDER_FOODIET_NAVIGATE,
                    ConfigManager.getAppConfig().GROUP_FOODIET
                ).navigation()
                if (navigation !is JsFoodietNavigateProvider) {
                    QNLoggerUtils.recordLog(
                        "JsBridge",
                        "请提供 " + JsFoodietNavigateProvider::class.java.simpleName + " 的具体实现类！！！"
                    )
                }
                val provider = navigation as? JsFoodietNavigateProvider
                if (context is JsBridgeActivity) {
                    val activity = context as JsBridgeActivity
                    val webView = activity.mFragment.webView
                    webView.resultCallback = provider?.navigateToUPC(activity)
                }
            }
            // Local H5 pages are recognised by these URL fragments. Any other URL goes to the main
            // H5 provider.
            url.contains("modules/") || url.contains("new-bridge") || url.contains("household_manual") -> {
                //跳转本地H5页面
                if (webViewType != "webView") {
                    // A context other than "webView" sends even local pages to the main H5
                    // provider.
                    return navigateMainH5(params, successCallback, failCallback)
                }
                loadByInsideBridge(bean)
                // A replace value of 1 finishes the current activity after the new page is loaded,
                // so the new page takes its place.
                if (bean.replace == 1 && context is Activity) {
                    (context as Activity).finish()
                }
            }
            else -> return navigateMainH5(params, successCallback, failCallback)
        }
        return responseSuccess(successCallback)
    }

    /**
     * 跳转外部APP
     */
    @JSBridgeMethod
    fun openApp(params: JBMap, successCallback: JBCallback, failCallback: JBCallback): String {
        val url: String? = params.getString("url")
        // Null or empty URLs are rejected before any intent is built.
        if (TextUtils.isEmpty(url)) {
            return responseError(failCallback)
        }
        var code: Int
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            return responseSuccess(successCallback)
        } catch (e: Exception) {
            // Any launch failure, such as no installed app handling the URI, is reported with code
            // 1004.
            code = 1004
            return responseError(failCallback, code)
        }
    }

    /**
     * 重新启动，path 只能是 main 或 login
     */
    @JSBridgeMethod
    fun reLaunch(params: JBMap, successCallback: JBCallback, failCallback: JBCallback) {
        val path = params.getString("path")
        // This check also rejects a missing path, which is why path!! below cannot fail.
        if ("main" != path && "login" != path) {
            responseError(failCallback)
            return
        }

        val navigation = ARouter.getInstance().build(
            ConfigManager.getAppConfig().PROVIDER_MAIN_H5,
            ConfigManager.getAppConfig().GROUP_APP
        ).navigation()
        if (navigation !is JsMainH5Provider) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 " + JsMainH5Provider::class.java.simpleName + " 的具体实现类！！！"
            )
        }
        val provider = navigation as? JsMainH5Provider
        if (provider != null) {
            provider.reLaunch(context, path!!)
            responseSuccess(successCallback)
        } else {
            responseError(failCallback)
        }
    }

    /**
     * Forwards the whole parameter map to the main H5 provider. It returns the error result when
     * no provider is registered.
     */
    private fun navigateMainH5(
        params: JBMap,
        successCallback: JBCallback,
        failCallback: JBCallback
    ): String {
        val navigation = ARouter.getInstance().build(
            ConfigManager.getAppConfig().PROVIDER_MAIN_H5,
            ConfigManager.getAppConfig().GROUP_APP
        ).navigation()
        if (navigation !is JsMainH5Provider) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 " + JsMainH5Provider::class.java.simpleName + " 的具体实现类！！！"
            )
        }
        val provider = navigation as? JsMainH5Provider
        // Parses the map's string form into a JsonObject, so the provider receives every key the
        // page sent.
        val bean = Gson().fromJson(params.toString(), JsonObject::class.java)
        return if (provider != null) {
            provider.navigateMainH5(context, bean)
            responseSuccess(successCallback)
        } else {
            responseError(failCallback)
        }
    }

    companion object {
        const val TAG = "NavigateModule"
    }
}
