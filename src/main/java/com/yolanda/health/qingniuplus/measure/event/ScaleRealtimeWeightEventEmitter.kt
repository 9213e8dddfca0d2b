/*
 * Pushes a live scale weight reading to the JavaScript side. It is skipped entirely unless the
 * current user is an adult. The reading is sent as one JSON string under the event name
 * "Scale_Realtime_Weight_Event" on two channels, first as a local broadcast and then through
 * EventModule.outSideEventChannelEmit.
 */
package com.yolanda.health.qingniuplus.measure.event

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.module.EventModule
import org.json.JSONObject

/**
 * desc js 通信体重事件实时通信
 */
object ScaleRealtimeWeightEventEmitter {
    /**
     * @param weight 体重
     * @param connected 体脂秤是否已连接， true:已连接  false:未连接
     */
    fun emit(context: Context, weight: Double, connected: Boolean) {
        // A non-adult user returns here, so neither channel gets anything.
        if (!UserManager.isCurrentUserAdult()) {
            return
        }
        // connected is sent as 1 or 0; for example, 62.5 and true give
        // {"weight":62.5,"connected":1}.
        val eventObj =
            JSONObject()
                .put("weight", weight)
                .put("connected", if (connected) 1 else 0)
        val data = eventObj.toString()
        Intent("com.dravanex.qnlus.action_jsbridge_event").run {
            putExtra("com.dravanex.qnlus.extra_jsbridge_event_name", "Scale_Realtime_Weight_Event")
            putExtra("com.dravanex.qnlus.extra_jsbridge_event_data", data)
            LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(this)
        }
        // The second channel gets the same name and string as the broadcast.
        EventModule.outSideEventChannelEmit("Scale_Realtime_Weight_Event", data)
    }
}
