/*
 * Hosts one H5 tab in a WebView and links the page's bridge calls to native code. initData reads
 * the H5TabItem argument, works out the page URL, builds a QNJsbridge with its modules, wires
 * photo picking to image upload, and starts the first load through
 * WebviewCacheDataUtils.verifyStatusCode. Most bridge callbacks for Bluetooth, scanning, menus and
 * loading go to the hosting activity when it implements Html5TabsListener, and are dropped
 * otherwise. onStartLoad, onReceivedError and onPageFinished share mIsLoadSuccess to switch
 * between the WebView container and the error view. Reloads go through a local broadcast, which
 * the receiver registered in initData turns into a new load of the current URL.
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
import android.view.MotionEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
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
import com.yolanda.health.qingniuplus.server.LocalServerManager
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.image.ImagePathListener
import com.yolanda.health.qingniuplus.util.image.PhotoHandler
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImagePresenterImpl
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImageView
import com.yolanda.health.qingniuplus.util.permission.PermissionTools
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.dialog.QNDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference

/**
 * H5页面
 */
class Html5TabFragment : BaseFragment(),H5View, ProgressCallback,
    ToolbarModule.NavigationBarView, SystemModule.OnSystemModuleListener, UIModule.OnLoadingListener,
    Html5Listener,UploadImageView, StoragePermissionListener,
    SystemPermissionListener, Html5ViewTypeChangeListener,View.OnClickListener,
    MeasureModuleListener{

    /**
     * Assigned in initData. onClick and onDestroy both use it, so both need initData to have run
     * first.
     */
    private lateinit var jsBridge: QNJsbridge
    /**
     * Set in onAttach only when the host activity implements Html5TabsListener. While it is null,
     * every forwarded callback does nothing and onLocationPermission resolves to false.
     */
    private var mHtml5TabsListener: Html5TabsListener? = null

    private var mOnBleStatusChangeCallback :JBCallback?=null
    private var mOnGetScaleDataCallback :JBCallback?=null
    /**
     * Found in the inflated layout during initData. The reload receiver reads its current URL.
     */
    private lateinit var webView: WebView

    /**
     * Built on the first SSL error and reused after that. Touching outside cannot dismiss it, and
     * its negative button closes the view through finishView.
     */
    private val mSslErrorDialog:QNDialog by lazy {
        val builder = QNDialog.Builder(context!!)
        builder.setOutSideCancelable(false)
        builder.setTitle(getString(R.string.warm_prompt2))
        builder.setMsg(getString(R.string.ssl_error))
        builder.setPositiveButton(getString(R.string.go_on), null)
        builder.setNegativeButton(getString(R.string.cancel), View.OnClickListener {
            finishView()
        })
        builder.build()
    }

    /**
     * Takes this fragment as its H5View and is handed to HttpModule when the bridge is built.
     */
    private val mPresenter: H5PresenterImpl by lazy { H5PresenterImpl(this) }
    /**
     * Uploads picked photos. onPickImage sets its namespace before selection starts, and results
     * come back through uploadImageSuccess and uploadImageError.
     */
    private val mImagePresenter: UploadImagePresenterImpl by lazy { UploadImagePresenterImpl(this) }
    /**
     * Needs an attached activity on first access. That first access happens in initData, where the
     * handler is configured.
     */
    private val mPhotoHandler: PhotoHandler by lazy { PhotoHandler(activity!!) }
    /**
     * onStartLoad sets it to true and onReceivedError clears it. onPageFinished swaps the error
     * view out only while it is true, so a failed load keeps the error view after the page
     * finishes.
     */
    private var mIsLoadSuccess = true



    /**
     * Throws when the fragment is not attached to a context.
     */
    override fun getMContext(): Context = context!!


    /**
     * Reacts to ACTION_H5_RELOAD by loading the WebView's current URL again. Nothing happens when
     * that URL is null.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_H5_RELOAD ->{

                    webView.url?.let {
                        WebviewCacheDataUtils.verifyStatusCode(it,webView)
                    }

                }
            }
        }
    }

    companion object {
        private const val KEY_TAB = "extra_h5_tab"
        private const val ACTION_H5_RELOAD = "broadcast_h5_reload"

        /**
         * Stores the tab item as a Parcelable argument, so it survives fragment recreation.
         * initData reads it back under KEY_TAB.
         */
        @JvmStatic
        fun getInstance(
                h5TabItem: H5TabItem
        ): Html5TabFragment {
            val fragment =  Html5TabFragment()
            val args = Bundle()
            args.putParcelable(KEY_TAB, h5TabItem)

            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_html5_tab

    override fun initData() {

        // LocalBroadcastManager is one instance per app. A reload broadcast sent by any instance
        // of this fragment therefore reaches every instance that is registered. The receiver stays
        // registered until onDestroy.
        val intentFilter = IntentFilter(ACTION_H5_RELOAD)
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(mReceiver, intentFilter)
        }


        // Falls back to a default H5TabItem when the arguments or the parcel are missing.
        val h5TabItem : H5TabItem = arguments?.getParcelable(KEY_TAB) ?: H5TabItem()

        webView = requireView().findViewById(R.id.tab_webView)
        // The mixed content setting exists only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val webSettings = webView.settings
            //设置可以混合加载
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // An empty URL uses a fixed loopback default. A value starting with "http" (including
        // "https") is used as it is. Any other value is appended to Api.getH5Url() with no
        // separator added, so "page/index.html" becomes the base plus that text, and the base or
        // the item must supply the slash.
        val url = if (TextUtils.isEmpty(h5TabItem.url))"http://127.0.0.1:8080/"
            else if (h5TabItem.url.startsWith("http")){
                h5TabItem.url
            } else {
            Api.getH5Url()+h5TabItem.url
        }


        // The fragment serves as the progress callback and as the listener for several modules.
        // SystemModule and StorageModule also receive it through a WeakReference.
        jsBridge = QNJsbridge(webView, this,
            NavigateModule(this), UIModule(this, requireContext()),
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

        // Photos are not cropped. Each chosen path goes straight to upload, and picker failures
        // reach PickImageManager's listener as an Observable that errors with the message.
        mPhotoHandler.setCallBack(true)
        mPhotoHandler.setNeedCrop(false)
        mPhotoHandler.setPathListener(object : ImagePathListener {
            override fun onNext(path: String) {

                mImagePresenter.uploadImage(path)

            }

            // Has the same error shape as uploadImageError, so the listener sees picker failures
            // and upload failures alike.
            override fun onError(msg: String) {
                PickImageManager.listener?.onNext(Observable.create<JsonObject> {
                    it.onError(Throwable(msg))
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
            }
        })

        QNLoggerUtils.d(TAG,url)

        // Only for tabs that ask for it. A touch less than 400 pixels below the WebView's top
        // stops parent views from intercepting the gesture, and lower touches allow interception
        // again. For example, a drag starting at y=120 stays with the WebView. Returning false
        // still lets the WebView handle the event.
        if (h5TabItem.isRequestDisallow){
            webView.setOnTouchListener(object : View.OnTouchListener{
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.y < 400){
                        webView.requestDisallowInterceptTouchEvent(true)
                    }else{
                        webView.requestDisallowInterceptTouchEvent(false)
                    }

                    return false
                }

            })

        }

        // Starts the first load. The reload receiver later makes the same call with the WebView's
        // current URL.
        WebviewCacheDataUtils.verifyStatusCode(url,webView)

    }




    override fun initView() {
        // Sends the reload button's click to onClick, so the reload logic is kept in one place.
        requireView().findViewById<Button>(R.id.h5_reload_btn).setOnClickListener{
            v -> onClick(v)
        }

    }

    /**
     * Opens the dialer only from the dialog's positive button, with the number already filled in.
     * ACTION_DIAL leaves the user to place the call.
     */
    fun makeCall(tel:String){

        SimpleMessageDialog.Builder(mContext)
            .setTitle(mContext.resources.getString(R.string.call))
            .setMessage(tel)
            .setOkButtonBgColor(R.color.MB)
            .setPositive(mContext.resources.getString(R.string.call_number),object : BaseDialog.ItemOnClickListener {
                override fun onItemClick() {
                    val intent = Intent(Intent.ACTION_DIAL)
                    val data = Uri.parse("tel:$tel")
                    intent.data = data
                    mContext.startActivity(intent)
                }

            })
            .setNegative(mContext.resources.getString(R.string.cancel), null)
            .setAlpha(0.6f)
            .build()
            .show()

    }

    /**
     * Any host that does not implement Html5TabsListener leaves mHtml5TabsListener null.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is Html5TabsListener) {
            mHtml5TabsListener = activity
        }
    }

    /**
     * Public entry point for code that holds the fragment. It only passes the state on to the
     * host.
     */
    fun onBluetoothState(open: Boolean) {
        mHtml5TabsListener?.onBluetoothState(open)
    }

    /**
     * Does nothing when there is no network. Otherwise it clears the bridge's injected flag and
     * then sends the reload broadcast instead of reloading directly.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.h5_reload_btn ->{
                context?.let {
                    if (NetworkUtils.hasNetwork(it)){
                        jsBridge.setHasInjectJsbridge(false)
                        LocalBroadcastManager.getInstance(it).sendBroadcast(Intent(ACTION_H5_RELOAD))
                    }
                }
            }
        }

    }

    /**
     * Reports only point events. When begin and end are both empty and type is set, type is sent
     * as the event id. Ranged events and destination are ignored.
     */
    override fun onDataPoint(type: String?, begin: String?, end: String?, destination: String?) {
        if (TextUtils.isEmpty(begin) && TextUtils.isEmpty(end) && type!=null){
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, type)
        }

    }

    /**
     * Sends each id in mMobEventList, then releases the bridge and unregisters the receiver that
     * initData registered.
     */
    override fun onDestroy() {
        mMobEventList.forEach {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, it)
        }
        super.onDestroy()
        jsBridge.destroy()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mReceiver)
        }
    }

    override fun onDoBleOperation(cmd: String) {
        mHtml5TabsListener?.onDoBleOperation(cmd)
    }

    override fun onHideLoading() {
        mHtml5TabsListener?.onHideLoading()
    }


    /**
     * Without a host listener, the request resolves to a single false.
     */
    override fun onLocationPermission(): Observable<Boolean> {
        return mHtml5TabsListener?.onLocationPermission() ?: Observable.just(false)

    }

    /**
     * The new-task flag lets the intent start outside an activity task. Nothing is started while
     * the fragment is detached.
     */
    override fun onOpenApp(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.let {
            it.startActivity(intent)
        }

    }

    /**
     * Shows the container and hides the error view only when no error was flagged. After
     * onReceivedError, the error view stays until a new load runs onStartLoad.
     */
    override fun onPageFinished() {
        QNLoggerUtils.d("Html5TabFragment","加载页面完成")
        if (mIsLoadSuccess){
            val containerLayout = requireView().findViewById<LinearLayout>(R.id.webView_container)
            containerLayout.visibility = View.VISIBLE

            val errorView = requireView().findViewById<View>(R.id.h5_error_root)
            errorView.visibility = View.GONE
        }

    }

    /**
     * The namespace has to be set before beginSelectPhoto, because the path listener starts the
     * upload as soon as a photo is chosen.
     */
    override fun onPickImage(bucket: String, count: Int) {
        mImagePresenter.setNamespace(bucket)
        mPhotoHandler.beginSelectPhoto()

    }

    /**
     * A null list does nothing. Each string becomes an ImageItem path in order, and index chooses
     * the first image shown. For example, three URLs with index 1 open on the second image. The
     * activity is started with request code 1003.
     */
    override fun onPreviewImage(image_list: JBArray?, index: Int) {
        image_list?.also {
            val imageList: ArrayList<ImageItem> = ArrayList<ImageItem>()
            for (i in 0 until it.size()) {
                val imageItem = ImageItem()
                imageItem.path = it.getString(i)
                imageList.add(imageItem)
            }
            val intent = Intent(context, PreviewActivity::class.java)
            intent.putExtra("extra_image_items", imageList)
            intent.putExtra("selected_image_position", index)
            intent.putExtra("extra_from_items", true)
            startActivityForResult(intent, 1003)
        }
    }

    /**
     * A value of 100 hides the bar. Any other value shows the bar if it is hidden and sets it, so
     * 45 makes it visible at 45.
     */
    override fun onProgress(newProgress: Int) {

        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressView)
        if (newProgress == 100) {
            progressBar.visibility = View.GONE
        } else {
            if (progressBar.visibility == View.GONE) {
                progressBar.visibility = View.VISIBLE
            }
            progressBar.progress = newProgress
        }

    }

    /**
     * The failure is shown only inside the checkServerState callback. The flag is cleared there so
     * that a later onPageFinished does not switch back to the WebView container.
     */
    override fun onReceivedError(view: WebView?) {
        LocalServerManager.checkServerState {
            QNLoggerUtils.d("Html5TabFragment","加载页面失败")
            mIsLoadSuccess = false

            val containerLayout = requireView().findViewById<LinearLayout>(R.id.webView_container)
            containerLayout.visibility = View.GONE

            val errorView = requireView().findViewById<View>(R.id.h5_error_root)
            errorView.visibility = View.VISIBLE

        }

    }

    /**
     * The isShowing check stops repeated errors from showing the same dialog again.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (!mSslErrorDialog.isShowing) {
            mSslErrorDialog.show()
        }
    }

    override fun onReceiverKitchenScaleData(kitchen: H5KitchenScaleDataBean) {
        mHtml5TabsListener?.onReceiverKitchenScaleData(kitchen)
    }

    override fun onReceiverTapeData(tape: H5TapeDataBean) {
        mHtml5TabsListener?.onReceiverTapeData(tape)
    }

    override fun onRegisterBleScaleEventListener(
        onFoodietBleStatusChangeCallback: JBCallback,
        onGetKitchenScaleCallback: JBCallback
    ) {
        mHtml5TabsListener?.onRegisterBleScaleEventListener(onFoodietBleStatusChangeCallback,onGetKitchenScaleCallback)
    }

    override fun onRegisterTapeEventListener(
        onTapeBleStatusChangeCallback: JBCallback,
        onGetTapeDataCallback: JBCallback,
        onGetDeviceStatusTypeCallback: JBCallback
    ) {
        mHtml5TabsListener?.onRegisterTapeEventListener(onTapeBleStatusChangeCallback,onGetTapeDataCallback,onGetDeviceStatusTypeCallback)
    }

    override fun onShowAppMarket() {
        mHtml5TabsListener?.onShowAppMarket()
    }

    override fun onShowLoading() {
        mHtml5TabsListener?.onShowLoading()
    }

    /**
     * Each new load starts as a success, so an earlier failure does not keep onPageFinished from
     * showing the page.
     */
    override fun onStartLoad() {
        QNLoggerUtils.d("Html5TabFragment","加载页面开始")
        mIsLoadSuccess = true

    }

    /**
     * On Android 13 and later the request needs READ_MEDIA_IMAGES. Older versions need both
     * external storage permissions. If they are already granted, the result is true at once.
     * Otherwise the Rx request emits the user's answer, which a consumer logs as it passes
     * through.
     */
    override fun onStoragePermission(): Observable<Boolean> {

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return if (PermissionTools.rxGranted(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES)) {
                QNLoggerUtils.d("SystemModule", "申请权限回调1")
                Observable.just(true)
            } else {
                with(PermissionTools) {
                    requireActivity().rxPermissions(Manifest.permission.READ_MEDIA_IMAGES)
                }.doOnNext(MediaImagesPermissionConsumer)
            }
        }else{
            return if (PermissionTools.rxGranted(requireActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionTools.rxGranted(requireActivity(),Manifest.permission.READ_EXTERNAL_STORAGE)) {
                QNLoggerUtils.d("SystemModule", "申请权限回调1")
                Observable.just(true)
            } else {
                with(PermissionTools) {
                    requireActivity().rxPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                }.doOnNext(StorageExternalPermissionConsumer)
            }

        }

    }

    override fun onSynchronizeHistoricalData(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        mHtml5TabsListener?.onSynchronizeHistoricalData(jbMap,resolve,reject)
    }

    /**
     * Only "camera" is handled, and any other name resolves to false without asking. activity!!
     * throws when the fragment is detached.
     */
    override fun onSystemPermission(permission: String): Observable<Boolean> {

        return when(permission){
            "camera" ->{
                if(PermissionTools.rxGranted(this.activity!!,Manifest.permission.CAMERA)){
                    Observable.just(true)
                }else{
                    with(PermissionTools) {
                        this@Html5TabFragment.activity!!.rxPermissions(Manifest.permission.CAMERA)
                    }.doOnNext(CameraPermissionConsumer)
                }

            }

            else ->
                Observable.just(false)
        }

    }

    private val mMobEventList = mutableListOf<String>()

    override fun onUnRegisterBleScaleEventListener() {
        mHtml5TabsListener?.onUnRegisterBleScaleEventListener()
    }


    override fun openBluetooth() {
        mHtml5TabsListener?.openBluetooth()
    }

    override fun openLocationService() {
        mHtml5TabsListener?.openLocationService()

    }

    override fun requestLocationPermission() {
        mHtml5TabsListener?.requestLocationPermission()

    }

    override fun resetApp() {
        // Calls the implementation declared in Html5Listener.
        super<Html5Listener>.resetApp()

    }

    override fun setLeftMenu(menuObj: ToolbarModule.MenuObject) {
        mHtml5TabsListener?.setLeftMenu(menuObj)

    }


    override fun setRightMenu(menuObj: ToolbarModule.MenuObject) {
        mHtml5TabsListener?.setRightMenu(menuObj)

    }

    override fun shareElement(shareBean: ShareBean, isSystemShare: Boolean) {
        if (isSystemShare){
            val intent = Intent(Intent.ACTION_SEND)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(mContext, mContext.packageName + ".provider", File(shareBean.content))
            } else {
                Uri.fromFile(File(shareBean.content))
            }
            if (shareBean.type == 4) {
                intent.type = "application/pdf"
            } else {
                intent.type = mContext.contentResolver.getType(uri) ?: "*/*"
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            context?.let {
                val chooserIntent = Intent.createChooser(intent, null)
                navigate(chooserIntent)
            }
        }else{
            context?.let {
                navigate(ShareActivity.getCallIntent(it,shareBean), ActivityAnimType.ANIM_ALPHA_IN)
            }
        }
    }



    override fun showNavigationPpw(menuObj: ToolbarModule.MenuObject) {
        mHtml5TabsListener?.showNavigationPpw(menuObj)

    }

    override fun startScanScale() {
        mHtml5TabsListener?.startScanScale()
    }

    override fun startScanTape() {
        mHtml5TabsListener?.startScanTape()

    }

    override fun stopScanScale() {
        mHtml5TabsListener?.stopScanScale()
    }

    override fun stopScanTape() {
        mHtml5TabsListener?.stopScanTape()

    }

    /**
     * Empty, so status bar colors sent by the page have no effect in this fragment.
     */
    override fun setStatusBar(color: String?) {
    }

    /**
     * Gives PickImageManager's listener an Observable that fails with the localized upload error.
     * Nothing happens when no listener is set.
     */
    override fun uploadImageError() {
        val observable = Observable.create<JsonObject> {
            it.onError(Throwable(getString(R.string.upload_image_error)))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        PickImageManager.listener?.onNext(observable)
    }

    /**
     * Emits a JsonObject whose "uploadResult" property holds the server result. It is built on the
     * io scheduler and delivered on the main thread once the listener subscribes.
     */
    override fun uploadImageSuccess(uploadResult: String, path: String) {
        QNLoggerUtils.d("uploadResult", "uploadResult   $uploadResult")
        val observable = Observable.create<JsonObject> {
            val jsonObject = JsonObject()
            jsonObject.addProperty("uploadResult", uploadResult)
            it.onNext(jsonObject)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        PickImageManager.listener?.onNext(observable)
    }


    override fun onGetDeviceStatusType(deviceType: Int, typeStatus: String) {
    }

    override fun onRegisterLifeCycleEvent(
        onResumeCallback: JBCallback?,
        onPauseCallback: JBCallback?,
        onDestroyCallback: JBCallback?
    ) {
    }

    override fun onTitle(title: String?) {
    }

    override fun onViewTypeChange(viewType: String) {
    }

    /**
     * Always returns 0, so no icon resource is resolved here.
     */
    override fun resolveIcon(desc: String?): Int {
        return 0
    }

    /**
     * Passes immersion and color straight to the host, the same way as the menu and navigation
     * calls.
     */
    override fun setNavigationBarImmersion(isHidden: Int, hexColor: String?) {
        mHtml5TabsListener?.setNavigationBarImmersion(isHidden,hexColor)
    }

    override fun setNavigationStatus(display: Int) {
        mHtml5TabsListener?.setNavigationStatus(display)

    }

    /**
     * Empty, so title, colors, menus and the callback sent by the page are ignored in this
     * fragment.
     */
    override fun setNavigationTitle(
        title: String,
        color: String?,
        left: String?,
        right: String?,
        rightIconColor: String?,
        fn: JBCallback?
    ) {

    }


}
