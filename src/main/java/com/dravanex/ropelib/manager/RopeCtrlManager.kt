/*
 * Relays rope-device results from local broadcasts to JavaScript-bridge callbacks. init registers
 * one receiver for four actions. onJumpRopeDataListener stores three JBCallbacks,
 * offJumpRopeDataListener clears them, and release unregisters the receiver. For each broadcast
 * the receiver reads the device, converts the measurement data or builds a mac/status JSON object,
 * logs it as a string and passes that string to the matching callback. Broadcasts that arrive
 * while no callback is set are dropped without notice.
 */
package com.dravanex.ropelib.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.JsonObject
import com.dravanex.base.utils.JsonUtils
import com.dravanex.rope.constant.RopeConst
import com.dravanex.rope.model.RopeDevice
import com.dravanex.rope.model.RopeMeasureData
import com.dravanex.ropelib.bean.toH5RealTimeData
import com.dravanex.ropelib.bean.toH5StoredData
import com.dravanex.ropelib.log.RopeLog
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

/**
 * 跳绳设备控制管理类
 */
object RopeCtrlManager {

    /**
     * TAG is passed as the first message argument to RopeLog, so it shows up in the message text
     * while the log tag itself stays "rope".
     */
    const val TAG = "RopeCtrlManager"

    // 实时数据回调
    private var onGetRealtimeDataCallback: JBCallback? = null

    // 存储数据回调
    private var onGetStoredDataCallback: JBCallback? = null

    // 设备响应回调
    private var onGetDeviceResponseCallback: JBCallback? = null

    /**
     * Must run before any of the four actions is broadcast, or those broadcasts are never seen
     * here; release(context) reverses it.
     */
    fun init(context: Context) {
        // 注册广播接收器
        val filter = IntentFilter()

        // These two actions carry measurement payloads that are converted for the JS side.
        filter.addAction(RopeConst.ACTION_GET_ROPE_MEASURE_DATA)
        filter.addAction(RopeConst.ACTION_GET_ROPE_STORAGE_DATA)

        // These two actions carry only a boolean result that is reported as a status code.
        filter.addAction(RopeConst.ACTION_SET_ROPE_MODE_RESULT)
        filter.addAction(RopeConst.ACTION_FINISH_NOW_ROPE_MODE_RESULT)

        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, filter)
    }

    /**
     * Only clears the callbacks; the receiver stays registered, so later broadcasts are still
     * parsed but reach no one.
     */
    fun offJumpRopeDataListener() {
        onGetRealtimeDataCallback = null
        onGetStoredDataCallback = null
        onGetDeviceResponseCallback = null
    }

    /**
     * Replaces all three callbacks at once, so a later call overrides the earlier listener set.
     */
    fun onJumpRopeDataListener(
        onGetRealtimeDataCallback: JBCallback,
        onGetStoredDataCallback: JBCallback,
        onGetDeviceResponseCallback: JBCallback
    ) {
        this.onGetRealtimeDataCallback = onGetRealtimeDataCallback
        this.onGetStoredDataCallback = onGetStoredDataCallback
        this.onGetDeviceResponseCallback = onGetDeviceResponseCallback
    }

    /**
     * 广播接收器
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Every handled action needs this device extra; without it the broadcast is logged and
            // dropped before the action is even checked.
            val ropeDevice = intent.getParcelableExtra<RopeDevice>(RopeConst.EXTRA_ROPE_DEVICE)

            if (ropeDevice == null) {
                RopeLog.logAndWrite(TAG, "ropeDevice 数据为 null")
                return
            }

            // The mac is placed in every payload so the JS side can tell which rope sent it.
            val deviceMac = ropeDevice.mac

            when (intent.action) {
                // 收到实时测量数据
                RopeConst.ACTION_GET_ROPE_MEASURE_DATA -> {
                    // 获取到跳绳实时测量数据
                    val ropeMeasureData =
                        intent.getParcelableExtra<RopeMeasureData>(RopeConst.EXTRA_ROPE_MEASURE_DATA)

                    if (ropeMeasureData == null) {
                        RopeLog.logAndWrite(TAG, "ropeMeasureData 数据为 null")
                        return
                    }

                    // Conversion runs before the callback check, so it happens even when no
                    // listener is registered.
                    val h5RealtimeData = ropeMeasureData.toH5RealTimeData(deviceMac)

                    // Serializing and logging happen only when a realtime callback is set.
                    onGetRealtimeDataCallback?.let {
                        val h5RealtimeDataStr = JsonUtils.toJson(h5RealtimeData)

                        RopeLog.logAndWrite(
                            TAG,
                            "onGetRealtimeDataCallback 数据为 $h5RealtimeDataStr"
                        )

                        it.apply(
                            h5RealtimeDataStr
                        )
                    }
                }
                // 收到存储数据
                RopeConst.ACTION_GET_ROPE_STORAGE_DATA -> {
                    val list =
                        intent.getParcelableArrayListExtra<RopeMeasureData>(RopeConst.EXTRA_ROPE_STORAGE_DATA)

                    // An empty list is treated the same as a missing extra: logged and ignored.
                    if (list == null || list.isEmpty()) {
                        RopeLog.logAndWrite(TAG, "storageList 数据为 null")
                        return
                    }

                    // The whole list becomes one payload, so the callback gets a single JSON
                    // string per broadcast.
                    val storageInfo = list.toH5StoredData(deviceMac)

                    onGetStoredDataCallback?.let {

                        val storageInfoStr = JsonUtils.toJson(storageInfo)

                        RopeLog.logAndWrite(
                            TAG,
                            "onGetStoredDataCallback 数据为 $storageInfoStr"
                        )

                        it.apply(
                            storageInfoStr
                        )
                    }
                }
                // 收到跳绳模式设置结果
                RopeConst.ACTION_SET_ROPE_MODE_RESULT -> {
                    // A missing extra defaults to false, which is reported as failure.
                    val isSuccess =
                        intent.getBooleanExtra(
                            RopeConst.EXTRA_SET_ROPE_MODE_RESULT,
                            false
                        )

                    val jsonObject = JsonObject()

                    jsonObject.addProperty(
                        "mac",
                        deviceMac
                    )
                    // Mode-setting uses 1 for success and 2 for failure, while finishing uses 3
                    // and 4, so one response callback can tell all four outcomes apart; for
                    // example a failed set gives {"mac":…,"status":2}.
                    jsonObject.addProperty(
                        "status",
                        if (isSuccess) 1 else 2
                    )

                    onGetDeviceResponseCallback?.let {
                        RopeLog.logAndWrite(
                            TAG,
                            "onGetDeviceResponseCallback 数据为 $jsonObject"
                        )

                        // The JsonObject is sent as its JSON text.
                        it.apply(jsonObject.toString())
                    }
                }
                // 收到立即结束跳绳模式结果
                RopeConst.ACTION_FINISH_NOW_ROPE_MODE_RESULT -> {
                    val isSuccess =
                        intent.getBooleanExtra(
                            RopeConst.EXTRA_FINISH_NOW_ROPE_MODE_RESULT,
                            false
                        )

                    val jsonObject = JsonObject()

                    jsonObject.addProperty(
                        "mac",
                        deviceMac
                    )
                    // A successful finish gives {"mac":…,"status":3}, and a failed or missing
                    // result gives status 4.
                    jsonObject.addProperty(
                        "status",
                        if (isSuccess) 3 else 4
                    )

                    onGetDeviceResponseCallback?.let {
                        RopeLog.logAndWrite(
                            TAG,
                            "onGetDeviceResponseCallback 数据为 $jsonObject"
                        )

                        it.apply(jsonObject.toString())
                    }
                }
            }
        }
    }

    /**
     * Unregisters the receiver but leaves the callbacks in place; clearing them needs
     * offJumpRopeDataListener.
     */
    fun release(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver)
    }
}
