/*
 * Shows a web page that can switch to a native camera panel for food or nutrition photos,
 * depending on the view type reported through onViewTypeChange. The camera is opened lazily by
 * startPreview from onResume and the surface callbacks, and is released on surface destruction and
 * finish. A shutter tap checks storage permission and calls takePicture with mJpeg, which rotates,
 * crops and saves the shot on a worker thread. saveImageToGallery then compresses the file and
 * hands its path to sendPictureToWeb, the same exit used by gallery picks through mPhotoHandler's
 * listener. safeToTakePicture blocks overlapping captures, and mCameraViewHeight links
 * setupCamera's sizing to initScanUI.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK
import android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.JsonObject
import com.imagepicker.util.Utils
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.h5.util.PickImageManager
import com.yolanda.health.qingniuplus.util.image.ImagePathListener
import com.yolanda.health.qingniuplus.util.image.ImageUtil
import com.yolanda.health.qingniuplus.util.image.PhotoHandler
import com.yolanda.health.qingniuplus.util.permission.PermissionTools
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wristband.util.CameraUtils
import com.dravanex.base.qnbaselibrary.dialog.QNDialog

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream

/**
 * h5展示，但可切换显示原生扫码界面
 */
class Html5CameraActivity : Html5Activity(), SurfaceHolder.Callback {

    val TAGS: String = "Html5CameraActivity"
    private lateinit var holder: SurfaceHolder
    private lateinit var shut: ImageView
    private lateinit var choosePic: ImageView
    private lateinit var cameraView: SurfaceView
    private lateinit var webViewLayout: View
    private lateinit var takePhotoLayout: RelativeLayout
    private lateinit var backImageView: ImageView
    private var mCamera: Camera? = null
    /**
     * Used both as the camera id for Camera.open and as the facing constant in mJpeg; nothing in
     * this class reassigns it, so it stays 0 and matches CAMERA_FACING_BACK.
     */
    private var cameraPosition: Int = 0
    private val mHandler by lazy { Handler() }
    /**
     * Stays 0 until setupCamera measures the preview view; until then initScanUI falls back to the
     * screen height minus 130dp.
     */
    private var mCameraViewHeight: Int = 0
    private var curMode: String = ""

    /**
     * Set whenever a path is sent to the page, and cleared by onReceivedError once it shows the
     * dialog, so at most one error dialog follows each sent picture.
     */
    private var hasTakePicture = false

    override fun getLayoutId(): Int {
        return R.layout.activity_html5_view_type
    }

    override fun initData() {
        super.initData()
        // A missing extra becomes an empty string, which falls to the unknown-mode branch and
        // closes the activity.
        val viewType = intent.getStringExtra("extra_h5_take_photo_mode") ?: ""
        checkTakePhotoMode(viewType)

        webViewLayout = findViewById(R.id.webViewLay)
        takePhotoLayout = findViewById(R.id.cameraViewLay)
        cameraView = findViewById(R.id.surfaceViewLay)
        backImageView = findViewById(R.id.backView)
        shut = findViewById(R.id.shutImageView)
        choosePic = findViewById(R.id.galleryView)
        backImageView.setOnClickListener(this)
        shut.setOnClickListener(this)
        choosePic.setOnClickListener(this)

        // 初始化SurfaceHolder，视图类型
        holder = cameraView.holder
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        // 设置SurfaceHolder的回调
        holder.addCallback(this)

        //图片
        mPhotoHandler.setPathListener(object : ImagePathListener {
            // Gallery errors reach PickImageManager.listener as an Observable that fails at once
            // with the message; with no listener set, the error is dropped.
            override fun onError(msg: String) {
                PickImageManager.listener?.run {
                    onNext(Observable.create<JsonObject> {
                        it?.onError(Throwable(msg))
                    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
                }
            }

            override fun onNext(path: String) {
                sendPictureToWeb(path)
            }
        })
    }

    /**
     * Maps the intent's mode strings to the short MODE_ constants. Any other string shows a toast
     * and finishes before the views below are looked up.
     */
    fun checkTakePhotoMode(viewType: String) {
        when (viewType) {
            "food_takePhoto" -> {
                curMode = MODE_FOOD
                initScanUI()
            }
            "nutrition_takePhoto" -> {
                curMode = MODE_NUTRITION
                initScanUI()
            }
            else -> {
                ToastUtils.showMsg("未知拍照模式", 0)
                finish()
            }
        }
    }


    /**
     * Returns null after a toast when the camera cannot be opened, so every later use of mCamera
     * has to allow for null.
     */
    private fun getCamera(id: Int): Camera? {
        var camera: Camera? = null
        try {
            camera = Camera.open(id)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showMsg("相机打开失败", 0)
        }

        return camera
    }

    /**
     * In nutrition mode the scan frame is sized from the screen. For example, width 1080 gives
     * 0.73866665 × 1080 ≈ 797.76, which toInt truncates to 797; a camera view height of 1440 gives
     * ≈ 917.09, so 917. Food mode hides the frame.
     */
    private fun initScanUI() {
        when (curMode) {
            MODE_FOOD -> findViewById<ImageView>(R.id.nutritionScanFrameIv).visibility = View.GONE

            MODE_NUTRITION -> {
                findViewById<ImageView>(R.id.nutritionScanFrameIv).visibility = View.VISIBLE

                val screenWidth = Utils.getScreenPix(this).widthPixels
                val screenHeight: Int = (if (mCameraViewHeight == 0) Utils.getScreenPix(this).heightPixels - Utils.dp2px(this, 130f) else mCameraViewHeight)
                val newWidth = 0.73866665F * screenWidth
                val newHeight = 0.6368715F * screenHeight

                val lp = findViewById<ImageView>(R.id.nutritionScanFrameIv).layoutParams
                lp.width = newWidth.toInt()
                lp.height = newHeight.toInt()
            }
        }
    }

    /**
     * Clears the preview callback, stops and releases, then nulls the field so the next
     * startPreview opens a fresh camera. Does nothing when no camera is held.
     */
    private fun releaseCamera() {
        if (mCamera != null) {
            if (mCamera != null) {
                mCamera?.setPreviewCallback(null)
            }
            mCamera?.stopPreview()
            mCamera?.release()
            mCamera = null
        }
    }

    /**
     * Cleared just before takePicture and set again when mJpeg's worker ends or takePicture
     * throws, so repeated shutter taps in between are ignored.
     */
    internal var safeToTakePicture = true
    /**
     * Applied through CameraUtils.turnLight on every preview start.
     */
    internal var lightMode = Camera.Parameters.FLASH_MODE_AUTO

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.backView -> {
                finish()
            }
            R.id.shutImageView -> {//拍照
                // The capture runs only if the permission result is true; a false or null result
                // does nothing, and errors are ignored.
                onStoragePermission().subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable?) {
                    }

                    override fun onNext(t: Boolean?) {
                        t?.run {
                            if (this && safeToTakePicture) {
                                safeToTakePicture = false
                                mCamera?.run {
                                    try {
                                        takePicture(null, null, mJpeg)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        safeToTakePicture = true
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable?) {
                    }

                    override fun onComplete() {
                    }
                })
            }
            R.id.galleryView -> { //相册
                mPhotoHandler.doPickLocalPicture()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        startPreview(mCamera, holder)
    }

    override fun onViewTypeChange(viewType: String) {
        super.onViewTypeChange(viewType)
        Log.e(TAGS, "onViewTypeChange=" + viewType)
        showViewType(viewType)
    }

    /**
     * Decoding and rotating run on a new thread to keep the UI free. The back camera is turned
     * 90°; the front camera is turned 90° above API 23 and 270° on API 23 and below.
     */
    private val mJpeg = Camera.PictureCallback { data, _ ->
        Thread(Runnable {
            try {
                val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                val matrix = Matrix()
                when (cameraPosition) {
                    CAMERA_FACING_BACK -> {
                        matrix.preRotate(90f)
                    }
                    CAMERA_FACING_FRONT -> {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            matrix.preRotate(90f)
                        } else {
                            matrix.preRotate(270f)
                        }
                    }
                }
                val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                val finalBitmap = ImageUtil.cropImage(applicationContext, rotatedBitmap, 0, 1440)
                runOnUiThread {
                    // The save runs on the UI thread and only when write permission is held;
                    // otherwise the user sees a toast and nothing reaches the page.
                    if (PermissionTools.rxGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        saveImageToGallery(baseContext, finalBitmap)
                    } else {
                        ToastUtils.showMsg("您未授权轻牛健康存储权限,将无法打开相册,请在权限管理中开启存储权限", 0)
                    }
                }
                mCamera?.stopPreview()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reset whether or not decoding succeeded, so a failed capture does not lock the
            // shutter.
            safeToTakePicture = true
        }).start()
    }

    /**
     * Picks continuous-picture focus when supported, sets the preview size, and chooses a picture
     * size from the supported list against that preview size. It then stretches the SurfaceView to
     * full width with a matching height and resizes the scan frame.
     */
    private fun setupCamera(camera: Camera) {
        val parameters = camera.parameters
        //对焦方式
        val modes = parameters.supportedFocusModes
        if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }

        val size = CameraUtils.findBestPreviewResolution(camera)
        parameters.setPreviewSize(size.width, size.height)
        QNLoggerUtils.d(TAGS, "previewSize 大小:", size.width, size.height)

        //控制图片尺寸
        val pictureSizeList = parameters.supportedPictureSizes
        val pictureSize = CameraUtils.getPropPictureSize(pictureSizeList, size.width, size.height)
        QNLoggerUtils.d(TAGS, "pictrueSize 大小:", pictureSize.width, pictureSize.height)
        parameters.setPictureSize(pictureSize.width, pictureSize.height)
        camera.parameters = parameters

        //预览控件宽度铺满屏幕，高度按预览尺寸的比例计算
        val screenSize = Utils.getScreenPix(this)
        val width = screenSize.widthPixels
        // The preview's height is matched to the screen width because the preview is shown rotated
        // to portrait. For example, a 1920×1080 preview on a 1080-pixel-wide screen gives a ratio
        // of 1.0 and a view height of 1920.
        val cameraScreenWidthRatio: Double = width / size.height.toDouble()
        mCameraViewHeight = (size.width * cameraScreenWidthRatio).toInt()
        val cameraScreenSize = mCameraViewHeight
        QNLoggerUtils.d(TAGS, "cameraScreenSize 大小:", cameraScreenSize, width)

        val lp = RelativeLayout.LayoutParams(width, cameraScreenSize)
        cameraView.layoutParams = lp

        initScanUI()

    }

    /**
     * Both take-photo view types show the camera panel and restart preview on any camera already
     * held; every other type shows the web view.
     */
    private fun showViewType(viewType: String) {
        if (viewType == "food_takePhoto" || viewType == "nutrition_takePhoto") {
            webViewLayout.visibility = View.GONE
            takePhotoLayout.visibility = View.VISIBLE

            initScanUI()
            mCamera?.run {
                this?.apply {
                    startPreview()
                }
            }
        } else {
            webViewLayout.visibility = View.VISIBLE
            takePhotoLayout.visibility = View.GONE
        }
    }

    /**
     * 相机为空时先打开相机，延迟后用传入的相机开始预览
     */
    private fun startPreview(mCamera: Camera?, holder: SurfaceHolder) {
        // Inside the delayed block, mCamera means the parameter, not the field. A camera opened
        // here is therefore used only by a later call that passes the field. If the parameter is
        // null, the !! throws and the catch below swallows it.
        if (this.mCamera == null) {
            this.mCamera = getCamera(cameraPosition)
        }
        // The setup runs 100 ms later on the handler's looper, not inline.
        mHandler.postDelayed({
            try {
                CameraUtils.turnLight(mCamera, lightMode)
                // Runs on every preview start, so preview and picture sizes and the view layout
                // are recomputed each time.
                setupCamera(mCamera!!)
                mCamera.setPreviewDisplay(holder)
                CameraUtils.setCameraDisplayOrientation(this, cameraPosition, mCamera)
                mCamera.startPreview()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 100)
    }

    /**
     * Stops the preview first because preview parameters must not change while it runs;
     * startPreview then reapplies setupCamera.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        mCamera?.stopPreview()
        startPreview(mCamera, holder)
    }

    /**
     * 销毁的时候调用
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The camera is released here; surfaceCreated and surfaceChanged reopen it and start the preview.
        releaseCamera()
    }

    /**
     * SurfaceHolder被创建的时候回调
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        startPreview(mCamera, holder)
    }

    fun sendPictureToWeb(uri: String) {
        hasTakePicture = true
        val uriCon = Uri.parse("file://" + uri)
        val jsObject = JsonObject()
        jsObject.addProperty("src", uriCon.toString())
        val result = jsObject.toString()
        val intent = Intent("com.dravanex.qnlus.action_jsbridge_event")
        intent.putExtra("com.dravanex.qnlus.extra_jsbridge_event_name", "photo_album_address")
        intent.putExtra("com.dravanex.qnlus.extra_jsbridge_event_data", result)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        QNLogUtils.logAndWrite(Html5CameraActivity::class.java.simpleName, "发送拍照图片地址：$result")
    }

    /**
     * Releases the camera before finishing, and passes 0, 0 so no exit animation plays.
     */
    override fun finish() {
        releaseCamera()
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Built once and cannot be dismissed by touching outside. Retry reloads the page and restarts
     * the camera preview.
     */
    private val errorDialog: QNDialog by lazy {
        QNDialog.Builder(this).apply {
            setOutSideCancelable(false)
            setMsg(getString(R.string.h5_network_exception))
            setPositiveButton(getString(R.string.try_again), View.OnClickListener {
                findViewById<WebView>(R.id.webViewRl).reload()
                startPreview(mCamera, holder)
            }, R.color.color27)
        }.build()
    }

    override fun onReceivedError(view: WebView?) {
        super.onReceivedError(view)
        // Shown only when the camera panel is visible and a picture has been sent since the last
        // dialog.
        if (takePhotoLayout.visibility == View.VISIBLE && hasTakePicture) {
            errorDialog.show()
            hasTakePicture = false
        }
    }

    /**
     * 保存图片到相册
     * @param context context
     * @param bmp bitmap
     *
     */
    fun saveImageToGallery(context: Context, bmp: Bitmap) {
        // Writes a full-quality JPEG into a qingniuplus folder under the external cache. If the
        // write fails, the user sees a toast and the method returns without notifying the page.
        val appDir = File(context.externalCacheDir, "qingniuplus")
        if (!appDir.exists()) {
            // mkdir creates only this one level; its parent must already exist.
            appDir.mkdir()
        }
        // The file is named after the current time in milliseconds, for example 1700000000000.jpg.
        val fileName: String = System.currentTimeMillis().toString() + ".jpg"
        val file = File(appDir, fileName)
        try {
            FileOutputStream(file).use { fos ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showMsg("保存图片失败", 0)
            return
        }
        val photoHandler = PhotoHandler(this)
        // When compression yields a path, that file overwrites the original and is then deleted.
        // An empty path keeps the uncompressed original. Both branches then request a media scan
        // and send the same original path to the page.
        photoHandler.compressImage(file.absolutePath, 220) { path: String ->
            runOnUiThread {
                if (path.isNotEmpty()) {
                    val compressFile = File(path)
                    compressFile.copyTo(file, true)
                    compressFile.delete()
                    // 最后通知图库更新
                    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$file")))
                    sendPictureToWeb(file.path)
                } else {
                    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$file")))
                    sendPictureToWeb(file.path)
                }
            }
        }


    }

    companion object {

        /**
         * Internal mode values, distinct from the intent strings food_takePhoto and
         * nutrition_takePhoto that select them.
         */
        const val MODE_FOOD = "food"
        const val MODE_NUTRITION = "nutrition"

        /**
         * takePhotoMode must be food_takePhoto or nutrition_takePhoto; any other value makes the
         * activity finish during initData.
         */
        fun getCallIntent(context: Context, h5Url: String, takePhotoMode: String, isImmersion: Boolean = false, banToBack: Boolean = false): Intent {
            val intent = Intent(context, Html5CameraActivity::class.java)
            intent.putExtra("extra_h5_url", h5Url)
            intent.putExtra("extra_h5_take_photo_mode", takePhotoMode)
            intent.putExtra("extra_h5_immersion", isImmersion)
            intent.putExtra("extra_h5_ban_to_back", banToBack)
            return intent
        }
    }
}
