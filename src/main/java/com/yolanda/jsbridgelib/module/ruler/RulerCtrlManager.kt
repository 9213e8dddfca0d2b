/*
 * Relays tape measurements from local broadcasts to a single script callback as JSON. init
 * registers the receiver and release unregisters it. onRulerDataListener and offRulerDataListener
 * set and clear the callback between those two calls. The receiver and the callback live in this
 * singleton and are shared by all callers.
 */
package com.yolanda.jsbridgelib.module.ruler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.JsonObject
import com.dravanex.tape.model.TapeMeasureResult
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

object RulerCtrlManager {
    const val TAG = "TapeCtrlManager"
    fun init(context: Context) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)

        val intentFilter = IntentFilter().apply {
            addAction("com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA")
        }

        localBroadcastManager.registerReceiver(mReceiver, intentFilter)
    }


    /**
     * Holds at most one callback. Setting another replaces the earlier one, and measurements that
     * arrive while it is null are dropped.
     */
    private var onGetRealtimeDataCallback: JBCallback? = null
    fun onRulerDataListener(onGetRealtimeDataCallback: JBCallback) {
        this.onGetRealtimeDataCallback = onGetRealtimeDataCallback
    }

    fun offRulerDataListener() {
        this.onGetRealtimeDataCallback = null
    }

    fun release(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver)
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA" -> {
                    // A broadcast without the result extra is ignored.
                    val result = intent.getParcelableExtra<TapeMeasureResult>("com.dravanex.tape.EXTRA_TAPE_MEASURE_DATA")
                        ?: return
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("value", result.value)
                    // Unit code 1 is reported as inch, and every other code as cm.
                    jsonObject.addProperty("unit", if (result.unit == 1) "inch" else "cm")
                    jsonObject.addProperty("timestamp", result.measureDate.time)
                    // The save flag becomes 1 or 0.
                    jsonObject.addProperty("is_result", if (result.isSave) 1 else 0)
                    onGetRealtimeDataCallback?.apply(jsonObject)
                }
            }
        }
    }

}
