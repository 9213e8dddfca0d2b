/*
 * Relays fascial gun broadcasts to a FascialGunReceiverListener. Scan hits, BLE connection changes
 * and gun status each map to one listener call. fetchIntentFilter registers the same three actions
 * that onReceive switches on, and any other action does nothing.
 */
package com.yolanda.health.qingniuplus.measure.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus
import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.health.qingniuplus.measure.interfaces.FascialGunReceiverListener

// 筋膜枪receiver
class FascialGunReceiver(val mFascialGunReceiverListener: FascialGunReceiverListener) : BroadcastReceiver() {


    override fun onReceive(context: Context?, intent: Intent) {
        when (intent.action) {
            "action_device_appear" -> {
                // A broadcast without a scan result is ignored.
                val scanResult = intent.getParcelableExtra<ScanResult>("extra_device_appear") ?: return
                mFascialGunReceiverListener.onScanDevice(scanResult)
            }
            "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {
                // 0: disconnected, 1: connected, 2: connecting
                when (intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)) {
                    // An absent state extra counts as 0 and reports a disconnect. Codes other than
                    // 0, 1 and 2 are ignored.
                    0 -> {
                        mFascialGunReceiverListener.onDisconnected()
                    }
                    1 -> {
                        mFascialGunReceiverListener.onConnected()
                    }
                    2 -> {
                        mFascialGunReceiverListener.onConnecting()
                    }
                }
            }
            "com.dravanex.fascialgun.ACTION_GET_HI_LINK_FASCIAL_GUN_STATUS" -> {
                // The status arrives as a parcelable; if it is missing, no callback runs.
                val hiLinkFascialGunStatus = intent.getParcelableExtra<HiLinkFascialGunStatus>("com.dravanex.fascialgun.EXTRA_GET_HI_LINK_FASCIAL_GUN_STATUS") ?: return
                mFascialGunReceiverListener.onGunStatus(hiLinkFascialGunStatus)
            }
        }
    }

    companion object {
        // 注册广播
        fun fetchIntentFilter(): IntentFilter {
            // This filter uses the same scan and connection actions as BpgReceiver, plus the gun
            // status action. If both receivers are registered at once, each one gets every scan
            // and connection broadcast.
            val intentFilter = IntentFilter()
            intentFilter.addAction("action_device_appear")
            intentFilter.addAction("com.dravanex.fascialgun.ACTION_GET_HI_LINK_FASCIAL_GUN_STATUS")
            intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
            return intentFilter
        }
    }
}
