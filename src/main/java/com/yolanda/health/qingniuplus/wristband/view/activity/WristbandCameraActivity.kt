/*
 * Runs a full-screen camera screen whose shutter can be fired either by the on-screen button or by
 * a command broadcast from the wristband. The screen opens and previews the camera on resume or
 * when the surface appears, and releases it on pause or when the surface is destroyed. Touch
 * events on the preview drive tap-to-focus and pinch-zoom. Each capture is decoded and rotated on
 * a worker thread, then saved on the UI thread, and its file URL is added to a list that feeds the
 * thumbnail and the preview screen. The `safeToTakePicture` flag blocks a new capture until the
 * current one has finished.
 */
package com.yolanda.health.qingniuplus.wristband.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.imagepicker.bean.ImageItem
import com.torravel.health.databinding.ActivityWristbandCameraBinding
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.wrist.app.WristSendManager
import com.yolanda.health.qingniuplus.h5.ui.activity.PreviewActivity
import com.yolanda.health.qingniuplus.report.util.ImageUtils
import com.yolanda.health.qingniuplus.system.util.SystemUtils
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wristband.util.CameraUtils
import com.yolanda.jsbridgelib.permission.PermissionCenter

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class WristbandCameraActivity : WristbandBaseActivity(), SurfaceHolder.Callback,
    View.OnClickListener {
    private var mCamera: Camera? = null
    private lateinit var viewBinding: ActivityWristbandCameraBinding
    /**
     * Finger spacing measured when the second finger goes down. It is the fixed baseline for every
     * pinch move that follows, so zoom steps add up across move events.
     */
    private var dist = 0f
    /**
     * Either FOCUS or ZOOM. Only ZOOM lets `ACTION_MOVE` change the zoom.
     */
    private var mode = 0
    /**
     * Coordinates of the last `ACTION_DOWN`. The click handler reuses them as the focus point.
     */
    private var pointX = 0f
    private var pointY = 0f
    private var cameraPosition = Camera.CameraInfo.CAMERA_FACING_FRONT//0:back,1:front
    internal val FOCUS = 1
    internal val ZOOM = 2
    private val handler = Handler()
    /**
     * Accumulated zoom index. `addZoomIn` clamps it to the range 0 to `maxZoom`.
     */
    internal var curZoomValue = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_wristband_camera
    }

    override fun WristbandConnected() {}

    override fun initViewBinding() {
        mViewBinding = ActivityWristbandCameraBinding.inflate(layoutInflater)
        viewBinding = mViewBinding!! as ActivityWristbandCameraBinding
    }

    override fun initView() {
        // 设置各种监听
        viewBinding.back.setOnClickListener(this)
        viewBinding.lookPictureIv.setOnClickListener(this)
        viewBinding.takePhoto.setOnClickListener(this)
        viewBinding.cameraSwitch.setOnClickListener(this)
        viewBinding.openLight.setOnClickListener(this)
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        super.initData()
        // Paired with `setCameraMode(false)` in `onDestroy`.
        WristSendManager.getInstance(this).setCameraMode(true)
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_decode_data")
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter)
        // `holder` must be assigned here before `onResume` or the surface callbacks read it.
        holder = viewBinding.mySurfaceView.holder
        //设置Surface不需要自己维护缓冲区
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        holder.addCallback(this)

        // The listener returns false, so the tap still reaches the click listener below, which
        // focuses at the last down point.
        viewBinding.mySurfaceView.setOnTouchListener { v, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    pointX = event.x
                    pointY = event.y
                    mode = FOCUS
                }
                MotionEvent.ACTION_UP -> mode = FOCUS
                MotionEvent.ACTION_POINTER_UP -> mode = FOCUS
                MotionEvent.ACTION_POINTER_DOWN -> {
                    dist = CameraUtils.spacing(event)
                    // The 10px threshold ignores two fingers that land almost on top of each
                    // other.
                    if (CameraUtils.spacing(event) > 10f) mode = ZOOM
                }
                MotionEvent.ACTION_MOVE -> if (mode == FOCUS) {
                } else if (mode == ZOOM) {
                    val newDist = CameraUtils.spacing(event)
                    if (newDist > 10f) {
                        // For example, with `dist` 100: `newDist` 250 gives 1.5, so zoom goes up
                        // by 1; `newDist` 150 gives 0.5, which truncates to 0. Shrinking to 80
                        // gives -0.2, which is multiplied by 10 to make -2, so pinching in zooms
                        // out faster.
                        var scale = (newDist - dist) / dist
                        if (scale < 0) scale *= 10
                        addZoomIn(scale.toInt())
                    }
                }
            }
            false
        }
        viewBinding.mySurfaceView.setOnClickListener {
            try {
                pointFocus(pointX.toInt(), pointY.toInt()) // 执行聚焦
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val layoutParams = RelativeLayout.LayoutParams(viewBinding.focusIndex.layoutParams)
            // The 60px offset places the indicator's corner so that it sits around the touch
            // point.
            layoutParams.setMargins(pointX.toInt() - 60, pointY.toInt() - 60, 0, 0)
            viewBinding.focusIndex.layoutParams = layoutParams
            viewBinding.focusIndex.visibility = View.VISIBLE
            val sa = ScaleAnimation(
                3f,
                1f,
                3f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            //设置动画持续时长
            sa.duration = 800
            viewBinding.focusIndex.startAnimation(sa)
            // The indicator is hidden 700ms after the tap, shortly before the 800ms shrink
            // animation would end.
            handler.postDelayed(Runnable { viewBinding.focusIndex.visibility = View.INVISIBLE }, 700)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> finish()
            R.id.lookPictureIv -> {
                // With no captures yet there is nothing to preview.
                if (uris.size == 0) {
                    return
                }
                val imageItems = java.util.ArrayList<ImageItem>()
                for (uri in uris) {
                    val imageItem = ImageItem()
                    imageItem.path = uri
                    imageItems.add(imageItem)
                }
                val intent = Intent(this, PreviewActivity::class.java)
                intent.putExtra("extra_image_items", imageItems)
                // The preview opens on the newest capture, which is last in `uris`.
                intent.putExtra("selected_image_position", uris.size - 1)
                intent.putExtra("extra_from_items", true)
                startActivityForResult(intent, 1003)
            }
            // Clearing the flag first means a second tap or a wristband command is ignored until
            // `mJpeg` sets it back to true.
            R.id.takePhoto -> if (safeToTakePicture && mCamera != null) {
                safeToTakePicture = false
                if (mCamera != null) {
                    mCamera!!.takePicture(null, null, mJpeg)
                }
            }
            R.id.cameraSwitch -> {
                //切换前置/后置摄像头
                releaseCamera()
                var n = Camera.getNumberOfCameras()//得到摄像头的个数
                // The position cycles through the camera ids, so with two cameras front (1)
                // becomes back (0) and back becomes front again.
                cameraPosition = (cameraPosition + 1) % n
                mCamera = getCamera(cameraPosition)
                startPreview(mCamera, holder)

            }
            R.id.openLight -> {
                // Position 1 is the front camera here, which gets a toast instead of a flash
                // change.
                if (cameraPosition == 1) {
                    ToastUtils.showMsg("前置摄像头不支持闪光灯", Toast.LENGTH_SHORT)
                    return
                }
                val flashMode = mCamera?.parameters?.flashMode
                toTurnLight(mCamera, flashMode)
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        WristSendManager.getInstance(this).setCameraMode(false)
    }

    /**
     * Handles the local `action_decode_data` broadcast. Command type 2008 triggers the same
     * guarded capture as the shutter button, and other types are ignored.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // 手环发来的拍照指令
            when (intent.getIntExtra("extra_wrist_cmd_type", 0)) {
                2008 -> if (safeToTakePicture && mCamera != null) {
                    safeToTakePicture = false
                    mCamera?.takePicture(null, null, mJpeg)
                }
            }
        }
    }

    override fun setupSucceed(type: Int) {
    }

    override fun setupFailed(type: Int) {
    }

    override fun WristbandUnunited() {

    }

    override fun onPause() {
        super.onPause()
        // Releasing the camera here sets `mCamera` to null, so `onResume` reopens it.
        releaseCamera()
    }

    override fun onResume() {
        super.onResume()
        // The null check keeps the camera from being opened twice when the surface callback
        // already opened it.
        if (mCamera == null) {
            mCamera = getCamera(cameraPosition)
            startPreview(mCamera, holder)
        }
    }

    /**
     * Any focus run in progress is cancelled first. The camera parameters are then fetched into
     * the shared `parameters` field, updated with the metering area and focus mode, written back,
     * and followed by a delayed autofocus.
     */
    private fun pointFocus(x: Int, y: Int) {
        mCamera?.cancelAutoFocus()
        if (mCamera == null) return
        parameters = mCamera!!.getParameters()
        showPoint(x, y)
        mCamera!!.setParameters(parameters)
        autoFocus()
    }

    private fun showPoint(x: Int, y: Int) {
        // Metering areas are set only on cameras that report support for at least one.
        if (parameters.maxNumMeteringAreas > 0) {
            parameters.setMeteringAreas(CameraUtils.getShowPoint(x, y))
        }
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
    }

    private fun autoFocus() {
        // A worker thread waits 100ms before calling `autoFocus`. On success, `setupCamera`
        // reapplies the sizes and switches the focus mode to "auto" if that mode is supported.
        object : Thread() {
            override fun run() {
                try {
                    sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                mCamera?.autoFocus { b, camera -> if (b) setupCamera(camera) }

            }
        }.start()
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named by the current milliseconds into an
     * `exampleapp` folder under the external cache. It then asks the media scanner to index the
     * file, appends its file URL to `uris`, and shows it as the thumbnail. If writing fails, a
     * toast is shown and nothing is added.
     */
    fun saveImageToGallery(context: Context, bmp: Bitmap) {
        // 首先保存图片
        val appDir = File(context.externalCacheDir, "exampleapp")
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(appDir, fileName)
        try {
            FileOutputStream(file).use { fos ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showMsg("保存图片失败", Toast.LENGTH_SHORT)
            return
        }

        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)))
        val url = "file://" + file.absolutePath
        uris.add(url)
        runOnUiThread {
            ImageUtils.loadLocalImage(
                this@WristbandCameraActivity,
                url,
                viewBinding.lookPictureIv
            )
        }
    }

    /**
     * 切换摄像头灯光，在off on auto三种模式间循环
     */
    private fun toTurnLight(mCamera: Camera?, mode: String?) {
        // Flash mode changes are left alone when there is no camera, no parameters, or no list of
        // supported flash modes.
        if (null == mCamera || null == mCamera.parameters || null == mCamera.parameters.supportedFlashModes) {
            return
        }
        if (null == mode) {
            return
        }
        val mParameters: Camera.Parameters = mCamera.getParameters()
        val supportModes = mCamera.getParameters().supportedFlashModes
        // The cycle is off to on, on to auto (or back to off when auto is unsupported), and auto
        // to off. Any other current mode, or a target the camera lacks, leaves the flash
        // unchanged. `lightMode` records the choice so that `startPreview` can reapply it.
        if (Camera.Parameters.FLASH_MODE_OFF == mode) {
            if (supportModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                mParameters.flashMode = Camera.Parameters.FLASH_MODE_ON
                lightMode = Camera.Parameters.FLASH_MODE_ON
                mCamera.parameters = mParameters
                viewBinding.openLight.setImageResource(R.drawable.camera_flash_on)
            }
        } else if (Camera.Parameters.FLASH_MODE_ON == mode) {
            if (supportModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                mParameters.flashMode = Camera.Parameters.FLASH_MODE_AUTO
                lightMode = Camera.Parameters.FLASH_MODE_AUTO
                viewBinding.openLight.setImageResource(R.drawable.camera_flash_auto)
                mCamera.parameters = mParameters
            } else if (supportModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                mParameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                viewBinding.openLight.setImageResource(R.drawable.camera_flash_off)
                mCamera.parameters = mParameters
                lightMode = Camera.Parameters.FLASH_MODE_OFF
            }
        } else if (Camera.Parameters.FLASH_MODE_AUTO == mode) {
            if (supportModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                mParameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                lightMode = Camera.Parameters.FLASH_MODE_OFF
                mCamera.parameters = mParameters
                viewBinding.openLight.setImageResource(R.drawable.camera_flash_off)
            }
        }
    }


    // 设置聚焦
    private fun setupCamera(camera: Camera) {
        val mParameters = camera.parameters
        //获取支持聚焦模式
        val focusModes = mParameters.supportedFocusModes
        // The focus mode is set to "auto" only when the camera lists it.
        if (focusModes.contains("auto")) {
            mParameters.focusMode = "auto"
        }
        // 设置预览照片的大小
        val previewSize = CameraUtils.findBestPreviewResolution(camera)
        mParameters.setPreviewSize(previewSize.width, previewSize.height)
        QNLoggerUtils.d(
            "WristbandCameraActivity",
            "previewSize 大小:",
            previewSize.width,
            previewSize.height
        )
        //设置照片的大小
        val supportedPictureSizes = mParameters.supportedPictureSizes
        // The picture size comes from `CameraUtils.getPropPictureSize` applied to the supported
        // sizes with the argument 1000.
        val pictureSize = CameraUtils.getPropPictureSize(supportedPictureSizes, 1000)
        QNLoggerUtils.d(
            "WristbandCameraActivity",
            "pictrueSize 大小:",
            pictureSize.width,
            pictureSize.height
        )
        mParameters.setPictureSize(pictureSize.width, pictureSize.height)
        camera.parameters = mParameters
        //根据预览尺寸的宽高，设置SurfaceView的高度（宽度为屏幕宽度）
        val cameraHeight = SystemUtils.screenWidth * previewSize.width / previewSize.height
        val layoutParams = FrameLayout.LayoutParams(SystemUtils.screenWidth, cameraHeight)
        viewBinding.mySurfaceView.layoutParams = layoutParams
        QNLoggerUtils.d(
            "WristbandCameraActivity",
            "mSurfaceView 大小:",
            cameraHeight,
            SystemUtils.screenWidth
        )
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (mCamera == null) {
            // When no camera is open, this reuses `onResume` to open one and start the preview.
            onResume()
        } else {
            startPreview(mCamera, holder)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // The preview is stopped before being restarted on the resized surface, then autofocus
        // runs again.
        if (mCamera != null) mCamera!!.stopPreview()
        startPreview(mCamera, holder)
        autoFocus()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseCamera()
    }

    /**
     * The last flash mode chosen by `toTurnLight`. `startPreview` reapplies it, so it carries over
     * camera switches and resumes.
     */
    internal var lightMode = Camera.Parameters.FLASH_MODE_OFF

    /**
     * 开始预览
     */
    private fun startPreview(camera: Camera?, holder: SurfaceHolder) {
        // A null camera, for example when `getCamera` failed to open one, is skipped without any
        // error.
        camera ?: return
        try {
            // Flash and parameters are set before the display is attached and the preview starts.
            CameraUtils.turnLight(camera, lightMode)
            setupCamera(camera)
            camera.setPreviewDisplay(holder)
            CameraUtils.setCameraDisplayOrientation(this, cameraPosition, camera)
            camera.startPreview()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun releaseCamera() {
        if (mCamera != null) {
            // The preview callback is cleared and the preview stopped before `release`. Setting
            // `mCamera` to null lets the other methods treat the camera as closed.
            mCamera?.setPreviewCallback(null)
            mCamera?.stopPreview()
            mCamera?.release()
            mCamera = null
        }
    }

    /**
     * This returns null instead of throwing when `Camera.open` fails.
     */
    private fun getCamera(cameraPosition: Int): Camera? {
        var camera: Camera? = null
        try {
            camera = Camera.open(cameraPosition)
        } catch (e: Exception) {
        }
        return camera
    }

    private fun addZoomIn(delta: Int) {
        try {
            if (mCamera == null) return
            val params = mCamera!!.parameters
            if (!params.isZoomSupported) return
            curZoomValue += delta
            if (curZoomValue < 0) {
                curZoomValue = 0
            } else if (curZoomValue > params.maxZoom) {
                curZoomValue = params.maxZoom
            }
            // Cameras with smooth zoom animate to the clamped value. The others get it written
            // into their parameters straight away.
            if (!params.isSmoothZoomSupported) {
                params.setZoom(curZoomValue)
                mCamera!!.parameters = params
                return
            } else {
                mCamera!!.startSmoothZoom(curZoomValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shared between `pointFocus` and `showPoint`. It is assigned in `pointFocus` before
     * `showPoint` reads it.
     */
    private lateinit var parameters: Camera.Parameters
    private lateinit var holder: SurfaceHolder
    internal var safeToTakePicture = true
    /**
     * File URLs of this session's captures, oldest first.
     */
    internal var uris = java.util.ArrayList<String>()

    /**
     * Runs after `takePicture`. Decoding, rotating and restarting the preview happen on a new
     * thread, while the save and the toast are posted to the UI thread.
     */
    private val mJpeg = Camera.PictureCallback { data, camera -> //data是jpeg的data
        Thread(Runnable {
            try {
                var bitmap: Bitmap? =
                    BitmapFactory.decodeByteArray(data, 0, data.size) //通过BitMapFactory将byte[]转换
                val matrix = Matrix()
                // The back camera gets a 90-degree rotation. The front camera gets 90 degrees
                // above API 23 and 270 degrees otherwise.
                when (cameraPosition) {
                    Camera.CameraInfo.CAMERA_FACING_BACK -> matrix.preRotate(90f)
                    Camera.CameraInfo.CAMERA_FACING_FRONT -> if (Build.VERSION.SDK_INT > 23) matrix.preRotate(
                        90f
                    ) else matrix.preRotate(270f)
                }
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap!!.width, bitmap.height, matrix, true)
                val finalBitmap = bitmap
                runOnUiThread {
                    if (PermissionCenter.hasStoragePermission(this@WristbandCameraActivity)) {
                        saveImageToGallery(baseContext, finalBitmap)
                    } else {
                        ToastUtils.showMsg(
                            "您未授权示例应用存储权限,将无法打开相册,请在权限管理中开启存储权限",
                            Toast.LENGTH_SHORT
                        )
                    }
                }
                mCamera?.stopPreview()
                // After `takePicture` the preview has stopped, so it is restarted so that later
                // captures can run.
                mCamera?.startPreview() // 重新开始预览才能继续拍照
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This runs even after an exception, so capture is re-enabled once the worker
            // finishes.
            safeToTakePicture = true
        }).start()
    }

    companion object {

        fun getCallIntent(context: Context): Intent {
            return Intent(context, WristbandCameraActivity::class.java)
        }
    }
}
