/*
 * The view model forwards tab lifecycle events to the two web views held by one
 * LifecycleWebViewManager, and reloads those views when local broadcasts arrive. Call preload
 * first: it fetches the binding and registers the receiver. onDestroy destroys the manager and
 * unregisters the receiver. onResume and onPause map each TabEnum onto the manager's WebTabEnum.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.viewmodel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.health.qingniuplus.BaseApplication

@StabilityInferred(parameters = 0)
class AllToolsViewModel : ViewModel() {
    val lifecycleWebViewManager = LifecycleWebViewManager()

    fun onResume(type: TabEnum) {
        // HEALTH_TOOLS falls to the empty else branch, so showing or hiding that tab leaves both
        // web views as they are.
        when (type) {
            TabEnum.AI_DIETITIAN -> {
                lifecycleWebViewManager.onResume(LifecycleWebViewManager.WebTabEnum.AI_DIETITIAN)
            }

            TabEnum.AI_HELP_RECORD -> {
                lifecycleWebViewManager.onResume(LifecycleWebViewManager.WebTabEnum.AI_HELP_RECORD)
            }

            else -> {}
        }
    }

    fun onPause(type: TabEnum) {
        when (type) {
            TabEnum.AI_DIETITIAN -> {
                lifecycleWebViewManager.onPause(LifecycleWebViewManager.WebTabEnum.AI_DIETITIAN)
            }

            TabEnum.AI_HELP_RECORD -> {
                lifecycleWebViewManager.onPause(LifecycleWebViewManager.WebTabEnum.AI_HELP_RECORD)
            }

            else -> {}
        }
    }

    fun onDestroy() {
        lifecycleWebViewManager.destroy()
        // LocalBroadcastManager keeps one instance per application context, so this reaches the
        // same registration that preload made.
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).unregisterReceiver(eventReceiver)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        lifecycleWebViewManager.onActivityResult(requestCode, resultCode, data)
    }

    fun preload(context: Context) {
        lifecycleWebViewManager.fetchBinding(context)
        // Unregistering before registering means repeated preload calls keep only one
        // registration, so each broadcast reloads each view once, not once per call.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(eventReceiver)
        val filter = IntentFilter().apply {
            addAction("broadcast_h5_reload")
            addAction("com.dravanex.qntaste.action_jsbridge_event")
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(eventReceiver, filter)
    }

    /**
     * A jsbridge event reloads only the dietitian view, and only when its name extra is
     * ai_dietitian_changed. The h5 reload action reloads both views, and any view the manager
     * returns as null is skipped.
     */
    private val eventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.dravanex.qntaste.action_jsbridge_event" -> {
                    when (intent.getStringExtra("com.dravanex.qntaste.extra_jsbridge_event_name")) {
                        "ai_dietitian_changed" -> {
                            lifecycleWebViewManager.getAiDietitianWebView()?.reload()
                        }
                    }
                }
                "broadcast_h5_reload" -> {
                    lifecycleWebViewManager.getAiDietitianWebView()?.reload()
                    lifecycleWebViewManager.getAiHelpRecordWebView()?.reload()
                }
            }
        }
    }

    /**
     * text holds the label shown for the tab.
     */
    enum class TabEnum(val text: String) {
        AI_DIETITIAN("私教"),
        AI_HELP_RECORD("快捷记录"),
        HEALTH_TOOLS("健康工具")
    }
}
