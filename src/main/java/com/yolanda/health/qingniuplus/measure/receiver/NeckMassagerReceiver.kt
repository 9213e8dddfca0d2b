/*
 * Forwards device-appear broadcasts to a NeckMassagerReceiverListener as scanned devices. The
 * companion filter registers only that one action.
 */
package com.yolanda.health.qingniuplus.measure.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.health.qingniuplus.measure.interfaces.NeckMassagerReceiverListener

class NeckMassagerReceiver(private val mNeckMassagerReceiverListener: NeckMassagerReceiverListener) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        val action = intent.action
        if (action == "action_device_appear"){
            // An intent without the ScanResult extra returns early, so the listener is only ever
            // called with a non-null result.
            val scanResult = intent.getParcelableExtra<ScanResult>("extra_device_appear")?:return
            mNeckMassagerReceiverListener.onScanDevice(scanResult)
        }

    }

    companion object{
        fun fetchIntentFilter():IntentFilter{
            val intentFilter = IntentFilter()
            intentFilter.addAction("action_device_appear")
            return intentFilter
        }
    }
}
