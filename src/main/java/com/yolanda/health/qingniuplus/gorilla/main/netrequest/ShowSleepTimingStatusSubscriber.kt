/*
 * Subscriber that reads the sleep management id from a raw JSON response and passes it to the
 * callback, with an empty string meaning no id.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.google.gson.JsonObject
import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber

class ShowSleepTimingStatusSubscriber(private val callback: (sleepManageId: String) -> Unit) :
    DefaultSingleSubscriber<BaseRespondResult<JsonObject>>() {

    override fun onNext(t: BaseRespondResult<JsonObject>) {
        if (t.isSucc) {
            try {
                // Reads data.sleep_management.sleep_management_id, and a missing level at any step
                // gives an empty string.
                val sleepManageId =
                    t.data?.getAsJsonObject("sleep_management")?.get("sleep_management_id")?.asString ?: ""
                callback(sleepManageId)
            } catch (e: Exception) {
                callback("")
            }
        }
    }
}
