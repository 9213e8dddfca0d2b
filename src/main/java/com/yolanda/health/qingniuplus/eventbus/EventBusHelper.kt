/*
 * Posts BusMsgModel events to the default EventBus, given whole or built from an action with no
 * payload.
 */
package com.yolanda.health.qingniuplus.eventbus

import org.greenrobot.eventbus.EventBus

object EventBusHelper {
    private val mEventBus: EventBus = EventBus.getDefault()

    fun post(busMsgModel: BusMsgModel<Any>) {
        mEventBus.post(busMsgModel)
    }


    fun post(action: String) {
        val model = BusMsgModel<Any>(action, null)
        mEventBus.post(model)
    }
}
