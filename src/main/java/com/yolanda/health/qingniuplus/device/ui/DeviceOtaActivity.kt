/*
 * Runs the screen shown while a scale's firmware is updated, switching one layout between three
 * states: running, failed and succeeded. The presenter is built from createPresenter and given the
 * device bean in initData. It reports back through the DeviceOtaView callbacks onShowProgress,
 * onUpdateFailed and onUpdateSuccess, and the last two call the matching show method. Each result
 * saves an upgrade record through SyncBindScaleHelper, and a success also sends a local broadcast
 * and starts a countdown that opens MeasureTipsActivity and closes this screen. The back key is
 * consumed in every state, and onDestroy stops both the rotation animator and any pending
 * countdown.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityDeviceOtaBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.DeviceOtaPresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.DeviceOtaView
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity

class DeviceOtaActivity : BaseTopBarActivityWithPresenter<DeviceOtaPresenterImpl, DeviceOtaView>(), DeviceOtaView {

    /**
     * Read from the intent in initData; the later !! uses assume the extra was present.
     */
    private var mDeviceBean: DeviceInfoBean? = null

    /**
     * Filled from the "deviceextra_is_need_scan" extra, false when that extra is missing.
     */
    private var mIsNeedScan: Boolean = false // 是否需要扫描

    /**
     * Typed view of the base mViewBinding, set in initViewBinding; because it is lateinit, reading
     * it before that throws.
     */
    private lateinit var viewBinding: ActivityDeviceOtaBinding

    /** 升级成功时每秒递减的Handler */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Seconds left in the success countdown; countDownRunnable lowers it and nothing resets it, so
     * the countdown runs once per activity.
     */
    private var timeLeft = 10

    /**
     * Kept so showUpdateFailed, showUpdateSuccess and onDestroy can stop the spin started in
     * showUpdateProgress; it stays null until then, hence the safe calls.
     */
    private var mRotationAnimator: ObjectAnimator? = null

    /**
     * Each run shows the current value and then reposts itself one second later. Starting from 10,
     * the runs at 0 s to 9 s show "10S" down to "1S". The run at 10 s finds timeLeft at 0, shows
     * "0S", opens MeasureTipsActivity and finishes.
     */
    private val countDownRunnable = object : Runnable {
        override fun run() {
            if (timeLeft > 0) {
                viewBinding.progressText.text = "${timeLeft}S"
                timeLeft--
                handler.postDelayed(this, 1000)
            } else {
                viewBinding.progressText.text = "0S"
                startActivity(MeasureTipsActivity.getCallIntent(this@DeviceOtaActivity))
                finish()
            }
        }
    }

    /**
     * Set in onUpdateSuccess, so a failure callback that arrives later returns early and neither
     * saves a failure record nor draws the failed layout over the success one.
     */
    private var isUpdateSuccess = false

    companion object {
        /**
         * The extra keys here must match the ones initData reads.
         */
        fun getCallIntent(
            context: Context, deviceBean: DeviceInfoBean, isNeedScan: Boolean,
        ): Intent = Intent(context, DeviceOtaActivity::class.java).apply {
            putExtra("deviceextra_device", deviceBean)
            putExtra("deviceextra_is_need_scan", isNeedScan)
        }
    }

    override fun initData() {
        mDeviceBean = intent.getParcelableExtra("deviceextra_device")
        mIsNeedScan = intent.getBooleanExtra("deviceextra_is_need_scan", false)
        // Throws if the device extra was missing; the presenter gets the bean before the running
        // layout is shown.
        presenter.initData(mDeviceBean!!)
        showUpdateProgress()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_ota
    }

    override fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.color9))
    }

    override fun initViewBinding() {
        // Stored in the base class field first, then cast into the typed field this class uses.
        mViewBinding = ActivityDeviceOtaBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityDeviceOtaBinding
    }

    override val createPresenter: () -> DeviceOtaPresenterImpl = { DeviceOtaPresenterImpl(this) }

    override fun getMContext(): Context = this

    override fun onDestroy() {
        // Removing the pending runnable keeps a queued countdown from starting MeasureTipsActivity
        // after this activity is gone.
        handler.removeCallbacks(countDownRunnable)
        mRotationAnimator?.cancel()
        super.onDestroy()
        presenter.detachView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes back in every state, so on failure the only exit is the X icon set in
        // showUpdateFailed, and on success it is the countdown.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onShowProgress(progress: Int) {
        viewBinding.progressText.text = progress.toString() + "%"
    }

    override fun onUpdateFailed(isNetworkException: Boolean) {
        if (isUpdateSuccess) return
        //保存更新异常记录
        if (isNetworkException) {
            // A network error is saved with 3 and any other error with 2; onUpdateSuccess saves 1.
            SyncBindScaleHelper.saveBluetoothUpgradeRecord(mDeviceBean!!, 3)
        } else {
            SyncBindScaleHelper.saveBluetoothUpgradeRecord(mDeviceBean!!, 2)
        }
        // 升级失败
        showUpdateFailed(isNetworkException)
    }

    override fun onUpdateSuccess() {
        isUpdateSuccess = true
        //保存更新成功记录
        SyncBindScaleHelper.saveBluetoothUpgradeRecord(mDeviceBean!!, 1)
        // Receivers registered with the local broadcast manager for this action learn of the
        // success before the layout changes.
        val intent = Intent("broadcast_device_update_success")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        showUpdateSuccess()
    }

    fun showUpdateFailed(isNetworkException: Boolean) {
        // Gives the user a way out again, since hideBack ran in showUpdateProgress and the back
        // key stays consumed.
        setBackImage(R.drawable.icon_back_x) { finishView() }
        mRotationAnimator?.cancel()
        viewBinding.updateStatusTv.text = resources.getString(R.string.scale_device_update_failed)
        viewBinding.updateDescTv.setTextColor(resources.getColor(R.color.color8))
        if (isNetworkException) {
            viewBinding.updateDescTv.text = resources.getString(R.string.network_connect_error)
        } else {
            viewBinding.updateDescTv.text = resources.getString(R.string.ble_connect_error)
        }
        viewBinding.progressBarOta.visibility = View.GONE
        viewBinding.progressBarOtaSuccess.visibility = View.GONE
        viewBinding.progressText.visibility = View.GONE
        viewBinding.otaSuccessTip.visibility = View.GONE
        viewBinding.fourScaleOtaTip.visibility = View.GONE
        viewBinding.eightScaleOtaTip.visibility = View.GONE
        viewBinding.deviceUpdateResultBtn.visibility = View.VISIBLE
        viewBinding.deviceUpdateResultBtn.text = resources.getString(R.string.update_failed_solution)
        viewBinding.deviceUpdateResultBtn.setOnClickListener {
            val intent: Intent = Html5Activity.getCallIntent(this@DeviceOtaActivity, "/body_fat_scale_update.html")
            navigate(intent)
        }
    }

    fun showUpdateProgress() {
        hideBack()
        // Spins the progress ring in place while the update runs; the three later cancel calls
        // stop it.
        val rotationAnimator = ObjectAnimator.ofFloat(viewBinding.progressBarOta, "rotation", 0f, 360f)
        mRotationAnimator = rotationAnimator
        // One full turn every 800 ms, repeating until the update run ends.
        rotationAnimator.duration = 800
        rotationAnimator.repeatCount = ObjectAnimator.INFINITE
        rotationAnimator.interpolator = LinearInterpolator()
        rotationAnimator.start()
        viewBinding.updateStatusTv.text = resources.getString(R.string.scale_device_being_updated)
        viewBinding.progressText.visibility = View.VISIBLE
        viewBinding.progressText.text = "0%"
        viewBinding.otaSuccessTip.visibility = View.GONE
        // A bean with category 25 shows the eight tip; any other value, or a null bean or
        // devicesBean, shows the four tip.
        if (mDeviceBean?.devicesBean?.productCategory == 25) { // 8电极秤
            viewBinding.fourScaleOtaTip.visibility = View.GONE
            viewBinding.eightScaleOtaTip.visibility = View.VISIBLE
        } else {
            viewBinding.fourScaleOtaTip.visibility = View.VISIBLE
            viewBinding.eightScaleOtaTip.visibility = View.GONE
        }
        viewBinding.deviceUpdateResultBtn.visibility = View.GONE
    }

    fun showUpdateSuccess() {
        // The flag stays on the window from here until this activity finishes at the end of the
        // countdown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mRotationAnimator?.cancel()
        // Posted with no delay, so "10S" appears at once and replaces any percentage still in
        // progressText.
        handler.post(countDownRunnable)

        viewBinding.updateSuccessIcon.visibility = View.VISIBLE
        viewBinding.updateStatusTv.text = resources.getString(R.string.scale_device_update_success)
        viewBinding.updateDescTv.visibility = View.INVISIBLE
        viewBinding.progressBarOta.visibility = View.GONE
        viewBinding.progressBarOtaSuccess.visibility = View.VISIBLE
        viewBinding.otaSuccessTip.visibility = View.VISIBLE
        viewBinding.fourScaleOtaTip.visibility = View.GONE
        viewBinding.eightScaleOtaTip.visibility = View.GONE
        viewBinding.deviceUpdateResultBtn.visibility = View.GONE

    }

}
