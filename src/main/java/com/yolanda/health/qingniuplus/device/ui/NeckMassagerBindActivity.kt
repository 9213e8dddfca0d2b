/*
 * Runs the screen that scans for neck massagers over Bluetooth and lets the user pick one, then
 * shows the bound result. The local-broadcast receiver turns each scan result into a
 * DeviceScanBean, flags whether the current user already has it bound, and adds it once per MAC to
 * the list the adapter renders. A 15-second handler timeout ends a scan that finds nothing. The
 * screen moves between four panels: scanning, not found, device list and bind complete. Bluetooth
 * state decides whether scanning starts or the user is sent to the measure-exception screen.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.adapter.NeckMassagerBindAdapter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.gorilla.ble.BleHelper
import com.yolanda.health.qingniuplus.measure.interfaces.NeckMassagerReceiverListener
import com.yolanda.health.qingniuplus.measure.receiver.NeckMassagerReceiver
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony

class NeckMassagerBindActivity : BaseTopBarActivity() {
    /**
     * Created lazily on first use, and the same value is passed to both startScan and stopScan, so
     * each stop matches the consumer that started the scan.
     */
    private val scanConsumerToken: String by lazy { BleHelper.createConsumerToken("neckMassager", this@NeckMassagerBindActivity) }
    /**
     * The main looper is used because stopScanRunnable changes views when it fires.
     */
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private lateinit var neckMassagerDeviceRv: RecyclerView
    private lateinit var scanNeckMassagerCl: ConstraintLayout
    private lateinit var noFindNeckMassagerCl: ConstraintLayout
    private lateinit var bindNeckMassagerRl: RelativeLayout

    private lateinit var researchNeckMassagerBtn: TextView
    private lateinit var bindNeckMassagerTv: TextView
    private lateinit var bindNeckMassagerTipTv: TextView
    private lateinit var bindNeckMassagerBtn: TextView

    private lateinit var bindNeckMassagerLav: LottieAnimationView

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, NeckMassagerBindActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_neck_massager_bind
    }

    override fun initData() {
        // Assumes initView has already assigned the views; otherwise the lateinit fields throw.
        neckMassagerDeviceRv.layoutManager =
            LinearLayoutManager(this@NeckMassagerBindActivity, RecyclerView.VERTICAL, false)
        neckMassagerDeviceRv.adapter = mAdapter
        // Registered here and unregistered in onDestroy, so scan results only arrive while the
        // screen is alive.
        LocalBroadcastManager.getInstance(this@NeckMassagerBindActivity).registerReceiver(
            mNeckMassagerReceiver,
            NeckMassagerReceiver.fetchIntentFilter()
        )
        // Reads the current Bluetooth state once at start; later changes arrive through
        // onFetchBusMsg.
        onBleEnable(isBleEnableWithHarmony(this))
    }

    override fun initView() {
        neckMassagerDeviceRv = findViewById(R.id.neckMassagerDeviceRv)
        scanNeckMassagerCl = findViewById(R.id.scanNeckMassagerCl)
        noFindNeckMassagerCl = findViewById(R.id.noFindNeckMassagerCl)
        bindNeckMassagerRl = findViewById(R.id.bindNeckMassagerRl)

        researchNeckMassagerBtn = findViewById(R.id.researchNeckMassagerBtn)

        bindNeckMassagerTv = findViewById(R.id.bindNeckMassagerTv)
        bindNeckMassagerTipTv = findViewById(R.id.bindNeckMassagerTipTv)
        bindNeckMassagerBtn = findViewById(R.id.bindNeckMassagerBtn)
        bindNeckMassagerLav = findViewById(R.id.bindNeckMassagerLav)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This clears deviceScanList and cancels the pending timeout, so a destroyed screen gets
        // no late callback.
        stopScanNeckMassager()
        mHandler.removeCallbacks(stopScanRunnable)
        LocalBroadcastManager.getInstance(this@NeckMassagerBindActivity)
            .unregisterReceiver(mNeckMassagerReceiver)
    }

    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        when (event.action) {
            // 蓝牙状态改变
            "action_bluetooth_state_changed" -> onBleEnable(event.t as Boolean)
        }
    }

    private val deviceScanList = ArrayList<DeviceScanBean>()

    /**
     * Returns the same list instance the adapter holds, so changes made through it show in the
     * adapter.
     */
    private fun getDeviceScanList(): ArrayList<DeviceScanBean> {
        return deviceScanList
    }

    private fun onBleEnable(isEnable: Boolean) {

        if (isEnable) {
            // Before a new scan starts, this broadcast is sent only when the measure-exception
            // screen is on top.
            if (QNActivityUtils.getTopActivity() is MeasureExceptionActivity) {
                LocalBroadcastManager.getInstance(this@NeckMassagerBindActivity).sendBroadcast(Intent(
                    "broadcast_measure_exception_ble_finish"))
            }
            startScanNeckMassager()
        } else {
            // When Bluetooth is off, the timeout is cancelled before this screen is replaced by
            // the exception screen and finished.
            mHandler.removeCallbacks(stopScanRunnable)
            startActivity(MeasureExceptionActivity.getCallIntent(this@NeckMassagerBindActivity))
            overridePendingTransition(R.anim.alpha_in, R.anim.anim_default_none)
            finish()
        }
    }

    fun startScanNeckMassager() {
        onNeckMassagerScanUi()
        BleHelper.startScan(scanConsumerToken)
        // Each call schedules a new 15-second (15 * 1000 ms) timeout. The rescan button also comes
        // through here.
        mHandler.postDelayed(stopScanRunnable, 15 * 1000L)
    }

    fun stopScanNeckMassager() {
        // Empties the list without notifying the adapter.
        BleHelper.stopScan(scanConsumerToken)
        getDeviceScanList().clear()
    }

    internal fun onNeckMassagerAppear(deviceScanBean: DeviceScanBean) {

        // Once the bind-complete panel is visible, further scan results are ignored, so the list
        // cannot replace it.
        if (bindNeckMassagerRl.visibility == View.VISIBLE) {
            return
        }
        scanNeckMassagerCl.visibility = View.GONE
        noFindNeckMassagerCl.visibility = View.GONE
        neckMassagerDeviceRv.visibility = View.VISIBLE
        bindNeckMassagerRl.visibility = View.GONE

        setBackImage(R.drawable.icon_back_black) {
            finishView()
        }
        setTitleVisible(true)
        setTitleText(getString(R.string.choice_device))
        // Cancelling the timeout after the first device appears means the scan keeps running and
        // the list can keep growing until the screen is destroyed.
        mHandler.removeCallbacks(stopScanRunnable)

        // Entries are unique by MAC. A repeat sighting is dropped, and the existing row's isBind
        // and deviceName are left unchanged.
        val filter = getDeviceScanList().find { it.mac == deviceScanBean.mac }

        if (null == filter) {
            getDeviceScanList().add(deviceScanBean)
            // Signals the appended row as an insertion at the end of the list.
            mAdapter.notifyItemInserted(getDeviceScanList().size - 1)
        }
    }

    /**
     * Shows the completion panel with no back button; its button is the only exit wired here.
     */
    fun onBindSuccess(showName: String) {

        scanNeckMassagerCl.visibility = View.GONE
        noFindNeckMassagerCl.visibility = View.GONE
        neckMassagerDeviceRv.visibility = View.GONE
        bindNeckMassagerRl.visibility = View.VISIBLE
        hideBack()
        setTitleVisible(false)

        bindNeckMassagerTv.text = getString(R.string.add_complete)
        bindNeckMassagerTipTv.visibility = View.GONE
        bindNeckMassagerBtn.visibility = View.VISIBLE
        bindNeckMassagerBtn.setOnClickListener {
            finishView()
        }

        // 显示动画
        bindNeckMassagerLav.clearAnimation()
        // Crops and doubles the animation in both axes, then plays it once from the
        // connected_scale assets.
        bindNeckMassagerLav.scaleType = ImageView.ScaleType.CENTER_CROP
        bindNeckMassagerLav.scaleX = 2.0F
        bindNeckMassagerLav.scaleY = 2.0F
        bindNeckMassagerLav.setImageAssetsFolder("connected_scale/")
        bindNeckMassagerLav.setAnimation("connected_scale.json")
        bindNeckMassagerLav.loop(false)
        bindNeckMassagerLav.playAnimation()
    }

    /**
     * Shows only the scanning panel, with a close-style back icon and no title.
     */
    private fun onNeckMassagerScanUi() {
        scanNeckMassagerCl.visibility = View.VISIBLE
        noFindNeckMassagerCl.visibility = View.GONE
        neckMassagerDeviceRv.visibility = View.GONE
        bindNeckMassagerRl.visibility = View.GONE
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        setTitleVisible(false)
    }

    private fun onNeckMassagerNoFoundUi() {
        scanNeckMassagerCl.visibility = View.GONE
        noFindNeckMassagerCl.visibility = View.VISIBLE
        neckMassagerDeviceRv.visibility = View.GONE
        bindNeckMassagerRl.visibility = View.GONE

        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        // The rescan button goes back through startScanNeckMassager, which shows the scanning
        // panel again and re-arms the timeout.
        researchNeckMassagerBtn.setOnClickListener {
            startScanNeckMassager()
        }
        setTitleVisible(false)
    }

    /**
     * Built when the activity is constructed, before initData registers it.
     */
    private val mNeckMassagerReceiver = NeckMassagerReceiver(object :
        NeckMassagerReceiverListener {
        override fun onScanDevice(scanResult: ScanResult) {
            // Only results accepted by checkNeckMassagerInfo reach this block, together with the
            // matching device bean.
            checkNeckMassagerInfo(scanResult) { devicesBean ->
                QNLogUtils.logAndWrite("发现了肩颈按摩器 ${scanResult.localName} ${scanResult.mac} ${devicesBean.internalModel}")
                val bindDeviceScanBean =
                    ScaleRepositoryImpl.fetchDeviceScanInfo(devicesBean.scaleName,
                        devicesBean.internalModel,
                        scanResult.mac)
                // If the repository returns no scan info for this name, model and MAC, the result
                // is dropped.
                if (null == bindDeviceScanBean) {
                    return@checkNeckMassagerInfo
                }
                val bindDeviceInfoBean = getMBindDevices().find {
                    it.bindsBean.mac == bindDeviceScanBean.mac
                }

                // A device counts as bound when its MAC matches one of the current main user's
                // stored devices. For example, a bound device whose stored name is null gets
                // isBind true and deviceName "".
                bindDeviceScanBean.isBind = bindDeviceInfoBean != null
                if (bindDeviceInfoBean != null) {
                    bindDeviceScanBean.deviceName = bindDeviceInfoBean.bindsBean.deviceName ?: ""
                }

                onNeckMassagerAppear(bindDeviceScanBean)
            }
        }
    })

    /**
     * Built on first access in initData and shares deviceScanList by reference. A tapped row is
     * passed to bindNeckMassager.
     */
    private val mAdapter: NeckMassagerBindAdapter by lazy {
        NeckMassagerBindAdapter(this@NeckMassagerBindActivity, R.layout.item_scan_scale, deviceScanList) {
            bindNeckMassager(it)
        }
    }

    /**
     * Fires 15 seconds after a scan starts unless onNeckMassagerAppear cancelled it first.
     */
    private val stopScanRunnable by lazy {
        Runnable {
            stopScanNeckMassager()
            if (deviceScanList.isEmpty()) {
                onNeckMassagerNoFoundUi()
            }
        }
    }

    private fun getMBindDevices(): List<DeviceInfoBean> {
        // Reads the stored device list for the current user's main ID, passing 9 as the second
        // argument.
        return ScaleRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId, 9)
    }
}
