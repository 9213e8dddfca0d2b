/*
 * Relays tape-measure broadcasts to a TapeReceiverListener. Device-appear scans, finished
 * measurement results and connection-state changes each map to one listener callback. Scan and
 * measurement intents whose parcelable extra is missing return early without a callback. The
 * connection state integer selects disconnected, connected or connecting for 0, 1 and 2.
 * fetchIntentFilter registers all three handled actions, so one registration covers every branch
 * of onReceive.
 */
package com.yolanda.health.qingniuplus.measure.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.tape.model.TapeMeasureResult
import com.yolanda.health.qingniuplus.measure.interfaces.TapeReceiverListener

class TapeReceiver(val mTapeReceiverListener:TapeReceiverListener):BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {

        when (intent.action) {
            "action_device_appear" -> {
                //扫描到新的设备
                val scanResult =
                    intent.getParcelableExtra<ScanResult>("extra_device_appear")
                        ?: return
                mTapeReceiverListener.onScanDevice(scanResult)
            }

            "com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA" -> {
                // The TapeMeasureResult is forwarded as received, without inspecting any of its
                // fields.
                val tapeData =
                    intent.getParcelableExtra<TapeMeasureResult>("com.dravanex.tape.EXTRA_TAPE_MEASURE_DATA")
                        ?: return
                mTapeReceiverListener.onTapeData(tapeData);
            }
            "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {
                // A missing state reads as 0 and is reported as a disconnect. Other values are
                // ignored.
                val state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                when (state) {
                    0 -> mTapeReceiverListener.onDisconnected()
                    1 -> mTapeReceiverListener.onConnected()
                    2 -> mTapeReceiverListener.onConnecting()
                }
            }
        }
    }
    companion object{
        fun fetchIntentFilter():IntentFilter{
            val intentFilter = IntentFilter()
            intentFilter.addAction("action_device_appear")
            intentFilter.addAction("com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA")
            intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
            return intentFilter
        }
    }
}
