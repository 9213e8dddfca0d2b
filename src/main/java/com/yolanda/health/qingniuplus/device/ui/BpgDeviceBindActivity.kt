/*
 * Runs the screen for finding and binding a blood pressure monitor over Bluetooth. initData
 * registers BpgReceiver and checks the Bluetooth state; startScanBpg shows the scanning panel,
 * starts a scan and posts a 15 second timeout. Each scan result goes through onScanDevice, which
 * builds a DeviceScanBean, marks whether that MAC is already bound, and passes it to onBpgAppear.
 * onBpgAppear shows the list, cancels the timeout and adds the device once. The page shows one of
 * four panels at a time: scanning, not found, device list or bind result; onBindSuccess switches
 * to the result panel and offers Wi-Fi setup.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.torravel.health.databinding.ActivityBpgBindBinding
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.turgoscope.model.TurgoScopeDevice
import com.dravanex.turgoscope.model.TurgoScopeMeasureData
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo
import com.yolanda.health.dbutils.bpg.BindBpgDevice
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.adapter.BpgBindAdapter
import com.yolanda.health.qingniuplus.device.bean.BpgModelBean
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.gorilla.ble.BleHelper
import com.yolanda.health.qingniuplus.measure.interfaces.BpgReceiverListener
import com.yolanda.health.qingniuplus.measure.receiver.BpgReceiver
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.widget.CenterImageSpan
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wifi.view.activity.BpgWifiPairNetActivity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class BpgDeviceBindActivity : BaseTopBarActivity() {

    private lateinit var viewBinding: ActivityBpgBindBinding
    /**
     * Created once on first use; startScan and stopScan must get this same token so BleHelper can
     * match them.
     */
    private val scanConsumerToken: String by lazy {
        BleHelper.createConsumerToken("bpg", this)
    }
    /**
     * Bound to the main looper, so stopScanRunnable runs on the UI thread and can change views.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * The adapter holds this same list, so each add must be followed by an adapter notify call for
     * the row to appear.
     */
    private val deviceScanList = ArrayList<DeviceScanBean>()

    /**
     * Created lazily and attached in initView; tapping a row passes that DeviceScanBean to
     * bindBpg.
     */
    private val mAdapter: BpgBindAdapter by lazy {
        BpgBindAdapter(this, R.layout.item_scan_scale, deviceScanList) { item ->
            bindBpg(item)
        }
    }

    /**
     * Posted by startScanBpg. It is removed by onBpgAppear when a device appears, by
     * onBleEnable(false) and by onDestroy; if none of these happen first, it stops the scan and
     * may show the not-found panel.
     */
    private val stopScanRunnable: Runnable by lazy {
        Runnable {
            stopScanBpg()
            if (deviceScanList.isEmpty()) {
                onBpgNoFoundUi()
            }
        }
    }

    /**
     * Registered in initData and unregistered in onDestroy; only onScanDevice does any work here.
     */
    private val mBpgReceiver = BpgReceiver(object : BpgReceiverListener {
        override fun onConnected() {

        }

        override fun onConnecting() {

        }

        override fun onScanDevice(scanResult: ScanResult) {
            checkBpgInfo(scanResult) { bpg ->
                QNLogUtils.logAndWrite("发现了血压计 " + scanResult.localName + " " + scanResult.mac + " " + bpg.internalModel)
                // A null result means no scan info for this name, model and MAC, so the device is
                // dropped.
                val bpgScanBean =
                    ScaleRepositoryImpl.fetchDeviceScanInfo(scanResult.localName, bpg.internalModel, scanResult.mac)
                if (null != bpgScanBean) {
                    var isBindBpg = false
                    var bindBpg: BindBpgDevice? = null
                    // Takes the first bound record whose MAC matches the scanned one; the bound
                    // list is read from the repository on every access.
                    for (element in mBindDevices) {
                        if (element.mac == bpgScanBean.mac) {
                            bindBpg = element
                            break
                        }
                    }
                    if (null != bindBpg) {
                        // A record counts as bound only if it is not soft-deleted. For example,
                        // deleted_at null or 0 gives bound, while any positive timestamp gives
                        // unbound.
                        if (bindBpg.deleted_at == null || bindBpg.deleted_at <= 0) {
                            isBindBpg = true
                        }
                    }
                    bpgScanBean.setBind(isBindBpg)
                    // The saved device name is copied whenever a matching record exists, even a
                    // deleted one.
                    if (null != bindBpg) {
                        bpgScanBean.setDeviceName(bindBpg.device_name ?: "")
                    }
                    onBpgAppear(bpgScanBean)
                }
            }
        }

        override fun onDisconnected() {

        }

        override fun onGetWifiInfo(wifiInfo: TurgoScopeWifiInfo) {

        }

        override fun onGetFullDeviceInfo(turgoScopeDevice: TurgoScopeDevice) {

        }

        override fun onGetSetDeviceConfigResult(result: Boolean) {

        }

        override fun onGetTurgoScopeData(turgoScopeDevice: TurgoScopeDevice, measureData: TurgoScopeMeasureData?) {

        }

    })

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, BpgDeviceBindActivity::class.java)
        }
    }

    /**
     * With Bluetooth on, it tells an open exception screen to close and then scans. With it off,
     * it cancels the timeout, opens the exception screen and closes this page.
     */
    private fun onBleEnable(isEnabled: Boolean) {
        if (isEnabled) {
            val mTopActivity = QNActivityUtils.getTopActivity()
            if (mTopActivity is MeasureExceptionActivity) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
            }
            startScanBpg()
        } else {
            mHandler.removeCallbacks(stopScanRunnable)
            startActivity(MeasureExceptionActivity.getCallIntent(this))
            overridePendingTransition(R.anim.alpha_in, R.anim.anim_default_none)
            finish()
        }
    }

    /**
     * Re-queried from BpgRepositoryImpl on each read, so it always reflects the latest bind state.
     */
    internal val mBindDevices: List<BindBpgDevice>
        get() = BpgRepositoryImpl.fetchBindBpgDevices()

    /**
     * Shows only the scanning panel and restarts the GIF and loading animation. It also rebuilds
     * the hint text from scratch each time, so repeated scans do not stack text.
     */
    private fun onBpgScanUi() {
        with(viewBinding) {
            layoutScanBpg.scanBpgCl.visibility = View.VISIBLE
            val imageView = layoutScanBpg.ivScanBpgGif
            val requestBuilder = Glide.with(this@BpgDeviceBindActivity)
                .asGif()
                .load("file:///android_asset/bpg_scan.gif")
            requestBuilder.into(imageView)
            layoutScanBpg.tvScanBpgDesc.text = ""
            layoutScanBpg.tvScanBpgDesc.append("按下历史记录按键“ ")
            var historyDrawable = ContextCompat.getDrawable(
                this@BpgDeviceBindActivity,
                R.drawable.bpg_history_small
            )
            // ImageSpan draws the drawable at its bounds, so without this the icon would take up
            // no space.
            historyDrawable?.setBounds(
                0,
                0,
                historyDrawable.minimumWidth,
                historyDrawable.minimumHeight
            )
            val drawableSpan = if (null != historyDrawable) CenterImageSpan(historyDrawable) else null
            // The word is only a placeholder; the span covers all 7 characters so the icon is
            // drawn in its place.
            val span = SpannableString("history")
            span.setSpan(drawableSpan, 0, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            layoutScanBpg.tvScanBpgDesc.append(span)
            layoutScanBpg.tvScanBpgDesc.append(" ”进行配对")
            showScanLoadding()
            layoutNoFoundBpg.noFindBpgCl.visibility = View.GONE
            bpgDeviceRv.visibility = View.GONE
            bindBpgSv.visibility = View.GONE
            setTitleText(getString(R.string.choice_device))
            setBackImage(R.drawable.icon_back_black) {
                finishView()
            }
        }
    }

    /**
     * Shows only the not-found panel; the retry button calls startScanBpg again, which restores
     * the scanning panel.
     */
    private fun onBpgNoFoundUi() {
        with(viewBinding) {
            layoutScanBpg.scanBpgCl.visibility = View.GONE
            layoutNoFoundBpg.noFindBpgCl.visibility = View.VISIBLE
            bpgDeviceRv.visibility = View.GONE
            bindBpgSv.visibility = View.GONE
            setBackImage(R.drawable.icon_back_x) {
                finishView()
            }
            layoutNoFoundBpg.researchBpgBtn.setOnClickListener { startScanBpg() }
            setTitleVisible(false)
        }
    }

    private fun showScanLoadding() {
        viewBinding.layoutScanBpg.ivScanBpgLoading.playAnimation()
    }

    /**
     * The UI is switched before scanning so early results can replace the scanning panel. The 15
     * second timeout is posted after the scan starts.
     */
    private fun startScanBpg() {
        onBpgScanUi()
        BleHelper.startScan(scanConsumerToken)
        // stop scanning after 15 seconds
        mHandler.postDelayed(stopScanRunnable, 15000L)
    }

    /**
     * Clearing the list lets the next scan start with no stale devices.
     */
    private fun stopScanBpg() {
        BleHelper.stopScan(scanConsumerToken)
        deviceScanList.clear()
    }

    /**
     * Ignored once the bind result panel is showing, so late scan results cannot cover it.
     */
    internal fun onBpgAppear(newDevice: DeviceScanBean) {
        if (viewBinding.bindBpgSv.visibility == View.VISIBLE) {
            return
        }
        with(viewBinding) {
            layoutScanBpg.scanBpgCl.visibility = View.GONE
            layoutNoFoundBpg.noFindBpgCl.visibility = View.GONE
            bpgDeviceRv.visibility = View.VISIBLE
            bindBpgSv.visibility = View.GONE
            setBackImage(R.drawable.icon_back_black) {
                finishView()
            }
            setTitleVisible(true)
            setTitleText(getString(R.string.choice_device))
        }
        // The first found device cancels the timeout, so the scan keeps running until the page
        // closes or Bluetooth turns off.
        mHandler.removeCallbacks(stopScanRunnable)
        var thisDevice: DeviceScanBean? = null
        // Deduplicates by MAC. If the same MAC arrives twice, the second bean is dropped and the
        // first one's bind flag and name stay as they were.
        for (element in deviceScanList) {
            if (element.mac == newDevice.mac) {
                thisDevice = element
                break
            }
        }
        if (null == thisDevice) {
            deviceScanList.add(newDevice)
            // The new item is always last; for example, list size 3 after adding means position 2
            // is inserted.
            mAdapter.notifyItemInserted(deviceScanList.size - 1)
        }
    }

    override fun initData() {
        // The receiver is registered before the Bluetooth check starts a scan, so no early result
        // is missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBpgReceiver, BpgReceiver.fetchIntentFilter())
        onBleEnable(isBleEnableWithHarmony(this))
    }

    override fun initView() {
        with(viewBinding) {
            bpgDeviceRv.layoutManager = LinearLayoutManager(this@BpgDeviceBindActivity, LinearLayoutManager.VERTICAL, false)
            bpgDeviceRv.adapter = mAdapter
            layoutScanBpg.ivScanBpgLoading.clearAnimation()
            // The image folder is set before the animation file so the animation can resolve its
            // image assets.
            layoutScanBpg.ivScanBpgLoading.setImageAssetsFolder("scaning_device_images/")
            layoutScanBpg.ivScanBpgLoading.setAnimation("scaning_device.json")
            layoutScanBpg.ivScanBpgLoading.loop(true)
        }
    }

    override fun initViewBinding() {
        // The base class keeps the untyped binding; the cast stores a typed copy for this screen's
        // views.
        mViewBinding = ActivityBpgBindBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityBpgBindBinding
    }

    /**
     * Switches to the result panel and hides the back button and title, so the user leaves only
     * through the buttons set below.
     */
    fun onBindSuccess(device: BindBpgDevice) {
        with(viewBinding) {
            layoutScanBpg.scanBpgCl.visibility = View.GONE
            layoutNoFoundBpg.noFindBpgCl.visibility = View.GONE
            bpgDeviceRv.visibility = View.GONE
            bindBpgSv.visibility = View.VISIBLE
            hideBack()
            setTitleVisible(false)
            bindBpgTv.text = getString(R.string.add_device_success)
            bindBpgTipTv.visibility = View.VISIBLE
            bindBpgBtn.visibility = View.VISIBLE

            // A non-empty wifi_name means the monitor already has Wi-Fi; the button then only
            // closes the page.
            if (!TextUtils.isEmpty(device.wifi_name)) {
                bindBpgWifiStatusTv.text = getString(R.string.wifi_is_configure)
                wifiStatusIv.setImageResource(R.drawable.wifi_has_configured)
                bindBpgTipTv.text = getString(R.string.not_my_wifi)
                bindBpgBtn.text = getString(R.string.ok)
                bindBpgBtn.setOnClickListener { finishView() }
            } else {
                bindBpgWifiStatusTv.text = getString(R.string.wifi_is_not_configure)
                wifiStatusIv.setImageResource(R.drawable.wifi_not_configured)
                bindBpgTipTv.text = getString(R.string.no_configuration)
                bindBpgBtn.text = getString(R.string.at_once_config_wifi)
                // In the unconfigured case, tapping the tip asks for confirmation before opening
                // the in-app usage guide.
                bindBpgTipTv.setOnClickListener {
                    SimpleMessageDialog.Builder(this@BpgDeviceBindActivity)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.not_config_wifi_tips))
                        .setNegative(getString(R.string.cancel), null)
                        .setOkButtonBgColor(R.color.MB)
                        .setPositive(getString(R.string.sure), object : BaseDialog.ItemOnClickListener {
                            override fun onItemClick() {
                                var url = "/modules/qn-plus-modules/modules-chronic-disease/use-guide.html"
                                // The MAC is sent as a query parameter only when present, for
                                // example "...use-guide.html?sphygmomanometer_mac=" followed by
                                // the MAC.
                                if (!TextUtils.isEmpty(device.mac)) {
                                    url += "?sphygmomanometer_mac=" + device.mac
                                }
                                loadByInsideBridge(NavigateBean(url))
                            }
                        }).build().show()
                }
                bindBpgBtn.setOnClickListener {
                    // Copies the bound record into the model and extras used by the Wi-Fi pairing
                    // screen. It marks the device as not connected and asks that screen to start
                    // by searching for Wi-Fi.
                    val pairModel = BpgModelBean()
                    pairModel.setMac(device.mac)
                    pairModel.setScaleName(device.scale_name)
                    pairModel.setDeviceName(device.device_name)
                    pairModel.setInternalModel(device.internal_model)
                    pairModel.setWifiName(device.wifi_name)
                    val bundle = Bundle()
                    bundle.putString("extra_wifi_mac", device.mac)
                    bundle.putParcelable("wifi_pair_extra_device_model", pairModel)
                    bundle.putBoolean("key_is_connected", false)
                    bundle.putBoolean("key_from_wifi_checkout", false)
                    bundle.putBoolean("action_start_for_search_wifi", true)
                    navigate(BpgWifiPairNetActivity.getCallIntent(this@BpgDeviceBindActivity, bundle))
                }
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bpg_bind
    }

    /**
     * Stops the scan, drops any pending timeout and unregisters the receiver, so no callbacks
     * reach a destroyed page.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopScanBpg()
        mHandler.removeCallbacks(stopScanRunnable)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBpgReceiver)
    }

    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        // The payload is cast straight to Boolean for the Bluetooth state event, so that event
        // must carry one; a change re-runs onBleEnable.
        if (event.action == "action_bluetooth_state_changed") {
            onBleEnable(event.t as Boolean)
        }
    }
}
