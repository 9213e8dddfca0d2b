package com.yolanda.health.qingniuplus.wifi.view.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.scale.model.WspOTAInfo
import com.dravanex.scale.wsp.ble.ScaleNewWspService
import com.dravanex.scale.wsp.ble.ScaleWspBleService
import com.torravel.health.databinding.ActivityWifiPairNetBinding
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.system.util.UploadBleLogUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wifi.bean.OnWspWifiBean
import java.util.Random

/**
 * Last step of a Wi-Fi scale's pairing: sends the network (and the server's address and key) to the
 * connected scale, shows the progress, and the scale's answer.
 */
class WifiPairNetActivity : BaseTopBarActivity() {

    companion object {
        private const val TAG = "WifiPairNetActivity"
        private const val MSG_WHAT_PROGRESS = 11
        private const val MSG_WHAT_PROGRESS_OK = 12

        /** Pair timeout in ms; with a 500 ms tick, 80 progress steps. */
        private const val OVER_PAIR_TIME = 40000L

        /**
         * Firmware info of the scale being paired, read from its advertisement; it is stored for
         * the OTA check once the scale is on the network.
         */
        private var staticWspOtaInfo: WspOTAInfo? = null

        @JvmStatic
        fun setStaticWspOtaInfo(info: WspOTAInfo?) {
            staticWspOtaInfo = info
        }

        fun getCallIntent(context: Context, bundle: Bundle, pageType: Int = 1, fromHomePage: Boolean = false): Intent {
            return Intent(context, WifiPairNetActivity::class.java)
                .putExtra("wifi_pair_extra_bundle", bundle)
                .putExtra("extra_guide_type", pageType)
                .putExtra("KEY_PAIR_NET_FROM_HOME_PAGE", fromHomePage)
        }
    }

    private lateinit var viewBinding: ActivityWifiPairNetBinding

    private var mDevice: DeviceInfoBean? = null
    private var mWifiBean: OnWspWifiBean? = null
    private var mWifiName = ""
    private var mWifiPsw = ""
    private var mPageType = 1
    private var mFromHomePage = false
    private var mProgress = 0
    private var isPairNetting = false
    private var isShowFailure = true
    private val randomProgress by lazy { Random() }

    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                MSG_WHAT_PROGRESS -> {
                    // Capped at 90% until the scale answers.
                    mProgress = Math.min(mProgress, 324)
                    viewBinding.progressBarThree.progress = mProgress
                    mProgress += randomProgress.nextInt(16)
                }
                MSG_WHAT_PROGRESS_OK -> {
                    mProgress = Math.min(mProgress, 360)
                    viewBinding.progressBarThree.progress = mProgress
                    mProgress += 36
                }
            }
            true
        }
    }

    private val anim: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(viewBinding.progressBarThree, "rotation", 0f, 360f).apply {
            duration = 1500
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }
    }

    private val pairTimer: CountDownTimer = object : CountDownTimer(OVER_PAIR_TIME, 500) {
        override fun onTick(millisUntilFinished: Long) {
            mHandler.sendEmptyMessage(MSG_WHAT_PROGRESS)
        }

        override fun onFinish() {
            if (isShowFailure) showPairFailLayout()
        }
    }

    private val okTimer: CountDownTimer = object : CountDownTimer(2000, 500) {
        override fun onTick(millisUntilFinished: Long) {
            mHandler.sendEmptyMessage(MSG_WHAT_PROGRESS_OK)
        }

        override fun onFinish() {
            doAfterSucc()
        }
    }

    /**
     * The scale SDK reports the pairing through its connection-state broadcast: 22 is on the network,
     * 21, 26, 29, 35, 201 and 202 are pairing failures.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            if (!isPairNetting) return
            when (intent.action) {
                "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {
                    val state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)
                    val address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                    QNLoggerUtils.d(TAG, "配网中-------$state")
                    val mac = mDevice?.bindsBean?.mac
                    when (state) {
                        22 -> onPairSuccess()
                        21, 26, 29, 35, 201, 202 -> if (mac == null || mac == address) showPairFailLayout()
                    }
                }
                "ACTION_BLE_CHECK_EXCEPTION" -> showErrorCode(intent.getIntExtra("EXTRA_BLE_CHECK_CODE", 0))
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_wifi_pair_net

    override fun initViewBinding() {
        mViewBinding = ActivityWifiPairNetBinding.inflate(layoutInflater).also { viewBinding = it }
    }

    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setTitleText(R.string.wifi_scale_pair)
        hideAction()
        setBackImage(R.drawable.icon_back_black) {
            if (isPairNetting) mBackDialog.show() else finishView()
        }
        viewBinding.pairNetAgain.setOnClickListener {
            if (isShowFailure) {
                mDevice?.let {
                    navigateAndFinish(WifiSettingActivity.getCallIntent(this, it, mPageType, mWifiName, mFromHomePage))
                } ?: finishView()
            }
        }
    }

    override fun initData() {
        mPageType = intent?.getIntExtra("extra_guide_type", 1) ?: 1
        mFromHomePage = intent?.getBooleanExtra("KEY_PAIR_NET_FROM_HOME_PAGE", false) ?: false
        intent?.getBundleExtra("wifi_pair_extra_bundle")?.let {
            mWifiName = it.getString("extra_wifi_name") ?: ""
            mWifiPsw = it.getString("extra_wifi_psw") ?: ""
            mDevice = it.getParcelable("wifi_pair_extra_device_model")
            mWifiBean = it.getParcelable("extra_wsp_wifi_info")
            it.getParcelable<WspOTAInfo>("extra_wsp_ota_info")?.let { info -> staticWspOtaInfo = info }
        }
        val filter = IntentFilter("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
        filter.addAction("ACTION_BLE_CHECK_EXCEPTION")
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter)
        showPairingLayout()
    }

    private fun showPairingLayout() {
        viewBinding.progressBarThree.visibility = View.VISIBLE
        viewBinding.pairNetStateIv.visibility = View.GONE
        viewBinding.errorCodeTv.visibility = View.GONE
        viewBinding.curwifiName.visibility = View.VISIBLE
        viewBinding.btnDivider.visibility = View.GONE
        viewBinding.pairErrorTipLl.visibility = View.GONE
        viewBinding.pairNetAgain.visibility = View.GONE
        viewBinding.resetConnectLy.visibility = View.VISIBLE
        viewBinding.wifiStatusTv.text = getString(R.string.wifi_access_net)
        viewBinding.curwifiName.text = String.format(getString(R.string.wifi_current), mWifiName)
        viewBinding.progressBarThree.barColor = resources.getColor(R.color.MO)
        viewBinding.progressBarThree.progress = 0
        mProgress = 0
        isPairNetting = true
        isShowFailure = true
        anim.start()
        mHandler.sendEmptyMessage(MSG_WHAT_PROGRESS)
        pairTimer.start()
        // The network is sent once the screen shows, to whichever Wi-Fi scale link is up.
        mHandler.postDelayed({ sendWifiInfo() }, 2000)
    }

    private fun sendWifiInfo() {
        val bean = mWifiBean
        QNLoggerUtils.d(TAG, "发送配网信息: $mWifiName, 服务器信息: $bean")
        ScaleWspBleService.pairWifi(this, mWifiName, mWifiPsw, bean?.serverUrl, bean?.secretKey, bean?.otaUrl)
        ScaleNewWspService.pairWifi(this, mWifiName, mWifiPsw, bean?.serverUrl, bean?.secretKey, bean?.otaUrl)
    }

    private fun onPairSuccess() {
        val userId = UserManager.curUser.userId
        mDevice?.bindsBean?.mac?.let { mac ->
            ScaleRepositoryImpl.fetchBindDeviceByMac(userId, mac)?.let {
                it.wifi_name = mWifiName
                ScaleRepositoryImpl.updateBindDevice(it)
            }
            mDevice?.bindsBean?.wifiName = mWifiName
            SystemConfigRepositoryImpl.saveValue("key_double_scale_has_pair_mac_$mac", mac, userId)
        }
        // The firmware check runs once the scale is on the network.
        staticWspOtaInfo?.let {
            SystemConfigRepositoryImpl.saveValue("key_wsp_device_hardware_info", DataDecoderUtils.toJson(it))
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_wsp_ota").putExtra("extra_wsp_ota_info", it))
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_wifi_item_change"))
        isPairNetting = false
        pairTimer.cancel()
        okTimer.start()
    }

    private fun doAfterSucc() {
        anim.cancel()
        pairTimer.cancel()
        okTimer.cancel()
        isShowFailure = false
        isPairNetting = false
        hideBack()
        viewBinding.errorCodeTv.visibility = View.GONE
        viewBinding.curwifiName.visibility = View.VISIBLE
        viewBinding.btnDivider.visibility = View.GONE
        viewBinding.pairErrorTipLl.visibility = View.GONE
        viewBinding.resetConnectLy.visibility = View.GONE
        viewBinding.wifiStatusTv.text = getString(R.string.wifi_device_pair_success)
        viewBinding.progressBarThree.progress = 360
        viewBinding.progressBarThree.visibility = View.INVISIBLE
        viewBinding.pairNetStateIv.visibility = View.VISIBLE
        viewBinding.pairNetStateIv.setImageResource(R.drawable.wifi_pair_succ_new)
        viewBinding.pairNetAgain.visibility = View.VISIBLE
        viewBinding.pairNetAgain.text = getString(R.string.ok)
        viewBinding.pairNetAgain.setOnClickListener {
            // Closes the rest of the pairing flow too.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_pair_net_finish"))
            finishView()
        }
    }

    private fun showErrorCode(errorCode: Int) {
        showPairFailLayout()
        if (errorCode != 0) {
            viewBinding.errorCodeTv.text = String.format(getString(R.string.error_code), errorCode)
        }
    }

    private fun showPairFailLayout() {
        anim.cancel()
        pairTimer.cancel()
        isPairNetting = false
        isShowFailure = true
        mDevice?.bindsBean?.mac?.let {
            SystemConfigRepositoryImpl.saveValue("key_wifi_connect_error_mac", it, UserManager.curUser.userId)
        }
        setActionText(getString(R.string.upload_logs), "#5882F5") {
            SimpleMessageDialog.Builder(this)
                .setTitle(getString(R.string.upload_logs))
                .setMessage(getString(R.string.upload_logs_tip))
                .setNegative(getString(R.string.cancel), null)
                .setOkButtonBgColor(R.color.MB)
                .setPositive(getString(R.string.upload_right_now)) {
                    UploadBleLogUtils(this).uploadLogError()
                }
                .build()
                .show()
        }
        viewBinding.errorCodeTv.visibility = View.VISIBLE
        viewBinding.curwifiName.visibility = View.GONE
        viewBinding.btnDivider.visibility = View.VISIBLE
        viewBinding.pairErrorTipLl.visibility = View.VISIBLE
        viewBinding.resetConnectLy.visibility = View.GONE
        viewBinding.wifiStatusTv.text = getString(R.string.wifi_device_pair_fail)
        viewBinding.progressBarThree.progress = 0
        viewBinding.progressBarThree.visibility = View.INVISIBLE
        viewBinding.pairNetStateIv.visibility = View.VISIBLE
        viewBinding.pairNetStateIv.setImageResource(R.drawable.wifi_pair_fail_new)
        viewBinding.pairNetAgain.visibility = View.VISIBLE
        viewBinding.pairNetAgain.text = getString(R.string.wifi_pair_again)
        // 通知提示页关闭
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_tip_finish"))
    }

    private val mBackDialog: SimpleMessageDialog by lazy {
        SimpleMessageDialog.Builder(this)
            .setTitle(getString(R.string.back_sure))
            .setMessage(getString(R.string.height_wifi_connect_network_back_info))
            .setPositive(getString(R.string.sure)) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_pair_net_termination"))
                finishView()
            }.setNegative(getString(R.string.cancel), null)
            .setOkButtonBgColor(R.color.MB)
            .build()
    }

    override fun onDestroy() {
        anim.cancel()
        pairTimer.cancel()
        okTimer.cancel()
        mHandler.removeCallbacksAndMessages(null)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        super.onDestroy()
    }
}
