/*
 * Scans over Bluetooth for jump ropes for up to 15 seconds and lets the user pick one to bind.
 * Scan results arrive through a locally registered broadcast receiver. They are checked against
 * the current main user's stored devices to flag ones already bound, then added once per MAC to
 * the list behind the adapter. Four panels (scanning, not found, device list, bind result) are
 * switched by the UI methods, each of which shows exactly one. Bluetooth state, from the first
 * check or from the event bus, either restarts the scan or hands off to the exception screen.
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
import com.torravel.health.databinding.ActivityRopeBindBinding
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.adapter.RopeBindAdapter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.gorilla.ble.BleHelper
import com.yolanda.health.qingniuplus.measure.interfaces.RopeReceiverListener
import com.yolanda.health.qingniuplus.measure.receiver.RopeReceiver
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony

/**
 * 描述:跳绳设备绑定
 */
class RopeBindActivity : BaseTopBarActivity() {
    private lateinit var viewBinding: ActivityRopeBindBinding

    /**
     * The same lazily created token goes to both startScan and stopScan, so stopping refers to the
     * scan this screen started.
     */
    private val scanConsumerToken by lazy { BleHelper.createConsumerToken("rope", this) }
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * The adapter shares this list by reference, so every addition must be followed by an adapter
     * notification.
     */
    private val deviceScanList by lazy { ArrayList<DeviceScanBean>() }
    private val mAdapter by lazy {
        RopeBindAdapter(this, R.layout.item_scan_scale, deviceScanList) {
            bindRope(it)
        }
    }

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, RopeBindActivity::class.java)
        }
    }

    /**
     * This is re-queried on every read, so each scan result is checked against the current bound
     * devices rather than a cached snapshot.
     */
    private val mBindDevices: List<DeviceInfoBean>
        get() {
            val user = UserManager.curUser
            val currentUserId = user.mainUserId
            return ScaleRepositoryImpl.fetchDeviceList(currentUserId, 6)
        }

    /**
     * 处理蓝牙变化
     */
    private fun onBleEnable(enable: Boolean) {
        // When Bluetooth is on, an exception screen already on top is told by local broadcast to
        // close before the scan restarts. When it is off, the pending timeout is dropped and this
        // screen is replaced by the exception screen.
        if (enable) {
            if (QNActivityUtils.getTopActivity() is MeasureExceptionActivity) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
            }

            startScanRope()
        } else {
            mHandler.removeCallbacks(stopScanRunnable)

            startActivity(MeasureExceptionActivity.getCallIntent(this))
            overridePendingTransition(R.anim.alpha_in, R.anim.anim_default_none)
            finish()
        }
    }

    /**
     * startScanRope posts this as the timeout and onRopeAppear removes it, so it runs only when no
     * rope has been listed since the scan started.
     */
    private val stopScanRunnable by lazy {
        Runnable {
            stopScanRope()
            if (deviceScanList.isEmpty()) {
                onRopeNoFoundUi()
            }
        }
    }

    /**
     * The receiver exists from construction but gets broadcasts only after initData registers it,
     * and onDestroy unregisters it.
     */
    private val mRopeReceiver = RopeReceiver(object : RopeReceiverListener {
        override fun onScanDevice(scanResult: ScanResult) {
            checkRopeInfo(scanResult) { bindsBean ->
                QNLogUtils.logAndWrite("发现了跳绳 " + scanResult.localName + " " + scanResult.mac + " " + bindsBean.internalModel)
                val deviceScanBean = ScaleRepositoryImpl.fetchDeviceScanInfo(scanResult.localName, bindsBean.internalModel, scanResult.mac)
                // A null scan info from the repository means the result is dropped and the list is
                // left unchanged.
                deviceScanBean?.also {
                    //查看是否已绑定
                    val bindDevice = mBindDevices.find { bindDevice -> bindDevice.bindsBean.mac == it.mac }
                    it.isBind = bindDevice != null
                    if (bindDevice != null) {
                        val deviceName = bindDevice.bindsBean.deviceName
                        it.deviceName = deviceName ?: ""
                    }
                    onRopeAppear(it)
                }
            }
        }

        override fun onConnecting() {
        }

        override fun onConnected() {
        }

        override fun onDisconnected() {
        }
    })

    /**
     * 跳绳被搜到的Ui
     */
    private fun onRopeAppear(deviceScanBean: DeviceScanBean) {
        //绑定状态不显示列表
        if (viewBinding.bindRopeRl.visibility == View.VISIBLE) return

        // Each accepted result switches to the list panel and restores the title. The early return
        // above keeps a late scan result from hiding the bind-result panel.
        viewBinding.layoutScanRope.scanRopeCl.visibility = View.GONE
        viewBinding.layoutNoFoundRope.noFindRopeCl.visibility = View.GONE
        viewBinding.ropeDeviceRv.visibility = View.VISIBLE
        viewBinding.bindRopeRl.visibility = View.GONE

        setBackImage(R.drawable.icon_back_black) { finishView() }
        setTitleVisible(true)
        setTitleText(getString(R.string.choice_device))

        // Once a rope is shown, the timeout is cancelled so the not-found panel cannot replace the
        // list.
        mHandler.removeCallbacks(stopScanRunnable)

        // The same rope may be reported many times during one scan, so only a new MAC is appended,
        // with the last position notified.
        if (deviceScanList.none { it.mac == deviceScanBean.mac }) {
            deviceScanList.add(deviceScanBean)
            mAdapter.notifyItemInserted(deviceScanList.size - 1)
        }
    }

    /**
     * 没有扫描到跳绳ui
     */
    private fun onRopeNoFoundUi() {
        viewBinding.layoutScanRope.scanRopeCl.visibility = View.GONE
        viewBinding.layoutNoFoundRope.noFindRopeCl.visibility = View.VISIBLE
        viewBinding.ropeDeviceRv.visibility = View.GONE
        viewBinding.bindRopeRl.visibility = View.GONE

        setBackImage(R.drawable.icon_back_x) { finishView() }
        // Retry runs the whole scan cycle again, including a new 15-second timeout.
        viewBinding.layoutNoFoundRope.researchRopeBtn.setOnClickListener { startScanRope() }

        setTitleVisible(false)
    }

    /**
     * 扫描中ui
     */
    private fun onRopeScanUi() {
        viewBinding.layoutScanRope.scanRopeCl.visibility = View.VISIBLE
        viewBinding.layoutNoFoundRope.noFindRopeCl.visibility = View.GONE
        viewBinding.ropeDeviceRv.visibility = View.GONE
        viewBinding.bindRopeRl.visibility = View.GONE

        setBackImage(R.drawable.icon_back_x) { finishView() }

        setTitleVisible(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_rope_bind
    }

    override fun initData() {
        //注册跳绳广播监听
        LocalBroadcastManager.getInstance(this).registerReceiver(mRopeReceiver, RopeReceiver.fetchIntentFilter())

        // The starting state comes from a direct check and later changes come from onFetchBusMsg;
        // both go through onBleEnable.
        onBleEnable(isBleEnableWithHarmony(this))
    }

    override fun initView() {
        viewBinding.ropeDeviceRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.ropeDeviceRv.adapter = mAdapter
    }

    override fun initViewBinding() {
        // The binding is stored in the base-class field and also cast once into the typed field
        // used everywhere else.
        mViewBinding = ActivityRopeBindBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityRopeBindBinding
    }

    /**
     * This shows the bind-result panel, which onRopeAppear will not leave. With back hidden, the
     * on-screen exit is the button that calls finishView.
     */
    fun onBindSuccess(showName: String) {
        viewBinding.layoutScanRope.scanRopeCl.visibility = View.GONE
        viewBinding.layoutNoFoundRope.noFindRopeCl.visibility = View.GONE
        viewBinding.ropeDeviceRv.visibility = View.GONE
        viewBinding.bindRopeRl.visibility = View.VISIBLE

        hideBack()
        setTitleVisible(false)

        viewBinding.bindRopeTv.text = getString(R.string.add_complete)
        viewBinding.bindRopeTipTv.visibility = View.GONE
        viewBinding.bindRopeBtn.visibility = View.VISIBLE
        viewBinding.bindRopeBtn.setOnClickListener { finishView() }

        //展示连接成功的动画
        viewBinding.bindRopeLav.apply {
            // The connected animation plays once at double size, from the asset folder and JSON
            // file named below.
            scaleType = ImageView.ScaleType.CENTER_CROP
            scaleX = 2F
            scaleY = 2F

            setImageAssetsFolder("connected_scale/")
            setAnimation("connected_scale.json")
            loop(false)
            playAnimation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Scanning stops and the timeout is removed before the receiver is unregistered, so no
        // delayed stop runs after teardown.
        stopScanRope()
        mHandler.removeCallbacks(stopScanRunnable)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRopeReceiver)
    }

    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        // Only the Bluetooth state action is handled, and its payload is cast to Boolean, so that
        // action must carry a Boolean.
        if (event.action == "action_bluetooth_state_changed") {
            onBleEnable(event.t as Boolean)
        }
    }

    /**
     * 开始扫描跳绳
     */
    fun startScanRope() {
        // The steps run in order: the scanning panel is shown, the scan starts, then the stop is
        // posted 15,000 ms later on the main looper.
        onRopeScanUi()

        BleHelper.startScan(scanConsumerToken)

        mHandler.postDelayed(stopScanRunnable, 15_000)
    }

    /**
     * 停止扫描跳绳
     */
    fun stopScanRope() {
        BleHelper.stopScan(scanConsumerToken)

        // Clearing drops earlier results, so the next scan starts from an empty list.
        deviceScanList.clear()
    }
}
