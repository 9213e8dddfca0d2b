package com.yolanda.health.qingniuplus.eventbus

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build

/**
 * Turns the system's Bluetooth and location switch broadcasts into EventBus posts.
 */
class GlobalNormalBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> EventBusHelper.post("action_bluetooth_state_changed")
            LocationManager.MODE_CHANGED_ACTION -> EventBusHelper.post("action_location_state_changed")
        }
    }

    private fun getFilter(): IntentFilter = IntentFilter().apply {
        addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        addAction(LocationManager.MODE_CHANGED_ACTION)
    }

    /** Both actions are system broadcasts, so the receiver is exported where the system asks. */
    fun register(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, getFilter(), Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(this, getFilter())
        }
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }
}
