/*
 * Hosts a CustomWebView that loads the URL carried by a NavigateBean from the fragment arguments,
 * and serves as that web view's navigation and progress listener. initView reads the bean and
 * binds the views, and initData registers a connectivity receiver and starts the first load.
 * initData uses the lateinit webView, so it depends on initView having run first. A resource error
 * arms a reload flag and hands the error layout switch to the main H5 provider. The reload button
 * or a regained connection then reloads once and disarms the flag. File chooser results come back
 * through the host activity, which must call onHostActivityResult, and lifecycle events are
 * forwarded to the web view until onDestroy tears it down.
 */
package com.yolanda.jsbridgelib.ui.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout

import androidx.annotation.RequiresApi

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.R
import com.yolanda.jsbridgelib.base.BaseFragment
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.module.listener.NavigateListener
import com.yolanda.jsbridgelib.module.listener.ProgressCallback
import com.yolanda.jsbridgelib.provider.main.JsMainH5Provider
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import com.yolanda.jsbridgelib.util.WebViewManger

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

open class JsBridgeFragment : BaseFragment(),
        NavigateListener,
        ProgressCallback,
        View.OnClickListener {

    /**
     * Used both to start the chooser intent and to match its result in onHostActivityResult.
     */
    val REQUEST_SELECT_FILE = 1001

    /**
     * Holds the pending chooser callback from onShowFileChooser until onHostActivityResult answers
     * it, then set back to null.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Read from the "bean" argument in initView; when it is null no page loads and neither reload
     * path does anything.
     */
    var navigateBean: NavigateBean? = null

    /**
     * 控件
     */
    lateinit var webView: CustomWebView
    lateinit var h5ErrorRootLly: LinearLayout
    lateinit var h5ReloadBtn: Button

    /**
     * Set true when a load starts and false once the error layout is shown; onPageFinished uses it
     * to choose which view stays visible.
     */
    private var mIsLoadSuccess = true
    /**
     * Armed by a resource error and disarmed by the first reload from either the button or network
     * recovery, so later clicks or broadcasts do nothing until another error.
     */
    private var mIsClickH5ReloadBtn = false

    override fun initData() {
        // listen network state
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        // Unregistered in onDestroy; both calls are skipped when the context is null.
        context?.registerReceiver(networkStateReceiver, filter)
        navigateBean?.apply { webView.loadUrlWithUA(jsUrl, WebViewManger.jsUA) }
    }

    override fun initView() {
        this.navigateBean = arguments?.getParcelable("bean")
        webView = findViewById(R.id.mWebView) as CustomWebView
        webView.setNavigateListener(this)
        webView.setProgressCallback(this)
        h5ErrorRootLly = findViewById(R.id.h5_error_root_Lly) as LinearLayout
        h5ReloadBtn = findViewById(R.id.h5_reload_btn) as Button
        h5ReloadBtn.setOnClickListener(this)
        initImmersionBar()
    }

    /**
     * 初始化沉浸式状态栏和导航
     */
    protected fun initImmersionBar() {
        ImmersionBar.with(requireActivity())
                .reset()
                .statusBarDarkFont(true, 0.2f)
                .transparentStatusBar()
                .keyboardEnable(navigateBean?.let { it.keyboardResize == 1 } ?: false)
                .init()
    }

    override fun getLayoutId(): Int = R.layout.jsbridge_fragment_web

    private val networkStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.action) {
                val connectionManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectionManager.activeNetworkInfo
                // Reloads only when a network is connected and an earlier error armed the flag;
                // clearing it first stops a burst of broadcasts from reloading repeatedly.
                if (networkInfo != null && networkInfo.isConnected && mIsClickH5ReloadBtn) {
                    mIsClickH5ReloadBtn = false
                    navigateBean?.let {
                        QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "网络恢复重新加载: ${it.jsUrl}")
                        webView.loadUrlWithUA(it.jsUrl, WebViewManger.jsUA)
                    }
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>,
                                   fileChooserParams: WebChromeClient.FileChooserParams?) {
        // Kept so the result, which arrives later through the host activity, can be passed back to
        // the page.
        this.filePathCallback = filePathCallback
        val intent = fileChooserParams!!.createIntent()
        // The result is delivered to the Activity, not this fragment, so the host must forward it
        // to onHostActivityResult with this request code.
        requireActivity().startActivityForResult(intent, REQUEST_SELECT_FILE)
    }

    /**
     * 获取显示diss工具类
     */
    private fun getJsMainH5Provider(): JsMainH5Provider? {
        var jsMainH5Provider: JsMainH5Provider? = null
        // The provider is looked up through ARouter on every call, using the path and group from
        // the app config, rather than cached.
        ARouter.getInstance().build(
                ConfigManager.appConfig.PROVIDER_MAIN_H5,
                ConfigManager.appConfig.GROUP_APP
        ).navigation().let {
            if (it is JsMainH5Provider) {
                jsMainH5Provider = it
            } else {
                QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsMainH5Provider::class.java.simpleName} 的具体实现类！！！")
            }
        }

        // Null when no implementation is registered; callers use safe calls, so loading, dialog
        // and error UI are then skipped without failing.
        return jsMainH5Provider
    }

    /**
     * 加载web页面失败，展示报错ui
     */
    private fun showH5ReloadView() {
        QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "showH5ReloadView： ")
        // Marking the failure here means a later onPageFinished keeps the error layout instead of
        // revealing the web view.
        mIsLoadSuccess = false
        webView.visibility = View.GONE
        h5ErrorRootLly.visibility = View.VISIBLE
    }

    /**
     * 隐藏webView报错重新加载视图
     */
    private fun hideH5ReloadView() {
        // For example, after an error followed by onPageFinished, mIsLoadSuccess is false, so the
        // error layout stays visible.
        if (mIsLoadSuccess) {
            webView.visibility = View.VISIBLE
            h5ErrorRootLly.visibility = View.GONE
        } else {
            webView.visibility = View.GONE
            h5ErrorRootLly.visibility = View.VISIBLE
        }
    }

    override fun navigateTo(activity: Activity, bean: NavigateBean) {
        JsBridgeActivity.startAction(activity, bean)
    }

    override fun navigateAndClear(activity: Activity, bean: NavigateBean) {
        JsBridgeActivity.startClearAction(activity, bean)
    }

    override fun onStartLoad() {
        // Resetting at load start lets a successful reload after an error bring the web view back
        // in onPageFinished.
        mIsLoadSuccess = true
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "onPageFinished: mIsLoadSuccess = $mIsLoadSuccess url = $url")
        hideH5ReloadView()
    }

    override fun onPageBackOperate(backAble: Boolean, backListener: JBCallback?) {}

    override fun onTitle(title: String?) {}

    override fun onProgress(progress: Int) {
        // Each progress value is forwarded to the provider along with the context; nothing is
        // shown while the fragment is detached.
        context?.apply { getJsMainH5Provider()?.showLoading(this, progress) }
    }

    fun showDialog(dialog: Any) {
        getJsMainH5Provider()?.showDialog(dialog)
    }

    fun hideDialog(dialog: Any) {
        getJsMainH5Provider()?.hideDialog(dialog)
    }

    override fun setStatusBarTheme(isDarkFont: Boolean) {}

    override fun onReceivedError(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // The flag is armed before the provider is called, so reload is possible even if the
        // provider never runs the lambda that switches to the error layout.
        mIsClickH5ReloadBtn = true
        getJsMainH5Provider()?.showH5ReloadView(webView) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "onReceivedError: url = ${webView?.url}")
            showH5ReloadView()
        }
    }

    /**
     * The older errorCode-based overload is ignored; only the request-based overload starts the
     * error flow.
     */
    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {}

    override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
        // Only logs the primary error and URL.
        QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "onReceivedSslError: error = ${sslError?.primaryError} url = ${webView?.url}")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.h5_reload_btn -> {
                // The button reloads only while an error has armed the flag.
                if (mIsClickH5ReloadBtn) {
                    mIsClickH5ReloadBtn = false
                    navigateBean?.let {
                        QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "重新加载: ${it.jsUrl}")
                        webView.loadUrlWithUA(it.jsUrl, WebViewManger.jsUA)
                    }
                }
            }
        }
    }

    fun onHostActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is first passed to the web view, whatever the request code and whether or
        // not a chooser is pending.
        webView.onActivityResult(requestCode, resultCode, data)
        if (null == filePathCallback) return
        if (requestCode == REQUEST_SELECT_FILE) {
            var results: Array<Uri>? = null
            val result = data?.data
            // A cancelled pick or an empty intent leaves results null, which the WebView file
            // chooser treats as no selection.
            if (data != null && resultCode == Activity.RESULT_OK && result != null) {
                results = arrayOf(result)
            }
            filePathCallback!!.onReceiveValue(results)
            // Cleared so a second delivery cannot answer the same chooser twice.
            filePathCallback = null
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding pauses the web view and showing resumes it, matching onPause and onResume.
        if (hidden) webView.onLifecyclePause()
        else webView.onLifecycleResume()
    }

    override fun onPause() {
        super.onPause()
        webView.onLifecyclePause()
    }

    override fun onResume() {
        super.onResume()
        webView.onLifecycleResume()
    }

    override fun onDestroy() {
        ImmersionBar.with(requireActivity()).destroy()
        context?.unregisterReceiver(networkStateReceiver)
        super.onDestroy()
        // Lifecycle teardown happens right away, while the destroy call itself is deferred below.
        webView.onLifecycleDestroy()
        // destroy the web view shortly after the lifecycle teardown, then stop the interval
        Observable.interval(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    private var disposable: Disposable? = null
                    override fun onSubscribe(d: Disposable) { disposable = d }
                    // The first tick arrives about 100 ms later on the main thread; disposing at
                    // once stops the interval, so destroy runs only once.
                    override fun onNext(aLong: Long) {
                        disposable?.dispose()
                        webView.destroy()
                    }
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    companion object {
        fun newInstance(navigateBean: NavigateBean): JsBridgeFragment {
            val fragment = JsBridgeFragment()
            val args = Bundle()
            // The key must match the one read in initView.
            args.putParcelable("bean", navigateBean)
            fragment.arguments = args
            return fragment
        }
    }
}
