/*
 * Drives the screen that scans over Bluetooth for fascial guns, lists what it finds and shows the
 * result of binding one. initData registers a local broadcast receiver and then checks whether
 * Bluetooth is on: if it is, a scan starts with a 15-second timeout, and if it is off, the
 * activity hands over to MeasureExceptionActivity and finishes. Each scan result the receiver
 * accepts becomes a DeviceScanBean that is checked against the user's stored devices and passed to
 * onFascialGunAppear. Four mutually exclusive views (scanning, not found, device list, bind
 * success) are switched by the onFascialGun…Ui and onBindSuccess methods. onDestroy undoes the
 * scan, the timer and the receiver registration.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.torravel.health.databinding.ActivityFascialGunBindBinding
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.adapter.FascialGunBindAdapter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.gorilla.ble.BleHelper
import com.yolanda.health.qingniuplus.measure.interfaces.FascialGunReceiverListener
import com.yolanda.health.qingniuplus.measure.receiver.FascialGunReceiver
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony

class FascialGunBindActivity : BaseTopBarActivity() {
    private lateinit var viewBinding: ActivityFascialGunBindBinding

    /**
     * The same lazily created token is passed to both startScan and stopScan, so both calls refer
     * to one scan consumer.
     */
    private val scanConsumerToken by lazy {
        BleHelper.createConsumerToken("fascialGun", this)
    }
    /**
     * Bound to the main looper so stopScanRunnable touches views on the UI thread.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The adapter holds this same list, so every change to it must be followed by a notify call.
     */
    private val deviceScanList by lazy { ArrayList<DeviceScanBean>() }
    private val mAdapter by lazy {
        FascialGunBindAdapter(this, R.layout.item_scan_scale, deviceScanList) {
            bindGun(it)
        }
    }

    /**
     * Runs 15 seconds after startScanFascialGun unless onFascialGunAppear removed it first, so it
     * only fires when no device has appeared since the scan started.
     */
    private val stopScanRunnable by lazy {
        Runnable {
            stopScanFascialGun()
            // 没有设备 展示无设备页面
            if (deviceScanList.isEmpty()) {
                onFascialGunNoFoundUi()
            }
        }
    }

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, FascialGunBindActivity::class.java)
        }
    }

    /**
     * Re-read from the repository on every access, so each accepted scan result queries the stored
     * devices again.
     */
    val mBindDevices: List<DeviceInfoBean>
        get() = ScaleRepositoryImpl.fetchDeviceList(UserManager.getCurUser().mainUserId, 8)

    override fun getLayoutId(): Int {
        return R.layout.activity_fascial_gun_bind
    }

    override fun initViewBinding() {
        setMViewBinding(ActivityFascialGunBindBinding.inflate(layoutInflater))
        viewBinding = getMViewBinding() as ActivityFascialGunBindBinding
    }

    override fun initData() {
        // Registered before the Bluetooth check so results from the scan started in onBleEnable
        // reach the receiver.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mFascialGunReceiver, FascialGunReceiver.fetchIntentFilter())
        onBleEnable(isBleEnableWithHarmony(this))
    }

    /**
     * Called once from initData and again whenever a Bluetooth state bus message arrives.
     */
    private fun onBleEnable(isEnable: Boolean) {
        if (isEnable) {
            // When the exception screen is on top, Bluetooth has come back on, so that screen is
            // notified by a local broadcast before the scan starts.
            if (QNActivityUtils.getTopActivity() is MeasureExceptionActivity) {
                val intent = Intent("broadcast_measure_exception_ble_finish")

                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
            startScanFascialGun()
        } else {
            // The pending timeout is cancelled so it cannot run after this activity finishes.
            mHandler.removeCallbacks(stopScanRunnable)
            startActivity(MeasureExceptionActivity.getCallIntent(this))
            overridePendingTransition(R.anim.alpha_in, R.anim.anim_default_none)
            finish()
        }
    }

    override fun initView() {
        viewBinding.fascialGunDeviceRv.run {
            layoutManager = LinearLayoutManager(this@FascialGunBindActivity, RecyclerView.VERTICAL, false)

            adapter = mAdapter
        }
    }

    /**
     * 蓝牙广播接收
     */
    private val mFascialGunReceiver = FascialGunReceiver(object : FascialGunReceiverListener {
        override fun onScanDevice(scanResult: ScanResult) {
            // The lambda runs only for results checkFascialGunInfo accepts; a null bean from
            // fetchDeviceScanInfo is dropped without any UI change.
            checkFascialGunInfo(scanResult) {
                QNLogUtils.logAndWrite("发现了筋膜枪 " + scanResult.localName + " " + scanResult.mac + " " + it.internalModel)
                val deviceScanBean = ScaleRepositoryImpl.fetchDeviceScanInfo(it.scaleName, it.internalModel, scanResult.mac)
                deviceScanBean?.apply {
                    // Example: if the scanned mac equals a stored bind whose deviceName is "Gun
                    // A", the bean gets isBind true and the name "Gun A"; a null stored name
                    // becomes "".
                    val matchBindDevice = mBindDevices.firstOrNull { this.mac == it.bindsBean.mac }
                    this.isBind = matchBindDevice != null
                    matchBindDevice?.also {
                        this.deviceName = it.bindsBean.deviceName ?: ""
                    }
                    onFascialGunAppear(this)
                }
            }
        }

        // Status and connection events are ignored on this screen; only scan results drive it.
        override fun onGunStatus(status: HiLinkFascialGunStatus) {
        }

        override fun onConnected() {
        }

        override fun onConnecting() {
        }

        override fun onDisconnected() {
        }

    })

    fun onFascialGunAppear(deviceScanBean: DeviceScanBean) {
        // Once the bind-success view is showing, later scan results are ignored so that view stays
        // in place.
        if (viewBinding.bindFascialGunRl.visibility == View.VISIBLE) {
            return
        }
        viewBinding.layoutScanFascialGun.scanFascialGunCl.visibility = View.GONE
        viewBinding.layoutNoFoundFascialGun.noFindFascialGunCl.visibility = View.GONE

        viewBinding.fascialGunDeviceRv.visibility = View.VISIBLE
        viewBinding.bindFascialGunRl.visibility = View.GONE
        setBackImage(R.drawable.icon_back_black) {
            finishView()
        }

        setTitleVisible(true)
        setTitleText(getString(R.string.choice_device))

        // The first device found cancels the timeout, so the list stays up instead of the
        // not-found view.
        mHandler.removeCallbacks(stopScanRunnable)

        // Duplicates are removed by mac: repeated adverts from the same gun add nothing.
        val containsDevice = deviceScanList.firstOrNull { it.mac == deviceScanBean.mac }
        if (containsDevice == null) {
            deviceScanList.add(deviceScanBean)

            // The new item is the last one, so with 3 items its position is 2.
            mAdapter.notifyItemInserted(deviceScanList.size - 1)
        }
    }

    private fun onFascialGunNoFoundUi() {
        viewBinding.layoutScanFascialGun.scanFascialGunCl.visibility = View.GONE
        viewBinding.layoutNoFoundFascialGun.noFindFascialGunCl.visibility = View.VISIBLE

        viewBinding.fascialGunDeviceRv.visibility = View.GONE
        viewBinding.bindFascialGunRl.visibility = View.GONE
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }

        // Retrying calls startScanFascialGun, which brings back the scanning view and posts a
        // fresh timeout.
        viewBinding.layoutNoFoundFascialGun.researchFascialGunBtn.setOnClickListener {
            startScanFascialGun()
        }

        setTitleVisible(false)
    }

    private fun onFascialGunScanUi() {
        viewBinding.layoutScanFascialGun.scanFascialGunCl.visibility = View.VISIBLE
        viewBinding.layoutNoFoundFascialGun.noFindFascialGunCl.visibility = View.GONE

        viewBinding.fascialGunDeviceRv.visibility = View.GONE
        viewBinding.bindFascialGunRl.visibility = View.GONE

        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }

        setTitleVisible(false)
    }

    /**
     * The back button is hidden, so the done button is the only exit from this view.
     */
    fun onBindSuccess(showName: String) {
        viewBinding.layoutScanFascialGun.scanFascialGunCl.visibility = View.GONE
        viewBinding.layoutNoFoundFascialGun.noFindFascialGunCl.visibility = View.GONE

        viewBinding.fascialGunDeviceRv.visibility = View.GONE
        viewBinding.bindFascialGunRl.visibility = View.VISIBLE

        hideBack()

        setTitleVisible(false)

        viewBinding.bindFascialGunTv.text = getString(R.string.add_complete)
        viewBinding.bindFascialGunTipTv.visibility = View.GONE
        viewBinding.bindFascialGunBtn.visibility = View.VISIBLE
        viewBinding.bindFascialGunBtn.setOnClickListener {
            finishView()
        }
        // Any previous animation is cleared before the one-shot connected animation plays from
        // assets at double scale.
        viewBinding.bindFascialGunLav.clearAnimation()
        val bindFascialGunLav: LottieAnimationView = viewBinding.bindFascialGunLav
        bindFascialGunLav.apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            scaleX = 2f
            scaleY = 2f
            setImageAssetsFolder("connected_scale/")
            setAnimation("connected_scale.json")
            loop(false)
            playAnimation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scan, the timer and the receiver from initData are all released here so none outlive
        // the activity.
        stopScanFascialGun()
        mHandler.removeCallbacks(stopScanRunnable)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFascialGunReceiver)
    }

    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        if (event.action == "action_bluetooth_state_changed") {
            // The payload is cast to Boolean; turning Bluetooth off mid-scan therefore leads to
            // the exception screen.
            onBleEnable(event.t as Boolean)
        }
    }

    /**
     * Each call posts its own timeout of 15 × 1000 = 15000 ms.
     */
    fun startScanFascialGun() {
        onFascialGunScanUi()
        BleHelper.startScan(scanConsumerToken)
        //设置15秒后停止扫描
        mHandler.postDelayed(stopScanRunnable, 15 * 1000L)
    }

    fun stopScanFascialGun() {
        BleHelper.stopScan(scanConsumerToken)
        // Emptying the list means the next scan starts with no known macs, so every gun found is
        // added again.
        deviceScanList.clear()
    }
}
