/*
 * Shows a web page in a WebView and connects it to native features through a JS bridge whose
 * modules call back into this fragment via its many listener interfaces. Most bridge requests
 * (Bluetooth scale and tape, toolbar and status bar, loading indicator, location) are passed on to
 * the hosting activity when it implements Html5TabsListener; otherwise they do nothing. Picked
 * images go from PhotoHandler to the upload presenter, and the outcome is handed to
 * PickImageManager.listener as an Observable. Load state is tracked by a success flag shared by
 * onStartLoad, onReceivedError and onPageFinished. A local broadcast triggers reloads, and
 * initData must run before onDestroy or onClick because both use the lateinit bridge.
 */
package com.yolanda.health.qingniuplus.h5.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.apkfuns.jsbridge.module.JBArray
import com.apkfuns.jsbridge.module.JBCallback
import com.apkfuns.jsbridge.module.JBMap
import com.google.gson.JsonObject
import com.imagepicker.bean.ImageItem
import com.dravanex.jsbridge.ProgressCallback
import com.dravanex.jsbridge.QNJsbridge
import com.dravanex.jsbridge.module.ToolbarModule
import com.dravanex.jsbridge.module.UIModule
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.base.view.BaseFragment
import com.yolanda.health.qingniuplus.community.bean.ShareBean
import com.yolanda.health.qingniuplus.community.ui.activity.ShareActivity
import com.yolanda.health.qingniuplus.h5.bean.H5KitchenScaleDataBean
import com.yolanda.health.qingniuplus.h5.bean.H5TabItem
import com.yolanda.health.qingniuplus.h5.bean.H5TapeDataBean
import com.yolanda.health.qingniuplus.h5.listener.Html5Listener
import com.yolanda.health.qingniuplus.h5.listener.Html5TabsListener
import com.yolanda.health.qingniuplus.h5.listener.Html5ViewTypeChangeListener
import com.yolanda.health.qingniuplus.h5.listener.MeasureModuleListener
import com.yolanda.health.qingniuplus.h5.listener.StoragePermissionListener
import com.yolanda.health.qingniuplus.h5.listener.SystemPermissionListener
import com.yolanda.health.qingniuplus.h5.module.BabyGrowthModule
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
import com.yolanda.health.qingniuplus.h5.ui.activity.PreviewActivity
import com.yolanda.health.qingniuplus.h5.util.PickImageManager
import com.yolanda.health.qingniuplus.h5.util.WebviewCacheDataUtils
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.image.ImagePathListener
import com.yolanda.health.qingniuplus.util.image.PhotoHandler
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImagePresenterImpl
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImageView
import com.yolanda.health.qingniuplus.util.permission.PermissionTools
import com.yolanda.health.qingniuplus.util.permission.PermissionTools.rxPermissions
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.dialog.QNDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlin.jvm.JvmStatic
import java.lang.ref.WeakReference

/**
 * H5 页面加载
 */
class Html5Fragment : BaseFragment(), H5View, ProgressCallback, ToolbarModule.NavigationBarView, SystemModule.OnSystemModuleListener, UIModule.OnLoadingListener,
    Html5Listener, UploadImageView, StoragePermissionListener, SystemPermissionListener,
    Html5ViewTypeChangeListener, View.OnClickListener, MeasureModuleListener {

    companion object {

        @JvmStatic
        fun getInstance(h5TabItem: H5TabItem): Html5Fragment {
            val fragment = Html5Fragment()
            val bundle = Bundle()
            bundle.putParcelable("extra_h5_tab", h5TabItem)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_html5
    }

    /**
     * Assigned only in initData; onDestroy and onClick use it, so either one throws
     * UninitializedPropertyAccessException if it runs before initData.
     */
    private lateinit var jsBridge: QNJsbridge
    private var mOnBleStatusChangeCallback: JBCallback? = null
    private var mOnGetScaleDataCallback: JBCallback? = null

    override fun getMContext(): Context {
            // Uses context!!, so this throws when the fragment is not attached.
            return context!!
        }

    /**
     * webview
     */
    private lateinit var webView:WebView

    /**
     * sslerror提示
     */
    private val mSslErrorDialog: QNDialog by lazy {
        // Built lazily on the first SSL error and reused afterwards. Touching outside the dialog
        // does not close it. The negative button closes the whole view through finishView.
        QNDialog.Builder(context!!).run {
            setOutSideCancelable(false)
            setTitle(getString(R.string.warm_prompt2))
            setMsg(getString(R.string.ssl_error))
            setPositiveButton(getString(R.string.go_on), null)
            setNegativeButton(getString(R.string.cancel), object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finishView()
                }
            })
            build()
        }
    }

    /**
     * Set only in onAttach when the activity implements Html5TabsListener; while it stays null,
     * every forwarding method below silently does nothing.
     */
    private var mHtml5TabsListener: Html5TabsListener? = null

    override fun initData() {
        // The receiver is registered here and unregistered in onDestroy; the reload button's
        // broadcast reaches every fragment registered for this action.
        val filter = IntentFilter("broadcast_h5_reload")
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(mReceiver, filter)
        }
        val item = arguments?.getParcelable<H5TabItem>("extra_h5_tab") ?: H5TabItem()
        webView = requireView().findViewById<WebView>(R.id.webViewRl)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure sub-resources instead of
            // blocking all of them (Lollipop and later only).
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE //注意这个配置
        }
        // Picks the page address. An empty url gives the fixed loopback address. A relative value
        // such as "report/index.html" becomes Api.h5Url + "report/index.html". Anything starting
        // with "http", including "https", is kept unchanged.
        val url = when {
            TextUtils.isEmpty(item.url) -> {
                "http://127.0.0.1:8080/"
            }
            !item.url.startsWith("http") -> {
                Api.h5Url + item.url
            }
            else -> {
                item.url
            }
        }
        // Most modules take this fragment as their listener, so bridge calls end up in the
        // overrides below. Passing mPresenter here is its first access, which creates the lazy
        // H5PresenterImpl.
        jsBridge = QNJsbridge(
                webView,
                this,
                NavigateModule(this),
                UIModule(this, requireContext()),
                SystemModule(this, this, WeakReference(this)),
                StorageModule(requireContext(), this, WeakReference(this)),
                UserInfoModule(),
                ToolbarModule(this),
                MeasureModule(this,this),
                HttpModule(mPresenter),
                NativeModule(),
                BandModule(),
                BabyGrowthModule()
        )
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        mPhotoHandler.setCallBack(true)
        mPhotoHandler.setNeedCrop(false)
        // A chosen image path is uploaded at once. A selection error is wrapped as an Observable
        // that emits onError on the main thread and is handed to PickImageManager.listener, just
        // like an upload error.
        mPhotoHandler.setPathListener(object : ImagePathListener {

            override fun onNext(path: String) {
                mImagePresenter.uploadImage(path)
            }

            override fun onError(msg: String) {
                PickImageManager.listener?.onNext(
                        Observable.create<JsonObject> {
                            it.onError(Throwable(msg))
                        }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                )
            }
        })

        QNLoggerUtils.d(TAG, url)
        // The first page load is started through this call with the chosen url; the fragment never
        // calls loadUrl itself.
        WebviewCacheDataUtils.verifyStatusCode(url, webView)
    }

    override fun initView() {
        // Clicks on the reload button are handled in onClick.
        requireView().findViewById<Button>(R.id.h5_reload_btn).setOnClickListener(this)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Keeps the activity only when it implements the tabs listener, so a different host leaves
        // every forwarded call as a no-op.
        if (activity is Html5TabsListener) {
            mHtml5TabsListener = activity
        }
    }

    override fun onDataPoint(type: String?, begin: String?, end: String?, destination: String?) {
        // Reports an event only when begin and end are both empty and type is present. For
        // example, type "x" with begin "" and end null is reported, while begin "10" sends
        // nothing. destination is ignored.
        if (TextUtils.isEmpty(begin) && TextUtils.isEmpty(end) && type != null) {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, type)
        }
    }


    override fun openBluetooth() {
        mHtml5TabsListener?.openBluetooth()
    }

    override fun startScanScale() {
        mHtml5TabsListener?.startScanScale()
    }

    override fun stopScanScale() {
        mHtml5TabsListener?.stopScanScale()
    }

    override fun onReceiverKitchenScaleData(data: H5KitchenScaleDataBean) {
        mHtml5TabsListener?.onReceiverKitchenScaleData(data)
    }

    fun onBluetoothState(state: Boolean) {
        mHtml5TabsListener?.onBluetoothState(state)
    }

    override fun onPickImage(bucket: String, count: Int) {
        // The bucket becomes the upload namespace before selection starts, so the upload triggered
        // by the path listener goes under it.
        mImagePresenter.setNamespace(bucket)
        mPhotoHandler.beginSelectPhoto()
    }

    /**
     * Starts true and is reset by onStartLoad. onReceivedError clears it, and onPageFinished then
     * keeps the error layout.
     */
    private var mIsLoadSuccess = true
    /**
     * Every entry is sent as an analytics event in onDestroy.
     */
    private var mMobEventList: MutableList<String> = ArrayList()

    override fun onDoBleOperation(type: String) {
        mHtml5TabsListener?.onDoBleOperation(type)
    }

    override fun onRegisterBleScaleEventListener(onFoodietBleStatusChangeCallback: JBCallback, onGetKitchenScaleCallback: JBCallback) {
        mHtml5TabsListener?.onRegisterBleScaleEventListener(onFoodietBleStatusChangeCallback, onGetKitchenScaleCallback)
    }

    override fun onUnRegisterBleScaleEventListener() {
        mHtml5TabsListener?.onUnRegisterBleScaleEventListener()
    }

    override fun onRegisterTapeEventListener(onTapeBleStatusChangeCallback: JBCallback, onGetTapeDataCallback: JBCallback, onGetDeviceStatusTypeCallback: JBCallback) {
        mHtml5TabsListener?.onRegisterTapeEventListener(onTapeBleStatusChangeCallback, onGetTapeDataCallback, onGetDeviceStatusTypeCallback)
    }

    override fun uploadImageSuccess(uploadResult: String, path: String) {
        QNLoggerUtils.d("uploadResult", "uploadResult   $uploadResult")
        // Wraps the result as a JSON object with the single property "uploadResult".
        // Observable.create is cold, so the object is built only when the listener subscribes: on
        // the io scheduler, delivered on the main thread.
        PickImageManager.listener?.onNext(
                Observable.create<JsonObject> {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("uploadResult", uploadResult)
                    it.onNext(jsonObject)
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
        )
    }

    override fun uploadImageError() {
        // The error message string is resolved when the listener subscribes, not when this method
        // runs.
        PickImageManager.listener?.onNext(
                Observable.create<JsonObject> {
                    it.onError(Throwable(getString(R.string.upload_image_error)))
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        )
    }

    override fun onSystemPermission(type: String): Observable<Boolean> {
        // Only "camera" is handled; any other type yields false. The camera permission returns
        // true at once if already granted, otherwise the rxPermissions stream. Its doOnNext builds
        // an Observable that is thrown away, so the grant result passes through unchanged.
        when (type) {
            "camera" -> {
                if (PermissionTools.rxGranted(activity!!, Manifest.permission.CAMERA)) {
                    return Observable.just(true)
                }
                return activity!!.rxPermissions(Manifest.permission.CAMERA)
                        .doOnNext {
                            Observable.just(it)
                        }
            }
            else -> {
                return Observable.just(false)
            }
        }
    }

    override fun onStartLoad() {
        QNLoggerUtils.d("Html5TabFragment", "加载页面开始")
        mIsLoadSuccess = true
    }


    override fun onPageFinished() {
        QNLoggerUtils.d("Html5TabFragment", "加载页面完成")
        // Without this check, the finish callback that follows a failed load would hide the error
        // layout again.
        if (mIsLoadSuccess) {
            requireView().findViewById<RelativeLayout>(R.id.content_rl).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.h5_error_root_Lly).visibility = View.GONE
        }
    }

    override fun onReceivedError(view: WebView?) {
        QNLoggerUtils.d("Html5TabFragment", "加载页面失败")
        // Clearing the flag makes the later onPageFinished leave the content hidden.
        mIsLoadSuccess = false
        requireView().findViewById<RelativeLayout>(R.id.content_rl).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.h5_error_root_Lly).visibility = View.VISIBLE
    }

    override fun onOpenApp(uri: String) {
        // NEW_TASK lets the intent start from a non-activity context. If no app handles the URI,
        // startActivity throws ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)

    }
    override fun onTitle(title: String?) {

    }

    override fun onProgress(newProgress: Int) {
        val progressView = requireView().findViewById<ProgressBar>(R.id.progressView_Pb)
        // At 100 the bar is hidden. Any other value, for example 40, makes it visible and sets it
        // to 40.
        if (newProgress == 100) {
            progressView.visibility = View.GONE
        } else {
            if (progressView.visibility == View.GONE) progressView.visibility = View.VISIBLE
            progressView.progress = newProgress
        }
    }

    override fun onGetDeviceStatusType(deviceType: Int, statusType: String) {

    }

    override fun onSynchronizeHistoricalData(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        mHtml5TabsListener?.onSynchronizeHistoricalData(jbMap, resolve, reject)
    }

    override fun onRegisterLifeCycleEvent(onResumeCallback: JBCallback?, onPauseCallback: JBCallback?, onDestroyCallback: JBCallback?) {

    }

    override fun onViewTypeChange(viewType: String) {

    }

    override fun onHideLoading() {
        mHtml5TabsListener?.onHideLoading()
    }

    override fun onShowLoading() {
        mHtml5TabsListener?.onShowLoading()
    }

    override fun setLeftMenu(menuObj: ToolbarModule.MenuObject) {
        mHtml5TabsListener?.setLeftMenu(menuObj)
    }

    override fun setRightMenu(menuObj: ToolbarModule.MenuObject) {
        mHtml5TabsListener?.setRightMenu(menuObj)
    }

    override fun setStatusBar(colorString: String?) {
        mHtml5TabsListener?.setStatusBar(colorString)
    }

    override fun setNavigationStatus(status: Int) {
        mHtml5TabsListener?.setNavigationStatus(status)
    }

    override fun showNavigationPpw(menuObj: ToolbarModule.MenuObject) {
        mHtml5TabsListener?.showNavigationPpw(menuObj)
    }

    override fun setNavigationBarImmersion(transparent: Int, colorString: String?) {
        mHtml5TabsListener?.setNavigationBarImmersion(transparent, colorString)
    }

    override fun setNavigationTitle(title: String, color: String?, leftIcon: String?, rightIcon: String?, rightIconColor: String?, fn: JBCallback?) {

    }

    override fun resolveIcon(icon: String?): Int {
        // Always returns 0, whatever icon name is asked for.
        return 0
    }

    /**
     * Created on first access, which happens when initData builds HttpModule.
     */
    private val mPresenter: H5PresenterImpl by lazy {
        H5PresenterImpl(this)
    }

    override fun shareElement(bean: ShareBean, isSystemShare: Boolean) {
        // In system share, bean.content is treated as a local file path. From Android N on, the
        // URI comes from FileProvider with the authority packageName + ".provider", and that
        // provider must be declared. Earlier versions use a plain file URI.
        if (isSystemShare) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(mContext, mContext.packageName + ".provider", File(bean.content))
            } else {
                Uri.fromFile(File(bean.content))
            }
            when (bean.type) {
                4 -> {
                    shareIntent.type = "application/pdf"
                }
                else -> shareIntent.type = mContext.contentResolver.getType(uri) ?: "*/*"
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            context?.let {
                navigate(Intent.createChooser(shareIntent, null))
            }
        } else {
            // Non-system sharing opens ShareActivity with the alpha animation instead of a
            // chooser.
            context?.let {
                navigate(ShareActivity.getCallIntent(it, bean), ActivityAnimType.ANIM_ALPHA_IN)
            }
        }

    }

    private val mImagePresenter: UploadImagePresenterImpl by lazy {
        UploadImagePresenterImpl(this)
    }

    private val mPhotoHandler: PhotoHandler by lazy {
        // Needs the activity via activity!!; initData touches it first, so the fragment must be
        // attached by then.
        PhotoHandler(activity!!)
    }


    override fun onPreviewImage(image_list: JBArray?, index: Int) {
        // A null list does nothing. Each entry is read as a string path and becomes one ImageItem;
        // index is passed as the selected position, and the result comes back under request code
        // 1003.
        image_list?.let {
            val imageItems = ArrayList<ImageItem>()
            for (i in 0 until image_list.size()) {
                imageItems.add(ImageItem().apply { path = image_list.getString(i) })
            }
            val intent = Intent(context, PreviewActivity::class.java)
            intent.putExtra("extra_image_items", imageItems)
            intent.putExtra("selected_image_position", index)
            intent.putExtra("extra_from_items", true)
            startActivityForResult(intent, 1003)
        }

    }

    override fun onStoragePermission(): Observable<Boolean> {
        /**
         * Android 13（API 级别 33）或更高版本，使用细化的媒体权限访问用户的图片
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionTools.rxGranted(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES)) {
                QNLoggerUtils.d("SystemModule", "申请权限回调1")
                return Observable.just(true)
            }
            return requireActivity().rxPermissions(Manifest.permission.READ_MEDIA_IMAGES)
                    .doOnNext {
                        QNLoggerUtils.d("SystemModule", "申请权限回调2")
                        Observable.just(it)
                    }
        } else {
            // Below Android 13, both write and read storage must already be granted to return
            // true; otherwise both are requested together.
            if (PermissionTools.rxGranted(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionTools.rxGranted(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                QNLoggerUtils.d("SystemModule", "申请权限回调1")
                return Observable.just(true)
            }
            return requireActivity().rxPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .doOnNext {
                        QNLoggerUtils.d("SystemModule", "申请权限回调2")
                        Observable.just(it)
                    }
        }


    }

    override fun onLocationPermission(): Observable<Boolean> {
        // Returns false when there is no host listener or the host returns null, so callers always
        // get an Observable.
        if (mHtml5TabsListener != null) {
            val booleanObserable =
                mHtml5TabsListener!!.onLocationPermission()
            if (booleanObserable != null) {
                return booleanObserable
            }
        }
        return Observable.just(false)
    }

    override fun requestLocationPermission() {
        if (mHtml5TabsListener != null) {
            mHtml5TabsListener!!.requestLocationPermission()
        }
    }

    override fun openLocationService() {
        if (mHtml5TabsListener != null) {
            mHtml5TabsListener!!.openLocationService()
        }
    }

    override fun onShowAppMarket() {
        if (mHtml5TabsListener != null) {
            mHtml5TabsListener!!.onShowAppMarket()
        }
    }

    override fun startScanTape() {
        if (mHtml5TabsListener != null) {
            mHtml5TabsListener!!.startScanTape()
        }
    }

    override fun stopScanTape() {
        if (mHtml5TabsListener != null) {
            mHtml5TabsListener!!.stopScanTape()
        }
    }

    override fun onReceiverTapeData(data: H5TapeDataBean) {
        if (mHtml5TabsListener != null) {
            mHtml5TabsListener!!.onReceiverTapeData(data)
        }
    }

    override fun onDestroy() {
        // Queued events are sent before super.onDestroy, while mContext is still usable.
        for (event in mMobEventList) {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, event)
        }
        super.onDestroy()
        // Runs after super.onDestroy; jsBridge must already be set by initData, or this throws.
        jsBridge.destroy()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mReceiver)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.h5_reload_btn -> {
                context?.let {
                    // Without a network connection the click does nothing. With one, the bridge's
                    // inject flag is cleared so the reloaded page can be injected again.
                    if (NetworkUtils.hasNetwork(it)) {
                        jsBridge.setHasInjectJsbridge(false)
                        LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("broadcast_h5_reload"))
                    }
                }
            }
        }
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "broadcast_h5_reload" -> {
                    // webView.url is null when nothing has loaded yet, and the reload is then
                    // skipped; otherwise the current address is verified and loaded again.
                    val url = webView.url
                    if (url != null) {
                        WebviewCacheDataUtils.verifyStatusCode(url, webView)
                    }
                }
            }
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Shows at most one dialog at a time; repeated SSL errors while it is open are ignored.
        // The SslErrorHandler is not used here.
        if (!mSslErrorDialog.isShowing) {
            mSslErrorDialog.show()
        }
    }

    fun makeCall(tel: String) {
        // Asks for confirmation first. ACTION_DIAL only opens the dialer with the number filled in
        // and does not place the call, so no call permission is needed.
        SimpleMessageDialog.Builder(mContext)
            .setTitle(mContext.resources.getString(com.dravanex.plus.R.string.call))
            .setMessage(tel)
            .setOkButtonBgColor(R.color.MB)
            .setPositive(mContext.resources.getString(R.string.call_number),
                object : BaseDialog.ItemOnClickListener {
                    override fun onItemClick() {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:$tel")
                        mContext.startActivity(intent)
                    }
                })
            .setNegative(mContext.resources.getString(R.string.cancel), null)
            .setAlpha(0.6f)
            .build()
            .show()
    }
}
