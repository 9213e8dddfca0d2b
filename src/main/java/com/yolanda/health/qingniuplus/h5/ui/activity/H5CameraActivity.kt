/*
 * Shows a live camera preview next to a web page hosted in a fragment, captures or picks a photo,
 * and sends its local path to the web side. initView reads the intent URL and mode and adds
 * CameraFragment, and initData hooks the surface callbacks, a local broadcast receiver and the
 * album PhotoHandler. Surface callbacks and onResume call startPreview, which opens the camera
 * lazily, configures it after 100 ms and unlocks the shutter after one second. The shutter path
 * runs takePicture, then mJpeg, then saveImageToGallery, then sendPictureToWeb, which emits a JSON
 * event. Broadcasts from the web side switch between the camera layout and the web container.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.JsonObject
import com.imagepicker.util.Utils
import com.torravel.health.databinding.ActivityH5ViewTypeBinding
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.FileZipUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.view.BaseActivity
import com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.FoodCameraTipDialog
import com.yolanda.health.qingniuplus.h5.ui.fragment.CameraFragment
import com.yolanda.health.qingniuplus.h5.util.PickImageManager
import com.yolanda.health.qingniuplus.util.ThrottleClickListener
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.image.FileUtils
import com.yolanda.health.qingniuplus.util.image.ImagePathListener
import com.yolanda.health.qingniuplus.util.image.ImageUtil
import com.yolanda.health.qingniuplus.util.image.PhotoHandler
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.CenterImageSpan
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wristband.util.CameraUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.module.EventModule
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import com.yolanda.mes.server.consts.ConfigConst

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.util.Date

/**
 * 拍照页面
 */
class H5CameraActivity : BaseActivity(), SurfaceHolder.Callback, View.OnClickListener {

    val TAGS = "H5CameraActivity"
    /**
     * Single camera shared by startPreview, the shutter and showViewType; opened lazily in
     * startPreview and set to null only by releaseCamera, so a later startPreview reopens it.
     */
    var mCamera: Camera? = null
    private lateinit var flContainerH5: FrameLayout
    private lateinit var takePhotoLayout: RelativeLayout
    private lateinit var cameraView: SurfaceView
    private lateinit var holder: SurfaceHolder
    private lateinit var backImageView: ImageView
    private lateinit var shut: ImageView
    private lateinit var choosePic: ImageView
    private lateinit var tvCameraTip: TextView
    private var mCameraViewHeight: Int = 0
    /**
     * The no-arg Handler binds to the looper of the thread that first touches it; startPreview
     * first runs from surface or resume callbacks on the main thread, so its delayed posts run
     * there.
     */
    private val mHandler: Handler by lazy {
        Handler()
    }
    /**
     * Web page fragment built from the incoming URL and hosted in flContainerH5.
     */
    private var mCameraFragment: CameraFragment? = null
    private var tipDialog: FoodCameraTipDialog? = null
    /**
     * One of the MODE_ constants once checkTakePhotoMode succeeds; stays empty for an unknown
     * mode.
     */
    private var curMode: String = ""
    /**
     * Set true by the one-second post in startPreview and never set back to false in this class;
     * read by the shutter branch of onClick.
     */
    private var canTakePhotoOrOpenAlbum: Boolean = false// 预览开始1s后才可拍照或选图
    /**
     * Used both for Camera.open and to choose the rotation in mJpeg; 0 equals
     * Camera.CameraInfo.CAMERA_FACING_BACK.
     */
    private var cameraPosition: Int = 0//后置摄像头
    /**
     * Full H5 URL from the intent, given to CameraFragment and forwarded to the barcode scan page.
     */
    private var url : String = ""
    /**
     * Value of the page_resource query parameter, appended to the beginner-guide path only when
     * non-empty.
     */
    private var h5PageResource : String = ""//页面来源
    /**
     * Set true whenever sendPictureToWeb hands a path to the web side.
     */
    private var hasTakePicture = false

    override fun getLayoutId(): Int {
        return R.layout.activity_h5_view_type
    }

    /**
     * viewBinding is lateinit, so this must have run before initView or initData read any view
     * through it, or the access throws.
     */
    override fun initViewBinding() {
        super.initViewBinding()
        setMViewBinding(ActivityH5ViewTypeBinding.inflate(layoutInflater))
        viewBinding = getMViewBinding() as ActivityH5ViewTypeBinding
    }
    private lateinit var viewBinding : ActivityH5ViewTypeBinding
    /**
     * Cleared right before takePicture and set back at the end of mJpeg's worker thread, so a
     * second shutter press while a capture is in progress does nothing.
     */
    internal var safeToTakePicture = true
    /**
     * Flash mode string passed to CameraUtils.turnLight each time a preview is configured.
     */
    internal var lightMode = "auto"

    /**
     * A meal_type parameter in the URL decides the title first; otherwise hour offsets from
     * DateUtils.getZeroTimestamp(Date()) are compared with the current time. Example: now = base +
     * 7.5 h lies in [base + 6 h, base + 9 h], so the result is 早餐; base + 10 h falls in the 9–11 h
     * snack range and gives 加餐.
     */
    private fun getTitleText(): String {
        val url = intent.getStringExtra("extra_h5_url") ?: ""
        return when {
            url.contains("meal_type=breakfast") -> "早餐"
            url.contains("meal_type=lunch") -> "午餐"
            url.contains("meal_type=dinner") -> "晚餐"
            url.contains("meal_type=snack") -> "加餐"
            else -> {
                val currentTimeStamp = DateUtils.getZeroTimestamp(Date())
                // Meal ranges include both ends and are checked first, so a boundary instant such
                // as base + 9 h or base + 11 h is labelled as a meal.
                val breakfastTimeRange: Pair<Long, Long> = Pair(currentTimeStamp + 6 * 60 * 60 * 1000L, currentTimeStamp + 9 * 60 * 60 * 1000L)
                val lunchTimeRange: Pair<Long, Long> = Pair(currentTimeStamp + 11 * 60 * 60 * 1000L, currentTimeStamp + 13 * 60 * 60 * 1000L)
                val dinnerTimeRange: Pair<Long, Long> = Pair(currentTimeStamp + 18 * 60 * 60 * 1000L, currentTimeStamp + 20 * 60 * 60 * 1000L)
                val morningSnackTimeRange: Pair<Long, Long> = Pair(currentTimeStamp + 0 * 60 * 60 * 1000L, currentTimeStamp + 6 * 60 * 60 * 1000L)
                val noonSnackTimeRange: Pair<Long, Long> = Pair(currentTimeStamp + 9 * 60 * 60 * 1000L, currentTimeStamp + 11 * 60 * 60 * 1000L)
                val afternoonSnackTimeRange: Pair<Long, Long> = Pair(currentTimeStamp + 13 * 60 * 60 * 1000L, currentTimeStamp + 18 * 60 * 60 * 1000L)
                val eveningSnackTimeRange: Pair<Long, Long> = Pair(currentTimeStamp + 20 * 60 * 60 * 1000L, currentTimeStamp + 24 * 60 * 60 * 1000L)
                val now = System.currentTimeMillis()
                when {
                    now <= breakfastTimeRange.second && now >= breakfastTimeRange.first -> "早餐"
                    now <= lunchTimeRange.second && now >= lunchTimeRange.first -> "午餐"
                    now <= dinnerTimeRange.second && now >= dinnerTimeRange.first -> "晚餐"
                    // Snack ranges start 1 ms after their lower bound and exclude the upper one,
                    // so they never claim a meal boundary. Exactly base or base + 24 h matches no
                    // range and yields an empty title.
                    now < morningSnackTimeRange.second && now >= morningSnackTimeRange.first + 1 -> "加餐"
                    now < noonSnackTimeRange.second && now >= noonSnackTimeRange.first + 1-> "加餐"
                    now < afternoonSnackTimeRange.second && now >= afternoonSnackTimeRange.first + 1-> "加餐"
                    now < eveningSnackTimeRange.second && now >= eveningSnackTimeRange.first + 1-> "加餐"
                    else -> ""
                }
            }
        }
    }

    override fun initView() {
        flContainerH5 = viewBinding.flContainerH5
        // Kept invisible at start; showViewType later switches it to VISIBLE or GONE depending on
        // the view type the web side sends.
        flContainerH5.visibility = View.INVISIBLE
        takePhotoLayout = viewBinding.cameraViewLay
        cameraView = viewBinding.surfaceViewLay
        backImageView = viewBinding.ivBackView
        shut = viewBinding.shutImageView
        choosePic = viewBinding.galleryView
        // 获取 fragment 管理者
        val mFragmentManager = supportFragmentManager
        // 开始事务
        val mFragmentTransaction = mFragmentManager.beginTransaction()
        url = intent.getStringExtra("extra_h5_url") ?: ""
        // Example: "…?a=1&page_resource=home" gives params "a=1&page_resource=home", the filter
        // keeps "page_resource=home", and the split yields "home". Only the first matching pair is
        // used.
        if (url.contains("?") && url.contains("page_resource=")){
            val split = url.split("?")
            val params = if (split.size >= 2) {
               split[1]
            } else {
               ""
            }
            params.split("&").filter { it.contains("page_resource=") }.also {
                if (!it.isNullOrEmpty()){
                    h5PageResource = it[0].split("=")[1]
                }
            }

        }
        mCameraFragment = CameraFragment.getInstance(url)
        mFragmentTransaction.add(flContainerH5.id, mCameraFragment!!)
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved, instead of throwing.
        mFragmentTransaction.commitAllowingStateLoss()
        backImageView.setOnClickListener(this)
        shut.setOnClickListener(this)
        choosePic.setOnClickListener(this)
        tvCameraTip = viewBinding.tvCameraTip
        viewBinding.tvCameraLl.visibility = View.GONE
        tvCameraTip.setOnClickListener(this)
        viewBinding.ivFaq.setOnClickListener(this)
        val takePhotoMode = intent.getStringExtra("extra_h5_take_photo_mode") ?: ""
        // The barcode entry appears and gets a click listener only in food mode.
        if (takePhotoMode == "food_takePhoto") { //食物拍照
            viewBinding.ivScanBarcode.visibility = View.VISIBLE
            viewBinding.tvScanBarcode.visibility = View.VISIBLE
            viewBinding.ivScanBarcode.setOnClickListener(this)
        }
        // For an unknown mode this shows a toast and calls finish(), leaving curMode empty, so the
        // food tip dialog below is not shown.
        checkTakePhotoMode(takePhotoMode)
        if (curMode == MODE_FOOD) {
            tipDialog = FoodCameraTipDialog(this).also {
                it.showDialog()
            }
        }
        // ai_takePhoto gets the dark styling (black bar, white text and album icon); every other
        // mode gets the light one.
        shut.setImageResource(if (takePhotoMode == "ai_takePhoto") R.drawable.icon_ai_take_photo else R.drawable.icon_nutrition_take_photo)
        viewBinding.galleryView.setImageResource(if (takePhotoMode == "ai_takePhoto") R.drawable.icon_album_white else R.drawable.icon_camera_photo)
        viewBinding.bottomActionBar.setBackgroundColor(if (takePhotoMode == "ai_takePhoto") Color.BLACK else Color.WHITE)
        viewBinding.tvGallery.setTextColor(if (takePhotoMode == "ai_takePhoto") Color.WHITE else ContextCompat.getColor(this, R.color.color1))
        // Title and FAQ icon appear only for the food and ai modes.
        if (takePhotoMode == "food_takePhoto" || takePhotoMode == "ai_takePhoto") {
            viewBinding.tvTitle.visibility = View.VISIBLE
            viewBinding.ivFaq.visibility = View.VISIBLE
            viewBinding.tvTitle.text = getTitleText()
        } else {
            viewBinding.tvTitle.visibility = View.GONE
            viewBinding.ivFaq.visibility = View.GONE
        }
    }

    override fun finish() {
        // Releasing here frees the camera as soon as the page closes rather than waiting for
        // onDestroy; overridePendingTransition(0, 0) turns off the exit animation.
        releaseCamera()
        super.finish()
        overridePendingTransition(0, 0)
    }

    companion object {
        const val MODE_FOOD = "food"
        const val MODE_NUTRITION = "nutrition"
        const val MODE_AI = "ai"

        /**
         * Sets the two extras read by initView, getTitleText and onClick; takePhotoMode must be
         * nutrition_takePhoto, food_takePhoto or ai_takePhoto, or the page toasts and finishes.
         */
        fun getCallIntent(context: Context, h5Url: String, takePhotoMode: String): Intent {
            val intent = Intent(context, H5CameraActivity::class.java)
            intent.putExtra("extra_h5_url", h5Url)
            intent.putExtra("extra_h5_take_photo_mode", takePhotoMode)
            return intent
        }
    }

    override fun initData() {
        tvCameraTip.append("将不同食物装于不同容器中识别得更准确哦，仅支持识别果蔬和菜肴 ")
        val drawable = ContextCompat.getDrawable(this, R.drawable.icon_camera_tip)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        val imageSpan = if (drawable != null) {
            CenterImageSpan(drawable)
        } else {
            null
        }
        // The placeholder text is covered by the icon span, so the tip ends with the icon instead
        // of the word.
        val s = SpannableString("history")
        s.setSpan(imageSpan, 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvCameraTip.append(s)
        holder = cameraView.holder
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        // Surface lifecycle callbacks from this holder are what start and stop the preview.
        holder.addCallback(this)
        // Registered here and unregistered in onDestroy; carries view-type changes from the web
        // side to showViewType.
        LocalBroadcastManager.getInstance(this).registerReceiver(viewTypeReceiver, IntentFilter("h5_view_type_receiver_action"))
        mPhotoHandler.setCallBack(true)
        mPhotoHandler.setNeedCrop(false)
        // Album picks arrive here: a path goes to sendPictureToWeb, and an error reaches
        // PickImageManager.listener, if one is set, as an Observable that fails with the message.
        mPhotoHandler.setPathListener(object : ImagePathListener {
            override fun onError(msg: String) {
                val listener = PickImageManager.listener
                if(listener != null) {
                    listener.onNext(Observable.create<JsonObject> {
                        it.onError(Throwable(msg))
                    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
                }
            }

            override fun onNext(path: String) {
                sendPictureToWeb(path)
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.shutImageView -> {//拍照
                // Presses are ignored until one second after a preview has been scheduled.
                if (!canTakePhotoOrOpenAlbum) {
                    return
                }
                // Throttled per view id; the capture needs camera permission to be granted and no
                // capture already in progress.
                ThrottleClickListener.shouldExecute(v.id) {
                    PermissionCenter.requestCameraPermission(this) {
                        if (it && safeToTakePicture) {
                            safeToTakePicture = false
                            mCamera?.takePicture(null, null, mJpeg)
                        }
                    }
                }
            }
            R.id.iv_backView -> {//返回
                finish()
            }

            // Opens the recognition guide, carrying date and isToday from the page URL, which
            // default to "" and "1".
            R.id.tv_camera_tip -> {
                val url = intent.getStringExtra("extra_h5_url") ?: ""
                val uri = Uri.parse(url)
                val date = uri.getQueryParameter("date") ?: ""
                val isToday = uri.getQueryParameter("isToday") ?: "1"
                val path =
                    "/modules/qn-plus-modules/modules-food/food-discern-guide.html?date=$date&isToday=$isToday&type=food&isBack=1"
                loadByInsideBridge(NavigateBean(path))
            }
            R.id.galleryView -> {//相册
                mPhotoHandler.doPickLocalPicture()
            }
            R.id.iv_faq -> {
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_FOOD_DISCERN_INTRODUCTION"))
            }
            R.id.iv_scan_barcode -> {
                // FOOD_UPC_SHOW at 0 marks first use: it is set to 1 and the beginner guide opens;
                // later presses go straight to the scan page. Both paths then close this page.
                val userId = UserManager.masterUser.userId
                //首次使用时跳转至新手引导页，否则进入扫码页面，并关闭当前页面
                val beginnerGuideValue = SystemConfigRepositoryImpl.getIntValue("FOOD_UPC_SHOW", 0, userId)
                if (beginnerGuideValue == 0) {
                    SystemConfigRepositoryImpl.saveValue("FOOD_UPC_SHOW", 1, userId, 0, 1)
                    val path = "/modules/qn-plus-modules/modules-food/food-beginner-guide.html?type=code&user_id=${userId}&is_from_food=1" +
                            if (h5PageResource.isEmpty()) "" else "&page_resource=$h5PageResource"
                    loadByInsideBridge(NavigateBean(path, "", 1))
                } else {
                    val params = ScanBarCodeActivity.Companion.NavigateParams().apply {
                        isFromCameraPage = true
                        cameraPageUrl = url
                    }
                    startActivity(ScanBarCodeActivity.getCallIntent(this, params))
                }
                finish()
            }
        }
    }

    override fun onDestroy() {
        // releaseCamera does nothing if finish already released the camera; the receiver is
        // unregistered here.
        releaseCamera()
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(viewTypeReceiver)
    }

    /**
     * Decoding, rotating and cropping run on a new thread to keep the UI responsive; saving and
     * stopping the preview are posted back to the UI thread. The back camera is rotated 90°, and
     * the front camera 90° above API 23 and 270° otherwise.
     */
    @SuppressLint("CheckResult")
    val mJpeg = Camera.PictureCallback { data, _ ->
        Thread {
            try {
                var b = BitmapFactory.decodeByteArray(data, 0, data.size)
                val matrix = Matrix()
                when (cameraPosition) {
                    Camera.CameraInfo.CAMERA_FACING_BACK -> matrix.preRotate(90f)
                    Camera.CameraInfo.CAMERA_FACING_FRONT -> {
                        if (Build.VERSION.SDK_INT > 23) {
                            matrix.preRotate(90f)
                        } else {
                            matrix.preRotate(270f)
                        }
                    }
                }
                // Rebuilds the bitmap with the rotation applied, with filtering on.
                b = Bitmap.createBitmap(b, 0, 0, b.width, b.height, matrix, true)
                val finalBitmap = ImageUtil.cropImage(applicationContext, b, 0, 1440)
                runOnUiThread {
                    saveImageToGallery(baseContext, finalBitmap)
                }
                // Posted to the UI thread after the save, leaving the preview frozen on the
                // captured frame. showViewType restarts it when the page switches back to a
                // take-photo type.
                runOnUiThread { mCamera?.stopPreview() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reset after the try/catch, so a failed capture still allows the next shot.
            safeToTakePicture = true
        }.start()
    }

    /**
     * Writes a full-quality JPEG named by current millis into a cache subfolder, then compresses
     * it with target 220. A non-empty result is copied over the original and the temporary file
     * deleted; an empty result sends the uncompressed file. Both paths end in sendPictureToWeb on
     * the UI thread.
     */
    fun saveImageToGallery(context: Context, bmp: Bitmap)
    {
        // Create a directory to store this image into.
        val appDir = File(context.cacheDir, context.resources.getString(cn.smssdk.R.string.app_name))
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        val imgName = System.currentTimeMillis().toString() + ".jpg"
        val imgFile = File(appDir, imgName)
        // A write failure shows a toast and returns, so nothing is compressed or sent.
        try {
            FileOutputStream(imgFile).use { out ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showMsg("保存图片失败", 0)
            return
        }

        // A separate PhotoHandler instance, so this compression does not go through
        // mPhotoHandler's album path listener.
        val compressHandler = PhotoHandler(this)
        compressHandler.compressImage(imgFile.absolutePath, 220) {
            runOnUiThread {
                if (it.isNotEmpty()) {
                    //压缩后的图片拷贝到原文件覆盖
                    val compressedFile = File(it)
                    compressedFile.copyTo(imgFile, true)
                    compressedFile.delete()
                    sendPictureToWeb(imgFile.path)
                } else {
                    sendPictureToWeb(imgFile.path)
                }
            }
        }
    }

    /**
     * 生成相机对象
     */
    private fun getCamera(id: Int): Camera? {
        // Any exception from Camera.open is swallowed and null returned; startPreview then skips
        // configuration for that attempt.
        var camera: Camera? = null
        try {
            camera = Camera.open(id)
        } catch (e: Exception) {
        }
        return camera
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Stopping first lets startPreview reconfigure for the new surface size.
        mCamera?.stopPreview()
        startPreview(holder)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        startPreview(holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Only stops the preview; the camera itself is released in finish and onDestroy.
        mCamera?.stopPreview()
    }

    override fun onResume() {
        super.onResume()
        // Together with surfaceCreated this can schedule two starts; both reuse the cached mCamera
        // rather than opening it again.
        startPreview(this.holder)
    }

    /**
     * 初始化UI
     */
    private fun initScanUI() {
        // Sizes the scan frame as a square 73.87% of screen width; e.g. 1080 px wide gives 797.76,
        // truncated to 797 px for both sides.
        if (curMode == MODE_NUTRITION || curMode == MODE_AI || curMode == MODE_FOOD) {
            viewBinding.nutritionScanFrameIv.visibility = View.VISIBLE
            val screenWidth = Utils.getScreenPix(this).widthPixels
            val screenHeight = if (mCameraViewHeight != 0) {
                mCameraViewHeight
            } else {
                Utils.getScreenPix(this).heightPixels - Utils.dp2px(this, 130f)
            }
            val layoutWidth = screenWidth * 0.73866666667f//拍照布局宽度
            val layoutParams = viewBinding.nutritionScanFrameIv.layoutParams
            layoutParams.width = layoutWidth.toInt()
            layoutParams.height = layoutParams.width
        }
    }


    /**
     * 检测拍照模式
     */
    fun checkTakePhotoMode(viewType: String) {
        // Maps the intent's mode string to a MODE_ constant, then sizes the scan frame.
        when (viewType) {
            "nutrition_takePhoto" -> {
                curMode = MODE_NUTRITION
            }
            "food_takePhoto" -> {
                curMode = MODE_FOOD
            }
            "ai_takePhoto" -> {
                curMode = MODE_AI
            }
            else -> {//未知拍照模式
                ToastUtils.showMsg("未知拍照模式", 0)
                finish()
                return
            }
        }
        initScanUI()
    }

    /**
     * 释放相机
     */
    private fun releaseCamera() {
        // Clears the preview callback, stops, releases and nulls the field, so a second call does
        // nothing and the next startPreview opens the camera again.
        if (mCamera != null) {
            mCamera?.setPreviewCallback(null)
            mCamera?.stopPreview()
            mCamera?.release()
            mCamera = null
        }

    }

    /**
     * 拍完照将图片路径发往前端
     */
    private fun sendPictureToWeb(filePath: String) {
        hasTakePicture = true
        val photoUri = Uri.parse("file://$filePath")
        val rootDir = BaseApplication.getInstance().filesDir
        var photoDir =  File(rootDir, "dist${File.separator}photo_recognition")
        if (photoDir.exists()) {
            //每次都先删除目录
            FileZipUtils.deleteFile(photoDir)
        }
        photoDir.mkdirs()
        val fileName = "photo_" + System.currentTimeMillis() + ".png"
        val imageFile = File(photoDir, fileName)
        if (imageFile.exists()) {
            imageFile.delete()
        }
        val inputFile = File(filePath)
        FileUtils.copy(inputFile, imageFile)
        val imgUrl = "http://127.0.0.1:${SystemConfigRepositoryImpl.getIntValue("local_server_port", ConfigConst.port, "")}/photo_recognition/$fileName"
        val jsonObj = JsonObject()
        jsonObj.addProperty("src", photoUri.toString())
        jsonObj.addProperty("url", imgUrl)
        jsonObj.addProperty("path",photoUri.toString())
        val res = jsonObj.toString()
        EventModule.outSideEventChannelEmit("photo_album_address", res)
        QNLogUtils.logAndWrite(H5CameraActivity::class.java.simpleName,"发送拍照图片地址：$res")
    }

    /**
     * Created on first use; handles album picks, and its results arrive through onActivityResult.
     */
    val mPhotoHandler: PhotoHandler by lazy {
        PhotoHandler(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result so PhotoHandler can finish an album pick and call the path
        // listener.
        mPhotoHandler.onActivityResult(requestCode, resultCode, data)
    }

    private val viewTypeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the view-type extra is ignored.
            val viewType = intent.getStringExtra("h5_view_type_extra") ?: return
            Log.e(TAGS, "onViewTypeChange=$viewType")
            showViewType(viewType)
        }
    }

    /**
     * 显示不同的类型的view
     */
    private fun showViewType(viewType: String) {
        // Take-photo types show the camera layout and restart the preview that mJpeg stopped after
        // a capture; any other type shows the web page instead.
        if (viewType == "nutrition_takePhoto" || viewType == "food_takePhoto" || viewType == "ai_takePhoto") {
            flContainerH5.visibility = View.GONE
            takePhotoLayout.visibility = View.VISIBLE
            initScanUI()
            mCamera?.startPreview()
        } else {
            flContainerH5.visibility = View.VISIBLE
            takePhotoLayout.visibility = View.GONE
        }
    }

    /**
     * 开始预览
     */
    private fun startPreview(holder: SurfaceHolder) {
        //相机实例为空时重新获取
        val camera = mCamera ?: getCamera(cameraPosition).also {
            // Cached at once, so later calls reuse the camera even before the delayed
            // configuration runs.
            mCamera = it//缓存相机实例
        }
        val activity = this
        // Configuration waits 100 ms, then sets the flash, focus and sizes, binds the holder,
        // applies display orientation and starts the preview; errors are only printed.
        mHandler.postDelayed({
            if (camera != null) {
                try {
                    //设置闪光灯模式
                    CameraUtils.turnLight(camera, activity.lightMode)
                    setupCamera(camera)
                    camera.setPreviewDisplay(holder)
                    CameraUtils.setCameraDisplayOrientation(activity, activity.cameraPosition, camera)
                    camera.startPreview()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 100)
        //延时1s后才可拍照或选图
        mHandler.postDelayed({ canTakePhotoOrOpenAlbum = true }, 1000L)
    }

    /**
     * Turns on continuous-picture focus when supported, takes the preview size from CameraUtils
     * and a picture size chosen against it, applies the parameters, then resizes the scan frame.
     */
    private fun setupCamera(camera: Camera) {
        val parameters = camera.parameters
        /*连续对焦*/
        if (parameters.supportedFocusModes
                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }
        val previewSize = CameraUtils.findBestPreviewResolution(camera)
        parameters.setPreviewSize(previewSize.width, previewSize.height)
        QNLoggerUtils.d(TAGS, "previewSize 大小:", previewSize.width, previewSize.height)
        val size = CameraUtils.getPropPictureSize(parameters.supportedPictureSizes, previewSize.width, previewSize.height)
        QNLoggerUtils.d(TAGS, "pictrueSize 大小:", size.width, size.height)
        parameters.setPictureSize(size.width, size.height)
        camera.parameters = parameters
        initScanUI()
    }
}
