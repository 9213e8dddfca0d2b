/*
 * Runs a firmware update over Bluetooth for the one device whose address matches a given MAC.
 * startOta clears any earlier session, builds a fresh BluetoothHelper and OTAManager, registers a
 * single event callback and scans for 16 seconds. When scanning ends, a matched device is
 * connected, and one second after the connection the firmware path is set and the update starts.
 * Progress, completion and failures go out as local broadcasts. Any disconnect calls release,
 * which tears down the shared state, and a disconnect that comes before onStopOTA is also reported
 * as an error.
 */
package com.yolanda.health.qingniuplus.module.jieli.ota

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback
import com.jieli.jl_bt_ota.model.base.BaseError
import com.jieli.otasdk.tool.bluetooth.BluetoothHelper
import com.jieli.otasdk.tool.bluetooth.OnBTEventCallback
import com.jieli.otasdk.tool.ota.OTAManager
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.module.jieli.ota.ble.model.BleScanInfo
import java.io.File
import kotlin.math.floor

object JieLiOtaHelper {

    /**
     * Main-looper handler, so the delayed update start runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var otaManager: OTAManager? = null

    private var bluetoothHelper: BluetoothHelper? = null

    private var otaDevice: BluetoothDevice? = null

    /**
     * Compared with device.address using plain string equality, so case and separators must match
     * exactly.
     */
    private var mTargetMac: String = ""

    /**
     * Set only by onStopOTA and cleared by release; it decides whether a disconnect counts as a
     * failure.
     */
    private var isFinishOta = false

    const val BROADCAST_JIELI_OTA_PROGRESS = "BROADCAST_JIELI_OTA_PROGRESS"
    const val BROADCAST_JIELI_OTA_ERROR = "BROADCAST_JIELI_OTA_ERROR"

    fun startOta(otaFile: File, context: Context, targetMac: String) {
        // Destroys any previous helper and manager and clears isFinishOta before the new session's
        // objects are created.
        release()
        mTargetMac = targetMac
        bluetoothHelper = BluetoothHelper.getInstance()
        otaManager = OTAManager(context.applicationContext)
        bluetoothHelper?.registerCallback(object : OnBTEventCallback() {
            override fun onDeviceConnection(device: BluetoothDevice?, way: Int, status: Int) {
                when (status) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        QNLoggerUtils.recordLog("jieli", "已连接")
                        // The posted task reads otaManager when it runs, so if release ran during
                        // the 1000 ms delay the safe calls find null and no update starts.
                        handler.postDelayed({
                            otaManager?.bluetoothOption?.setFirmwareFilePath(otaFile.absolutePath)
                            otaManager?.startOTA(object : IUpgradeCallback {
                                override fun onCancelOTA() {
                                    QNLoggerUtils.recordLog("jieli", "onCancelOTA")
                                }

                                override fun onError(error: BaseError?) {
                                    QNLoggerUtils.recordLog("jieli", "onError " + error)
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(
                                        Intent(
                                        BROADCAST_JIELI_OTA_ERROR
                                    ))
                                }

                                override fun onNeedReconnect(address: String?, reconnect: Boolean) {
                                    QNLoggerUtils.recordLog("jieli", "onNeedReconnect")
                                }

                                override fun onProgress(type: Int, progress: Float) {
                                    QNLoggerUtils.recordLog("jieli", "onProgress " + progress)
                                    val intent = Intent(BROADCAST_JIELI_OTA_PROGRESS)
                                    // Progress is floored to an int, so 42.7 is sent as 42 under
                                    // this extra key.
                                    intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_PROGRESS",  floor((progress).toDouble()).toInt())
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                                }

                                override fun onStartOTA() {
                                    QNLoggerUtils.recordLog("jieli", "onStartOTA")
                                }

                                override fun onStopOTA() {
                                    // Set before the final broadcast so that the disconnect that
                                    // follows is not reported as an error.
                                    isFinishOta = true
                                    QNLoggerUtils.recordLog("jieli", "onStopOTA")
                                    val intent = Intent(BROADCAST_JIELI_OTA_PROGRESS)
                                    // Completion is always reported as 100, whatever the last
                                    // onProgress value was.
                                    intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_PROGRESS", 100)
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                                }

                            })
                        }, 1000)
                    }
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        QNLoggerUtils.recordLog("jieli", "已断开")
                        // A drop at, say, 60 % progress leaves isFinishOta false, so an error
                        // broadcast is sent, and release then runs in both cases.
                        if (!isFinishOta) {
                            QNLoggerUtils.recordLog("jieli", "异常断开")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(
                                Intent(
                                BROADCAST_JIELI_OTA_ERROR
                            ))
                        }
                        // After this, bluetoothHelper and otaManager are null, and a new startOta
                        // is needed for another attempt.
                        release()
                    }
                }

            }

            override fun onDiscovery(device: BluetoothDevice?, bleScanMessage: BleScanInfo?) {
                // Only a non-null device with the exact target address is kept; stopping the scan
                // leaves the connection to onDiscoveryChange.
                if (device != null && device.address == mTargetMac) {
                    otaDevice = device
                    BluetoothHelper.getInstance().stopScan()
                }
            }

            override fun onDiscoveryChange(bStart: Boolean, scanType: Int) {
                super.onDiscoveryChange(bStart, scanType)
                QNLoggerUtils.recordLog("jieli", "bStart $bStart")
                // Only the end of a scan is acted on; if no match was stored by then, the error is
                // broadcast and nothing is connected.
                if (!bStart) {
                    if (otaDevice == null) {
                        QNLoggerUtils.recordLog("jieli", "扫描不到设备")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(
                            BROADCAST_JIELI_OTA_ERROR
                        ))
                    } else {
                        QNLoggerUtils.recordLog("jieli", "不为空，开始连接")
                        bluetoothHelper?.connectDevice(otaDevice)
                    }
                }
            }
        })
        // Scan window of 16 000 ms; it must follow registerCallback so that discovery events reach
        // the callback above.
        bluetoothHelper?.startScan(1000 * 16L)
    }

    /**
     * Resets the finish flag, destroys the helper and manager, then drops all references so that
     * the next startOta begins from empty state.
     */
    fun release() {
        isFinishOta = false
        bluetoothHelper?.destroy()
        otaManager?.release()
        otaDevice = null
        bluetoothHelper = null
        otaManager = null
    }

}
