/*
 * Relays scan and connection broadcasts to a RopeReceiverListener. A device-appear broadcast
 * carrying a ScanResult becomes onScanDevice. A connection-state broadcast is mapped from its
 * integer state to one of three callbacks. fetchIntentFilter registers exactly these two actions.
 */
package com.yolanda.health.qingniuplus.measure.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.health.qingniuplus.measure.interfaces.RopeReceiverListener

class RopeReceiver(val mRopeReceiverListener: RopeReceiverListener):BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        // Any other action falls through with no effect. A device-appear intent without its extra
        // returns before any callback.
        when(intent.action){
            "action_device_appear" -> {
                //扫描到新的设备
                val scanResult = intent.getParcelableExtra<ScanResult>("extra_device_appear")?:return
                mRopeReceiverListener.onScanDevice(scanResult)

            }
            "com.dravanex.ble.BROADCAST_CONNECTION_STATE"->{
                // An absent state defaults to 0 and is reported as a disconnect. Any value outside
                // 0 to 2 is ignored.
                val state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                when(state){
                    0 ->{
                        //连接断开
                        mRopeReceiverListener.onDisconnected();

                    }
                    1->{
                        //连接成功
                        mRopeReceiverListener.onConnected()
                    }
                    2->{
                        //连接中
                        mRopeReceiverListener.onConnecting()
                    }
                }
            }
        }
    }

    companion object{
        fun fetchIntentFilter(): IntentFilter{
            val intentFilter  = IntentFilter()
            intentFilter.addAction("action_device_appear")
            intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
            return intentFilter
        }

    }
}
