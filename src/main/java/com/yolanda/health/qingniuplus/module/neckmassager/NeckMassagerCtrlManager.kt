/*
 * Relays the neck massager library's local broadcasts to the web page as JSON strings, passed to
 * two JBCallback slots. init registers one receiver for seven actions. A status broadcast becomes
 * a realtime-data map. Each set-result broadcast becomes a map with a type and a status, sent to
 * the device-response callback. onNeckMassagerDataListener fills the slots and
 * offNeckMassagerDataListener clears them; while a slot is null, matching broadcasts are dropped.
 * Because this is a singleton object, every caller shares the same pair of callbacks.
 */
package com.yolanda.health.qingniuplus.module.neckmassager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.dravanex.neckmassager.model.NeckMassagerStatus
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

object NeckMassagerCtrlManager {

    const val TAG = "NeckMassagerCtrlManager"

    /**
     * Receives the JSON for command results. It stays null until the page registers.
     */
    private var onGetDeviceResponseCallback: JBCallback? = null
    /**
     * Receives the JSON for status snapshots. It stays null until the page registers.
     */
    private var onGetRealtimeDataCallback: JBCallback? = null

    /**
     * Each branch builds a fresh map and serialises it with Gson. The map keys are the field names
     * the page reads.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.dravanex.neckmassager.ACTION_GET_NECK_MASSAGER_STATUS" -> {
                    // If either the status parcel or the device address is missing, the broadcast
                    // is dropped without any callback.
                    val status: NeckMassagerStatus =
                        intent.getParcelableExtra("com.dravanex.neckmassager.EXTRA_GET_NECK_MASSAGER_STATUS") ?: return
                    val macAddress: String = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: return
                    // Enum fields are reduced to their code values. The numeric fields are copied
                    // as they are.
                    val map = mutableMapOf<String, Any?>()
                    map["mac"] = macAddress
                    map["workMode"] = status.workMode.code // 工作模式
                    map["state"] = status.workState.code // 工作状态
                    map["gear"] = status.gearMode.code // 档位
                    map["heat"] = status.heatMode.code  // 生热状态
                    map["rmp"] = status.rmp // 强度
                    map["temperature"] = status.temperature // 温度
                    map["time"] = status.laveSeconds // 剩余时间
                    map["totalTime"] = status.totalSeconds  // 工作总时间
                    map["battery"] = status.batteryPercent // 电池电量
                    onGetRealtimeDataCallback?.apply(Gson().toJson(map))
                }

                "com.dravanex.neckmassager.ACTION_SET_WORK_STATE_RESULT" ->{
                    // A missing extra reads as false, so the page gets status 0. The type strings
                    // match the command names the page sends to doNeckMassagerActionDeploy; here a
                    // work-state result is reported as setState.
                    val result = intent.getBooleanExtra("com.dravanex.neckmassager.EXTRA_SET_WORK_STATE_RESULT", false)

                    val map = mutableMapOf<String, Any?>()
                    map["type"] = "setState"
                    map["status"] = if (result) 1 else 0

                    onGetDeviceResponseCallback?.apply(Gson().toJson(map))
                }

                "com.dravanex.neckmassager.ACTION_SET_HEAT_MODE_RESULT" ->{
                    val result = intent.getBooleanExtra("com.dravanex.neckmassager.EXTRA_SET_HEAT_MODE_RESULT", false)

                    val map = mutableMapOf<String, Any?>()
                    map["type"] = "setHeat"
                    map["status"] = if (result) 1 else 0

                    onGetDeviceResponseCallback?.apply(Gson().toJson(map))
                }

                "com.dravanex.neckmassager.ACTION_SET_WORK_MODE_RESULT" ->{
                    val result = intent.getBooleanExtra("com.dravanex.neckmassager.EXTRA_SET_WORK_MODE_RESULT", false)

                    val map = mutableMapOf<String, Any?>()
                    map["type"] = "setWorkMode"
                    map["status"] = if (result) 1 else 0

                    onGetDeviceResponseCallback?.apply(Gson().toJson(map))
                }

                "com.dravanex.neckmassager.ACTION_SET_GEAR_MODE_RESULT" ->{
                    val result = intent.getBooleanExtra("com.dravanex.neckmassager.EXTRA_SET_GEAR_MODE_RESULT", false)

                    val map = mutableMapOf<String, Any?>()
                    // Gear results are reported under setRmp, the command that sets both gear and
                    // intensity.
                    map["type"] = "setRmp"
                    map["status"] = if (result) 1 else 0

                    onGetDeviceResponseCallback?.apply(Gson().toJson(map))
                }

                "com.dravanex.neckmassager.ACTION_SET_WORKING_TIME_RESULT" ->{
                    val result = intent.getBooleanExtra("com.dravanex.neckmassager.EXTRA_SET_WORKING_TIME_RESULT", false)

                    val map = mutableMapOf<String, Any?>()
                    map["type"] = "setTime"
                    map["status"] = if (result) 1 else 0

                    onGetDeviceResponseCallback?.apply(Gson().toJson(map))
                }

                "com.dravanex.neckmassager.ACTION_APPLY_RESET_RESULT" ->{
                    val result = intent.getBooleanExtra("com.dravanex.neckmassager.EXTRA_APPLY_RESET_RESULT", false)

                    val map = mutableMapOf<String, Any?>()
                    map["type"] = "setReset"
                    map["status"] = if (result) 1 else 0

                    onGetDeviceResponseCallback?.apply(Gson().toJson(map))
                }

            }
        }
    }

    /**
     * Listens for the status broadcast and the six command-result broadcasts. Until this runs, the
     * receiver never fires and the callbacks stay silent.
     */
    fun init(context: Context) {
        val mIntentFilter = IntentFilter()
        mIntentFilter.addAction("com.dravanex.neckmassager.ACTION_GET_NECK_MASSAGER_STATUS")
        mIntentFilter.addAction("com.dravanex.neckmassager.ACTION_SET_WORK_STATE_RESULT")
        mIntentFilter.addAction("com.dravanex.neckmassager.ACTION_SET_HEAT_MODE_RESULT")
        mIntentFilter.addAction("com.dravanex.neckmassager.ACTION_SET_WORK_MODE_RESULT")
        mIntentFilter.addAction("com.dravanex.neckmassager.ACTION_SET_GEAR_MODE_RESULT")
        mIntentFilter.addAction("com.dravanex.neckmassager.ACTION_SET_WORKING_TIME_RESULT")
        mIntentFilter.addAction("com.dravanex.neckmassager.ACTION_APPLY_RESET_RESULT")
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, mIntentFilter)
    }

    /**
     * Clears both slots. The receiver stays registered and drops later broadcasts.
     */
    fun offNeckMassagerDataListener() {
        onGetRealtimeDataCallback = null
        onGetDeviceResponseCallback = null
    }

    /**
     * Replaces any earlier pair, so only the most recently registered callbacks receive data.
     */
    fun onNeckMassagerDataListener(
        onGetRealtimeDataCallback: JBCallback,
        onGetDeviceResponseCallback: JBCallback
    ) {
        this.onGetRealtimeDataCallback = onGetRealtimeDataCallback
        this.onGetDeviceResponseCallback = onGetDeviceResponseCallback
    }

    /**
     * Stops all relaying. The stored callbacks are left in place.
     */
    fun release(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver)
    }

}
