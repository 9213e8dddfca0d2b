/*
 * Intercepts every ARouter navigation and acts only on the "/module/js" route, reading the
 * NavigateBean stored under "arouter_js_key". When its URL contains any of the listed path
 * prefixes, it writes shared static state (CustomWebView.exModuleClasses and WebViewManger.jsUA)
 * before the page opens, and logs the injection. init must run before process, because a matching
 * URL reads context to build the user agent. The postcard always continues, whether or not
 * anything was injected.
 */
package com.yolanda.health.qingniuplus.provider

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.yolanda.health.qingniuplus.base.net.getModuleUserAgentString
import com.yolanda.health.qingniuplus.module.kitchen.KitchenModule
import com.yolanda.health.qingniuplus.module.neckmassager.NeckMassagerModule
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.util.WebViewManger

@Interceptor(priority = 102)
class NewModuleInterceptor : IInterceptor {

    /**
     * 新的标准js模块加载，路径前缀
     */
    private val newBridgePrefix = "/new-bridge/"
    private val fascialGunModulePrefix = "/modules/fascial-gun-module"
    private val ropeModulePrefix = "/modules/rope-module"
    private val qnPlusModulesPrefix = "/modules/qn-plus-modules"
    private val householdManualPrefix = "/household_manual"

    /**
     * Set by init and read only when a matching URL needs the module user agent. Reading it before
     * init throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (postcard?.path == "/module/js") {
            val urlBean = postcard.extras.getParcelable<NavigateBean>("arouter_js_key")
            val url = urlBean?.url
            // A missing bean or a null URL skips injection, and navigation still continues below.
            if (urlBean != null && url != null) {
                //如果是 是新的标准js模块，需要注入JS模块 和重新改造过的WebView UserAgent
                if (url.contains(newBridgePrefix) || url.contains(fascialGunModulePrefix) || url.contains(ropeModulePrefix) || url.contains(qnPlusModulesPrefix) || url.contains(householdManualPrefix)) {
                    // Rope module URLs get the new user agent but not the extra module classes.
                    // exModuleClasses keeps whatever value it already holds.
                    if (!url.contains(ropeModulePrefix)) {
                        CustomWebView.exModuleClasses = arrayOf(KitchenModule::class.java, NeckMassagerModule::class.java)
                    }
                    WebViewManger.jsUA = getModuleUserAgentString(context)
                    JsLog.logAndWrite("${NewModuleInterceptor::class.java.simpleName}: 拦截注入JSModule和UserAgent")
                }
            }
        }
        // This runs for every postcard, so this interceptor never interrupts navigation. With a
        // null callback, processing simply ends here.
        callback?.onContinue(postcard)
    }
}
