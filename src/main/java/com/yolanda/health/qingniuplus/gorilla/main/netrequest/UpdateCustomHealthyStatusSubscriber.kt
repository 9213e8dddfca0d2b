/*
 * Subscriber that reloads health data through HomePageNetRequest after a custom health status
 * update succeeds.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber

class UpdateCustomHealthyStatusSubscriber : DefaultSingleSubscriber<BaseStateResult>() {
    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onNext(t: BaseStateResult) {
        super.onNext(t)
        // The reload runs after the base onNext, and an error skips it.
        HomePageNetRequest.fetchHealthData()
    }
}
