/*
 * Hosts H5 pages in a WebView that is wired to a JavaScript bridge of native modules, and relays
 * bridge, page and navigation events to listeners set by the host. Each constructor runs init,
 * which registers the view with WebViewManger, configures settings and builds the module list from
 * the companion's static configuration. Modules that are ObserverModule instances are registered
 * with a shared CustomEvent, so the onLifecycle methods reach them. The host must set the
 * companion fields before constructing the view, and set the listeners before loading pages, or
 * those events are dropped.
 */
package com.yolanda.jsbridgelib.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.jsbridge.JsMethod
import com.yolanda.jsbridgelib.jsbridge.QNJsbridge
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JsModule
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.module.AppSettingModule
import com.yolanda.jsbridgelib.module.BleDeviceCtrlModule
import com.yolanda.jsbridgelib.module.DataPointModule
import com.yolanda.jsbridgelib.module.DeviceModule
import com.yolanda.jsbridgelib.module.DiglogModule
import com.yolanda.jsbridgelib.module.EventModule
import com.yolanda.jsbridgelib.module.LifeCycleModule
import com.yolanda.jsbridgelib.module.LogModule
import com.yolanda.jsbridgelib.module.MeasureDataModule
import com.yolanda.jsbridgelib.module.NavigateModule
import com.yolanda.jsbridgelib.module.NetModule
import com.yolanda.jsbridgelib.module.PhotoModule
import com.yolanda.jsbridgelib.module.SpeechModule
import com.yolanda.jsbridgelib.module.StorageModule
import com.yolanda.jsbridgelib.module.SystemModule
import com.yolanda.jsbridgelib.module.bloodpressure.BloodPressureModule
import com.yolanda.jsbridgelib.module.gun.GunModule
import com.yolanda.jsbridgelib.module.listener.JsApiCallback
import com.yolanda.jsbridgelib.module.listener.NavigateListener
import com.yolanda.jsbridgelib.module.listener.ProgressCallback
import com.yolanda.jsbridgelib.module.observer.CustomEvent
import com.yolanda.jsbridgelib.module.ruler.RulerModule
import com.yolanda.jsbridgelib.util.JsH5Utils
import com.yolanda.jsbridgelib.util.WebViewExtendSetting
import com.yolanda.jsbridgelib.util.WebViewManger

/**
 * Silences the lint warning raised by enabling JavaScript in init.
 */
@SuppressLint("SetJavaScriptEnabled")
class CustomWebView : WebView, NavigateListener, ProgressCallback, JsApiCallback {
    /**
     * Static settings shared by every instance; exModuleClasses is read only during construction,
     * so changing it later does not affect views that already exist.
     */
    companion object {
        const val ACTION_CLEAR_WEBVIEW_CACHE_COMPLETED = "clear_webview_cache_completed"
        const val TAG = "CustomWebView"
        /**
         * Read on every onLifecycleResume; nothing here resets it, so the cache is cleared on each
         * resume while it stays true.
         */
        var needClearWebViewCache = false//页面恢复时是否清除WebView缓存
        var extendSetting: WebViewExtendSetting? = null
        /**
         * Each class must have a public no-argument constructor, because loadAllModule builds
         * instances through getConstructor().
         */
        var exModuleClasses: Array<Class<out JsModule>>? = null


        /**
         * 加载所有Module
         * @param exClasses Array<Class<out JsModule>>? 外部传来的module
         * @return Array<JsModule>
         */
        fun loadAllModule(exClasses: Array<Class<out JsModule>>? = null): Array<JsModule> {
            // With null input the result is an empty array, so only the built-in modules remain.
            val exModule = exClasses?.map {
                val constructor = it.getConstructor()
                constructor.newInstance()
            }?.toTypedArray() ?: arrayOf()

            // External modules are placed first, ahead of the built-in ones, in the array handed
            // to the bridge.
            return arrayOf(
                *exModule,
                NetModule(),
                LogModule(),
                GunModule(),
                EventModule(),
                RulerModule(),
                EventModule(),
                PhotoModule(),
                SystemModule(),
                SpeechModule(),
                StorageModule(),
                NavigateModule(),
                LifeCycleModule(),
                DataPointModule(),
                AppSettingModule(),
                MeasureDataModule(),
                BleDeviceCtrlModule(),
                BloodPressureModule(),
                DeviceModule(),
                DiglogModule(),
            )
        }

    }


    /**
     * Stays null until loadJs finishes in init, which is why later calls use safe access.
     */
    private var jsBridge: QNJsbridge? = null//js对象
    private var navigateBean: NavigateBean? = null
    /**
     * Both forward targets are optional; while they are null, the overrides below do nothing
     * beyond logging.
     */
    private var navigateListener: NavigateListener? = null//页面跳转通用层
    private var progressCallback: ProgressCallback? = null//H5页面相关回调
    /**
     * Filled by loadJs from the module list; if the list held more than one LifeCycleModule, the
     * last one would be kept.
     */
    var lifeCycleModule: LifeCycleModule? = null//生命周期监听
    var resultCallback: ((customWebView: CustomWebView, requestCode: Int, resultCode: Int, data: Intent?) -> Unit)? =
        null

    /**
     * First created inside loadJs during construction, so it exists before any lifecycle
     * notification.
     */
    private val customEvent: CustomEvent by lazy { CustomEvent() }
    private val photoModule: PhotoModule by lazy { PhotoModule() }
    private val mSpeechModule: SpeechModule by lazy { SpeechModule() }
    private val mSystemModule: SystemModule by lazy { SystemModule() }

    /**
     * Every constructor funnels into init, so each inflation path gets the same settings and
     * bridge.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun setNavigateListener(listener: NavigateListener?) {
        navigateListener = listener
    }

    fun setProgressCallback(progressCallback: ProgressCallback?) {
        this.progressCallback = progressCallback
    }

    private fun init() {
        WebViewManger.addWebView(this)
        // This WebView call is static and applies process-wide, to every WebView in the app, not
        // just this one.
        setWebContentsDebuggingEnabled(JsLibrary.isDebug)
        settings.javaScriptEnabled = true
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.domStorageEnabled = true //设置适应Html5
        settings.databaseEnabled = true
        settings.allowFileAccess = true   //设置允许访问文件数据
        settings.loadsImagesAutomatically = true // 加载网络图片
        settings.defaultTextEncodingName = "utf-8"//设置编码格式
        // Bridge setup comes last, after all settings above are applied.
        loadJs()

    }


    /**
     * 注入对应的js函数bridge,并将它们注册到js对象中
     */
    private fun loadJs() {
        // Builds a fresh set of module instances for this view, so modules are not shared between
        // WebViews.
        val allModuleArr = loadAllModule(exModuleClasses)
        allModuleArr.forEach {
            if (it is LifeCycleModule) lifeCycleModule = it
            // Only observer modules receive the onDestroy, onPause and onResume events sent
            // through customEvent.
            if (it is ObserverModule) customEvent.registerObserver(it)
        }
        // The view passes itself for the first three parameters; because it implements the
        // listener interfaces, bridge reports arrive at the overrides below.
        jsBridge = QNJsbridge(this, this, this, *allModuleArr)
    }




    /**
     * 记录插件调用情况
     * @param methodName String?    方法名称
     * @param args String?  参数
     * @param result Any?   返回值
     */
    private fun recordJsApiStatus(methodName: String?, args: String?, result: Any?) {
        // For a call named "getInfo" with args "{}" and null result, the record holds only the
        // name and args lines plus the separator; the result line is added only when result is
        // non-null.
        val detail = StringBuilder().run {
            append("methodName => $methodName")
            append("\n")
            append("args => $args")
            append("\n")
            result?.let { append("result => $it");append("\n") }
            append("===========================\n")
            toString()
        }
        JsLog.logAndWrite(detail)

    }


    //region 重写系统方法
    override fun destroy() {
        // Unregisters before the platform teardown, so WebViewManger never keeps a destroyed view.
        WebViewManger.removeWebView(this)
        super.destroy()
    }

    //endregion

    //region 扩展Native方法
    fun loadUrl(bean: NavigateBean) {
        // Keeps the bean, applies the optional text zoom for its jsUrl, then loads that URL.
        navigateBean = bean
        val jsUrl = bean.jsUrl
        extendSetting?.setTextZoom(this, jsUrl)
        loadUrl(jsUrl)
    }

    fun loadUrlWithUA(url: String, ua: String) {
        var oldUserAgent = settings.userAgentString
        // Strips any earlier suffix: "Mozilla/5.0 X yolqn/useragent old" becomes "Mozilla/5.0 X"
        // before the new value is appended, so repeated calls do not stack suffixes.
        if (oldUserAgent.contains("yolqn/useragent")) {
            oldUserAgent = oldUserAgent.split("yolqn/useragent")[0].trim()
        }
        settings.userAgentString = JsH5Utils.getUserAgentString(oldUserAgent, ua)
        extendSetting?.setTextZoom(this, url)
        // The user agent is set before loading, so the request for this URL already carries it.
        super.loadUrl(url)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes this view along with the result; nothing happens while resultCallback is unset.
        resultCallback?.invoke(this, requestCode, resultCode, data)
    }


    fun onLifecycleDestroy() {
        // Observers hear onDestroy first; then the module registered under the name "SpeechModule"
        // is released, if the bridge has one.
        customEvent.notifyObservers("onDestroy", null)
        jsBridge?.getModule("SpeechModule")?.onRelease()
    }


    fun onLifecyclePause() {
        customEvent.notifyObservers("onPause", null)
    }

    fun onLifecycleResume() {
        customEvent.notifyObservers("onResume", null)

        // With needClearWebViewCache set, clearCache(true) also deletes disk files, and a local
        // broadcast tells in-process receivers that clearing has finished.
        context?.let {
            if (needClearWebViewCache) {
                clearCache(true)
                LocalBroadcastManager.getInstance(it)
                    .sendBroadcast(Intent(ACTION_CLEAR_WEBVIEW_CACHE_COMPLETED))
            }
        }
    }

    //endregion

    //region NavigateListener
    override fun navigateAndClear(activity: Activity, bean: NavigateBean) {
        // Navigation requests from H5 are handled only by the host-supplied listener.
        navigateListener?.navigateAndClear(activity, bean)
    }

    override fun navigateTo(activity: Activity, bean: NavigateBean) {
        navigateListener?.navigateTo(activity, bean)
    }

    override fun onPageBackOperate(supportBack: Boolean, backListener: JBCallback?) {
        navigateListener?.onPageBackOperate(supportBack, backListener)
    }

    override fun setStatusBarTheme(isDarkFont: Boolean) {
        navigateListener?.setStatusBarTheme(isDarkFont)
    }


    //endregion

    //region JsApiCallback
    override fun onConsoleMessage(
        message: String?,
        sourceID: String?,
        lineNumber: Int,
        debug: QNJsbridge.MsgLevel?
    ) {
        // Written under the "h5Console" tag as source and line, then level and message, then a
        // separator.
        val detail = StringBuilder().run {
            append("$sourceID  $lineNumber")
            append("\n")
            append("$debug => $message")
            append("\n")
            append("===========================\n")
            toString()
        }
        JsLog.logAndWrite("h5Console", detail)
        Log.e(TAG, "onConsoleMessage")
    }

    override fun onInvokeComplete(method: JsMethod?, args: String?, result: Any?) {
        // TextUtils.isEmpty is true for both null and "", so unnamed calls are never recorded.
        if (TextUtils.isEmpty(method?.methodName)) return
        recordJsApiStatus(method?.methodName, args, result)
        Log.e(TAG, "onInvokeComplete")
    }

    override fun onInvokeError(method: JsMethod?, args: String?, errorStr: String?) {
        if (TextUtils.isEmpty(method?.methodName)) return
        // The error text takes the result slot, so it appears on the "result =>" line of the
        // record.
        recordJsApiStatus(method?.methodName, args, errorStr)
        Log.e(TAG, "onInvokeError")
    }

    /**
     * Only logged; nothing else is done for a re-injection.
     */
    override fun onReInjectJS(url: String?) {
        Log.e(TAG, "onReInjectJS $url")
    }
    //endregion


    //region ProgressCallback
    override fun onProgress(newProgress: Int) {
        Log.e(TAG, "onProgress:$newProgress")
        val currentUrl = url
        if (currentUrl != null && !currentUrl.contains("localhost") && !currentUrl.contains("127.0.0.1")) {
            progressCallback?.onProgress(newProgress)
        }
    }

    /**
     * Titles are logged but not forwarded.
     */
    override fun onTitle(newTitle: String?) {
        Log.e(TAG, "onTitle:$newTitle")
    }


    override fun onStartLoad() {
        Log.e(TAG, "onStartLoad")
        // Forwarded unchanged to the host's ProgressCallback.
        progressCallback?.onStartLoad()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Log.e(TAG, "onPageFinished url:$url")
        progressCallback?.onPageFinished(view, url)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        Log.e(TAG, "onReceivedError")
        progressCallback?.onReceivedError(view, request, error)
    }

    /**
     * This four-argument variant only logs the code; only the request-based variant above is
     * forwarded.
     */
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        Log.e(TAG, "onReceivedError errorCode:$errorCode")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        Log.e(TAG, "onReceivedSslError")
        // The SslErrorHandler is passed on, so the host callback decides whether to proceed or
        // cancel.
        progressCallback?.onReceivedSslError(view, handler, error)
    }

    override fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ) {
        // The file chooser request is passed to the host with its callback, so the host delivers
        // the chosen URIs.
        progressCallback?.onShowFileChooser(filePathCallback, fileChooserParams)
    }

    //endregion


}
