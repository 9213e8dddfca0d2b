/*
 * Turns broadcasts from the device library into calls on a BpgReceiverListener. onReceive switches
 * on the intent action, unpacks the extras for that action and forwards them. fetchIntentFilter
 * lists exactly the six actions that onReceive handles, so a receiver registered with it gets only
 * those. An event whose required parcelable extra is absent is dropped with no callback.
 */
package com.yolanda.health.qingniuplus.measure.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.turgoscope.model.TurgoScopeDevice
import com.dravanex.turgoscope.model.TurgoScopeMeasureData
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo
import com.yolanda.health.qingniuplus.measure.interfaces.BpgReceiverListener

// 拓加仪receiver
class BpgReceiver(val mBpgReceiverListener: BpgReceiverListener) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        when (intent.action) {
            "action_device_appear" -> {
                // If the scan result is missing, this returns before the listener is called.
                val scanResult = intent.getParcelableExtra<ScanResult>("extra_device_appear") ?: return
                mBpgReceiverListener.onScanDevice(scanResult)
            }

            "com.dravanex.turgoscope.ACTION_GET_FULL_DEVICE_INFO" -> {
                val turgoScopeDevice = intent.getParcelableExtra<TurgoScopeDevice>("com.dravanex.turgoscope.EXTRA_TURGO_SCOPE_DEVICE") ?: return
                mBpgReceiverListener.onGetFullDeviceInfo(turgoScopeDevice)
            }

            "com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_DATA" -> {
                val turgoScopeDevice = intent.getParcelableExtra<TurgoScopeDevice>("com.dravanex.turgoscope.EXTRA_TURGO_SCOPE_DEVICE") ?: return
                // Both the device and its measurement must be present; if either is missing, the
                // whole event is dropped.
                val turgoScopeMeasureData = intent.getParcelableExtra<TurgoScopeMeasureData>("com.dravanex.turgoscope.EXTRA_GET_TURGO_SCOPE_DATA") ?: return
                mBpgReceiverListener.onGetTurgoScopeData(turgoScopeDevice, turgoScopeMeasureData)

            }

            "com.dravanex.turgoscope.ACTION_SET_DEVICE_CONFIG_RESULT" -> {
                // A missing extra reads as false, so the listener cannot tell an absent result
                // from a failed one.
                val result = intent.getBooleanExtra("com.dravanex.turgoscope.EXTRA_SET_DEVICE_CONFIG_RESULT", false)
                mBpgReceiverListener.onGetSetDeviceConfigResult(result)
            }

            "com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_WIFI_INFO" -> {
                val turgoScopeWifiInfo = intent.getParcelableExtra<TurgoScopeWifiInfo>("com.dravanex.turgoscope.EXTRA_GET_TURGO_SCOPE_WIFI_INFO") ?: return
                mBpgReceiverListener.onGetWifiInfo(turgoScopeWifiInfo)

            }
            "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {
                // 0: disconnected, 1: connected, 2: connecting
                when (intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)) {
                    // A missing state extra defaults to 0 and so reports a disconnect. Values
                    // other than 0, 1 and 2 match no branch and are ignored.
                    0 -> {
                        mBpgReceiverListener.onDisconnected()
                    }
                    1 -> {
                        mBpgReceiverListener.onConnected()
                    }
                    2 -> {
                        mBpgReceiverListener.onConnecting()
                    }
                }
            }
        }
    }

    companion object {
        // 注册广播
        fun fetchIntentFilter(): IntentFilter {
            // A fresh filter is built on each call. Its actions must stay in step with the
            // branches in onReceive; otherwise some broadcasts never arrive, or they arrive and
            // are ignored.
            val intentFilter = IntentFilter()
            intentFilter.addAction("action_device_appear")
            intentFilter.addAction("com.dravanex.turgoscope.ACTION_GET_FULL_DEVICE_INFO")
            intentFilter.addAction("com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_DATA")
            intentFilter.addAction("com.dravanex.turgoscope.ACTION_SET_DEVICE_CONFIG_RESULT")
            intentFilter.addAction("com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_WIFI_INFO")
            intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
            return intentFilter
        }
    }
}
