/*
 * Reports the finish of a history sync back to the page. On its first broadcast it answers the JS
 * callback with {"result":"ok"}. It then unregisters itself, so later broadcasts are ignored.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.apkfuns.jsbridge.module.JBCallback
import com.google.gson.JsonParser

internal class Html5ActivitySyncReceiver(private val callback: JBCallback) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val resultObj = JsonParser().parse("{\"result\":\"ok\"}").asJsonObject
        callback.apply(resultObj)
        // Unregisters through LocalBroadcastManager, so the receiver must have been registered
        // there.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
    }
}
