/*
 * Runs a zero-calibration screen for one scale. It resolves a target MAC, scans while the screen
 * is resumed, connects once to the device reported in onConnectDevice, and then sends a zero
 * command and shows the result in a dialog. Scan results reach appearConnectDevice, which passes
 * them with the MAC to the zero presenter; the measure presenter does the connecting. A
 * main-looper handler owns a ten-second scan timeout. deviceScanList records that a connection was
 * started, and the timeout reads it to decide whether to show the exception screen.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityScaleWeightZeroBinding
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService
import com.dravanex.scale.model.BleUser
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.ScaleWeightZeroPresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.ScaleWeightZeroView
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleMeasureView
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog

class ScaleWeightZeroActivity : BaseTopBarActivity(), ScaleWeightZeroView,
    ScaleMeasureView, BleScanView {

    companion object {
        const val EXTRA_MAC = "extra_mac"
        /**
         * mac may be null here; initData then falls back to finishing the screen unless the launch
         * URI supplies a non-empty mac query.
         */
        fun getCallIntent(context: Context, mac: String?): Intent {
            return Intent(context, ScaleWeightZeroActivity::class.java)
                .putExtra(EXTRA_MAC, mac)
        }
    }

    override fun getMContext(): Context = this

    override fun getLayoutId(): Int =
        R.layout.activity_scale_weight_zero

    override fun initViewBinding() {
        setMViewBinding(ActivityScaleWeightZeroBinding.inflate(layoutInflater))
        viewBinding = mViewBinding as ActivityScaleWeightZeroBinding
    }

    /**
     * Assigned in initViewBinding, which must run before initView or any show* method touches the
     * views.
     */
    private lateinit var viewBinding: ActivityScaleWeightZeroBinding
    private val mScanPresenter: BleScanPresenterImpl by lazy {
        BleScanPresenterImpl(this, "scale_weight_zero_scan")
    }

    private val mMeasurePresenter: ScaleMeasurePresenterImpl by lazy {
        ScaleMeasurePresenterImpl(this)
    }

    private val presenter: ScaleWeightZeroPresenterImpl by lazy {
        ScaleWeightZeroPresenterImpl(this)
    }

    /**
     * Stays empty until initData resolves it from the URI or EXTRA_MAC; it is used both as the
     * connect guard key and as the argument to presenter.appearDevice.
     */
    private var mac: String = ""

    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    //已搜索到的设备列表
    private val deviceScanList: ArrayList<String> by lazy {
        arrayListOf()
    }

    override fun initData() {
        // A launch URI takes precedence: when the intent data carries a non-empty "mac" query,
        // EXTRA_MAC is ignored.
        intent.data?.let { uri ->
            val queryParameter = uri.getQueryParameter("mac")
            if (!TextUtils.isEmpty(queryParameter)) {
                mac = queryParameter!!
            }
            // Yields null when mac is still empty, so the elvis branch runs and a URI without a
            // usable mac query still falls back to EXTRA_MAC.
            mac.takeIf { it.isNotEmpty() }
        } ?: let {
            val macIntent = intent.getStringExtra(EXTRA_MAC)
            if (!TextUtils.isEmpty(macIntent)) {
                mac = macIntent!!
            } else {
                QNLogUtils.logAndWrite(TAG,"没有mac地址")
                finishView()
            }
        }
        // Drops any connection ScaleMeasureConnectionCenter already holds before the presenters
        // initialize and onResume begins scanning.
        ScaleMeasureConnectionCenter.disconnect()
        mScanPresenter.initData()
        mMeasurePresenter.initData()
    }

    override fun initView() {
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        showPlzWeight()
    }


    /**
     * Back is hidden, so the user cannot leave the screen while the zero command is in progress;
     * the sub tip is made visible only in this state.
     */
    private fun showChasingZero() {
        setTitleVisible(false)
        hideBack()
        viewBinding.scaleTipTv.visibility = View.VISIBLE
        viewBinding.scaleTipTv.text = "正在校准归零"
        viewBinding.scaleSubTipTv.visibility = View.VISIBLE

    }

    /**
     * Initial prompt state: tip1 text is cleared and a looping animation from the tread_scale
     * assets is played.
     */
    private fun showPlzWeight() {
        setTitleVisible(false)
        viewBinding.scaleTipTv.visibility = View.VISIBLE
        viewBinding.scaleTipTv.text = getString(R.string.plz_bright_on_scale)
        viewBinding.scaleSubTipTv.visibility = View.GONE
        viewBinding.bindDevicePrepareRly.visibility = View.VISIBLE
        viewBinding.layoutBleEnableState.measureBeforeCl.visibility = View.VISIBLE
        viewBinding.layoutBleEnableState.measureTip1.text = ""
        viewBinding.layoutBleEnableState.measureTipsLav.clearAnimation()
        viewBinding.layoutBleEnableState.measureTipsLav.visibility = View.VISIBLE
        viewBinding.layoutBleEnableState.measureTipsLav.setImageAssetsFolder("tread_scale_images/")
        viewBinding.layoutBleEnableState.measureTipsLav.setAnimation("tread_scale.json")
        viewBinding.layoutBleEnableState.measureTipsLav.loop(true)
        viewBinding.layoutBleEnableState.measureTipsLav.playAnimation()
    }


    @SuppressLint("SetTextI18n")
    private fun showConnectingDevice() {
        setTitleVisible(false)
        hideBack()
        viewBinding.scaleTipTv.visibility = View.VISIBLE
        viewBinding.scaleTipTv.text = getString(R.string.scale_state_connecting) + "..."
        viewBinding.scaleSubTipTv.visibility = View.GONE
        viewBinding.layoutBleEnableState.measureTipsLav.clearAnimation()
        viewBinding.layoutBleEnableState.measureTipsLav.visibility = View.VISIBLE
        viewBinding.layoutBleEnableState.measureTipsLav.setImageAssetsFolder("adding_device_new/")
        viewBinding.layoutBleEnableState.measureTipsLav.setAnimation("adding_device_new.json")
        viewBinding.layoutBleEnableState.measureTipsLav.loop(true)
        viewBinding.layoutBleEnableState.measureTipsLav.playAnimation()
    }

    override fun onConnectDevice(user: BleUser, bean: DeviceInfoBean, scanResult: ScanResult) {
        // All UI work and list access are posted to the main looper, the same thread the timeout
        // runnable runs on.
        mHandler.post {
            stopScanDevice()
            showConnectingDevice()
            // The guard is keyed on the mac field, not on scanResult. A second callback is
            // therefore ignored until startScanDevice clears the list, for example after onPause
            // followed by onResume.
            if (!deviceScanList.contains(mac)) {
                //只调用一次连接
                deviceScanList.add(mac)
                mMeasurePresenter.connect(bean, user, scanResult)
            }
        }
    }

    private fun startScanDevice() {
        deviceScanList.clear()
        mScanPresenter.startScan()
        // The timeout fires 10000 ms after scanning starts, unless stopScanDevice removes it
        // first.
        mHandler.postDelayed(stopScanRunnable, 10000)
    }

    private fun stopScanDevice() {
        mScanPresenter.stopScan()
        // Removing the runnable stops a scan that ended because of a connection from later opening
        // the exception screen.
        mHandler.removeCallbacks(stopScanRunnable)
    }

    private val stopScanRunnable: Runnable by lazy {
        Runnable {
            mScanPresenter.stopScan()
            // An empty list means no onConnectDevice has run since the last startScanDevice. In
            // that case the exception screen opens, tagged with TAG.
            if (deviceScanList.isEmpty()) {
                startActivityWithAnim(
                    MeasureExceptionActivity.getCallIntent(this, TAG),
                    ActivityAnimType.ANIM_ALPHA_IN
                )
            }
        }
    }

    override fun bleState(bleState: Int, mac: String) {
        super.bleState(bleState, mac)
        // Only state 1 reports success and only -1, 0 and 3 report failure; any other code, such
        // as 2, leaves the tip text unchanged.
        when (bleState) {
            1 -> {
                viewBinding.scaleTipTv.text = getString(R.string.connect_success)
            }
            -1, 0, 3 -> {
                viewBinding.scaleTipTv.text = getString(R.string.device_connect_failed)
            }
        }
    }

    override fun bleEnable(isEnable: Boolean) {
        if (isEnable) {
            // When Bluetooth comes back on, an exception screen on top is told to close by local
            // broadcast; nothing happens if another screen is on top.
            if (QNActivityUtils.getTopActivity() is MeasureExceptionActivity) {
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
            }
        } else {
            navigate(
                MeasureExceptionActivity.getCallIntent(this@ScaleWeightZeroActivity),
                ActivityAnimType.ANIM_ALPHA_IN
            )
        }
    }

    override fun scanFail(code: Int) {
        // Only code 1 opens the exception screen; any other scan failure code is ignored here.
        if (code == 1) {
            navigate(
                MeasureExceptionActivity.getCallIntent(this@ScaleWeightZeroActivity),
                ActivityAnimType.ANIM_ALPHA_IN
            )
        }
    }

    override fun appearConnectDevice(device: ScanResult) {
        presenter.appearDevice(mac,device)
    }

    override fun onStartInteracting() {
        showChasingZero()
        // The zero command goes out once interaction starts, and its outcome is expected back
        // through onChasingZeroResult.
        ScaleVAManagerService.getInstance(this).sendZeroCommand()
    }

    override fun onChasingZeroResult(result: Boolean) {
        viewBinding.scaleTipTv.text = if (result) "校准归零成功" else "校准归零失败"
        // Whether the result is success or failure, confirming the dialog finishes this activity;
        // a retry means opening the screen again.
        var content = if (result) "校准归零成功，请前往首页测量" else "校准归零失败，请重试"
        SimpleMessageDialog.Builder(this)
            .setTitle(getString(R.string.tips))
            .setMessage(content)
            .setPositive("确认", object : BaseDialog.ItemOnClickListener {
                override fun onItemClick() {
                    finish()
                }
            })
            .setOkButtonBgColor(R.color.MB)
            .build().show()
    }

    override fun onDestroy() {
        // Teardown cancels the pending timeout, detaches the presenters, and drops the connection
        // again, so no connection outlives the screen.
        super.onDestroy()
        mHandler.removeCallbacks(stopScanRunnable)
        presenter.detachView()
        mScanPresenter.detachView()
        ScaleMeasureConnectionCenter.disconnect()
        mMeasurePresenter.detachView()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume: scanning and its timeout run only while the screen is in the
        // foreground.
        stopScanDevice()
    }

    override fun onResume() {
        super.onResume()
        // Each resume clears deviceScanList and restarts the ten-second window, so returning from
        // the exception screen scans afresh.
        startScanDevice()
    }


}
