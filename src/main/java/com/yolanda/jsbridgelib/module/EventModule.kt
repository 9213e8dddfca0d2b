/*
 * Relays named events between pages and native code over a LocalBroadcastManager channel.
 * eventChannelEmit and the static outSideEventChannelEmit both broadcast one intent carrying a
 * name and a string payload. The receiver is registered when a non-null context is set and
 * unregistered in onRelease. It looks up the callback stored by eventChannelOn for that name and
 * calls it with the payload parsed as JSON. Every instance with a registered receiver sees each
 * broadcast, so a page's listener can fire for events emitted elsewhere.
 */
package com.yolanda.jsbridgelib.module

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import org.json.JSONException
import org.json.JSONObject

class EventModule : BaseJsModule() {

    /**
     * Holds one callback per event name; a second eventChannelOn for the same name replaces the
     * first, and eventChannelOff drops it.
     */
    private val eventListeners = HashMap<String, JBCallback>()

    @JSBridgeMethod
    fun eventChannelEmit(params: JBMap, success: JBCallback, error: JBCallback) {
        val eventName = params.getString("event_name")
        val data = params.getString("data")
        if (null == eventName || null == data) {
            responseError(error)
        } else {
            val intent = Intent(ACTION_JSBRIDGE_EVENT)
            intent.putExtra(EXTRA_JSBRIDGE_EVENT_DATA, data)
            intent.putExtra(EXTRA_JSBRIDGE_EVENT_NAME, eventName)
            // LocalBroadcastManager queues delivery to the main thread, so success is answered
            // before any listener runs.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            responseSuccess(success)
        }
    }

    @JSBridgeMethod
    fun eventChannelOff(params: JBMap, success: JBCallback, error: JBCallback) {
        val eventName: String? = params.getString("event_name")
        // An empty name is rejected here, although eventChannelOn does not check for one.
        if (null == eventName || eventName.length == 0) {
            responseError(error)
        } else {
            eventListeners.remove(eventName)
            responseSuccess(success)
        }
    }

    @JSBridgeMethod
    fun eventChannelOn(params: JBMap, success: JBCallback, error: JBCallback) {
        val eventName = params.getString("event_name")
        val fn = params.getCallback("fn")
        if (null == eventName || null == fn) {
            responseError(error)
        } else {
            eventListeners[eventName] = fn
            responseSuccess(success)
        }
    }

    private val eventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val eventName = intent.getStringExtra(EXTRA_JSBRIDGE_EVENT_NAME)
                val cb = eventListeners[eventName]
                // Broadcasts whose name has no listener in this instance are ignored.
                if (null == cb) return
                val eventData = intent.getStringExtra(EXTRA_JSBRIDGE_EVENT_DATA)
                // Both emit paths require a payload, so this branch is reached only by an intent
                // sent without the extra; the callback then gets no argument.
                if (null == eventData) {
                    cb.apply()
                } else {
                    // The payload must be a JSON object: "{\"a\":1}" reaches the callback as
                    // {a:1}, while "abc" throws, is logged below, and the callback is not called.
                    cb.apply(JSONObject(eventData))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                Log.e("EventModule", e.toString())
            }
        }
    }

    private fun registerReceiver(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_JSBRIDGE_EVENT)
        LocalBroadcastManager.getInstance(context).registerReceiver(eventReceiver, intentFilter)
    }

    private fun unregisterReceiver(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(eventReceiver)
    }

    override fun onRelease() {
        unregisterReceiver(context)
    }

    override fun setContext(context: Context?) {
        super.setContext(context)
        if (context != null) {
            registerReceiver(context)
        }
    }

    companion object {
        const val ACTION_JSBRIDGE_EVENT = "com.dravanex.qntaste.action_jsbridge_event"
        const val EXTRA_JSBRIDGE_EVENT_DATA =
            "com.dravanex.qntaste.extra_jsbridge_event_data"
        const val EXTRA_JSBRIDGE_EVENT_NAME =
            "com.dravanex.qntaste.extra_jsbridge_event_name"
        /**
         * Lets native code emit to page listeners without a module instance, using the application
         * context.
         */
        fun outSideEventChannelEmit(eventName: String, data: String) {
            val intent = Intent(ACTION_JSBRIDGE_EVENT)
            intent.putExtra(EXTRA_JSBRIDGE_EVENT_DATA, data)
            intent.putExtra(EXTRA_JSBRIDGE_EVENT_NAME, eventName)
            LocalBroadcastManager.getInstance(JsLibrary.appContext).sendBroadcast(intent)
        }
    }
}
