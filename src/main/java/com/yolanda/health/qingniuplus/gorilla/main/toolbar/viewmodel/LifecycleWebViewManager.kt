/*
 * Keeps one lazily inflated layout holding two CustomWebViews, one for the AI dietitian page and
 * one for the AI help-record page, and passes their navigation and progress events on to shared
 * adapters. The first fetchBinding inflates the layout and starts loading both pages. updateView,
 * the lifecycle methods and the getters then work on that cached binding. destroy detaches and
 * releases it, so the next fetchBinding builds a fresh one. When a page asks for a file, the
 * picker is launched with REQUEST_SELECT_FILE, and the page's callback waits in filePathCallback
 * until onActivityResult answers it.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.torravel.health.databinding.LayoutLifecycleWebviewBinding
import com.yolanda.health.qingniuplus.base.net.H5Api
import com.yolanda.health.qingniuplus.base.net.getModuleUserAgentString
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.adapter.NavigateListenerAdapter
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.adapter.ProgressCallbackAdapter
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.module.listener.NavigateListener
import com.yolanda.jsbridgelib.module.listener.ProgressCallback
import com.yolanda.jsbridgelib.util.JsH5Utils

class LifecycleWebViewManager: NavigateListener, ProgressCallback {
    /**
     * Request code that links the picker started in onShowFileChooser to the branch in
     * onActivityResult that answers the waiting callback.
     */
    val REQUEST_SELECT_FILE = 1001
    /**
     * The page's waiting file-chooser callback, set by onShowFileChooser and cleared once
     * onActivityResult answers it; null when no pick is waiting.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Cached layout that every method uses; null before the first fetchBinding and again after
     * destroy.
     */
    private var binding: LayoutLifecycleWebviewBinding? = null


    /**
     * 获取 WebView 实例，如果没有就初始化
     */
    @Synchronized
    fun fetchBinding(context: Context): LayoutLifecycleWebviewBinding {
        // Inflates only once per instance, and both pages start loading here, so later calls reuse
        // the pages already loaded.
        if (binding == null) {
            binding = LayoutLifecycleWebviewBinding.inflate(LayoutInflater.from(context))
            binding!!.aiDietitian.apply {
                // The t parameter carries the current milliseconds, so each new inflation asks for
                // a different URL than the one before.
                initWebView(this, H5Api.AI_DIETITIAN +"?t=" + System.currentTimeMillis())
            }
            binding!!.aiHelpRecord.apply {
                initWebView(this, "/modules/qn-plus-modules/modules-ai/ai-help-record.html")
            }
        }
        return binding!!
    }

    @Synchronized
    fun updateView(context: Context, tabEnum: AllToolsViewModel.TabEnum){
        val binding = fetchBinding(context)
        // HEALTH_TOOLS hides only the container and leaves the inner views as they were, so the AI
        // branches must show one view and hide the other each time.
        when(tabEnum) {
            AllToolsViewModel.TabEnum.HEALTH_TOOLS ->{
                binding.webViewContainer.visibility = View.GONE
            }
            AllToolsViewModel.TabEnum.AI_DIETITIAN ->{
                binding.aiHelpRecord.visibility = View.GONE
                binding.aiDietitian.visibility = View.VISIBLE
                binding.webViewContainer.visibility = View.VISIBLE
            }
            AllToolsViewModel.TabEnum.AI_HELP_RECORD ->{
                binding.aiDietitian.visibility = View.GONE
                binding.aiHelpRecord.visibility = View.VISIBLE
                binding.webViewContainer.visibility = View.VISIBLE
            }
        }
    }


    private fun initWebView(webView: CustomWebView, path:String) {
        webView.apply {
            // Colour 0 is fully transparent, so whatever lies behind the web view shows through
            // it.
            setBackgroundColor(0)
            // Both web views report to this same instance, so the callbacks below receive events
            // from either page.
            setNavigateListener(this@LifecycleWebViewManager)
            setProgressCallback(this@LifecycleWebViewManager)
            val url = JsH5Utils.getJsUrl( path)
            val userAgent = this.context.getModuleUserAgentString()
            // from_home=1 is appended to whatever getJsUrl returns, and the page is loaded with
            // the module user agent.
            this.loadUrlWithUA(url + "&from_home=1", userAgent)
        }
    }


    /**
     * Chooses which of the two web views a lifecycle call acts on.
     */
    enum class WebTabEnum {
        AI_DIETITIAN,
        AI_HELP_RECORD,

    }

    fun getAiDietitianWebView(): CustomWebView? {
        return binding?.aiDietitian
    }

    fun getAiHelpRecordWebView(): CustomWebView? {
        return binding?.aiHelpRecord
    }

    /**
     * Does nothing when there is no binding, because the getters return null then.
     */
    fun onResume(webTabEnum: WebTabEnum) {
        when (webTabEnum) {
            WebTabEnum.AI_DIETITIAN -> {
                getAiDietitianWebView()?.onLifecycleResume()
            }
            WebTabEnum.AI_HELP_RECORD -> {
                getAiHelpRecordWebView()?.onLifecycleResume()
            }
        }
    }

    fun onPause(webTabEnum: WebTabEnum) {
        when (webTabEnum) {
            WebTabEnum.AI_DIETITIAN -> {
                getAiDietitianWebView()?.onLifecyclePause()
            }
            WebTabEnum.AI_HELP_RECORD -> {
                getAiHelpRecordWebView()?.onLifecyclePause()
            }
        }
    }

    /**
     * Every result goes to both web views first; only a REQUEST_SELECT_FILE result with a waiting
     * callback is then answered here.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getAiDietitianWebView()?.onActivityResult(requestCode, resultCode, data)
        getAiHelpRecordWebView()?.onActivityResult(requestCode, resultCode, data)
        if (filePathCallback != null && requestCode == REQUEST_SELECT_FILE) {
            // For example, RESULT_CANCELED yields null, while RESULT_OK with data.data set yields
            // an array holding that one Uri.
            val result = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
            val uriResult = if (data == null || resultCode != Activity.RESULT_OK || result == null) null else arrayOf(result)
            filePathCallback!!.onReceiveValue(uriResult)
            // Cleared so that a later result cannot answer a chooser that has already been
            // answered.
            filePathCallback = null
        }
    }

    /**
     * Navigation requests are passed unchanged to NavigateListenerAdapter.
     */
    override fun navigateTo(activity: Activity, bean: NavigateBean) {
        NavigateListenerAdapter.navigateTo(activity, bean)
    }

    override fun navigateAndClear(activity: Activity, bean: NavigateBean) {
        NavigateListenerAdapter.navigateAndClear(activity, bean)
    }

    override fun setStatusBarTheme(isDark: Boolean) {
        NavigateListenerAdapter.setStatusBarTheme(isDark)
    }

    override fun onPageBackOperate(operate: Boolean, ling: JBCallback?) {
        NavigateListenerAdapter.onPageBackOperate(operate, ling)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // Left to the web view's default handling.
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Cancels the load on any SSL error, so the page does not carry on.
        handler?.cancel()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Left to the web view's default handling.
    }

    /**
     * Progress events from either page all go to ProgressCallbackAdapter.
     */
    override fun onTitle(title: String?) {
        ProgressCallbackAdapter.onTitle(title)
    }

    override fun onStartLoad() {
        ProgressCallbackAdapter.onStartLoad()
    }

    override fun onProgress(process: Int) {
        ProgressCallbackAdapter.onProgress(process)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        ProgressCallbackAdapter.onPageFinished(view, url)
    }

    @Synchronized
    fun destroy() {
        // let returns the binding only when one existed, so the also block clears the field only
        // in that case, and the next fetchBinding inflates a new layout.
        binding?.let {binding ->
            val mParent = binding.root.parent
            // The root is removed from any parent first, so the released views no longer sit in a
            // view hierarchy.
            mParent?.let {
                (mParent as? ViewGroup)?.removeView(binding.root)
            }
            binding.aiDietitian.destroy()
            binding.aiHelpRecord.destroy()
            binding
        }?.also {
            binding = null
        }
    }

    /**
     * The callback is stored before the picker opens; the intent comes from the chooser params and
     * is started only when the web view's context is an Activity.
     */
    override fun onShowFileChooser(valueCallback: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams?) {
        filePathCallback = valueCallback

        val intent = params!!.createIntent()
        val context = getAiHelpRecordWebView()?.context ?: getAiHelpRecordWebView()?.context
        (context as? Activity)?.startActivityForResult(intent, REQUEST_SELECT_FILE)
    }
}
