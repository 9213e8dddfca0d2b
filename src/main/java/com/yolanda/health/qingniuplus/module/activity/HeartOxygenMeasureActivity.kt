/*
 * Runs a fingertip camera measurement of blood oxygen and heart rate. The first listed camera
 * streams a torch-lit preview into a TextureView, and AnalysisUtil turns each preview frame into a
 * color sample. doWhenAnalysis keeps a sliding window of these samples and sends them to
 * AnalysisApiStore.detectHeartSpo2 in blocks of 90. A 33-second PauseableCountDownTimer drives the
 * screen with a three-second lead-in and then a 30-second countdown with a progress ring, after
 * which goResultActivity opens the report page if a usable result arrived. Sampling and result
 * display only happen while canRecord holds, so the exit and error dialogs stop recording by
 * pausing the timer or clearing inMeasureProcess, and startMeasure resets every buffer before each
 * attempt.
 */
package com.yolanda.health.qingniuplus.module.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.HandlerThread
import android.text.SpannableStringBuilder
import android.util.Log
import android.util.Range
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import com.torravel.health.databinding.ActivityHeartOxygenMeasureBinding
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.analysis.AnalysisApiStore
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.measure.bean.HeartOxygenResultBean
import com.yolanda.health.qingniuplus.module.utils.AnalysisUtil
import com.yolanda.health.qingniuplus.module.utils.FilteringAlgorithm
import com.yolanda.health.qingniuplus.module.utils.PauseableCountDownTimer
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.roundToInt

class HeartOxygenMeasureActivity : BaseTopBarActivity() {

    /**
     * Created on first use; supplies the detectHeartSpo2 request whose observable doWhenAnalysis
     * subscribes to.
     */
    private val mStore: AnalysisApiStore by lazy { AnalysisApiStore() }
    private lateinit var viewBinding: ActivityHeartOxygenMeasureBinding
    /**
     * Defaults to the master user's main id; initView replaces it when the launch intent carries
     * data, and it is sent as user_id in the report URL.
     */
    private var mUserId = UserManager.getMasterUser().mainUserId

    private var cameraDevice: CameraDevice? = null
    private var previewSurface: Surface? = null
    /**
     * Set in openCamera to the first supported SurfaceTexture output size.
     */
    private var imageDimension: Size? = null
    private var captureRequestBuilder: CaptureRequest.Builder? = null
    private var cameraCaptureSessions: CameraCaptureSession? = null
    /**
     * Created in onResume and torn down in onPause; the repeating preview request is issued with
     * this handler.
     */
    private var mBackgroundHandler: Handler? = null
    private var mBackgroundThread: HandlerThread? = null
    /**
     * Most recent result whose result_info had a positive heart_rate and spo2; goResultActivity
     * needs it to be non-null with a code other than 1.
     */
    private var lastMeasureBean: HeartOxygenResultBean? = null
    private var timer: PauseableCountDownTimer? = null
    /**
     * "oxygen" shows the combined oxygen and heart-rate layout, while any other value shows the
     * heart-rate-only layout; the value is also forwarded to the report page.
     */
    private var measureType: String = "oxygen"
    /**
     * Millisecond timestamps of every preview frame that produced a bitmap since the last
     * startMeasure, used for the average frame rate.
     */
    private val fpsList = CopyOnWriteArrayList<Long>()
    /**
     * Sliding window of per-frame samples: it grows to 90, is uploaded, then drops its oldest 30,
     * so each later upload follows 30 new frames and overlaps the previous one by 60.
     */
    private val rgbList = CopyOnWriteArrayList<DoubleArray>()
    /**
     * Volatile so a change made by startMeasure or showErrorDialog is seen by any thread that
     * reads canRecord.
     */
    @Volatile
    private var inMeasureProcess = false
    /**
     * True until the first upload of an attempt, which stamps start_timestamp; startMeasure sets
     * it back to true.
     */
    private var isRemeasure = true
    /**
     * Seconds since the epoch at the first upload of the current attempt; it is sent with every
     * upload and in the report URL.
     */
    private var start_timestamp = 0L

    companion object {
        /**
         * Plain intent with no data, so initView keeps the default user id and measure type.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, HeartOxygenMeasureActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_heart_oxygen_measure
    }

    override fun initView() {
        ThirdSdkUtil.mobclickAgentOnEvent(this, "loading_heartoxygen_startmeasuring")
        if (intent.data != null) {
            // Query parameters override the defaults; a missing user_id falls back to the current
            // user's id, not the master user's.
            mUserId = intent.data!!.getQueryParameter("user_id") ?: UserManager.getCurUser().userId
            measureType = intent.data!!.getQueryParameter("measure_type") ?: "oxygen"
        }
        // Keeps the screen awake during measurement; onDestroy clears the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setBackImage(
                R.drawable.icon_back_black,
                View.OnClickListener {
                    showExitConfirmationDialog()
                })
        setTitleText(if (isMeasureOxygen) R.string.measure_oxygen else R.string.measure_heart)

        // The timer starts here, before onResume opens the camera.
        doCameraSetting()
        startMeasure()
    }

    override fun initViewBinding() {
        viewBinding = ActivityHeartOxygenMeasureBinding.inflate(layoutInflater)
        // Hands the binding to the base class field.
        mViewBinding = viewBinding
    }

    override fun initData() {}

    override fun onBackPressed() {
        showExitConfirmationDialog()
    }

    override fun onDestroy() {
        // The timer is paused before teardown, and the keep-screen-on flag set in initView is
        // cleared afterwards.
        timer?.pause()
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        // Mirrors onResume in reverse: the camera is closed and the preview surface released, then
        // the background thread is quit and joined.
        closeCamera()
        stopBackgroundThread()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startBackgroundThread()
        // If the TextureView already has its texture, the camera opens now; otherwise
        // frameCallback opens it once the texture is ready, and once set it also receives every
        // frame update.
        if (viewBinding.viewFinder.isAvailable) {
            openCamera()
        } else {
            viewBinding.viewFinder.surfaceTextureListener = frameCallback
        }
    }

    fun showExitConfirmationDialog() {
        // Pausing the timer makes canRecord false, so frames and results are ignored while the
        // dialog is open; the positive button is labelled no and continues, the negative one is
        // labelled yes and leaves.
        timer?.pause()
        viewBinding.progressView.pauseDraw()
        SimpleMessageDialog.Builder(
                this@HeartOxygenMeasureActivity
        ).setTitle(resources.getString(R.string.tip))
                .setMessage(resources.getString(R.string.stop_measure_or_not))
                .setOutSideClickDismiss(false)
                .setOkButtonBgColor(R.color.MB)
                .setPositive(
                        resources.getString(R.string.no),
                        object : BaseDialog.ItemOnClickListener {
                            override fun onItemClick() {
                                ThirdSdkUtil.mobclickAgentOnEvent(this@HeartOxygenMeasureActivity, "click_heartoxygen_discardmeasurement_no")
                                // Resuming the timer makes canRecord true again, so recording
                                // continues where it stopped.
                                timer?.resume()
                                viewBinding.progressView.resumeDraw()
                            }
                        })
                .setNegative(
                        resources.getString(R.string.yes),
                        object : BaseDialog.ItemOnClickListener {
                            override fun onItemClick() {
                                ThirdSdkUtil.mobclickAgentOnEvent(this@HeartOxygenMeasureActivity, "click_heart_oxygen_discardmeasurement_yes")
                                finishView()
                            }
                        })
                .setAlpha(0.6f)
                .build().show()
    }

    private val frameCallback =
            object : TextureView.SurfaceTextureListener {
                // Opens the camera the first time the TextureView's texture becomes ready.
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    openCamera()
                }

                override fun onSurfaceTextureSizeChanged(
                        surfaceTexture: SurfaceTexture,
                        width: Int,
                        height: Int
                ) {
                }

                // Returning true lets the TextureView release the SurfaceTexture.
                override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                    return true
                }

                // Called for each new preview frame: the timestamp is recorded even when not
                // recording, and the bitmap copy goes to AnalysisUtil, which hands its sample to
                // doWhenAnalysis.
                override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
                    val bitmap = viewBinding.viewFinder.bitmap
                    if (bitmap != null) {
                        fpsList.add(System.currentTimeMillis())
                        AnalysisUtil.analysisBitmap(bitmap) { doWhenAnalysis(it) }
                    }
                }
            }

    private val cameraStateCallBack =
            object : CameraDevice.StateCallback() {
                // Callbacks arrive on the main looper because openCamera passes a null handler; an
                // opened device immediately gets its preview session.
                override fun onOpened(camera: CameraDevice) {
                    Log.e(getTAG(), "onOpened")
                    cameraDevice = camera
                    createCameraPreview()
                }

                override fun onDisconnected(camera: CameraDevice) {
                    cameraDevice?.close()
                }

                // On error the device is closed and cleared, so onConfigured and updatePreview
                // then skip it.
                override fun onError(camera: CameraDevice, error: Int) {
                    cameraDevice?.close()
                    cameraDevice = null
                }
            }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        // Uses the first id in the camera list and its first SurfaceTexture output size; any
        // failure, including no camera or no configuration map, is only logged.
        val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            val cameraId = manager.cameraIdList[0]
            val characteristics = manager.getCameraCharacteristics(cameraId)
            val map =
                    characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            imageDimension = map!!.getOutputSizes(SurfaceTexture::class.java)[0]
            manager.openCamera(cameraId, cameraStateCallBack, null)
        } catch (e: java.lang.Exception) {
            QNLogUtils.logAndWrite(getTAG(), "setUpCamera error $e")
        }
    }

    private fun closeCamera() {
        // Clearing cameraDevice makes a late onConfigured or updatePreview do nothing.
        if (null != cameraDevice) {
            cameraDevice!!.close()
            cameraDevice = null
        }
        previewSurface?.release()
        previewSurface = null
    }

    private fun createCameraPreview() {
        try {
            // Requests a square preview buffer 156 dp on a side, converted to pixels.
            val dp2px = QNSizeUtils.dp2px(156f)
            val texture = viewBinding.viewFinder.surfaceTexture!!
            texture.setDefaultBufferSize(dp2px, dp2px)
            val surface = Surface(texture)
            previewSurface = surface
            // The preview request targets only this surface, and the session is created with it as
            // the sole output.
            captureRequestBuilder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            captureRequestBuilder!!.addTarget(surface)
            cameraDevice?.createCaptureSession(
                    listOf<Surface?>(surface),
                    object : CameraCaptureSession.StateCallback() {
                        override fun onConfigured(session: CameraCaptureSession) {
                            //The camera is already closed
                            if (null != cameraDevice) {
                                cameraCaptureSessions = session
                                updatePreview()
                            }
                        }

                        override fun onConfigureFailed(session: CameraCaptureSession) {
                            // A failed configuration is only logged, so no preview frames reach
                            // frameCallback.
                            QNLogUtils.logAndWrite("onConfigureFailed")
                        }
                    },
                    null
            )
        } catch (e: java.lang.Exception) {
            QNLogUtils.logAndWrite(getTAG(), "createCameraPreview error $e")
        }
    }

    private fun updatePreview() {
        if (null == cameraDevice) {
            return
        }
        try {
            captureRequestBuilder!!.set(
                    CaptureRequest.CONTROL_MODE,
                    CaptureRequest.CONTROL_MODE_AUTO
            )
            // The torch lights the fingertip covering the lens, and the fixed 30 to 30
            // auto-exposure range asks for the steady 30 fps that doWhenAnalysis also uses as its
            // fallback rate.
            captureRequestBuilder!![CaptureRequest.FLASH_MODE] = CameraMetadata.FLASH_MODE_TORCH
            captureRequestBuilder!!.set(
                    CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                    Range(30, 30)
            )
            // Repeats the request until the session or device is closed, with no capture callback.
            cameraCaptureSessions!!.setRepeatingRequest(
                    captureRequestBuilder!!.build(),
                    null,
                    mBackgroundHandler
            )
        } catch (e: java.lang.Exception) {
            QNLogUtils.logAndWrite(getTAG(), "updatePreview error $e")
        }
    }

    private fun doCameraSetting() {
        // Clips the preview containers to their outline shape.
        viewBinding.previewRl.setClipToOutline(true)
        viewBinding.previewFl.setClipToOutline(true)
    }

    private fun startBackgroundThread() {
        // A fresh thread is made on every onResume, since stopBackgroundThread quits and discards
        // the previous one.
        mBackgroundThread = HandlerThread("Camera Background")
        mBackgroundThread!!.start()
        mBackgroundHandler = Handler(mBackgroundThread!!.looper)
    }

    private fun stopBackgroundThread() {
        // quitSafely lets queued messages finish, then join waits for the thread to end; the
        // fields are cleared only if the join is not interrupted.
        mBackgroundThread?.quitSafely()
        try {
            mBackgroundThread?.join()
            mBackgroundThread = null
            mBackgroundHandler = null
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    fun doWhenAnalysis(rgb: DoubleArray?) {
        // Nothing is recorded while no measurement is running or while the timer is paused or
        // missing.
        if (!canRecord) return
        if (rgb != null) {
            val isFinger = AnalysisUtil.isFinger(rgb)
            showFingerTip(isFinger)
            rgbList.add(rgb)
            // Each time the window reaches 90 samples it is uploaded; the frame rate is the frame
            // count divided by the time between the first and last recorded frames, e.g. 300
            // frames over 10,000 ms gives 30.0.
            if (rgbList.size == 90) {
                var fps = 30.0
                if (fpsList.size >= 2) {
                    fps = fpsList.size.toDouble() / ((fpsList.last() - fpsList.first()) / 1000.0)
                    // Rates outside 10 to 45, including the infinite value when both timestamps
                    // are equal, fall back to the 30 fps requested from the camera.
                    if (fps < 10 || fps > 45) {
                        fps = 30.0
                    }
                }
                QNLogUtils.logAndWrite(getTAG(), "平均帧率 $fps")
                val datas =
                        rgbList.map { it.joinToString(separator = ",") }.toTypedArray()
                // Dropping the oldest 30 leaves 60, so the next upload happens after 30 more
                // frames.
                rgbList.subList(0, 30).clear()
                if (isRemeasure) {
                    start_timestamp = System.currentTimeMillis() / 1000
                    isRemeasure = false
                }
                // On success the result is shown; any error passes null, which opens the failure
                // dialog if recording is still on.
                mStore.detectHeartSpo2(datas, fps.roundToInt(), start_timestamp)
                        .subscribe(
                                { res -> showOxygenAndHeartRate(res as HeartOxygenResultBean) },
                                { showOxygenAndHeartRate(null) }
                        )
            }
            // The chart gets data only after the first tick has decremented countDownNum from 33;
            // with a finger the first sample value is smoothed by the Kalman filter and then the
            // mean filter, otherwise -1.0 is plotted.
            if (countDownNum < 33) {
                if (isFinger) {
                    val d = filteringAlgorithm.kalmanFilter(rgb[0])
                    val d2 = filteringAlgorithm.meanFiltering(d)
                    viewBinding.lineChart.addData(d2)
                } else {
                    viewBinding.lineChart.addData(-1.0)
                }
            }
        }
    }

    private fun startMeasure() {
        // 33 s in total with 1 s ticks: the ticks at 33, 32 and 31 show 3, 2, 1 and reset the
        // ring, the tick at 30 starts the ring, later ticks show the seconds left with an s unit,
        // and 0 shows nothing.
        timer =
                PauseableCountDownTimer(
                        33000,
                        1000,
                        {
                            // Runs on the UI thread through post, so countDownNum is read and
                            // decremented there.
                            viewBinding.countdownTv.post {
                                var sp: CharSequence = ""
                                if (countDownNum > 30) {
                                    sp = "${countDownNum - 30}"
                                } else if (countDownNum > 0) {
                                    sp = QNSpanUtils.scaleStrAndUnitWithSpace("$countDownNum", "s", 56, 30, 2)
                                }
                                if (countDownNum == 30) {
                                    viewBinding.progressView.startDraw()
                                } else if (countDownNum > 30) {
                                    viewBinding.progressView.reset()
                                }
                                --countDownNum
                                viewBinding.countdownTv.text = sp
                            }
                        },
                        {
                            // On finish the label is cleared, and the result either opens the
                            // report or the failure dialog.
                            viewBinding.countdownTv.text = ""
                            goResultActivity()
                        }
                )
        // Everything from a previous attempt is reset before the new timer starts, so a remeasure
        // begins with empty buffers and takes a fresh start_timestamp.
        viewBinding.lineChart.clearData()
        lastMeasureBean = null
        rgbList.clear()
        fpsList.clear()
        countDownNum = 33
        timer!!.start()
        // Set after the timer starts, so the placeholder below goes through the same canRecord
        // check as real results.
        inMeasureProcess = true
        isRemeasure = true
        showOxygenAndHeartRate(HeartOxygenResultBean(0, 0, 0))
    }

    /**
     * Decremented once per tick from 33; values above 30 belong to the lead-in.
     */
    var countDownNum = 33
    /**
     * Holds the smoothing filters used for the chart line.
     */
    private val filteringAlgorithm = FilteringAlgorithm()


    private fun showErrorDialog() {
        // The guard, together with clearing inMeasureProcess, lets only one failure dialog appear
        // until startMeasure runs again, and none after the screen is destroyed.
        if (canRecord && !isDestroyed) {
            timer?.pause()
            viewBinding.progressView.pauseDraw()
            inMeasureProcess = false
            SimpleMessageDialog.Builder(this@HeartOxygenMeasureActivity)
                    .setTitle(resources.getString(R.string.oxygen_measure_failure))
                    .setOutSideClickDismiss(false)
                    .setMessage(resources.getString(R.string.please_keep_finger_on_camera))
                    .setOkButtonBgColor(R.color.MB)
                    .setPositive(
                            resources.getString(R.string.measure_again),
                            object : BaseDialog.ItemOnClickListener {
                                override fun onItemClick() {
                                    ThirdSdkUtil.mobclickAgentOnEvent(this@HeartOxygenMeasureActivity, "click_heartoxygen_measurementfailed_remeasure")
                                    // Starts a fresh attempt with a new timer and cleared buffers.
                                    startMeasure()
                                }
                            })
                    .setNegative(
                            resources.getString(R.string.cancel),
                            object : BaseDialog.ItemOnClickListener {
                                override fun onItemClick() {
                                    ThirdSdkUtil.mobclickAgentOnEvent(this@HeartOxygenMeasureActivity, "click_heartoxygen_measurementfailed_cancel")
                                    finishView()
                                }
                            })
                    .setAlpha(0.6f)
                    .build().show()
        }
    }

    /**
     * Hides the tip when a finger is detected and shows the cover-the-camera prompt otherwise;
     * posted so the view change happens on the UI thread.
     */
    private fun showFingerTip(finger: Boolean) {
        viewBinding.tipLl.post {
            if (finger) {
                viewBinding.tipLl.visibility = View.GONE
            } else {
                viewBinding.tipLl.visibility = View.VISIBLE
                viewBinding.tipTv.text = "检测到可能不是手指，请用手指遮住摄像头"
            }
        }
    }

    /**
     * True only when a timer exists and is not paused.
     */
    private val isTimerPause: Boolean
        get() {
            return timer != null && !timer!!.mIsPaused
        }

    private val canRecord: Boolean
        get() = inMeasureProcess && isTimerPause

    private val isMeasureOxygen: Boolean
        get() = measureType == "oxygen"

    /**
     * Picks the layout on every call and remembers the bean when result_info holds a positive
     * heart_rate and spo2, even when not recording; display and failure handling then need
     * canRecord.
     */
    private fun showOxygenAndHeartRate(bean: HeartOxygenResultBean?) {
        if (isMeasureOxygen) {
            viewBinding.fullMeasureLl.visibility = View.VISIBLE
            viewBinding.heartMeasureLl.visibility = View.GONE
        } else {
            viewBinding.fullMeasureLl.visibility = View.GONE
            viewBinding.heartMeasureLl.visibility = View.VISIBLE
        }

        if (bean != null && bean.result_info != null && bean.result_info!!.heart_rate > 0 && bean.result_info!!.spo2 > 0) {
            lastMeasureBean = bean
        }
        if (!canRecord) return
        // A null bean or code 1 counts as a failure; otherwise the top-level spo2 and heart_rate
        // are shown, with -- for values not above zero.
        if (bean != null && bean.code != 1) {
            var spo2SpanStr: SpannableStringBuilder
            if (bean.spo2 > 0) {
                spo2SpanStr = QNSpanUtils.scaleStrAndUnitWithSpace(bean.spo2.toString(), "%", 22, 14, 8)
            } else {
                spo2SpanStr = QNSpanUtils.scaleStrAndUnitWithSpace("--", "%", 20, 14, 8)
            }
            var heartRateSpanStr: SpannableStringBuilder
            if (isMeasureOxygen) {
                if (bean.heart_rate > 0) {
                    heartRateSpanStr = QNSpanUtils.scaleStrAndUnitWithSpace(bean.heart_rate.toString(), "bpm", 22, 14, 8)
                } else {
                    heartRateSpanStr = QNSpanUtils.scaleStrAndUnitWithSpace("--", "bpm", 20, 14, 8)
                }
            } else {
                if (bean.heart_rate > 0) {
                    heartRateSpanStr = QNSpanUtils.scaleStrAndUnitWithSpace(bean.heart_rate.toString(), "bpm", 28, 14, 4)
                } else {
                    heartRateSpanStr = QNSpanUtils.scaleStrAndUnitWithSpace("--", "bpm", 20, 14, 4)
                }
            }
            if (isMeasureOxygen) {
                // Text is set through post so it lands on the UI thread whichever thread delivered
                // the result.
                viewBinding.oxygenTv.post() { viewBinding.oxygenTv.text = spo2SpanStr }
                viewBinding.heartRateTv.post() { viewBinding.heartRateTv.text = heartRateSpanStr }
            } else {
                viewBinding.heartValueTv.post() { viewBinding.heartValueTv.text = heartRateSpanStr }
            }
        } else {
            showErrorDialog()
        }
    }


    private fun goResultActivity() {
        // Without a remembered positive result, or when its code is 1, the attempt fails instead
        // of opening the report.
        if (lastMeasureBean == null || lastMeasureBean!!.code == 1) {
            showErrorDialog()
        } else {
            // The report page gets the user, the measure type and the attempt's start time in
            // seconds.
            var url =
                    "/modules/qn-plus-modules/modules-chronic-disease/spo-heart-rate-report.html?user_id=$mUserId&measure_type=$measureType&start_timestamp=$start_timestamp"
            loadByInsideBridge(NavigateBean(url))
            // The measure screen closes after navigating.
            finishView()
        }
    }
}
