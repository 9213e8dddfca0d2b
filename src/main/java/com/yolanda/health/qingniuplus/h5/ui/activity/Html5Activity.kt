/*
 * Hosts a web page in a WebView and bridges it to native features. initData reads the intent
 * extras, builds the QNJsbridge with its JsModule list, resolves the URL and starts the load
 * through WebviewCacheDataUtils.verifyStatusCode. The modules then call back into this activity's
 * listener methods for progress, titles, toolbar menus, status-bar styling, photo picking,
 * sharing, permissions and scale or tape scanning. The activity answers by invoking the JBCallback
 * objects the page registered earlier. Load state is shared through mIsLoadSuccess, mFromReload
 * and mIsClickH5ReloadBtn: a failed load shows the error layout and arms a single reload.
 * onDestroy unregisters both receivers and destroys the bridge, so it relies on initData having
 * run.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import com.yolanda.health.qingniuplus.util.permission.PermissionTools.rxPermissions
import android.Manifest
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.apkfuns.jsbridge.module.JBArray
import com.apkfuns.jsbridge.module.JBCallback
import com.apkfuns.jsbridge.module.JBMap
import com.apkfuns.jsbridge.module.JsModule
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.imagepicker.bean.ImageItem
import com.torravel.health.databinding.ActivityHtml5Binding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.dialog.QNDialog
import com.dravanex.base.qnbaselibrary.utils.QNKeyboardUtils
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.jsbridge.HandleFileChoose
import com.dravanex.jsbridge.ProgressCallback
import com.dravanex.jsbridge.QNJsbridge
import com.dravanex.jsbridge.module.ToolbarModule
import com.dravanex.jsbridge.module.UIModule
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.qnheightdecoder.ble.HeightBleServiceManager
import com.dravanex.qnheightdecoder.ble.HeightBroadcastService
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.community.bean.ShareBean
import com.yolanda.health.qingniuplus.community.ui.activity.ShareActivity
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.h5.bean.H5KitchenScaleDataBean
import com.yolanda.health.qingniuplus.h5.bean.H5StateBean
import com.yolanda.health.qingniuplus.h5.bean.H5TapeDataBean
import com.yolanda.health.qingniuplus.h5.listener.Html5Listener
import com.yolanda.health.qingniuplus.h5.listener.Html5ViewTypeChangeListener
import com.yolanda.health.qingniuplus.h5.listener.MeasureModuleListener
import com.yolanda.health.qingniuplus.h5.module.BandModule
import com.yolanda.health.qingniuplus.h5.module.HttpModule
import com.yolanda.health.qingniuplus.h5.module.MeasureModule
import com.yolanda.health.qingniuplus.h5.module.NativeModule
import com.yolanda.health.qingniuplus.h5.module.NavigateModule
import com.yolanda.health.qingniuplus.h5.module.StorageModule
import com.yolanda.health.qingniuplus.h5.module.SystemModule
import com.yolanda.health.qingniuplus.h5.module.UserInfoModule
import com.yolanda.health.qingniuplus.h5.mvp.presenter.H5PresenterImpl
import com.yolanda.health.qingniuplus.h5.mvp.view.H5View
import com.yolanda.health.qingniuplus.h5.util.PickImageManager
import com.yolanda.health.qingniuplus.h5.util.WebviewCacheDataUtils
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.server.LocalServerManager
import com.yolanda.health.qingniuplus.system.util.SystemUtils
import com.yolanda.health.qingniuplus.util.AppCommentUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import com.yolanda.health.qingniuplus.util.image.ImagePathListener
import com.yolanda.health.qingniuplus.util.image.PhotoHandler
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImagePresenterImpl
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImageView
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.MenuUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.util.WebViewExtendSetting

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.ref.WeakReference

/**
 * The activity is passed as the listener to several bridge modules and presenters in initData, so
 * the overrides below run when the page or a presenter asks for them, not from the activity's own
 * flow.
 */
open class Html5Activity : BaseTopBarActivity(), H5View, ProgressCallback, ToolbarModule.NavigationBarView, SystemModule.OnSystemModuleListener,
        UIModule.OnLoadingListener, Html5Listener, UploadImageView,
    Html5ViewTypeChangeListener, View.OnClickListener, MeasureModuleListener, HandleFileChoose {
    /**
     * Pending WebView file-chooser callback, set by openFileChoose. The path listener in initData
     * answers it with a file URI or an empty array and then clears it. While it is non-null, a
     * picked photo goes back to the page instead of being uploaded.
     */
    var mFilePathCallback //文件选择回调
            : ValueCallback<Array<Uri>>? = null
    /**
     * Assigned in initViewBinding by casting mViewBinding, so initView and every later viewBinding
     * access depend on that having run first.
     */
    internal lateinit var viewBinding: ActivityHtml5Binding
    /**
     * Both are assigned in initData; the receivers, back handling and onDestroy all touch them, so
     * none of those may run before initData.
     */
    private lateinit var jsBridge: QNJsbridge
    private lateinit var webView: WebView

    /**
     * Value of the EXTRA_H5_WXPAY_REFERER extra, or empty when absent. It is passed to every
     * verifyStatusCode call, for the first load and for each reload.
     */
    private var mWxPayRefererUrl = ""
    /**
     * When true, onBackPressed returns early and does nothing, unless the spa_back_to_top_page
     * config has already forced a finish.
     */
    private var mBanToBack = false
    /**
     * Page callbacks for scale and tape events. They are filled by the two register methods, fed
     * by checkState and the data receivers, and all nulled together by
     * onUnRegisterBleScaleEventListener.
     */
    private var mOnGetKitchenScaleDataCallback: JBCallback? = null
    private var mOnGetTapeDataCallback: JBCallback? = null
    private var mOnFoodietBleStatusChangeCallback: JBCallback? = null
    private var mOnTapeBleStatusChangeCallback: JBCallback? = null
    private var monGetTapeStatusTypeCallback: JBCallback? = null
    /**
     * Lifecycle hooks from onRegisterLifeCycleEvent. They are invoked from onResume, onPause and
     * onDestroy; if they are null, nothing is sent.
     */
    private var mOnResumeCallback: JBCallback? = null
    private var mOnPauseCallback: JBCallback? = null
    private var mOnDestroyCallback: JBCallback? = null
    private val mGson: Gson by lazy {
        GsonBuilder().disableHtmlEscaping().create()
    }

    //统计事件的id
    private var mMobEventList: MutableList<String> = ArrayList()
    /**
     * Starts as the raw extra (empty string if missing) and is then replaced in initData by the
     * resolved absolute URL. It is non-null from then on, which the !! calls in onDestroy rely on.
     */
    private var mUrl //页面加载带进来的url
            : String? = null
    /**
     * One shared loading dialog. The back key can cancel it, but an outside touch cannot. Every
     * show is guarded by isShowing, so the reload paths and onShowLoading never stack a second
     * dialog.
     */
    private val mPd: LoadingDialog by lazy {
        initProgressDialog(true)
    }


    /**ssl验证错误dialog  */
    private val mSslErrorDialog: QNDialog by lazy {
        // Built once on first use and reused. It cannot be dismissed by an outside tap, and its
        // Cancel button finishes the view.
        val builder = QNDialog.Builder(this)
        builder.setOutSideCancelable(false)
        builder.setTitle(getString(R.string.warm_prompt2))
        builder.setMsg(getString(R.string.ssl_error))
        builder.setPositiveButton(getString(R.string.go_on), null)
        builder.setNegativeButton(getString(R.string.cancel), { finishView() })
        builder.build()
    }
    val mPhotoHandler: PhotoHandler by lazy {
        PhotoHandler(this)
    }
    private val mImagePresenter: UploadImagePresenterImpl by lazy {
        UploadImagePresenterImpl(this)
    }
    /**
     * Runs from 0 to 1 over 500 ms and drives the bar alpha when setNavigationBarImmersion
     * receives 0.
     */
    private val mOpacityAnim: ValueAnimator by lazy {
        val anim: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        anim.duration = 500
        anim
    }

    private val mTransparencyAnim: ValueAnimator by lazy {
        val anim = ValueAnimator.ofFloat(1f, 0f)
        anim.duration = 500
        anim
    }

    /**
     * A single ImmersionBar configured with color2 for both bars and with the toolbar as a
     * colour-transform view. Later calls reconfigure and re-init this same instance.
     */
    internal val mImmersionBar: ImmersionBar by lazy {
        ImmersionBar.with(this@Html5Activity).statusBarColorTransform(R.color.color2)
            .navigationBarColorTransform(R.color.color2)
            .addViewSupportTransformColor(toolbar)
    }
    private val mPresenter: H5PresenterImpl by lazy {
        H5PresenterImpl(this)
    }
    /**
     * Reset to true by onStartLoad and set to false only from onReceivedError's server-exception
     * callback. onPageFinished reads it to choose between the web container and the error layout.
     */
    var mIsLoadSuccess = true
    /**
     * True while a reload is in flight, so that onStartLoad keeps the web container hidden until
     * onPageFinished confirms a successful load.
     */
    private var mFromReload = false
    var mIsImmersion = false
    /**
     * Armed together with mIsLoadSuccess = false when a load error is reported. Each reload path
     * checks it and clears it, so one error allows exactly one reload, whether from the button or
     * from a network change.
     */
    var mIsClickH5ReloadBtn = false
    // 接收页面重新加载、关闭的本地广播
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Registered in initData only for the reload and finish actions. All reload paths send
        // "broadcast_h5_reload" instead of loading directly, so reloads go through
        // verifyStatusCode with the referer.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "broadcast_h5_reload" -> {
                    // webView.url is null before anything has loaded; in that case the reload
                    // broadcast does nothing.
                    webView.url?.run {
                        WebviewCacheDataUtils.verifyStatusCode(this, webView, mWxPayRefererUrl)
                    }
                }

                "broadcast_h5_finish" -> finishView()

                ConnectivityManager.CONNECTIVITY_ACTION -> {

                    if (mIsClickH5ReloadBtn) {
                        if (!mPd.isShowing)
                            mPd.show()
                        mFromReload = true
                        mIsClickH5ReloadBtn = false
                        jsBridge.setHasInjectJsbridge(false)
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_h5_reload"))
                    }
                }
            }

        }
    }

    // 接收网络状态变化广播，网络恢复后重新加载
    private val networkStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Listens for system connectivity changes. It reloads only when a connected network exists
        // and an earlier error has armed mIsClickH5ReloadBtn. Example: a load fails while offline,
        // which sets the flag; Wi-Fi returns, the dialog shows, the flag clears and the reload
        // broadcast goes out.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected && mIsClickH5ReloadBtn) {
                    if (!mPd.isShowing)
                        mPd.show()
                    mFromReload = true
                    mIsClickH5ReloadBtn = false
                    // The bridge's injected flag is cleared before the reload broadcast is sent,
                    // so the reloaded page is handled as one without the bridge yet.
                    jsBridge.setHasInjectJsbridge(false)
                    QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "网络恢复重新加载: $url")
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_h5_reload"))
                }
            }
        }
    }

    /**
     * Exposes the current URL as a non-null string, or empty when mUrl is null.
     */
    val url: String
        get() = mUrl ?: ""


    /**
     * Encodes each of the four checks as 1 or 0, for example permission granted but Bluetooth off
     * gives bluetoothPermission 1 and bluetoothEnable 0. The bean is sent as JSON to whichever of
     * the scale and tape status callbacks is registered. It runs at registration time and on
     * location or Bluetooth bus events.
     */
    private fun checkState() {
        val bean = H5StateBean()
        bean.bluetoothPermission = if (PermissionCenter.hasBlueToothPermission(this)) 1 else 0
        bean.bluetoothEnable = if (PermissionCenter.isBlueToothSwitchOn(this)) 1 else 0
        bean.locationPermission = if (PermissionCenter.hasLocationPermission(this)) 1 else 0
        bean.locationServiceEnable = if (PermissionCenter.isLocationSwitchOn(this)) 1 else 0
        mOnFoodietBleStatusChangeCallback?.apply(mGson.toJson(bean))
        mOnTapeBleStatusChangeCallback?.apply(mGson.toJson(bean))
    }

    private fun initProgressDialog(cancel: Boolean): LoadingDialog {
        val progressDialog = LoadingDialog(this)
        progressDialog.setCancelable(cancel)
        progressDialog.setCanceledOnTouchOutside(false)
        return progressDialog
    }

    protected override fun initViews() {
        super.initViews()
        // The custom back button goes through onBackPressed, so it follows the same config, ban
        // and web-history rules as the hardware back key.
        findViewById<View>(R.id.back_layout).setOnClickListener { onBackPressed() }
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to PhotoHandler, which reports through the path listener set in
        // initData. This includes the preview started with request code 1003.
        mPhotoHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun initData() {
        // Missing extras fall back to empty strings or false, so later code never sees null here.
        mUrl = intent.getStringExtra("extra_h5_url") ?: ""
        val payNeedCloseLastPage = intent.getBooleanExtra("extra_h5_need_close_last_page", false)
        mWxPayRefererUrl = intent.getStringExtra("EXTRA_H5_WXPAY_REFERER") ?: ""
        // 注册本地广播
        val filter = IntentFilter("broadcast_h5_reload")
        filter.addAction("broadcast_h5_finish")
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter)
        // 注册网络状态变化广播
        val networkFilter = IntentFilter()
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // The system receiver is registered on the activity, and onDestroy unregisters it.
        registerReceiver(networkStateReceiver, networkFilter)

        webView = findViewById(R.id.webViewRl)
        // Compatibility mode lets the WebView load some insecure subresources on a secure page
        // instead of blocking all of them.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // The activity is passed as the listener to the modules that call back into it. HttpModule
        // instead receives the presenter.
        val modules = arrayOf<JsModule>(
            NavigateModule(this),
            UIModule(this, this),
            SystemModule(this, this, WeakReference(this)),
            StorageModule(this, this, WeakReference(this)),
            UserInfoModule(), ToolbarModule(this),
            MeasureModule(this, this), HttpModule(mPresenter),
            NativeModule(), BandModule()
        )
        jsBridge = QNJsbridge(webView, this, *modules)
        jsBridge.setPayNeedCloseLastPage(payNeedCloseLastPage)
        // Routes the page's file inputs to openFileChoose below.
        jsBridge.setHandleFileChoose(this)

        mUrl = mUrl?.let {
            var pageUrl = it
            if (TextUtils.isEmpty(pageUrl)) {
                pageUrl = "http://127.0.0.1:8080/"
            } else if (!pageUrl.startsWith("http")) {
                pageUrl = Api.getH5Url() + pageUrl
            }
            pageUrl
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        mPhotoHandler.setCallBack(true)
        mPhotoHandler.setNeedCrop(false)

        mPhotoHandler.setPathListener(object : ImagePathListener {
            // When no file chooser is pending, an Observable that fails with msg is pushed to
            // PickImageManager.listener, so the bridge subscriber gets the error. Otherwise the
            // chooser is answered with an empty array, meaning no file, and is cleared.
            override fun onError(msg: String) {
                /**
                 * 选择照片失败
                 */
                if (null == mFilePathCallback) {
                    val emitter = PickImageManager.listener
                    if (null != emitter) {
                        val observable = Observable.create<JsonObject> { it.onError(Throwable(msg)) }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                        emitter.onNext(observable)
                    }
                } else {
                    mFilePathCallback!!.onReceiveValue(arrayOf())
                    mFilePathCallback = null
                }
            }

            // Answers a still-pending chooser with an empty array, so the page's file input is
            // released without a file.
            override fun onNeedCallNullFilePathCallback() {
                if (mFilePathCallback != null) {
                    mFilePathCallback!!.onReceiveValue(arrayOf())
                    mFilePathCallback = null
                }
            }

            override fun onNext(path: String) {
                /**
                 * 选择照片成功后：
                 * 有文件选择回调时把文件回传给网页，
                 * 否则调用上传的请求
                 */
                if (null != mFilePathCallback) {
                    try {
                        val file = File(path)
                        val fileUri = Uri.fromFile(file)
                        mFilePathCallback!!.onReceiveValue(arrayOf(fileUri))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Cleared after the attempt, so the next pick is again routed by the
                    // pending-chooser check.
                    mFilePathCallback = null

                } else {
                    mImagePresenter.uploadImage(path)
                }
            }
        })
        // The optional hook from the companion object can set text zoom per URL before the first
        // load.
        if (null != extendSetting) {
            extendSetting!!.setTextZoom(webView, mUrl)
        }

        mUrl?.let { QNLoggerUtils.d(TAG, it) }
        mUrl?.run {
            // The first load goes through the same verifyStatusCode path as the reload broadcast.
            WebviewCacheDataUtils.verifyStatusCode(this, webView, mWxPayRefererUrl)
        }
        // Removes any stored spa_back_to_top_page value, so onBackPressed starts from the default
        // 0 rather than finishing immediately on the first back press.
        SystemConfigRepositoryImpl.deleteValueByName("spa_back_to_top_page")
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).keyboardEnable(true).init()
    }

    override fun initView() {
        // The immersion and ban-to-back extras default to false when the caller uses the short
        // getCallIntent.
        mIsImmersion = intent.getBooleanExtra("extra_h5_immersion", false)
        mBanToBack = intent.getBooleanExtra("extra_h5_ban_to_back", false)

        val layoutParams = viewBinding.h5ErrorBack.layoutParams
        val backLayoutParams = LinearLayout.LayoutParams(layoutParams)
        // In immersive mode the toolbar overlays the content on a transparent status bar with
        // white text and a white back icon, and the error back button sits 18 dp lower. Otherwise
        // the content is placed below the toolbar with black styling.
        if (mIsImmersion) {
            setTitleTextColor(Color.WHITE)
            backLayoutParams.setMargins(QNSizeUtils.dp2px(15f), QNSizeUtils.dp2px(18f), 0, 0)
            ImmersionBar.with(this).reset().statusBarDarkFont(false, 0.2f)
                .transparentStatusBar().titleBar(toolbar).keyboardEnable(true).init()
            setBackImage(R.drawable.icon_back_white)
        } else {
            setTitleTextColor(Color.BLACK)
            val params = viewBinding.contentRl.layoutParams
            // The content container's params are cast to RelativeLayout.LayoutParams so that the
            // BELOW rule can be added.
            var relativeLayoutParams = params as RelativeLayout.LayoutParams
            relativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar)
            viewBinding.contentRl.layoutParams = relativeLayoutParams
            backLayoutParams.setMargins(QNSizeUtils.dp2px(15f), 0, 0, 0)
            setBackImage(R.drawable.icon_back_black)
        }
        viewBinding.h5ErrorBack.layoutParams = backLayoutParams
        viewBinding.layoutH5LoadError.h5ReloadBtn.setOnClickListener(this)
        viewBinding.h5ErrorBack.setOnClickListener(this)
    }

    override fun initViewBinding() {
        mViewBinding = ActivityHtml5Binding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityHtml5Binding
    }

    override fun getLayoutId() = R.layout.activity_html5


    //判断虚拟键盘是否弹出
    fun isSoftInputShow(): Boolean {
        val decorView = window.decorView
        var rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        return decorView.rootView.height - rect.bottom > 200
    }

    @Synchronized
    fun simulateClick() {
        webView.post {
            val upTime = SystemClock.uptimeMillis() //关键是要传入正确的时间作为参数
            val motionEvent1 = MotionEvent.obtain(
                upTime, upTime, MotionEvent.ACTION_DOWN, 5.0f, 10.0f,
                0
            ) //获取MotionEvent对象（ACTION_DOWN）
            val motionEvent2 = MotionEvent.obtain(
                upTime + 10, upTime + 10, MotionEvent.ACTION_UP, 5.0f, 10.0f,
                0
            ) //获取MotionEvent对象（ACTION_UP）
            webView.onTouchEvent(motionEvent1)
            webView.onTouchEvent(motionEvent2)
            motionEvent1.recycle()
            motionEvent2.recycle()
        }
    }

    //如果配置要求返回主页，则直接finish当前页面
    //否则按网页历史返回
    override fun onBackPressed() {
        if (SystemConfigRepositoryImpl.getIntValue("spa_back_to_top_page", 0) == 1) {
            finish()
            return
        }

        if (mBanToBack) {
            return
        }

        // 如果软键盘打开， 获取焦点
        if (isSoftInputShow()) {
            // 模拟点击屏幕
            simulateClick()
            // 延时 100ms 执行返回键
            Handler(Looper.getMainLooper()).postDelayed({ super.onBackPressed() }, 100)
        } else {
            //如果有返回的url，则点击返回键返回
            if (webView.canGoBack()) {
                //1.H5调起微信支付限制  H5调起落地页默认会被WebView拦截自动返回到调微信支付前的页面。自定义按钮跳转原页面逻辑判断代码为：
                val webBackForwardList = webView.copyBackForwardList()
                // When the current page is a wx.tenpay.com page, back does nothing at all.
                var currentItemUrl: String? = webBackForwardList.currentItem?.url ?: ""
                if (currentItemUrl?.contains("wx.tenpay.com") == true) {
                    return
                }
                // canGoBack being true guarantees currentIndex is at least 1, so index - 1 is a
                // valid entry.
                currentItemUrl =
                    webBackForwardList.getItemAtIndex(webBackForwardList.currentIndex - 1)?.url
                if (currentItemUrl?.contains("wx.tenpay.com") == true) {
                    // 如果返回的前一个网页也是请求微信支付的，则继续返回
                    if (webView.canGoBackOrForward(-2)) {
                        webView.goBackOrForward(-2)
                        return
                    }
                }
                webView.goBack()
            } else {
                super.onBackPressed()
            }
        }

    }

    /**
     * The error-layout back button finishes the view. The reload button does nothing unless an
     * error has armed mIsClickH5ReloadBtn, and it then runs the same steps as the network
     * receiver.
     */
    override fun onClick(v: View) {

        when (v.id) {
            R.id.h5_error_back -> finishView()

            R.id.h5_reload_btn -> {
                if (mIsClickH5ReloadBtn) {
                    if (!mPd.isShowing)
                        mPd.show()
                    mFromReload = true
                    mIsClickH5ReloadBtn = false
                    jsBridge.setHasInjectJsbridge(false)
                    QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "重新加载: $url")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_h5_reload"))
                }
            }
        }

    }

    /**
     * 统计事件打点，
     * 打点方式不用修改
     *
     * @param type 埋点事件
     * @param begin 埋点起始时间，必须为空
     * @param end 埋点截至时间，必须为空
     * @param destination 判斷華為
     */
    @Synchronized
    override fun onDataPoint(type: String?, begin: String?, end: String?, destination: String?) {
        // A non-empty begin or end, or a null type, drops the event without reporting it.
        // Otherwise destination selects which ThirdSdkUtil reporting call is used.
        if (TextUtils.isEmpty(begin) && TextUtils.isEmpty(end) && type != null) {
            if ("Huawei" == destination) {
                ThirdSdkUtil.mobClickOnEventHuaWei(type)
            } else {
                ThirdSdkUtil.mobclickAgentOnEvent(this, type)
            }
        }

    }

    /**
     * 100 hides the bar without updating its value. Any other value makes the bar visible if it
     * was gone and sets the progress, for example 40 shows the bar at 40.
     */
    override fun onProgress(newProgress: Int) {
        with(viewBinding.progressViewPb) {
            when (newProgress) {
                100 -> visibility = View.GONE
                else -> {
                    if (visibility == View.GONE) {
                        visibility = View.VISIBLE
                    }
                    progress = newProgress
                }
            }
        }

    }

    override fun getMContext(): Context {
        return this
    }

    /**
     * Presenter receivers are unregistered only when the URL contains one of the five listed page
     * paths; other pages skip that step.
     */
    override fun onDestroy() {

        when {
            mUrl!!.contains("/diet_info.html") -> mPresenter.unRegisterReceiver()
            mUrl!!.contains("/food_info.html") -> mPresenter.unRegisterReceiver()
            mUrl!!.contains("/food_library.html") -> mPresenter.unRegisterReceiver()
            mUrl!!.contains("/food_search.html") -> mPresenter.unRegisterReceiver()
            mUrl!!.contains("/recipe_details.html") -> mPresenter.unRegisterReceiver()
        }

        QNKeyboardUtils.hideSoftInput(this)
        //循环action取出id进行事件打点
        for (str in mMobEventList) {
            ThirdSdkUtil.mobclickAgentOnEvent(this, str)
        }
        mPresenter.detachView()
        //移除图片上传的p层
        mImagePresenter.detachView()
        //注销广播接收器
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        unregisterReceiver(networkStateReceiver)

        // The page's destroy callback fires before jsBridge.destroy, while the bridge can still
        // deliver it.
        mOnDestroyCallback?.apply()
        // 销毁jsbridge
        jsBridge.destroy()
        if (mPd.isShowing) {
            mPd.dismiss()
        }
        // The base onDestroy runs last, after every listener and dialog has been released.
        super.onDestroy()
    }

    override fun onDoBleOperation(type: String) {
        mPresenter.doBleOperation(type)
    }

    override fun onGetDeviceStatusType(deviceType: Int, statusType: String) {
        // Only device type 5 is forwarded, as {"status": statusType}, to the callback registered
        // through onRegisterTapeEventListener.
        if (deviceType == 5) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("status", statusType)
            monGetTapeStatusTypeCallback?.apply(jsonObject)

        }
    }


    /**
     * Dismisses the dialog only when it is showing, so unmatched hide calls are harmless.
     */
    override fun onHideLoading() {
        QNLoggerUtils.d(TAG, "onHideLoading")
        if (mPd.isShowing)
            mPd.dismiss()
    }

    /** Storage access for the photos a page saves; asked for when not yet granted. */
    fun onStoragePermission(): Observable<Boolean> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) rxPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        else rxPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    override fun onLocationPermission(): Observable<Boolean> {
        // Reports the current grant as one emission and never prompts; requestLocationPermission
        // does the asking.
        return if (PermissionCenter.hasLocationPermission(this)) Observable.just(true) else Observable.just(false)
    }


    override fun onOpenApp(uri: String?) {
        // Opens the given URI with a VIEW intent in a new task, so any app that handles the scheme
        // can take it.
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse(uri)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        navigate(intent)
    }

    /**
     * Always dismisses the spinner. On success it ends reload mode and shows the web container; on
     * failure it shows the error layout. In immersive mode the status-bar font is re-applied, as
     * the comment below explains.
     */
    override fun onPageFinished() {
        QNLoggerUtils.d("Html5TabFragment", "加载页面完成")
        //隐藏progress框
        if (mPd.isShowing) {
            mPd.dismiss()
        }
        if (mIsLoadSuccess) {
            mFromReload = false
            viewBinding.webViewContainerRly.visibility = View.VISIBLE
            viewBinding.h5ErrorRootLly.visibility = View.GONE
        } else {
            viewBinding.webViewContainerRly.visibility = View.GONE
            viewBinding.h5ErrorRootLly.visibility = View.VISIBLE
        }
        if (mIsImmersion) {
            // 避免键盘切换时没有执行初始化沉浸式，导致状态栏颜色错误
            mImmersionBar.statusBarDarkFont(false, 0.2f).init()
        }
    }


    /**
     * 开启选择相册
     */
    override fun onPickImage(bucket: String, count: Int) {
        // The bucket is kept as the upload namespace, which the path listener's onNext uses when
        // no file chooser is pending.
        mImagePresenter.setNamespace(bucket)
        mPhotoHandler.beginSelectPhoto()
    }

    /**
     * A null list is ignored. Each string becomes an ImageItem path, and the preview opens at
     * index with request code 1003, whose result reaches PhotoHandler through onActivityResult.
     */
    override fun onPreviewImage(image_list: JBArray?, index: Int) {
        image_list?.let {
            val imageItemList = ArrayList<ImageItem>()
            for (i in 0 until image_list.size()) {
                val imageItem = ImageItem()
                imageItem.path = image_list.getString(i)
                imageItemList.add(imageItem)
            }
            val intent = Intent(this, PreviewActivity::class.java)
            intent.putExtra("extra_image_items", imageItemList)
            intent.putExtra("selected_image_position", index)
            intent.putExtra("extra_from_items", true)
            this.startActivityForResult(intent, 1003)

        }
    }

    /**
     * Forwards the bean as JSON only if the page has registered a tape data callback.
     */
    override fun onReceiverTapeData(data: H5TapeDataBean) {
        mOnGetTapeDataCallback?.apply(mGson.toJson(data))
    }

    override fun onReceivedError(view: WebView?) {
        // The failure flags are set only when LocalServerManager invokes this block, so a reported
        // error without that callback leaves the page treated as loaded.
        LocalServerManager.checkServerException {
            mIsLoadSuccess = false
            mIsClickH5ReloadBtn = true
        }
        LocalServerManager.checkServerState { }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The shared dialog is shown at most once at a time; its Cancel button finishes the view.
        if (!mSslErrorDialog.isShowing) {
            mSslErrorDialog.show()
        }
    }

    /**
     * Forwards the bean as JSON only if the page has registered a scale data callback.
     */
    override fun onReceiverKitchenScaleData(data: H5KitchenScaleDataBean) {
        mOnGetKitchenScaleDataCallback?.apply(mGson.toJson(data))
    }

    /**
     * Stores the page callbacks and immediately pushes the current permission and switch state, so
     * the page starts with a value without waiting for a change.
     */
    override fun onRegisterBleScaleEventListener(onFoodietBleStatusChangeCallback: JBCallback, onGetKitchenScaleCallback: JBCallback) {
        mOnFoodietBleStatusChangeCallback = onFoodietBleStatusChangeCallback
        mOnGetKitchenScaleDataCallback = onGetKitchenScaleCallback
        checkState()
    }

    /**
     * Any of the three may be null, and each is invoked from the matching lifecycle method only
     * when set.
     */
    override fun onRegisterLifeCycleEvent(onResumeCallback: JBCallback?, onPauseCallback: JBCallback?, onDestroyCallback: JBCallback?) {
        mOnResumeCallback = onResumeCallback
        mOnPauseCallback = onPauseCallback
        mOnDestroyCallback = onDestroyCallback
    }

    /**
     * Same pattern as the scale registration, plus the device-status callback used by
     * onGetDeviceStatusType.
     */
    override fun onRegisterTapeEventListener(onTapeBleStatusChangeCallback: JBCallback, onGetTapeDataCallback: JBCallback, onGetDeviceStatusTypeCallback: JBCallback) {
        mOnTapeBleStatusChangeCallback = onTapeBleStatusChangeCallback
        mOnGetTapeDataCallback = onGetTapeDataCallback
        monGetTapeStatusTypeCallback = onGetDeviceStatusTypeCallback
        checkState()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume(this)
        // When the shared flag is set, this WebView's cache is cleared and a completion broadcast
        // is sent. The flag itself is not reset here.
        if (CustomWebView.needClearWebViewCache) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_BLE, "开始清理HtmlActivity的WebView缓存")
            webView.clearCache(true)
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("clear_webview_cache_completed"))
        }
        mOnResumeCallback?.apply()

        // Every resume stops both height-device connections, after the page's resume callback has
        // run.
        HeightBroadcastService.getInstance(mContext.applicationContext).stopConnect()
        HeightBleServiceManager.getInstance(mContext.applicationContext).stopConnect()
    }


    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        // Only location and Bluetooth state changes are handled; they re-send the state to the
        // registered callbacks.
        when (event.action) {
            "action_location_state_changed",
            "action_bluetooth_state_changed" -> checkState()
        }
    }

    /**
     * The page's pause callback runs after the base onPause.
     */
    override fun onPause() {
        super.onPause()
        mOnPauseCallback?.apply()
    }

    override fun onShowAppMarket() {
        // When SystemUtils.getPhoneBrand() returns exactly the brand string checked, a
        // brand-specific comment page opens; otherwise the generic store detail page.
        if (SystemUtils.getPhoneBrand() == "VIVO") {
            AppCommentUtils.jumpToVivoAppStoreComment(mContext)
        } else {
            AppCommentUtils.jumpToAppStoreDetail(mContext)
        }
    }

    /**
     * Shows the shared loading dialog unless it is already visible.
     */
    override fun onShowLoading() {
        QNLoggerUtils.d(TAG, "onShowLoading")

        if (!mPd.isShowing)
            mPd.show()
    }

    /**
     * Each load start assumes success. During a reload the web container stays hidden until
     * onPageFinished, so earlier content is not shown in between.
     */
    override fun onStartLoad() {
        QNLoggerUtils.d("Html5TabFragment", "加载页面开始")
        mIsLoadSuccess = true
        if (mFromReload) {
            viewBinding.webViewContainerRly.visibility = View.GONE
        } else {
            viewBinding.webViewContainerRly.visibility = View.VISIBLE
        }
        viewBinding.h5ErrorRootLly.visibility = View.GONE

    }

    /**
     * The receiver is one-shot: the first success broadcast calls resolve and then unregisters it.
     * The sync for the current user is started with mode 3.
     */
    override fun onSynchronizeHistoricalData(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        // 注册广播，接收同步结果
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                resolve.apply()
                context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(this) }
            }
        }
        val filter = IntentFilter("broadcast_load_measure_history_success")
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter)

        // 开始同步当前用户的测量数据
        val userId = UserManager.curUser.userId
        SyncMeasureDataHelper.startSyn(
            this,
            3,
            userId
        )
    }

    /**
     * Titles longer than 10 characters are cut to 10 plus "...", so a 12-character title shows its
     * first 10 characters followed by the dots. A null or empty title clears the text.
     */
    override fun onTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            QNLoggerUtils.d(TAG, title!!)
            val t = if (title.length > 10) title.substring(0, 10) + "..." else title

            setTitleText(t)
        } else {
            setTitleText("")
        }

    }

    /**
     * Clears all five scale and tape callbacks together, so neither device feed reaches the page
     * afterwards.
     */
    override fun onUnRegisterBleScaleEventListener() {
        mOnFoodietBleStatusChangeCallback = null
        mOnGetKitchenScaleDataCallback = null
        mOnTapeBleStatusChangeCallback = null
        mOnGetTapeDataCallback = null
        monGetTapeStatusTypeCallback = null
    }

    override fun openBluetooth() {
        val blueToothIntent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
        startActivity(blueToothIntent)
    }

    /**
     * Stores the chooser callback before opening the photo picker, so the path listener can route
     * the result back to the page.
     */
    override fun openFileChoose(filePathCallback: ValueCallback<Array<Uri>>) {
        mFilePathCallback = filePathCallback
        mPhotoHandler.beginSelectPhoto()
    }

    override fun openLocationService() {
        val locationServiceIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(locationServiceIntent)
    }


    override fun onViewTypeChange(viewType: String) {

    }

    override fun requestLocationPermission() {
        PermissionCenter.requestLocationPermission(this) { }
    }

    override fun resetApp() {
        // The explicit super<Html5Listener> call selects that interface's implementation of
        // resetApp.
        super<Html5Listener>.resetApp()
    }

    override fun resolveIcon(icon: String?): Int {
        return 0
    }

    /**
     * MenuUtils.matchIcon maps the icon name to a resource id. A positive id gives an image
     * button, tinted when a colour is given. A non-positive id falls back to text, and with no
     * icon at all the title "NONE" gives setBackImage(0). Every variant calls menuObj.invoke on
     * click.
     */
    override fun setLeftMenu(menuObj: ToolbarModule.MenuObject) {
        val iconStr = menuObj.icon
        if (!TextUtils.isEmpty(iconStr) && iconStr!!.length > 0) {
            val redId = MenuUtils.matchIcon(iconStr)
            val colorStr = menuObj.color
            if (redId > 0) {
                colorStr?.run {
                    // The colour must be in a format Color.parseColor accepts, such as "#RRGGBB".
                    setBackImage(redId, Color.parseColor(colorStr)) { menuObj.invoke() }
                } ?: setBackImage(redId) { menuObj.invoke() }
            } else {
                val title = menuObj.title
                setBackTextWithAction(title, colorStr) { menuObj.invoke() }
            }
        } else {
            if ("NONE" == menuObj.title) {
                setBackImage(0) { menuObj.invoke() }
            } else {
                setBackTextWithAction(menuObj.title, menuObj.color) { menuObj.invoke() }
            }
        }

    }

    /**
     * 0 shows the toolbar, sets both bars to colorString and fades the bar alpha from 0 to 1 over
     * 500 ms with a black back icon. 1 makes the bars fully transparent with a white icon. 2 hides
     * the toolbar. Any other value is ignored.
     */
    override fun setNavigationBarImmersion(transparent: Int, colorString: String?) {
        QNLoggerUtils.d("改变状态栏透明度     $transparent")
        when (transparent) {
            0 -> {
                toolbar.visibility = View.VISIBLE
                mOpacityAnim.addUpdateListener {
                    it.animatedValue?.run {
                        val transparency = this as Float
                        QNLoggerUtils.d("transparent----------     $transparency")
                        mImmersionBar.barAlpha(transparency).init()
                    }
                }
                mImmersionBar.statusBarColorTransform(colorString).navigationBarColorTransform(colorString)
                    .addViewSupportTransformColor(toolbar)
                mOpacityAnim.start()
                setBackImage(R.drawable.icon_back_black)
            }

            1 -> {
                toolbar.visibility = View.VISIBLE
                mImmersionBar.barAlpha(0f).init()
                setBackImage(R.drawable.icon_back_white)
            }

            2 -> toolbar.visibility = View.GONE
            else -> {}
        }
    }

    override fun setNavigationStatus(status: Int) {
        QNLogUtils.logAndWrite(TAG, "setNavigationStatus --> $status")
        // Only 0 hides the toolbar; any other status shows it.
        if (status == 0) {
            toolbar.visibility = View.GONE
        } else
            toolbar.visibility = View.VISIBLE
    }

    /**
     * The right icon uses rightIconColor when it is non-empty and the title colour otherwise. A
     * click on the title invokes fn if one was given.
     */
    override fun setNavigationTitle(title: String, color: String?, leftIcon: String?, rightIcon: String?, rightIconColor: String?, fn: JBCallback?) {
        setTitleText(title, color)
        if (!TextUtils.isEmpty(leftIcon)) {
            setTitleLeftIcon(MenuUtils.matchIcon(leftIcon!!), color)
        }
        if (!TextUtils.isEmpty(rightIcon)) {
            setTitleRightIcon(MenuUtils.matchIcon(rightIcon!!), if (!TextUtils.isEmpty(rightIconColor)) rightIconColor else color)
        }
        setOnTitleClickListener { fn?.apply() }
    }

    override fun setRightMenu(menuObj: ToolbarModule.MenuObject) {
        // Any non-zero badge count is shown as text before the menu is drawn.
        if (menuObj.badge != 0) {
            showBadgeTip("${menuObj.badge}")
        }
        val iconStr = menuObj.icon
        if (!TextUtils.isEmpty(iconStr) && iconStr!!.isNotEmpty()) {
            val redId = MenuUtils.matchIcon(iconStr)
            val colorStr = menuObj.color
            if (redId > 0) {
                // A matchIcon result of 1 shows the user header instead of an image; ids above 1
                // are image actions, tinted when a colour is present.
                if (redId == 1) {
                    showUserHeader { menuObj.invoke() }
                } else {
                    colorStr?.run {
                        setActionImage(redId, Color.parseColor(colorStr)) { menuObj.invoke() }
                    } ?: setActionImage(redId) { menuObj.invoke() }
                }
            } else {
                if ("NONE" == menuObj.title) {
                    setActionText("", null) { menuObj.invoke() }
                } else {
                    val title = menuObj.title
                    setActionText(title, colorStr) { menuObj.invoke() }
                }
            }
        } else {
            // With no icon, a horizontal menu list hides the single action and lets the presenter
            // build the row into mHorizonMenuRv. Otherwise the title "NONE" gives empty text and
            // any other title is shown as text.
            if (menuObj.horizonMenus != null) {
                hideAction()
                mPresenter.setHorizonMenu(this, menuObj, mHorizonMenuRv)
            } else if ("NONE" == menuObj.title) {
                setActionText("", null) { menuObj.invoke() }
            } else {
                setActionText(menuObj.title, menuObj.color) { menuObj.invoke() }
            }
        }

    }

    override fun setStatusBar(colorString: String?) {
        // Only the exact string "#000000" selects dark status-bar text; anything else, including
        // null or "#000", selects light text.
        if ("#000000" == colorString) {
            mImmersionBar.statusBarDarkFont(true, 0.2f).init()
        } else {
            mImmersionBar.statusBarDarkFont(false, 0.2f).init()
        }
    }

    override fun shareElement(bean: ShareBean, isSystemShare: Boolean) {
        if (isSystemShare) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val fileUri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(mContext, mContext.packageName + ".provider", File(bean.content!!))
            } else {
                fileUri = Uri.fromFile(File(bean.content!!))
            }

            when (bean.type) {
                4 -> intent.type = "application/pdf"
                else -> intent.type = mContext.contentResolver.getType(fileUri) ?: "*/*"
            }
            intent.putExtra(Intent.EXTRA_STREAM, fileUri)
            val createChooser = Intent.createChooser(intent, null)
            navigate(createChooser)
        } else {
            navigateWithAnim(ShareActivity.getCallIntent(this, bean), ActivityAnimType.ANIM_ALPHA_IN)
        }
    }

    override fun showNavigationPpw(menuObj: ToolbarModule.MenuObject) {
        // The presenter anchors the popup menu on mActionIv.
        mPresenter.showMenuPpw(this, menuObj, mActionIv)
    }

    override fun startScanScale() {
        // The scale receiver is registered before scanning starts, so the first results are not
        // lost; stopScanScale reverses both steps.
        mPresenter.registerFoodietReceiver()
        ScaleFoodBroadcastService.startFoodScan(this, false)
    }

    override fun startScanTape() {
        // The tape receiver is registered before the presenter starts scanning.
        mPresenter.registerTapeReceiver()
        mPresenter.startScanDevice()
    }

    override fun stopScanScale() {
        // Unregisters the presenter receivers first and then stops the scale scan.
        mPresenter.unRegisterReceiver()
        ScaleFoodBroadcastService.stopFoodScan(this)
    }

    override fun stopScanTape() {
        // Unregisters the presenter receivers first and then stops the tape scan.
        mPresenter.unRegisterReceiver()
        mPresenter.stopScanDevice()
    }

    override fun uploadImageError() {
        // Pushes an Observable that fails with an empty Throwable, so the subscriber sees a
        // failure without a message.
        val emitter = PickImageManager.listener
        if (null != emitter) {
            val observable = Observable.create<JsonObject> { it.onError(Throwable()) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            emitter.onNext(observable)
        }

    }

    override fun uploadImageSuccess(uploadResult: String, path: String) {
        QNLoggerUtils.d("uploadResult", "uploadResult   $uploadResult")
        val emitter = PickImageManager.listener
        if (null != emitter) {
            // StorageModule.pickImage reads the key from the "uploadResult" member.
            val observable = Observable.create<JsonObject> {
                it.onNext(JsonObject().apply { addProperty("uploadResult", uploadResult) })
                it.onComplete()
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            emitter.onNext(observable)
        }
    }


    companion object {
        /**
         * 自定义webview设置接口
         */
        var extendSetting: WebViewExtendSetting? = null

        /**
         * 获取打开H5页面的Intent
         */
        fun getCallIntent(context: Context, h5Url: String, isImmersion: Boolean = false, banToBack: Boolean = false): Intent {
            val intent = Intent(context, Html5Activity::class.java)
            intent.putExtra("extra_h5_url", h5Url)
            intent.putExtra("extra_h5_immersion", isImmersion)
            intent.putExtra("extra_h5_ban_to_back", banToBack)
            return intent
        }

        fun getCallIntent(context: Context, h5Url: String, isImmersion: Boolean = false, banToBack: Boolean = false, payNeedCloseLastPage: Boolean = false, wxPayReferer: String = ""): Intent {
            // Adds the payment extras: the close-last-page flag handed to the bridge and the
            // referer used by every verifyStatusCode call.
            val intent = Intent(context, Html5Activity::class.java)
            intent.putExtra("extra_h5_url", h5Url)
            intent.putExtra("extra_h5_immersion", isImmersion)
            intent.putExtra("extra_h5_ban_to_back", banToBack)
            intent.putExtra("extra_h5_need_close_last_page", payNeedCloseLastPage)
            intent.putExtra("EXTRA_H5_WXPAY_REFERER", wxPayReferer)
            return intent
        }
    }
}
