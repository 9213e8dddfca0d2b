package com.yolanda.jsbridgelib.module

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.qnble.scanner.BleScanManager
import com.dravanex.qnble.scanner.ScanResult
import com.google.gson.Gson
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.scan.BleDeviceCtrlManager
import com.yolanda.jsbridgelib.scan.BleDeviceCtrlManagerHelper
import com.yolanda.jsbridgelib.scan.bean.JsScanFilter

/**
 * Bluetooth device scanning for pages: each known device that passes the page's filter goes to
 * the page's onDeviceAppear.
 */
class BleDeviceCtrlModule : BaseJsModule() {

    private var onDeviceAppear: JBCallback? = null
    private var scanFilter: JsScanFilter? = null
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        @SuppressLint("CheckResult")
        override fun onReceive(context: Context, intent: Intent) {
            val scanResult = intent.getParcelableExtra<ScanResult>(BleScanManager.EXTRA_DEVICE_APPEAR) ?: return
            BleDeviceCtrlManagerHelper.onDeviceAppear(scanResult, scanFilter).subscribe({ device ->
                if (device.valid) {
                    BleDeviceCtrlManager.onDeviceFound(device.deviceType, scanResult)
                    onDeviceAppear?.apply(Gson().toJson(device))
                }
            }, { it.printStackTrace() })
        }
    }

    /**
     * 开始扫描设备: params.filter (optional) is JsScanFilter's filter list, params.onDeviceAppear
     * gets each device.
     */
    @JSBridgeMethod
    fun startBleDeviceScan(params: JBMap, success: JBCallback, error: JBCallback): String {
        val callback = params.getCallback("onDeviceAppear") ?: return responseError(error)
        val ctx = context ?: return responseError(error)
        onDeviceAppear = callback
        scanFilter = params.getJBArray("filter")?.let {
            Gson().fromJson("{\"filter\":$it}", JsScanFilter::class.java)
        }
        if (!registered) {
            LocalBroadcastManager.getInstance(ctx)
                .registerReceiver(receiver, IntentFilter(BleScanManager.ACTION_DEVICE_APPEAR))
            registered = true
        }
        BleScanManager.getInstance(ctx).startScan(SCAN_ID, false)
        return responseSuccessObj(success)
    }

    /**
     * 停止扫描设备
     */
    @JSBridgeMethod
    fun stopBleDeviceScan(params: JBMap, success: JBCallback, error: JBCallback): String {
        stopScan()
        return responseSuccessObj(success)
    }

    /**
     * 连接设备: params.mac, a device that the page's scan found
     */
    @JSBridgeMethod
    fun connectBleDevice(params: JBMap, success: JBCallback, error: JBCallback): String =
        if (BleDeviceCtrlManager.connect(params.getString("mac") ?: "", true)) responseSuccessObj(success) else responseError(error)

    /**
     * 断开设备: params.mac
     */
    @JSBridgeMethod
    fun disconnectBleDevice(params: JBMap, success: JBCallback, error: JBCallback): String =
        if (BleDeviceCtrlManager.connect(params.getString("mac") ?: "", false)) responseSuccessObj(success) else responseError(error)

    private fun stopScan() {
        val ctx = context ?: return
        BleScanManager.getInstance(ctx).stopScan(SCAN_ID)
        if (registered) {
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(receiver)
            registered = false
        }
        onDeviceAppear = null
    }

    override fun onRelease() {
        stopScan()
    }

    companion object {
        const val SCAN_ID = "jsbridge_ble_device_ctrl"
    }
}
